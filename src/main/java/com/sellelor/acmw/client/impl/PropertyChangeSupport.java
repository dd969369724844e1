/*
 * Forwards indexed property-change events to one listener, dropping events whose value did not
 * really change.
 */
package com.sellelor.acmw.client.impl;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertyChangeSupport {

	private PropertyChangeListener listener;

	/**
	 * A null argument keeps the current listener.
	 */
	public void setPropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) {
			return;
		}
		this.listener = listener;
	}
	
	public PropertyChangeListener getPropertyChangeListener() {
		return listener;
	}

	private void firePropertyChange(IndexedPropertyChangeEvent evt) {
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();
		// Null and empty string count as the same blank value, so a change from "" to null is
		// dropped.
		if ((oldValue == null || oldValue.equals("")) && (newValue == null || newValue.equals(""))) {
			return;
		}

		// Equal non-null values are dropped too.
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}

		if (listener != null) {
			listener.propertyChange(evt);
		}
	}

	public void fireIndexedPropertyChange(IndexedPropertyChangeEvent event) {
		firePropertyChange(event);
	}
}
