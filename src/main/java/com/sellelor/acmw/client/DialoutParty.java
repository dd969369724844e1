/*
 * Adapts a DialoutPartyEntity for dialout. It keeps the caller's DialoutPhoneNumber next to the
 * DialoutPhoneNum that each constructor passes to the parent.
 */
package com.sellelor.acmw.client;

import acmmodule.DialoutPartyEntity;

public class DialoutParty extends DialoutPartyEntity {
	private static final long serialVersionUID = 3570997401145784248L;

	/**
	 * Set by every constructor except the one with no arguments. toString prints this field for
	 * Phone in place of the parent's converted number.
	 */
	private DialoutPhoneNumber dpn;
	

	public DialoutParty() {
		super();
	}

	/**
	 * Each constructor calls phone.getIceDialoutPhoneNum() before storing phone, so a null phone
	 * throws NullPointerException. The shorter forms pass null for userDefined2 and userDefined3,
	 * and false for isSipPhone unless it is given.
	 */
	public DialoutParty(String name, DialoutPhoneNumber phone, int role, String userDefined, String pin)
			 {
		super(name, phone.getIceDialoutPhoneNum(), role, userDefined, pin, null,null,false);
		this.dpn = phone;
	}
	
	public DialoutParty(String name, DialoutPhoneNumber phone, int role, String userDefined, String pin,boolean isSipPhone)
	 {
		super(name, phone.getIceDialoutPhoneNum(), role, userDefined, pin, null,null,isSipPhone);
		this.dpn = phone;
	}
	
	public DialoutParty(String name, DialoutPhoneNumber phone, int role, String userDefined,String pin, String userDefined2,String userDefined3)
	 {
		super(name, phone.getIceDialoutPhoneNum(), role, userDefined, pin, userDefined2,userDefined3,false);
		this.dpn = phone;
	}
	
	public DialoutParty(String name, DialoutPhoneNumber phone, int role, String userDefined,String pin, String userDefined2,String userDefined3,boolean isSipPhone)
	 {
		super(name, phone.getIceDialoutPhoneNum(), role, userDefined, pin, userDefined2,userDefined3,isSipPhone);
		this.dpn = phone;
	}

	@Override
	public String toString() {
		String str = "{Name=" + name 
				+ ", Phone=" + dpn 
				+ ", Role=" + role
				+ ", Pin=" + pin
				+ ", isSipPhone="+isSipPhone
				+ ", UserDefined=" + userDefined
				+ ", UserDefined2=" + userDefined2
				+ ", UserDefined3=" + userDefined3
				+ "}";
		// replaceAll strips every "null" substring, not only the ones from unset fields. For
		// example, a name "nullx" prints as "Name=x", and an unset dpn prints as an empty
		// "Phone=".
		return str.replaceAll("null", "");
	}

}
