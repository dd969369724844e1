/*
 * Event for a changed party property where the IParty itself is the source and the old and new
 * values belong to that property; the conference and party ID are not stored but fetched from the
 * party on each call.
 */
package com.sellelor.acmw.client.event;

import com.sellelor.acmw.client.IBridgeConference;
import com.sellelor.acmw.client.IParty;

/**
 * 与会方级事件
 */
public class PartyPropertyEvent extends AcmClientEvent {
	private static final long serialVersionUID = 8053645156468135298L;

	public PartyPropertyEvent(String bridgeName, String billingCode,
			int subConfNumber, int eventIndex, IParty source, Object oldValue,
			Object newValue) {
		super(bridgeName, billingCode, subConfNumber, eventIndex, source,
				oldValue, newValue);
	}

	public IParty getParty() {
		return (IParty) super.getSource();
	}

	public IBridgeConference getBridgeConference() {
		return getParty().getBridgeConference();
	}

	public String getPartyID() {
		return getParty().getPartyID();
	}
}
