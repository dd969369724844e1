/*
 * Keeps one process-wide cache of conferences keyed by billing code and keeps it in step with a
 * remote conference-control service, reached through IceMgm's proxy and session id. Subscribe,
 * unsubscribe and status queries call the server and add or drop cache entries according to the
 * integer result. The protected event handlers update cached bridge conferences, then pass a
 * ConfEvent to changeSupport for the registered listener. Every put and remove on confMap
 * synchronizes on the map itself.
 */
package com.sellelor.acmw.client.impl;

import acmmodule.EventConfEnd;
import acmmodule.EventConfLiving;
import acmmodule.EventConfStart;
import acmmodule.StrListHolder;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.IBridgeConference;
import com.sellelor.acmw.client.IConfMgm;
import com.sellelor.acmw.client.IConference;
import com.sellelor.acmw.client.event.ConfEvent;
import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.util.TAG;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ConfMgm implements IConfMgm {

	private static final Logger log = LogManager.getLogger(ConfMgm.class);

	/**
	 * Created once in the static block, so getInstance needs no lazy check or locking.
	 */
	private static final ConfMgm _instance;
	static
	{
	   _instance=new ConfMgm();
	}

	/*
	 * Key: billing code
	 * value: conference object
	 */
	private Map<String, IConference> confMap;

	/**
	 * The listener set through setConfListener lives here, and every event handler fires through
	 * it.
	 */
	private PropertyChangeSupport changeSupport=new PropertyChangeSupport();

	/**
	 * The listener on ConfEvent, override for change listener from user.
	 */
	private PropertyChangeListener confPropertyChangeListener = null;

	/**
	 * Constructor
	 */
	private ConfMgm() {
		confMap = new HashMap<String, IConference>();
	}

	public static ConfMgm getInstance() {
		return _instance;
	}

	/**
	 * Set the conference listener.
	 * @param listener The conference listener.
	 */
	@Override
	public void setConfListener(PropertyChangeListener listener) {
		this.changeSupport.setPropertyChangeListener(listener);
	}

    @Override
    public void setConfPropertyListener(PropertyChangeListener listener) {
        this.confPropertyChangeListener = listener;
    }

    /**
     * Returns the property listener if one was set, otherwise changeSupport's listener, which may
     * be null when neither was set.
     */
    protected PropertyChangeListener getListener() {
        if (this.confPropertyChangeListener != null) {
            return this.confPropertyChangeListener;
        }
        return this.changeSupport.getPropertyChangeListener();
    }

	@Override
	public int subscribeConf(String billingCode) {
		log.info(TAG.UIF + "BillingCode=" + billingCode + ", Action=subscribe");

		// This asks the server, not the cache, and may itself drop a cached entry when the query
		// fails; 1 means already subscribed and no remote call is made.
		if (isConfSubscribed(billingCode)) {
			return 1;
		}

		// The entry is cached before the remote call, so events that arrive during it find the
		// conference. An exception or a non-zero server result removes it again.
		Conference conf = new Conference(billingCode);
		synchronized(confMap) {
			confMap.put(billingCode, conf);
		}

		StrListHolder activeConfsHolder = new StrListHolder();
		int result = 0;
		try {
			IceMgm iceMgm = IceMgm.getInstance();
			// Action flag 1 subscribes and unsubscribeConf passes 0; the holder is filled by the
			// server, and its list is only logged.
			result = iceMgm.getIceProxy().getConfControlPrx().subscribeConference(iceMgm.getSsid(), billingCode, 1, activeConfsHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			synchronized(confMap) {
				confMap.remove(billingCode);
			}

			log.info(TAG.UIF + billingCode + " subscribe failed.");

			return AcmClient.Return_CltNotSend;
		}

		String [] activeConfsList = activeConfsHolder.value;

		log.info(TAG.UIF + "Result=" + result + ", activeConfsList=" + Arrays.toString(activeConfsList));

		if(result==0)
		{
			log.info(TAG.UIF + billingCode + " subscribe successfully.");
		}
		else
		{
			synchronized(confMap) {
				confMap.remove(billingCode);
			}
			log.info(TAG.UIF + billingCode + " subscribe failed.");
		}

		return result;
	}

	public int subscribeAllConf() {
		int result = 0;
		try {
			// The map lock is held across every remote call, so event handlers that remove entries
			// wait until the loop ends. The result is 0 when every conference, or none, subscribed,
			// else the last non-zero server result; the first exception stops the loop and returns
			// -12.
			synchronized(confMap) {
				Iterator<String> it = confMap.keySet().iterator();
				IceMgm iceMgm = IceMgm.getInstance();
				for(;it.hasNext();)
				{
					String billingCode = it.next();
					log.info(TAG.UIF + "BillingCode=" + billingCode + ", Action=subscribeAllConf");
					StrListHolder confsMapHolder = new StrListHolder();
					// Each call gets a fresh holder whose contents are discarded; a non-zero ret
					// overwrites result, so with results 0, 5, 0 the method returns 5.
					int ret = iceMgm.getIceProxy().getConfControlPrx().subscribeConference(iceMgm.getSsid(), billingCode, 1, confsMapHolder);
					if (ret != 0) {
						result = ret;
					}
				}
			}
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			result = AcmClient.Return_CltNotSend;
		}

		return result;
	}

	@Override
	public int unsubscribeConf(String billingCode) {
		log.info(TAG.UIF + "BillingCode=" + billingCode + ", Action=unsubscribe");

		// Returns 1 when the server reports no subscription, including when that query failed and
		// returned false.
		if (!isConfSubscribed(billingCode)) {
			return 1;
		}

		int result = 0;

		try {
			IceMgm iceMgm = IceMgm.getInstance();
			result = iceMgm.getIceProxy().getConfControlPrx().subscribeConference(iceMgm.getSsid(), billingCode, 0, new StrListHolder());
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			result = AcmClient.Return_CltNotSend;
		}

		// Only a non-negative result drops the cached entry; a negative result leaves the
		// conference in confMap.
		if(result>=0)
		{
			synchronized(confMap) {
				confMap.remove(billingCode);
			}
		}

		return result;
	}

	@Override
	public boolean isConfSubscribed(String billingCode) {
		log.info(TAG.UIF + "BillingCode=" + billingCode + ", Action=isConfSubscribed");

		// The -1000 sentinel marks a failed query; only that value, whether from an exception or
		// from the server, removes the cache entry, while any other non-zero result, say 3,
		// returns false and keeps the entry.
		int result = -1000;
		try {
			IceMgm iceMgm = IceMgm.getInstance();
			result = iceMgm.getIceProxy().getConfControlPrx().isConfSubscribed(iceMgm.getSsid(), billingCode);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			result = -1000;
		}

		// The query failed: drop the locally cached conference
		if(result==-1000)
		{
			synchronized(confMap) {
				confMap.remove(billingCode);
			}
		}

		if(result!=0)	return false;
		else
		{
			return true;
		}
	}

	@Override
	public IConference getConference(String billingCode) {
		// A plain lookup that takes no lock; it yields null for a billing code that was never
		// cached or has been removed.
		return confMap.get(billingCode);
	}

	@Override
	public Map<String, IConference> getAllConferences() {
		// Returns the live map itself, so callers see later puts and removes made by this class.
		return confMap;
	}

	/**
	 * Leaves the cache unchanged and only forwards the event, passing null and the billing code as
	 * the last two ConfEvent arguments.
	 */
	protected void confStart(EventConfStart event) {
		String bridgeName = event.bridgeName;
		String bridgeType = event.bridgeType;
		String billingCode = event.billingCode;
		int subConfNumber = event.subConfNumber;

		log.debug(TAG.UIF + "fire conf start event: billingCode="
				+ billingCode + "; subConfNumber=" + subConfNumber);

		ConfEvent confEvent = new ConfEvent(bridgeName, bridgeType, billingCode, subConfNumber,
						EventIndex.Conf_Start, this, null, billingCode);
		changeSupport.fireIndexedPropertyChange(confEvent);
	}

	protected void confEnd(EventConfEnd event) {
		String bridgeName = event.bridgeName;
		String bridgeType = event.bridgeType;
		String billingCode = event.billingCode;
		int subConfNumber = event.subConfNumber;

		// Cache updates happen only if the conference is cached, but the Conf_End event below is
		// fired either way.
		Conference conf = (Conference)getConference(billingCode);
		if(conf!=null)
		{
			IBridgeConference bridgeConference
				 = conf.getBridgeConference(bridgeName, subConfNumber);

			if(bridgeConference!=null)
			{
				conf.deleteBridgeConference(bridgeConference);
			}

			// Sub-conference 0 together with an inactive conference removes the whole conference
			// from the cache; a non-zero number only deletes the matching bridge conference.
			if(subConfNumber==0)
			{
				if(!conf.isActive()) {
					synchronized(confMap) {
						confMap.remove(billingCode);
					}
				}
			}
		}

		ConfEvent confEvent =
				new ConfEvent(bridgeName, bridgeType, billingCode, subConfNumber,
						EventIndex.Conf_End, this, null, billingCode);
		changeSupport.fireIndexedPropertyChange(confEvent);
	}

	protected void confLiving(EventConfLiving event) {
		String bridgeName = event.bridgeName;
		String bridgeType = event.bridgeType;
		String billingCode = event.billingCode;
		int subConfNumber = event.subConfNumber;

		Conference conf = (Conference)getConference(billingCode);
		if(conf!=null)
		{
			// The cast assumes cached bridge conferences are BridgeConference instances, since
			// setLiving and setLivingTime are called on the result.
			BridgeConference bridgeConference =
						(BridgeConference)conf.getBridgeConference(bridgeName, subConfNumber);

			if(bridgeConference!=null)
			{
				bridgeConference.setLiving(true);
				bridgeConference.setLivingTime(event.livingTime);
			}
		}

		// Here the living time, not the billing code, is passed as the last ConfEvent argument.
		ConfEvent confEvent =
				new ConfEvent(bridgeName, bridgeType, billingCode, subConfNumber,
						EventIndex.Conf_Living, this, null, event.livingTime);

		changeSupport.fireIndexedPropertyChange(confEvent);
	}


	@Override
	public int isConfActive(String billingCode) {
		log.info(TAG.UIF + "Action: isConfActive, billingCode="+billingCode);

		IceMgm iceMgm = IceMgm.getInstance();

		int beActive = 0;
		try
		{
			// A null bridge name asks about the conference as a whole; the server's integer is
			// returned unchanged, and an exception yields Return_CltNotSend.
			beActive = iceMgm.getIceProxy().getConfControlPrx().
							isConfActive(IceMgm.getInstance().getSsid(), billingCode, null);
		}
		catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			beActive = AcmClient.Return_CltNotSend;
		}
		return beActive;
	}

	@Override
	public int isConfActive(String billingCode, String bridgeName) {

		log.info(TAG.UIF + "Action: isActive without subscribe.");

		IceMgm iceMgm = IceMgm.getInstance();

		int beActive = 0;
		try
		{
			beActive = iceMgm.getIceProxy().getConfControlPrx().
					isConfActive(IceMgm.getInstance().getSsid(), billingCode, bridgeName);
		}
		catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);

			beActive = AcmClient.Return_CltNotSend;
		}
		return beActive;
	}
}
