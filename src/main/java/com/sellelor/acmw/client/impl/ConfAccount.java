/*
 * Turns conference reservation, PIN, customer bridge, DNIS access and party-limit requests into
 * calls on remote proxies taken from the IceMgm singleton. Each call carries that singleton's
 * session id as its first argument. One eagerly built instance is handed out through getInstance,
 * and it keeps no state besides the logger. Every method logs its inputs, forwards the call and
 * returns the remote int result unchanged. Any exception from getting a proxy or making the call
 * is logged and mapped to AcmClient.Return_CltNotSend. The three read methods that take map or
 * list holders reject a null holder with AcmClient.Return_CltParaErr before any remote call.
 */
package com.sellelor.acmw.client.impl;

import Ice.StringHolder;

import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.IConfAccount;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.util.TAG;

import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ConfAccount implements IConfAccount
{
    /**
     * Built when the class loads. The private constructor below keeps it the only instance, so
     * every caller of getInstance shares it.
     */
    private static final ConfAccount confAccount = new ConfAccount();
    private static final Logger log = LogManager.getLogger(ConfAccount.class);
    
    private ConfAccount()
    {
    }
    
    /**
     * Returns the shared instance typed as the interface, so callers depend only on IConfAccount.
     */
    public static IConfAccount getInstance()
    {
        return confAccount;
    }
    
    /**
     * responseDetailHolder is passed to the proxy unchanged and is not null-checked here. When it
     * is null, the final log prints null instead of failing.
     */
    @Override
    public int reserveConf(Map<String, String> msgMap,
            StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "reserveConf, msgMap: " + msgMap);
        
        // Zero is only an initial value. It is replaced by the remote result, or the method
        // returns early from the catch block.
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .reserveConf(IceMgm.getInstance().getSsid(),
                            msgMap,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            // Returning here skips the result log below, so a failed send shows up only in the
            // error entry just written.
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Same flow as reserveConf, but accountBillingCode and bridgeName are forwarded ahead of
     * msgMap to the remote scheduleConf.
     */
    @Override
    public int scheduleConf(String accountBillingCode, String bridgeName,
            Map<String, String> msgMap, StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "scheduleConf, accountBillingCode=" + accountBillingCode + ",bridgeName=" + bridgeName + ", msgMap=" + msgMap);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .scheduleConf(IceMgm.getInstance().getSsid(),
                    		accountBillingCode,
                    		bridgeName,
                            msgMap,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Forwards null as the bridge name to the same remote deleteConf that the three-argument
     * overload uses, so the two overloads differ only in that argument.
     */
    @Override
    public int deleteConf(String billingCode, StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "deleteConf, billingCode=" + billingCode);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .deleteConf(IceMgm.getInstance().getSsid(),
                            billingCode,
                            null,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Like the two-argument deleteConf, it sends a null bridge name, here to the remote
     * deleteConfPermanently.
     */
    @Override
    public int deleteConfPermanently(String billingCode, StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "deleteConfPermanently, billingCode=" + billingCode);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .deleteConfPermanently(IceMgm.getInstance().getSsid(),
                            billingCode,
                            null,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
	
    /**
     * bridgeName is forwarded as given. A null value therefore makes this call send the same
     * arguments as the two-argument overload.
     */
    @Override
    public int deleteConf(String billingCode, String bridgeName, StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "deleteConf, billingCode=" + billingCode+ ", bridgeName="+bridgeName);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .deleteConf(IceMgm.getInstance().getSsid(),
                            billingCode,
                            bridgeName,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Three-argument counterpart of deleteConfPermanently. A null bridgeName reaches the proxy
     * just as the two-argument overload sends it.
     */
    @Override
    public int deleteConfPermanently(String billingCode, String bridgeName, StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "deleteConfPermanently, billingCode=" + billingCode+ ", bridgeName="+bridgeName);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .deleteConfPermanently(IceMgm.getInstance().getSsid(),
                            billingCode,
                            bridgeName,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * billingCode, bridgeName and msgMap are forwarded unchanged. None of them is checked locally,
     * so null or empty values reach the proxy as they are.
     */
    @Override
    public int updateConf(String billingCode, String bridgeName, Map<String, String> msgMap,
            StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "updateConf, billingCode=" + billingCode+ ", bridgeName="+bridgeName +", msgMap=" + msgMap);
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .updateConf(IceMgm.getInstance().getSsid(),
                            billingCode,
                            bridgeName,
                            msgMap,
                            responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (responseDetailHolder == null ? null
                        : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Unlike the write methods, a null holder is refused before any remote call. That case returns
     * Return_CltParaErr and logs neither an error nor a result.
     */
    @Override
    public int getConfInfo(String billingCode, StrMapHolder confInfoMapHolder)
    {
        log.info(TAG.UIF + "getConfInfo, billingCode=" + billingCode);
        
        if (null == confInfoMapHolder)
        {
            return AcmClient.Return_CltParaErr;
        }
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfReservePrx()
                    .getConfInfo(IceMgm.getInstance().getSsid(),
                            billingCode,
                            confInfoMapHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        // The holder is known to be non-null at this point, so this logs whatever map value the
        // remote call left in it.
        log.info(TAG.UIF
                + "result="
                + result
                + "; responseDetail="
                + (confInfoMapHolder == null ? null
                        : confInfoMapHolder.value));
        return result;
    }
    
    /**
     * Same null-holder check, error mapping and result log as getConfInfo. The conference is
     * looked up by passcode and type instead of by billing code, and both are forwarded unchanged.
     */
    @Override
	public int getConfInfoByPasscode(String passcode, int type, StrMapHolder confInfoMapHolder) {
		log.info(TAG.UIF + "getConfInfoByPasscode, passcode=" + passcode+"; type="+type);

		if (null == confInfoMapHolder) {
			return AcmClient.Return_CltParaErr;
		}

		int result = 0;
		try {
			result = IceMgm.getInstance().getIceProxy().getConfReservePrx()
					.getConfInfoByPasscode(IceMgm.getInstance().getSsid(), passcode,type, confInfoMapHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}

		log.info(TAG.UIF + "result=" + result + "; responseDetail="
				+ (confInfoMapHolder == null ? null : confInfoMapHolder.value));
		return result;
	}

    /**
     * pinInfoList must be non-null, because it is converted before the try block; a null list
     * throws NullPointerException instead of returning -12. The holder may be null, so its value
     * is read only when present.
     */
    @Override
    public int addPin(String billingCode,
    		List<Map<String,String>> pinInfoList,
            StringHolder responseDetailHolder)
    {
        log.info(TAG.UIF + "addPin, billingCode= " + billingCode
                + ", pinInfoList：" + pinInfoList);
        
        int result = 0;
        
		// The remote addPin takes an array of maps, so the list is copied into one of the same
		// size and order. For example, a list of two PIN maps becomes a two-element array, with
		// element 0 as the first map.
		Map<String, String>[] mapArray = pinInfoList
				.toArray(new Map[pinInfoList.size()]);
        
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfPinPrx()
                    .addPin(IceMgm.getInstance().getSsid(),
                    		billingCode,
                    		mapArray,
                    		responseDetailHolder);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        // The holder may be null here, which is why its value is read only behind the test.
        log.info(TAG.UIF + "result=" + result + "; responseDetail="
                + (responseDetailHolder == null ? null : responseDetailHolder.value));
        return result;
    }
    
    /**
     * Takes a single pin alongside the billing code. deletePins below sends only the billing code.
     * Neither method logs a response detail, because the remote calls take no holder.
     */
    @Override
    public int deletePin(String billingCode, String pin)
    {
        log.info(TAG.UIF + "deletePin, billingCode= " + billingCode + ", pin= "
                + pin);
        
        int result = 0;
        
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfPinPrx()
                    .deletePin(IceMgm.getInstance().getSsid(),
                    		billingCode,
                            pin);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF + "result=" + result);
        return result;
    }
    
    /**
     * Only the billing code is forwarded. The int result is logged and returned as the remote side
     * gave it.
     */
    @Override
    public int deletePins(String billingCode)
    {
        log.info(TAG.UIF + "deletePins, billingCode= " + billingCode);
        
        int result = 0;
        
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getConfPinPrx()
                    .deletePins(IceMgm.getInstance().getSsid(),
                            billingCode);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        
        log.info(TAG.UIF + "result=" + result);
        return result;
    }

	/**
	 * Forwards to the remote setCustomerBridge on the customer-bridge proxy. Unlike the conference
	 * methods, there is no result log line, so only the inputs and any error are logged.
	 */
	@Override
	public int setCustomerCodeBridgeName(String customerCode, String bridgeName) {
		log.info(TAG.UIF + "customerCode= " + customerCode + ", bridgeName= "+ bridgeName);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getCustomerBridgePrx().setCustomerBridge(IceMgm.getInstance().getSsid(),
					customerCode, bridgeName);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}

	/**
	 * Forwards only customerCode to the remote deleteCustomerBridge. As with
	 * setCustomerCodeBridgeName, the result is returned without being logged.
	 */
	@Override
	public int delCustomerCodeBridgeName(String customerCode) {
        log.info(TAG.UIF + "customerCode= " + customerCode);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getCustomerBridgePrx().deleteCustomerBridge(IceMgm.getInstance().getSsid(),
					customerCode);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}

    /**
     * The three lists are converted to arrays before the remote call, and forceUpdateAllConf is
     * forwarded unchanged.
     */
    @Override
    public int setCustomerDnisAccess(String customerCode,
            List<String> payTypeList,
            List<String> interCallerPayCountryCodeList,
            List<String> interTollFreeCountryCodeList,
            boolean forceUpdateAllConf)
    {
        log.info(TAG.UIF + "customerCode= " + customerCode + ", payTypeList:"
                + payTypeList + ", interCallerPayCountryCodeList:"
                + interCallerPayCountryCodeList
                + ", interTollFreeCountryCodeList:"
                + interTollFreeCountryCodeList + ", forceUpdateAllConf= "
                + forceUpdateAllConf);
        
        int result = 0;
        // These stay null unless converted below. A null or empty country-code list is therefore
        // sent as null, never as an empty array.
        String[] interCallerPayCountryCodes = null;
        String[] interTollFreeCountryCodes = null;
        
        String[] payTypeArray = null;
        // A null payTypeList is sent as an empty array and skips both country-code conversions.
        // Any country lists given with it are then sent as null. For example, payTypeList null
        // with a one-element caller-pay list sends an empty pay-type array and two nulls.
        if (payTypeList == null)
        {
            payTypeArray = new String[] {};
        }
        else
        {
            payTypeArray = payTypeList.toArray(new String[payTypeList.size()]);
            // A one-element list becomes a one-element array. Null and zero-size lists are both
            // left as null.
            if (interCallerPayCountryCodeList != null
                    && interCallerPayCountryCodeList.size() > 0)
            {
                interCallerPayCountryCodes = interCallerPayCountryCodeList
                        .toArray(new String[interCallerPayCountryCodeList.size()]);
            }
            if (interTollFreeCountryCodeList != null
                    && interTollFreeCountryCodeList.size() > 0)
            {
                interTollFreeCountryCodes = interTollFreeCountryCodeList
                        .toArray(new String[interTollFreeCountryCodeList.size()]);
            }
        }
        
        try
        {
            result = IceMgm.getInstance()
                    .getIceProxy()
                    .getDnisAccessPrx()
                    .setCustomerDnisAccess(IceMgm.getInstance().getSsid(),
                            customerCode,
                            payTypeArray,
                            interCallerPayCountryCodes,
                            interTollFreeCountryCodes,
                            forceUpdateAllConf);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        return result;
    }
    
    /**
     * Uses the same list-to-array rules as setCustomerDnisAccess, including dropping the country
     * lists when payTypeList is null. It is keyed by billingCode and has no forceUpdateAllConf
     * flag.
     */
    @Override
    public int setConfDnisAccess(String billingCode,
            List<String> payTypeList,
            List<String> interCallerPayCountryCodeList,
            List<String> interTollFreeCountryCodeList)
    {
        log.info(TAG.UIF + "billingCode= " + billingCode + ", payTypeList: "
                + payTypeList + ", interCallerPayCountryCodeList:"
                + interCallerPayCountryCodeList
                + ", interTollFreeCountryCodeList:"
                + interTollFreeCountryCodeList);
        
        int result = 0;
        String[] interCallerPayCountryCodes = null;
        String[] interTollFreeCountryCodes = null;
        String[] payTypeArray = null;
        // An empty array rather than null is sent for a missing pay-type list, while the two
        // country-code arrays may still be null.
        if (payTypeList == null)
        {
            payTypeArray = new String[] {};
        }
        else
        {
            payTypeArray = payTypeList.toArray(new String[payTypeList.size()]);
            if (interCallerPayCountryCodeList != null
                    && interCallerPayCountryCodeList.size() > 0)
            {
                interCallerPayCountryCodes = interCallerPayCountryCodeList
                        .toArray(new String[interCallerPayCountryCodeList.size()]);
            }
            if (interTollFreeCountryCodeList != null
                    && interTollFreeCountryCodeList.size() > 0)
            {
                interTollFreeCountryCodes = interTollFreeCountryCodeList
                        .toArray(new String[interTollFreeCountryCodeList.size()]);
            }
        }
        
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getDnisAccessPrx()
                    .setConfDnisAccess(IceMgm.getInstance().getSsid(),
                    		billingCode,
                            payTypeArray,
                            interCallerPayCountryCodes,
                            interTollFreeCountryCodes);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        return result;
    }
    
    /**
     * All three holders are handed to the remote call as output targets. If any one is null,
     * Return_CltParaErr is returned and no proxy is contacted.
     */
    @Override
    public int getConfDnisAccess(String billingCode,
            StrListHolder payTypeList,
            StrListHolder interCallerPayCountryCodeList,
            StrListHolder interTollFreeCountryCodeList)
    {
        log.info(TAG.UIF + "billingCode= " + billingCode);
        
        if (null == payTypeList || null == interCallerPayCountryCodeList
                || null == interTollFreeCountryCodeList)
        {
            return AcmClient.Return_CltParaErr;
        }
        
        int result = 0;
        try
        {
            result = IceMgm
                    .getInstance()
                    .getIceProxy()
                    .getDnisAccessPrx()
                    .getConfDnisAccess(IceMgm.getInstance().getSsid(),
                    		billingCode,
                            payTypeList,
                            interCallerPayCountryCodeList,
                            interTollFreeCountryCodeList);
        }
        catch (Exception e)
        {
            log.error(TAG.UIF + e.getMessage(), e);
            return AcmClient.Return_CltNotSend;
        }
        // No result log here. On success the holders' values are whatever the remote call left in
        // them.
        return result;
    }

	/**
	 * partyLimit, maxMinutes and isDestroyConf are forwarded without any range check. A zero or
	 * negative value reaches the remote setCustomerPartyLimit as is.
	 */
	@Override
	public int setCustomerPartyLimit(String customerCode, int partyLimit,
			int maxMinutes, boolean isDestroyConf) {
		log.info(TAG.UIF + "customerCode= " + customerCode + ", partyLimit= "
				+ partyLimit + ", maxMinutes= " + maxMinutes + ", isDestroyConf= "+isDestroyConf);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getPartyLimitPrx().setCustomerPartyLimit(IceMgm.getInstance().getSsid(),
					customerCode, partyLimit, maxMinutes, isDestroyConf);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}

	/**
	 * Only customerCode and the updateAllConfs flag are sent. Whatever that flag does is decided
	 * remotely, not here.
	 */
	@Override
	public int removeCustomerPartyLimit(String customerCode,
			boolean updateAllConfs) {
		log.info(TAG.UIF + "customerCode= " + customerCode + ", updateAllConfs= "
				+ updateAllConfs);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getPartyLimitPrx().removeCustomerPartyLimit(IceMgm.getInstance().getSsid(),
					customerCode, updateAllConfs);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}

	/**
	 * Conference-level counterpart of setCustomerPartyLimit, keyed by billingCode, with the same
	 * unchecked numeric arguments and the same error mapping.
	 */
	@Override
	public int setConfPartyLimit(String billingCode, int partyLimit,
			int maxMinutes, boolean isDestroyConf) {
		log.info(TAG.UIF + "billingCode= " + billingCode + ", partyLimit= "
				+ partyLimit + ", maxMinutes= " + maxMinutes + ", isDestroyConf= "+isDestroyConf);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getPartyLimitPrx().setConfPartyLimit(IceMgm.getInstance().getSsid(),
					billingCode, partyLimit, maxMinutes, isDestroyConf);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}

	/**
	 * useCustomerPartyLimit is forwarded unchanged with the billing code. As with the other
	 * party-limit calls, the result is returned without a result log line.
	 */
	@Override
	public int removeConfPartyLimit(String billingCode,
			boolean useCustomerPartyLimit) {
		log.info(TAG.UIF + "billingCode= " + billingCode + ", useCustomerPartyLimit= "
				+ useCustomerPartyLimit);
		int result = 0;
		try
		{
			result = IceMgm.getInstance().getIceProxy().getPartyLimitPrx().removeConfPartyLimit(IceMgm.getInstance().getSsid(),
					billingCode, useCustomerPartyLimit);
		}
		catch (Exception e)
		{
		    log.error(TAG.UIF + e.getMessage(), e);
			return AcmClient.Return_CltNotSend;
		}
		return result;
	}
}
