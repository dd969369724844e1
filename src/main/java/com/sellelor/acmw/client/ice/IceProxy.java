/*
 * Holds one shared set of eight remote-service proxies so that any code reaching
 * IceProxy.getInstance() reads and writes the same references. Each proxy is stored by its setter
 * and handed back unchanged by its getter, so a getter returns null until the matching setter has
 * run.
 */
package com.sellelor.acmw.client.ice;

import acmmodule.AcmServerPrx;
import acmmodule.CommonServicePrx;
import acmmodule.ConfControlPrx;
import acmmodule.ConfPinPrx;
import acmmodule.ConfReservePrx;
import acmmodule.CustomerBridgePrx;
import acmmodule.DnisAccessPrx;
import acmmodule.PartyLimitPrx;

public class IceProxy {
	
	/**
	 * Created eagerly when the class is initialised, so every getInstance() call returns this same
	 * object.
	 */
	private static final IceProxy iceProxy = new IceProxy();
	
	/**
	 * All eight proxy fields start null and are only replaced through their setters; a later set
	 * call overwrites the earlier proxy.
	 */
	private AcmServerPrx acmServerPrx;
	private ConfControlPrx confControlPrx;
	private CommonServicePrx commonServicePrx;
	private ConfReservePrx confReservePrx;
	private ConfPinPrx confPinPrx;
	private DnisAccessPrx dnisAccessPrx;
	private CustomerBridgePrx customerBridgePrx;
	private PartyLimitPrx partyLimitPrx;
	
	/**
	 * Kept private so the static field above is the only instance this class creates.
	 */
	private IceProxy(){
		
	}
	
	public static IceProxy getInstance(){
		return iceProxy;
	}

	public AcmServerPrx getAcmServerPrx() {
		return acmServerPrx;
	}

	public void setAcmServerPrx(AcmServerPrx acmServerPrx) {
		this.acmServerPrx = acmServerPrx;
	}

	public ConfControlPrx getConfControlPrx() {
		return confControlPrx;
	}

	public void setConfControlPrx(ConfControlPrx confControlPrx) {
		this.confControlPrx = confControlPrx;
	}

	public CommonServicePrx getCommonServicePrx() {
		return commonServicePrx;
	}

	public void setCommonServicePrx(CommonServicePrx commonServicePrx) {
		this.commonServicePrx = commonServicePrx;
	}

	public ConfReservePrx getConfReservePrx() {
		return confReservePrx;
	}

	public void setConfReservePrx(ConfReservePrx confReservePrx) {
		this.confReservePrx = confReservePrx;
	}

	public ConfPinPrx getConfPinPrx() {
		return confPinPrx;
	}

	public void setConfPinPrx(ConfPinPrx confPinPrx) {
		this.confPinPrx = confPinPrx;
	}

	public DnisAccessPrx getDnisAccessPrx() {
		return dnisAccessPrx;
	}

	public void setDnisAccessPrx(DnisAccessPrx dnisAccessPrx) {
		this.dnisAccessPrx = dnisAccessPrx;
	}

	public CustomerBridgePrx getCustomerBridgePrx() {
		return customerBridgePrx;
	}

	public void setCustomerBridgePrx(CustomerBridgePrx customerBridgePrx) {
		this.customerBridgePrx = customerBridgePrx;
	}

	public PartyLimitPrx getPartyLimitPrx() {
		return partyLimitPrx;
	}

	public void setPartyLimitPrx(PartyLimitPrx partyLimitPrx) {
		this.partyLimitPrx = partyLimitPrx;
	}
}
