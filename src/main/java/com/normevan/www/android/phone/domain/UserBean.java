/*
 * Holds the logged-in user: identifiers, profile text, type, contact details, flags, registration
 * data, a token and a password. Every field has a getter and a setter that store and return the
 * value unchanged. There is no validation, trimming or defaulting beyond Java's null and 0.
 */
package com.normevan.www.android.phone.domain;

/**
 * 登录用户实体
 */
public class UserBean {

	private String usercode;
	private String userName;
	private String avater;
	private String phone;
	private String signture;
	private String userType;
	private String email;
	/**
	 * is_real and is_wallet are plain ints, and nothing here limits them to 0 or 1.
	 */
	private int is_real;
	private int is_wallet;
	/**
	 * registerIp and registip are two independent fields. Setting one never changes the other, so
	 * code reading one must know which of them was filled.
	 */
	private String registerIp;
	private String registip;
	/**
	 * regittime is a bare long; this class fixes no unit or zone for it.
	 */
	private long regittime;
	private String sex;
	/**
	 * token and userPassword are held exactly as set and returned as they are; the class neither
	 * encodes nor clears them.
	 */
	private String token;
	private String userPassword;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSignture() {
		return signture;
	}

	public void setSignture(String signture) {
		this.signture = signture;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIs_real() {
		return is_real;
	}

	public void setIs_real(int is_real) {
		this.is_real = is_real;
	}

	public int getIs_wallet() {
		return is_wallet;
	}

	public void setIs_wallet(int is_wallet) {
		this.is_wallet = is_wallet;
	}

	public String getRegisterIp() {
		return registerIp;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	public String getRegistip() {
		return registip;
	}

	public void setRegistip(String registip) {
		this.registip = registip;
	}

	public long getRegittime() {
		return regittime;
	}

	public void setRegittime(long regittime) {
		this.regittime = regittime;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}
