/*
 * Base class for the client's change notifications: an indexed property change whose index is an
 * EventIndex code and whose property name is looked up from that code. It also carries the bridge
 * name, billing code and sub-conference number of the conference it concerns.
 */
package com.sellelor.acmw.client.event;

import java.beans.IndexedPropertyChangeEvent;

/**
 * 事件通知
 */
public class AcmClientEvent extends IndexedPropertyChangeEvent {
	private static final long serialVersionUID = -5793255816483026288L;
	private String bridgeName;
	private String billingCode;
	private int subConfNumber = 0;

	public AcmClientEvent(String bridgeName, String billingCode,
			int subConfNumber, int eventIndex, Object source, Object oldValue,
			Object newValue) {
		// An index with no registered name gives a null property name; the source must be non-null
		// or EventObject rejects it.
		super(source, EventIndex.getPropertyName(eventIndex), oldValue,
				newValue, eventIndex);
		this.bridgeName = bridgeName;
		this.billingCode = billingCode;
		this.subConfNumber = subConfNumber;
	}

	public String getBridgeName() {
		return bridgeName;
	}

	public String getBillingCode() {
		return billingCode;
	}

	public int getSubConfNumber() {
		return subConfNumber;
	}

	@Override
	public String toString() {
		return "AcmClientEvent [bridgeName=" + bridgeName + ", billingCode="
				+ billingCode + ", subConfNumber=" + subConfNumber
				+ ", getIndex()=" + getIndex() + ", getPropertyName()="
				+ getPropertyName() + ", getNewValue()=" + getNewValue()
				+ ", getOldValue()=" + getOldValue() + "]";
	}
}
