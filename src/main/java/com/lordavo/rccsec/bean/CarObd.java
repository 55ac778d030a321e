/*
 * Holds one set of vehicle diagnostic readings linked to a device, user and CarInfo record, as a
 * Serializable bean of boxed fields with direct getters and setters. The one method with logic,
 * setDefaultValue, replaces null in thirty of the measurement fields with zero, so later unboxing
 * or arithmetic does not meet null. It leaves the identity and timestamp fields (id, deviceId,
 * userId, carInfoId, updateAt, createAt) and errorCode untouched. brakeNum is a primitive int, so
 * it already reads 0 until it is set.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * As with CarInfo, no serialVersionUID is declared, so changing the field list alters the derived
 * serial identity and prevents older serialized instances from being read.
 */
public class CarObd implements Serializable {

	public CarObd () {

		super();
	}

	/**
	 * Link fields to the owning device, user and CarInfo row; setDefaultValue never fills these,
	 * so they stay null unless they are set.
	 */
	private Integer	id;
	private String	deviceId;
	private Integer	userId;
	private Integer	carInfoId;

	/**
	 * Measurement fields from here on are boxed, so a missing reading can be null before
	 * setDefaultValue runs; after it runs, a filled-in zero cannot be told apart from a reading
	 * that really was zero.
	 */
	private Float	countOil;

	private Float	engineLoad;

	private Float	engineWaterTemperature;

	private Float	shortRevision;

	private Float	longRevision;

	private Float	intakeManifoldPressure;

	private Float	engineRevs;

	private Float	speed;

	private Float	fireAngle;

	private Float	airTemperature;

	private Float	airTraffic;

	private Float	throttleValveLocation;

	private Float	momentOil;

	private Float	horsepower;

	/**
	 * curMileage, like errorNum, the urgent counts and lightErrorMileage, is Integer, and dateIdle
	 * is the only Long; setDefaultValue gives each a literal of the matching type (0 or 0L), since
	 * Java will not box an int literal into a Float or Long.
	 */
	private Integer	curMileage;

	private Float	averageOil;

	private Float	batteryVoltage;

	private Integer	errorNum;

	private Float	maxSpeed;

	private Float	averageSpeed;

	private Integer	urgentAccNum;

	private Integer	urgentBrakeNum;

	private Long	dateIdle;

	private Integer	lightErrorMileage;

	private Float	tirePressure;

	/**
	 * updateAt and createAt are Integer and are not defaulted; this class does not fix their unit.
	 */
	private Integer	updateAt;

	private Integer	createAt;

	private Float	oil;

	private Float	burnsInput;

	private Float	atmosphericPressure;

	private Float	controlModelVoltage;

	private Float	totalOil;

	public Integer getId () {

		return id;
	}

	public String getDeviceId () {

		return deviceId;
	}

	public void setDeviceId (String deviceId) {

		this.deviceId = deviceId;
	}

	public Float getEngineWaterTemperature () {

		return engineWaterTemperature;
	}

	public void setEngineWaterTemperature (Float engineWaterTemperature) {

		this.engineWaterTemperature = engineWaterTemperature;
	}

	public Integer getLightErrorMileage () {

		return lightErrorMileage;
	}

	public void setLightErrorMileage (Integer lightErrorMileage) {

		this.lightErrorMileage = lightErrorMileage;
	}

	public Float getAirTraffic () {

		return airTraffic;
	}

	public void setAirTraffic (Float airTraffic) {

		this.airTraffic = airTraffic;
	}

	public Integer getErrorNum () {

		return errorNum;
	}

	public void setErrorNum (Integer errorNum) {

		this.errorNum = errorNum;
	}

	public Float getMaxSpeed () {

		return maxSpeed;
	}

	public void setMaxSpeed (Float maxSpeed) {

		this.maxSpeed = maxSpeed;
	}

	public Float getAverageSpeed () {

		return averageSpeed;
	}

	public void setAverageSpeed (Float averageSpeed) {

		this.averageSpeed = averageSpeed;
	}

	public Float getCountOil () {

		return countOil;
	}

	public void setCountOil (Float countOil) {

		this.countOil = countOil;
	}

