/*
 * Holds seven login result values as plain fields with unchecked accessors.
 */
package com.lordavo.rccsec.bean;

public class LoginResponse{
	private int device_type;
	/**
	 * Several accessor names differ from their fields: getExpireData and setExpireData use
	 * expire_data, getTelService and setTelService use tel_service, so a serializer working from
	 * fields sees the underscore names.
	 */
	private String expire_data;
	private int grades;
	private String simNum;
	private String tel_service;
	private int tires;
	/**
	 * Returned exactly as stored; null until setToken is called.
	 */
	private String token;

	public int getDevice_type(){
		return device_type;
	}

	public String getExpireData(){
		return expire_data;
	}

	public int getGrades(){
		return grades;
	}

	public String getSimNum(){
		return simNum;
	}

	public String getTelService(){
		return tel_service;
	}

	public int getTires(){
		return tires;
	}

	public String getToken(){
		return token;
	}

	public void setDevice_type(int device_type){
		this.device_type = device_type;
	}

	public void setExpireData(String expire_data){
		this.expire_data = expire_data;
	}

	public void setGrades(int grades){
		this.grades = grades;
	}

	public void setSimNum(String simNum){
		this.simNum = simNum;
	}

	public void setTelService(String tel_service){
		this.tel_service = tel_service;
	}

	public void setTires(int tires){
		this.tires = tires;
	}

	public void setToken(String token){
		this.token = token;
	}
}
