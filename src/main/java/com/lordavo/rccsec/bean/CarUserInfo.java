/*
 * Carries one user and vehicle summary as String fields only, with one getter and setter per field
 * and no logic between them; unlike CarInfo and CarObd it is not Serializable.
 */
package com.lordavo.rccsec.bean;

/**
 * 用户信息
 */
public class CarUserInfo {

	/**
	 * Field names keep underscores, and the accessors repeat them (getFull_name, setDevice_id), so
	 * JavaBeans introspection reports properties such as full_name rather than fullName; renaming
	 * a field or accessor changes that property name for any code that binds by it.
	 */
	private String	device_id;
	/**
	 * cur_mileage, birthdate and license_at are Strings like every other field, so no number or
	 * date parsing happens here and any format is accepted as given.
	 */
	private String	cur_mileage;
	private String	motor_num;
	private String	car_body_num;
	private String	gender;
	private String	car_output;
	private String	brand_series;
	private String	phone;
	private String	full_name;
	private String	setup_by;
	private String	error_code;
	private String	license;
	private String	birthdate;
	private String	license_at;

	/**
	 * Getters return null for any field never set, since no constructor fills defaults.
	 */
	public String getBirthdate () {

		return birthdate;
	}

	public String getBrand_series () {

		return brand_series;
	}

	public String getCar_body_num () {

		return car_body_num;
	}

	public String getCar_output () {

		return car_output;
	}

	public String getCur_mileage () {

		return cur_mileage;
	}

	public String getDevice_id () {

		return device_id;
	}

	public String getError_code () {

		return error_code;
	}

	public String getFull_name () {

		return full_name;
	}

	public String getGender () {

		return gender;
	}

	public String getLicense () {

		return license;
	}

	public String getLicense_at () {

		return license_at;
	}

	public String getMotor_num () {

		return motor_num;
	}

	public String getPhone () {

		return phone;
	}

	public String getSetup_by () {

		return setup_by;
	}

	public void setBirthdate (String birthdate) {

		this.birthdate = birthdate;
	}

	public void setBrand_series (String brand_series) {

		this.brand_series = brand_series;
	}

	public void setCar_body_num (String car_body_num) {

		this.car_body_num = car_body_num;
	}

	public void setCar_output (String car_output) {

		this.car_output = car_output;
	}

	public void setCur_mileage (String cur_mileage) {

		this.cur_mileage = cur_mileage;
	}

	public void setDevice_id (String device_id) {

		this.device_id = device_id;
	}

	public void setError_code (String error_code) {

		this.error_code = error_code;
	}

	public void setFull_name (String full_name) {

		this.full_name = full_name;
	}

	public void setGender (String gender) {

		this.gender = gender;
	}

	public void setLicense (String license) {

		this.license = license;
	}

	public void setLicense_at (String license_at) {

		this.license_at = license_at;
	}

	public void setMotor_num (String motor_num) {

		this.motor_num = motor_num;
	}

	public void setPhone (String phone) {

		this.phone = phone;
	}

	public void setSetup_by (String setup_by) {

		this.setup_by = setup_by;
	}
}
