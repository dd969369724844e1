/*
 * Event for a changed conference property, with the IBridgeConference as source;
 * getBridgeConference recovers it by casting, which cannot fail since the constructor accepts only
 * that type.
 */
package com.sellelor.acmw.client.event;

import com.sellelor.acmw.client.IBridgeConference;

/**
 * 会议属性事件
 */
public class ConfPropertyEvent extends AcmClientEvent {
	private static final long serialVersionUID = 97714539997606762L;

	public ConfPropertyEvent(String bridgeName, String billingCode,
			int subConfNumber, int eventIndex, IBridgeConference source,
			Object oldValue, Object newValue) {
		super(bridgeName, billingCode, subConfNumber, eventIndex, source,
				oldValue, newValue);
	}

	public IBridgeConference getBridgeConference() {
		return (IBridgeConference) super.getSource();
	}

}
