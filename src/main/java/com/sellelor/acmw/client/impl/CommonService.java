/*
 * Forwards two number lookups to a remote common service through the shared IceMgm singleton,
 * passing its session id first. Each call logs its inputs, and any exception is logged and turned
 * into a null result.
 */
package com.sellelor.acmw.client.impl;

import com.sellelor.acmw.client.ICommonService;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.util.TAG;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class CommonService implements ICommonService{
	 private static final Logger log = LogManager.getLogger(CommonService.class);
	@Override
	public String[] getStandardAccessNumberAni(String bridgeName,
			String dnis,String ani) {
		 log.info(TAG.UIF+"getStandardAccessNumberAni: "+"bridgeName="+bridgeName+", dnis="+dnis+", ani="+ani);
		 IceMgm iceMgm = IceMgm.getInstance();
			try{
				return iceMgm.getIceProxy().getCommonServicePrx().getStandardAccessNumberAni(IceMgm.getInstance().getSsid(), bridgeName, dnis,ani);
			} catch (Exception e) {
				log.error(TAG.UIF + e.getMessage(), e);
				// Null stands for every failure, whether getting the proxy chain or the remote
				// call threw, so callers must null-check the returned array.
				return null;
			}
	}
	@Override
	public String[] getCellPhoneArea(String cellPhoneNumber) {
		 log.info(TAG.UIF+"getCellPhoneArea: "+"cellPhoneNumber="+cellPhoneNumber);
		 IceMgm iceMgm = IceMgm.getInstance();
			try{
				return iceMgm.getIceProxy().getCommonServicePrx().getCellPhoneArea(IceMgm.getInstance().getSsid(), cellPhoneNumber);
			} catch (Exception e) {
				log.error(TAG.UIF + e.getMessage(), e);
				return null;
			}
	}
}
