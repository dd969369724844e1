/*
 * Declares the account-side calls. Conference calls reserve, schedule, delete, update, look up,
 * and add or remove PINs. Admin calls set bridge names, DNIS access lists and party limits, either
 * per customer code or per billing code. Every method returns an int status. Text details come
 * back through an Ice StringHolder, and data comes back in StrMapHolder or StrListHolder
 * out-parameters that the caller creates and reads after the call.
 */
package com.sellelor.acmw.client;

import Ice.StringHolder;

import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;

import java.util.List;
import java.util.Map;

public interface IConfAccount {
/*******************************************ConfApp**********************************************/
	public abstract int reserveConf(Map<String, String> msgMap, StringHolder responseDetailHolder);
	
	/**
	 * Unlike reserveConf, this method takes the account billing code and the bridge name as
	 * separate arguments, besides the message map.
	 */
	public abstract int scheduleConf(String accountBillingCode, String bridgeName, Map<String, String> msgMap,
			StringHolder responseDetailHolder);
	
	/**
	 * There are two deleteConf forms: by billing code alone, which sends null as the bridge name,
	 * or by billing code and bridge name. Both give back the server's detail in the holder.
	 */
	public abstract int deleteConf(String billingCode, StringHolder responseDetailHolder);
	
	/**
	 * Permanent deletion has the same two forms as deleteConf: billing code alone, or billing code
	 * with bridge name.
	 */
	public abstract int deleteConfPermanently (String billingCode, StringHolder responseDetailHolder);
	
	public abstract int deleteConf(String billingCode, String bridgeName, StringHolder responseDetailHolder);
	
	public abstract int deleteConfPermanently(String billingCode, String bridgeName, StringHolder responseDetailHolder);
	
	public abstract int updateConf(String billingCode, String bridgeName, Map<String, String> msgMap, StringHolder responseDetailHolder); 
	
	/**
	 * confInfoMapHolder is an out-parameter, so the caller passes a holder and reads its value
	 * field once the call returns.
	 */
	public abstract int getConfInfo(String billingCode, StrMapHolder confInfoMapHolder);
	
	public abstract int getConfInfoByPasscode(String passcode, int type, StrMapHolder confInfoMapHolder);
	
	/**
	 * Each map in pinInfoList holds the fields for one PIN, and responseDetailHolder receives the
	 * text detail.
	 */
	public abstract int addPin(String billingCode, List<Map<String, String>> pinInfoList, StringHolder responseDetailHolder);
	
	public abstract int deletePin(String billingCode, String pin);
	
	public abstract int deletePins(String billingCode);
/*********************************************************************************************/
/*************************************AdminApp************************************************/
	public abstract int setCustomerCodeBridgeName(String customerCode, String bridgeName);
	
	public abstract int delCustomerCodeBridgeName(String customerCode);
	
	public abstract int setCustomerDnisAccess(String customerCode,List<String> payTypeList,
			List<String> interCallerPayCountryCodeList, List<String> interTollFreeCountryCodeList, boolean forceUpdateAllConf);
	
	public abstract int setConfDnisAccess(String billingCode,List<String> payTypeList,
			List<String> interCallerPayCountryCodeList, List<String> interTollFreeCountryCodeList);
	
	/**
	 * The three StrListHolder arguments match the three lists of setConfDnisAccess and are filled
	 * as out-parameters.
	 */
	public abstract int getConfDnisAccess(String billingCode,StrListHolder payTypeList,
			StrListHolder interCallerPayCountryCodeList, StrListHolder interTollFreeCountryCodeList);
	
	/**
	 * The customer-level and conference-level setters take the same three settings: partyLimit,
	 * maxMinutes and isDestroyConf.
	 */
	public abstract int setCustomerPartyLimit(String customerCode,int partyLimit, int maxMinutes, boolean isDestroyConf);
	
	public abstract int removeCustomerPartyLimit(String customerCode,boolean updateAllConfs);
	
	public abstract int setConfPartyLimit(String billingCode,int partyLimit, int maxMinutes, boolean isDestroyConf);
	
	/**
	 * Each remove call takes one boolean that its set call does not have: updateAllConfs here for
	 * the customer, useCustomerPartyLimit for a conference.
	 */
	public abstract int removeConfPartyLimit(String billingCode,boolean useCustomerPartyLimit);
/*********************************************************************************************/
}
