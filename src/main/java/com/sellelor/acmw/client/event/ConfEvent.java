/*
 * Conference-level event whose source is an IConfMgm; it adds the bridge type to the fields
 * AcmClientEvent carries and passes everything else through unchanged.
 */
package com.sellelor.acmw.client.event;

import com.sellelor.acmw.client.IConfMgm;

/**
 * 会议事件
 */
public class ConfEvent extends AcmClientEvent {
	private static final long serialVersionUID = -3744302357103615221L;
	private String bridgeType;

	public ConfEvent(String bridgeName, String bridgeType, String billingCode,
			int subConfNumber, int eventIndex, IConfMgm source,
			Object oldValue, Object newValue) {
		super(bridgeName, billingCode, subConfNumber, eventIndex, source,
				oldValue, newValue);
		this.bridgeType = bridgeType;
	}

	public String getBridgeType() {
		return bridgeType;
	}

}
