/*
 * Holds five int state values for door, lock, light, trunk and ecu, each reading 0 until set. The
 * accessors add an St suffix (setDoorSt writes door) except getEcu and setEcu, so field names and
 * property names differ.
 */
package com.lordavo.rccsec.bean;

public class CarStatus {

	private int door;
	private int lock;
	private int light;
	private int trunk;
	private int ecu;

	public int getDoorSt() {
		return door;
	}

	public int getEcu() {
		return ecu;
	}

	public int getLightSt() {
		return light;
	}

	public int getLockSt() {
		return lock;
	}

	public int getTrunkSt() {
		return trunk;
	}

	public void setDoorSt(int doorSt) {
		this.door = doorSt;
	}

	public void setEcu(int ecuSt) {
		this.ecu = ecuSt;
	}

	public void setLightSt(int lightSt) {
		this.light = lightSt;
	}

	public void setLockSt(int lockSt) {
		this.lock = lockSt;
	}

	public void setTrunkSt(int trunkSt) {
		this.trunk = trunkSt;
	}
}
