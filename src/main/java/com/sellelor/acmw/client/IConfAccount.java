package com.sellelor.acmw.client;

import Ice.StringHolder;

import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;

import java.util.List;
import java.util.Map;

/**
 * Conference reservation and admin settings. Outputs come back through the Ice holder arguments,
 * so read their value field after the call; the int return is left for a status.
 */
public interface IConfAccount {
/*******************************************ConfApp**********************************************/
	public abstract int reserveConf(Map<String, String> confProperty, StringHolder strAccountID);
	
	public abstract int scheduleConf(String appID, String roomNumber, Map<String, String> confProperty,
			StringHolder strConfID);
	
	/**
	 * There are two deleteConf forms: by conference ID, which gives back the chair code, or by app
	 * and account ID, which gives back the conference ID.
	 */
	public abstract int deleteConf(String strConfID, StringHolder strChairCode);
	
	public abstract int deleteConfPermanently (String strConfID, StringHolder strChairCode);
	
	public abstract int deleteConf(String strAppID, String strAccountID, StringHolder strConfID);
	
	public abstract int deleteConfPermanently(String strAppID, String strAccountID, StringHolder strConfID);
	
	public abstract int updateConf(String strConfID, String strAppID, Map<String, String> confProperty, StringHolder strAccountID); 
	
	public abstract int getConfInfo(String strChairCode, StrMapHolder strConfProperty);
	
	public abstract int getConfInfoByPasscode(String strPasscode, int accessType, StrMapHolder strConfProperty);
	
	public abstract int addPin(String strConfID, List<Map<String, String>> listPinProperty, StringHolder strPin);
	
	public abstract int deletePin(String strConfID, String strPin);
	
	public abstract int deletePins(String strConfID);
/*********************************************************************************************/
/*************************************AdminApp************************************************/
	public abstract int setCustomerCodeBridgeName(String customerCode, String bridgeName);
	
	public abstract int delCustomerCodeBridgeName(String customerCode);
	
	public abstract int setCustomerDnisAccess(String strPartyType,List<String> bridgeNames, List<String> dnislist, List<String> accesslist, boolean overwriteExist);
	
	public abstract int setConfDnisAccess(String strConfType,List<String> strPhoneTypes, List<String> acmDnises, List<String> acmAccessNumbers);
	
	/**
	 * This is the getter counterpart of setConfDnisAccess, and its three lists come back through
	 * StrListHolder arguments.
	 */
	public abstract int getConfDnisAccess(String strConfType,StrListHolder strPhoneTypes, StrListHolder acmDnises, StrListHolder acmAccessNumbers);
	
	public abstract int setCustomerPartyLimit(String strPartyType,int audioParty, int videoParty, boolean overwriteExist);
	
	public abstract int removeCustomerPartyLimit(String strPartyType,boolean overwriteExist);
	
	public abstract int setConfPartyLimit(String strConfType,int audioParty, int videoParty, boolean overwriteExist);
	
	public abstract int removeConfPartyLimit(String strConfType,boolean overwriteExist);
/*********************************************************************************************/
}