	public Float getEngineLoad () {

		return engineLoad;
	}

	public void setEngineLoad (Float engineLoad) {

		this.engineLoad = engineLoad;
	}

	public Float getShortRevision () {

		return shortRevision;
	}

	public void setShortRevision (Float shortRevision) {

		this.shortRevision = shortRevision;
	}

	public Float getLongRevision () {

		return longRevision;
	}

	public void setLongRevision (Float longRevision) {

		this.longRevision = longRevision;
	}

	public Float getAirTemperature () {

		return airTemperature;
	}

	public void setAirTemperature (Float airTemperature) {

		this.airTemperature = airTemperature;
	}

	public Float getMomentOil () {

		return momentOil;
	}

	public void setMomentOil (Float momentOil) {

		this.momentOil = momentOil;
	}

	public Float getHorsepower () {

		return horsepower;
	}

	public void setHorsepower (Float horsepower) {

		this.horsepower = horsepower;
	}

	public Integer getCurMileage () {

		return curMileage;
	}

	public void setCurMileage (Integer curMileage) {

		this.curMileage = curMileage;
	}

	public Float getAverageOil () {

		return averageOil;
	}

	public void setAverageOil (Float averageOil) {

		this.averageOil = averageOil;
	}

	public Float getBatteryVoltage () {

		return batteryVoltage;
	}

	public void setBatteryVoltage (Float batteryVoltage) {

		this.batteryVoltage = batteryVoltage;
	}

	public void setId (Integer id) {

		this.id = id;
	}

	public Integer getUserId () {

		return userId;
	}

	public void setUserId (Integer userId) {

		this.userId = userId;
	}

	public Integer getCarInfoId () {

		return carInfoId;
	}

	public void setCarInfoId (Integer carInfoId) {

		this.carInfoId = carInfoId;
	}

	public Float getEngineRevs () {

		return engineRevs;
	}

	public void setEngineRevs (Float engineRevs) {

		this.engineRevs = engineRevs;
	}

	public Float getSpeed () {

		return speed;
	}

	public void setSpeed (Float speed) {

		this.speed = speed;
	}

	public Float getFireAngle () {

		return fireAngle;
	}

	public void setFireAngle (Float fireAngle) {

		this.fireAngle = fireAngle;
	}

	public Float getThrottleValveLocation () {

		return throttleValveLocation;
	}

	public void setThrottleValveLocation (Float throttleValveLocation) {

		this.throttleValveLocation = throttleValveLocation;
	}

	public Float getIntakeManifoldPressure () {

		return intakeManifoldPressure;
	}

	public void setIntakeManifoldPressure (Float intakeManifoldPressure) {

		this.intakeManifoldPressure = intakeManifoldPressure;
	}

	public Integer getUrgentBrakeNum () {

		return urgentBrakeNum;
	}

	public void setUrgentBrakeNum (Integer urgentBrakeNum) {

		this.urgentBrakeNum = urgentBrakeNum;
	}

	public Integer getUrgentAccNum () {

		return urgentAccNum;
	}

	public void setUrgentAccNum (Integer urgentAccNum) {

		this.urgentAccNum = urgentAccNum;
	}

	public Long getDateIdle () {

		return dateIdle;
	}

	public void setDateIdle (Long dateIdle) {

		this.dateIdle = dateIdle;
	}

	public Float getTirePressure () {

		return tirePressure;
	}

	public void setTirePressure (Float tirePressure) {

		this.tirePressure = tirePressure;
	}

	public Integer getUpdateAt () {

		return updateAt;
	}

	public void setUpdateAt (Integer updateAt) {

		this.updateAt = updateAt;
	}

	public Integer getCreateAt () {

		return createAt;
	}

	public void setCreateAt (Integer createAt) {

		this.createAt = createAt;
	}

	public Float getOil () {

		return oil;
	}

	public void setOil (Float oil) {

		this.oil = oil;
	}

	public Float getBurnsInput () {

		return burnsInput;
	}

	public void setBurnsInput (Float burnsInput) {

		this.burnsInput = burnsInput;
	}

