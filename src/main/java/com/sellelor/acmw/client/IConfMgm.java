package com.sellelor.acmw.client;

import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * Conference subscription and lookup. isConfActive returns an int, unlike isConfSubscribed, which
 * returns a boolean.
 */
public interface IConfMgm {
	void setConfListener(PropertyChangeListener confListener);
	
	void setConfPropertyListener(PropertyChangeListener confPropertyListener);
	
	int subscribeConf(String confId);
	
	int unsubscribeConf(String confId);
	
	boolean isConfSubscribed(String confId);
	
	IConference getConference(String confId);
	
	Map<String, IConference> getAllConferences();
	
	int isConfActive(String confId);
	
	int isConfActive(String strConfID, String strAccountID);
}
