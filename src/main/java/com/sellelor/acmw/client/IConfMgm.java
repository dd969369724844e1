/*
 * Tracks the conferences this client follows. Callers subscribe and unsubscribe by billing code,
 * read IConference objects singly or as a map, and register two PropertyChangeListener callbacks.
 * isConfActive returns an int code, not a boolean.
 */
package com.sellelor.acmw.client;

import java.beans.PropertyChangeListener;
import java.util.Map;

public interface IConfMgm {
	void setConfListener(PropertyChangeListener confListener);
	
	void setConfPropertyListener(PropertyChangeListener confPropertyListener);
	
	int subscribeConf(String billingCode);
	
	int unsubscribeConf(String billingCode);
	
	boolean isConfSubscribed(String billingCode);
	
	IConference getConference(String billingCode);
	
	Map<String, IConference> getAllConferences();
	
	int isConfActive(String billingCode);
	
	int isConfActive(String billingCode, String bridgeName);
}