	public Float getAtmosphericPressure () {

		return atmosphericPressure;
	}

	public void setAtmosphericPressure (Float atmosphericPressure) {

		this.atmosphericPressure = atmosphericPressure;
	}

	public Float getControlModelVoltage () {

		return controlModelVoltage;
	}

	public void setControlModelVoltage (Float controlModelVoltage) {

		this.controlModelVoltage = controlModelVoltage;
	}

	public Float getTotalOil () {

		return totalOil;
	}

	public void setTotalOil (Float totalOil) {

		this.totalOil = totalOil;
	}

	/**
	 * Replaces each null measurement with zero and leaves any value already set, including an
	 * existing 0, as it is. Example: with speed null and engineRevs 2500f, the call sets speed to
	 * 0f and keeps engineRevs at 2500f. Calling it again has no further effect, since none of
	 * those fields is null any more. It must run after the readings are populated, because a
	 * setter called afterwards with null puts null back.
	 */
	public void setDefaultValue () {

		if (this.engineLoad == null) {
			engineLoad = 0f;
		}
		if (engineWaterTemperature == null) {
			engineWaterTemperature = 0f;
		}
		if (shortRevision == null) {
			shortRevision = 0f;
		}
		if (longRevision == null) {
			longRevision = 0f;
		}
		if (intakeManifoldPressure == null) {
			intakeManifoldPressure = 0f;
		}
		if (engineRevs == null) {
			engineRevs = 0f;
		}
		if (speed == null) {
			speed = 0f;
		}
		if (fireAngle == null) {
			fireAngle = 0f;
		}
		if (airTemperature == null) {
			airTemperature = 0f;
		}
		if (airTraffic == null) {
			airTraffic = 0f;
		}
		if (throttleValveLocation == null) {
			throttleValveLocation = 0f;
		}
		// lightErrorMileage is Integer, so it gets the int literal 0 rather than 0f.
		if (lightErrorMileage == null) {
			lightErrorMileage = 0;
		}
		if (burnsInput == null) {
			burnsInput = 0f;
		}
		if (atmosphericPressure == null) {
			atmosphericPressure = 0f;
		}
		if (controlModelVoltage == null) {
			controlModelVoltage = 0f;
		}
		if (momentOil == null) {
			momentOil = 0f;
		}
		if (horsepower == null) {
			horsepower = 0f;
		}
		if (curMileage == null) {
			curMileage = 0;
		}
		if (averageOil == null) {
			averageOil = 0f;
		}
		if (batteryVoltage == null) {
			batteryVoltage = 0f;
		}
		if (errorNum == null) {
			errorNum = 0;
		}
		if (maxSpeed == null) {
			maxSpeed = 0f;
		}
		if (averageSpeed == null) {
			averageSpeed = 0f;
		}
		if (urgentAccNum == null) {
			urgentAccNum = 0;
		}
		if (urgentBrakeNum == null) {
			urgentBrakeNum = 0;
		}
		// dateIdle is Long and needs 0L; a plain 0 would not compile as a Long.
		if (dateIdle == null) {
			dateIdle = 0L;
		}
		if (tirePressure == null) {
			tirePressure = 0f;
		}
		if (oil == null) {
			oil = 0f;
		}
		if (totalOil == null) {
			totalOil = 0f;
		}
		// countOil is defaulted last, though it is the first measurement field declared; the order
		// of these checks does not matter because each one touches only its own field.
		if (countOil == null) {
			countOil = 0f;
		}
	}

	/**
	 * A primitive int, unlike urgentBrakeNum above, so it can never be null and is not part of
	 * setDefaultValue; it reads 0 until setBrakeNum is called.
	 */
	private int	brakeNum;

	public int getBrakeNum () {

		return brakeNum;
	}

	public void setBrakeNum (int brakeNum) {

		this.brakeNum = brakeNum;
	}

	/**
	 * errorCode is a String and is not defaulted, so it can still be null after setDefaultValue.
	 */
	private String	errorCode;

	public String getErrorCode () {

		return errorCode;
	}

	public void setErrorCode (String errorCode) {

		this.errorCode = errorCode;
	}

}
