/*
 * Holds one vehicle record as a flat, Serializable bean of boxed fields, covering device
 * identifiers, position and motion readings, purchase and insurance details, maintenance and
 * inspection tracking, and fuel figures. Each field has a plain getter and setter that read or
 * replace it directly, with no validation, conversion or cross-field logic. Any consistency
 * between related fields, such as a maintenance status and its interval, is therefore left to
 * callers. Every field starts as null and stays null until set, because, unlike CarObd, this class
 * has no pass that fills defaults.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class CarInfo implements Serializable {

	/**
	 * All fields use wrapper types rather than primitives, so null can stand for a value that was
	 * never set; code that unboxes a getter result, such as float s = getSpeed(), throws
	 * NullPointerException while the field is still null.
	 */
	private String	deviceId;
	private String	imei;
	private String	simNum;
	private Integer	id;
	private String	setupBy;
	private Integer	userId;
	private Integer	deviceStatus;
	private String	brandSeries;
	private String	carBodyNum;
	private String	motorNum;
	private String	license;
	/**
	 * Coordinates are held as Double while direction and speed below are Float, so moving values
	 * between them needs explicit conversion; a Float cannot be passed straight to setX because
	 * Java does not widen one boxed type into another.
	 */
	private Double	x;
	private Double	y;
	/**
	 * buyAt and the other time-like fields (insuranceAt, lastMaintainAt, licenseAt, insuranceEnd
	 * and so on) are Integer, and nothing in this class fixes their unit or epoch; any arithmetic
	 * on them, such as adding an interval, happens outside this bean.
	 */
	private Integer	buyAt;
	private String	term;
	private String	insuranceCompany;
	private Float	direction;
	private Integer	insuranceAt;
	/**
	 * fee is stored as a String, so any numeric check or parsing happens wherever it is produced
	 * or read.
	 */
	private String	fee;
	private String	centerlady;
	private String	bank;
	private String	acceptBy;
	private String	idCardNum;
	private Float	speed;
	/**
	 * The status fields here and below sit beside their inputs (a last date or mileage plus an
	 * interval or cycle), but this class never derives one from the others; a caller that changes
	 * lastMaintainAt without updating maintainTimeStatus leaves the record inconsistent.
	 */
	private Integer	insuranceStatus;
	private Integer	maintainTimeStatus;
	private Integer	lastMaintainAt;
	private Integer	maintainTimeInterval;
	private Integer	lastMaintainMileage;
	private Integer	maintainMileageStatus;
	private Integer	maintainMileageInterval;
	private Integer	yearlyInspectionStatus;
	private Integer	lastYearlyInspectionAt;
	private Integer	yearlyInspectionCycle;
	/**
	 * countOil and totalOil also exist on CarObd with the same Float type; nothing here copies
	 * values between the two beans, so each must be set on its own.
	 */
	private Float	countOil;
	private Integer	lastGpsInfoAt;
	private String	terminalPicnum;
	private String	carColor;
	private String	memo;
	private String	companyLicenseNum;
	private Integer	licenseAt;
	private Integer	insuranceEnd;
	private String	carSeries;
	private String	carBrand;
	private String	carOutput;
	private Float	sdisUp;
	private Float	oilNum;
	private Float	totalOil;

	/**
	 * Only calls Object's constructor, leaving every field null.
	 */
	public CarInfo () {

		super();
	}

	/**
	 * Like every accessor in this class, returns the stored reference unchanged; the boxed and
	 * String types held here are immutable, so sharing them with callers cannot change this
	 * object's state.
	 */
	public Float getSdisUp () {

		return sdisUp;
	}

	public void setSdisUp (Float sdisUp) {

		this.sdisUp = sdisUp;
	}

	public String getDeviceId () {

		return deviceId;
	}

	public void setDeviceId (String deviceId) {

		this.deviceId = deviceId;
	}

	public String getImei () {

		return imei;
	}

	public void setImei (String imei) {

		this.imei = imei;
	}

	public String getSimNum () {

		return simNum;
	}

	public void setSimNum (String simNum) {

		this.simNum = simNum;
	}

	public Integer getId () {

		return id;
	}

	public void setId (Integer id) {

		this.id = id;
	}

	public String getSetupBy () {

		return setupBy;
	}

	public void setSetupBy (String setupBy) {

		this.setupBy = setupBy;
	}

	public Integer getUserId () {

		return userId;
	}

	public void setUserId (Integer userId) {

		this.userId = userId;
	}

	public Integer getDeviceStatus () {

		return deviceStatus;
	}

	public void setDeviceStatus (Integer deviceStatus) {

		this.deviceStatus = deviceStatus;
	}

	public String getBrandSeries () {

		return brandSeries;
	}

	public void setBrandSeries (String brandSeries) {

		this.brandSeries = brandSeries;
	}

	public String getCarBodyNum () {

		return carBodyNum;
	}

	public void setCarBodyNum (String carBodyNum) {

		this.carBodyNum = carBodyNum;
	}

	public String getMotorNum () {

		return motorNum;
	}

	public void setMotorNum (String motorNum) {

		this.motorNum = motorNum;
	}

	public String getLicense () {

		return license;
	}

	public void setLicense (String license) {

		this.license = license;
	}

	/**
	 * Returns null until setX is called, so a check such as getX() != null tells an unset position
	 * apart from a real 0.0.
	 */
	public Double getX () {

		return x;
	}

	public void setX (Double x) {

		this.x = x;
	}

	public Double getY () {

		return y;
	}

	public void setY (Double y) {

		this.y = y;
	}

	public Integer getBuyAt () {

		return buyAt;
	}

	public void setBuyAt (Integer buyAt) {

		this.buyAt = buyAt;
	}

	public String getTerm () {

		return term;
	}

	public void setTerm (String term) {

		this.term = term;
	}

	public String getInsuranceCompany () {

		return insuranceCompany;
	}

	public void setInsuranceCompany (String insuranceCompany) {

		this.insuranceCompany = insuranceCompany;
	}

	public Float getDirection () {

		return direction;
	}

	public void setDirection (Float direction) {

		this.direction = direction;
	}

	public Integer getInsuranceAt () {

		return insuranceAt;
	}

	public void setInsuranceAt (Integer insuranceAt) {

		this.insuranceAt = insuranceAt;
	}

	public String getFee () {

		return fee;
	}

	public void setFee (String fee) {

		this.fee = fee;
	}

	public String getCenterlady () {

		return centerlady;
	}

	public void setCenterlady (String centerlady) {

		this.centerlady = centerlady;
	}

	public String getBank () {

		return bank;
	}

	public void setBank (String bank) {

		this.bank = bank;
	}

	public String getAcceptBy () {

		return acceptBy;
	}

	public void setAcceptBy (String acceptBy) {

		this.acceptBy = acceptBy;
	}

	public String getIdCardNum () {

		return idCardNum;
	}

	public void setIdCardNum (String idCardNum) {

		this.idCardNum = idCardNum;
	}

	public Float getSpeed () {

		return speed;
	}

	public void setSpeed (Float speed) {

		this.speed = speed;
	}

	public Integer getInsuranceStatus () {

		return insuranceStatus;
	}

	public void setInsuranceStatus (Integer insuranceStatus) {

		this.insuranceStatus = insuranceStatus;
	}

	public Integer getMaintainTimeStatus () {

		return maintainTimeStatus;
	}

	public void setMaintainTimeStatus (Integer maintainTimeStatus) {

		this.maintainTimeStatus = maintainTimeStatus;
	}

	public Integer getLastMaintainAt () {

		return lastMaintainAt;
	}

	public void setLastMaintainAt (Integer lastMaintainAt) {

		this.lastMaintainAt = lastMaintainAt;
	}

	public Integer getMaintainTimeInterval () {

		return maintainTimeInterval;
	}

	public void setMaintainTimeInterval (Integer maintainTimeInterval) {

		this.maintainTimeInterval = maintainTimeInterval;
	}

	public Integer getLastMaintainMileage () {

		return lastMaintainMileage;
	}

	public void setLastMaintainMileage (Integer lastMaintainMileage) {

		this.lastMaintainMileage = lastMaintainMileage;
	}

	public Integer getMaintainMileageStatus () {

		return maintainMileageStatus;
	}

	public void setMaintainMileageStatus (Integer maintainMileageStatus) {

		this.maintainMileageStatus = maintainMileageStatus;
	}

	public Integer getMaintainMileageInterval () {

		return maintainMileageInterval;
	}

	public void setMaintainMileageInterval (Integer maintainMileageInterval) {

		this.maintainMileageInterval = maintainMileageInterval;
	}

	public Integer getYearlyInspectionStatus () {

		return yearlyInspectionStatus;
	}

	public void setYearlyInspectionStatus (Integer yearlyInspectionStatus) {

		this.yearlyInspectionStatus = yearlyInspectionStatus;
	}

	public Integer getLastYearlyInspectionAt () {

		return lastYearlyInspectionAt;
	}

	public void setLastYearlyInspectionAt (Integer lastYearlyInspectionAt) {

		this.lastYearlyInspectionAt = lastYearlyInspectionAt;
	}

	public Integer getYearlyInspectionCycle () {

		return yearlyInspectionCycle;
	}

	public void setYearlyInspectionCycle (Integer yearlyInspectionCycle) {

		this.yearlyInspectionCycle = yearlyInspectionCycle;
	}

	public Float getCountOil () {

		return countOil;
	}

	public void setCountOil (Float countOil) {

		this.countOil = countOil;
	}

	public Integer getLastGpsInfoAt () {

		return lastGpsInfoAt;
	}

	public void setLastGpsInfoAt (Integer lastGpsInfoAt) {

		this.lastGpsInfoAt = lastGpsInfoAt;
	}

	public String getTerminalPicnum () {

		return terminalPicnum;
	}

	public void setTerminalPicnum (String terminalPicnum) {

		this.terminalPicnum = terminalPicnum;
	}

	public String getCarColor () {

		return carColor;
	}

	public void setCarColor (String carColor) {

		this.carColor = carColor;
	}

	public String getMemo () {

		return memo;
	}

	public void setMemo (String memo) {

		this.memo = memo;
	}

	public String getCompanyLicenseNum () {

		return companyLicenseNum;
	}

	public void setCompanyLicenseNum (String companyLicenseNum) {

		this.companyLicenseNum = companyLicenseNum;
	}

	public Integer getLicenseAt () {

		return licenseAt;
	}

	public void setLicenseAt (Integer licenseAt) {

		this.licenseAt = licenseAt;
	}

	public Integer getInsuranceEnd () {

		return insuranceEnd;
	}

	public void setInsuranceEnd (Integer insuranceEnd) {

		this.insuranceEnd = insuranceEnd;
	}

	public String getCarSeries () {

		return carSeries;
	}

	public void setCarSeries (String carSeries) {

		this.carSeries = carSeries;
	}

	public String getCarBrand () {

		return carBrand;
	}

	public void setCarBrand (String carBrand) {

		this.carBrand = carBrand;
	}

	public String getCarOutput () {

		return carOutput;
	}

	public void setCarOutput (String carOutput) {

		this.carOutput = carOutput;
	}

	public Float getOilNum () {

		return oilNum;
	}

	public void setOilNum (Float oilNum) {

		this.oilNum = oilNum;
	}

	public Float getTotalOil () {

		return totalOil;
	}

	public void setTotalOil (Float totalOil) {

		this.totalOil = totalOil;
	}

}
