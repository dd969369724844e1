package com.sellelor.acmw.client;

import acmmodule.PhoneNum;

public class PhoneNumber {
	private String phoneNumber; 			//Full phone number (E.164 or could be customized with PreAniMaps.dat
	private String phoneNationalNumber; 	//National number
	private String phoneCountryCode; 		//CountryCode
	private String phoneAreaCode; 			//LocalCode or AreaCode
	private String phoneAreaName; 			//AreaCode Name
	private String accessNumber; 			//Access number access by the party related to the phoneNumber access number
	private String accessNumberCountryCode; //Country code(1 or 86) of the access number
	private String accessNumberAreaCode; 	//Area code(010 or 0755) of the access number
	private String accessNumberAreaName; 	//Area name(Beijing or ShenZhen) of the access number

	/**
	 * The constructor is private, so instances come only from getPhoneNumber(PhoneNum). Every
	 * field is taken from the matching Ice field, and there are no setters.
	 */
	private PhoneNumber() {
	}
	
	public String getPhoneNumber() {return phoneNumber; }
	public String getPhoneNationalNumber() {return phoneNationalNumber; }
	public String getPhoneCountryCode() {return phoneCountryCode; }
	public String getPhoneAreaCode() {return phoneAreaCode; }
	public String getPhoneAreaName() {return phoneAreaName; }
	public String getAccessNumber() {return accessNumber; }
	public String getAccessNumberCountryCode() {return accessNumberCountryCode; }
	public String getAccessNumberAreaCode() {return accessNumberAreaCode; }
	public String getAccessNumberAreaName() {return accessNumberAreaName; }
	
	/**
	 * All nine fields are copied one by one, so a field added to PhoneNum is not picked up until a
	 * line is added here. A null phoneNum throws NullPointerException.
	 */
	public static PhoneNumber getPhoneNumber(PhoneNum phoneNum) {
		PhoneNumber pn = new PhoneNumber();
		pn.phoneNumber = phoneNum.phoneNumber;
		pn.phoneNationalNumber = phoneNum.phoneNationalNumber;
		pn.phoneCountryCode = phoneNum.phoneCountryCode;
		pn.phoneAreaCode = phoneNum.phoneAreaCode;
		pn.phoneAreaName = phoneNum.phoneAreaName;
		pn.accessNumber = phoneNum.accessNumber;
		pn.accessNumberCountryCode = phoneNum.accessNumberCountryCode;
		pn.accessNumberAreaCode = phoneNum.accessNumberAreaCode;
		pn.accessNumberAreaName = phoneNum.accessNumberAreaName;
		return pn;
	}
	
	@Override
	public String toString() {
		// Unset fields print as null, unlike DialoutParty.toString, which strips the text null.
		return "PhoneNumber [phoneNumber=" + phoneNumber + ", phoneNationalNumber=" + phoneNationalNumber
				+ ", phoneCountryCode=" + phoneCountryCode + ", phoneAreaCode=" + phoneAreaCode + ", phoneAreaName="
				+ phoneAreaName + ", accessNumber=" + accessNumber + ", accessNumberCountryCode="
				+ accessNumberCountryCode + ", accessNumberAreaCode=" + accessNumberAreaCode + ", accessNumberAreaName="
				+ accessNumberAreaName + "]";
	}
}
