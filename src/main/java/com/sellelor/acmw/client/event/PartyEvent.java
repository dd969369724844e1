/*
 * Event about a party as a whole: the conference is the event source and the IParty travels as the
 * new value with a null old value, and the getters recover both by casting.
 */
package com.sellelor.acmw.client.event;

import com.sellelor.acmw.client.IBridgeConference;
import com.sellelor.acmw.client.IParty;

/**
 * 与会方事件
 */
public class PartyEvent extends AcmClientEvent {
	private static final long serialVersionUID = -3722191090418895026L;

	public PartyEvent(String bridgeName, String billingCode,
			int subConfNumber, int eventIndex, IBridgeConference source,
			IParty party) {
		super(bridgeName, billingCode, subConfNumber, eventIndex, source, null,
				party);
	}

	public IBridgeConference getConference() {
		return (IBridgeConference) super.getSource();
	}

	public IParty getParty() {
		return (IParty) super.getNewValue();
	}

	public String getPartyID() {
		return getParty().getPartyID();
	}
}
