/*
 * Holds a number to dial out in one of two forms: one full phone string, or separate country,
 * area, number and extension parts. Either form can carry an internal line. getIceDialoutPhoneNum
 * packs all six fields into a new DialoutPhoneNum, and fields the chosen constructor did not set
 * stay null.
 */
package com.sellelor.acmw.client;

import acmmodule.DialoutPhoneNum;

public class DialoutPhoneNumber {
	private String phone; // 11位！手机号码或本地一机双号号码
	private String countryCode; // 1或86
	private String areaCode; // 86或010或0755
	private String number; // 86的话为10位手机号码，没有值；1的话为后7位或8位/10位
	private String extNumber; // 分机号码
	/**
	 * This field has no getter. It leaves the class only through getIceDialoutPhoneNum and
	 * toString.
	 */
	private String lnternalLine; // 一机双号的内线号码：例如12345678或501

	private DialoutPhoneNumber() {
	}

	/**
	 * Sets only the part fields and leaves phone null. The one-string and two-string constructors
	 * do the reverse.
	 */
	public DialoutPhoneNumber(String countryCode,
			String areaCode, String number, String extNumber,
			String lnternalLine) {
		super();
		this.countryCode = countryCode;
		this.areaCode = areaCode;
		this.number = number;
		this.extNumber = extNumber;
		this.lnternalLine = lnternalLine;
	}

	public DialoutPhoneNumber(String phone) {
		super();
		this.phone = phone;
	}
	
	public DialoutPhoneNumber(String phone,String lnternalLine) {
		super();
		this.phone = phone;
		this.lnternalLine = lnternalLine;
	}

	/**
	 * Builds a new object on every call. phone goes in fifth, after extNumber, which is not the
	 * order in which the fields are declared.
	 */
	public DialoutPhoneNum getIceDialoutPhoneNum() {
		return new DialoutPhoneNum(countryCode, areaCode, number, extNumber,
				phone, lnternalLine);
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getNumber() {
		return number;
	}

	public String getExtNumber() {
		return extNumber;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public String toString() {
		return "DialoutPhoneNumber [phone=" + phone + ", countryCode=" + countryCode + ", areaCode=" + areaCode
				+ ", number=" + number + ", extNumber=" + extNumber + ", lnternalLine=" + lnternalLine + "]";
	}
}
