/*
 * Keeps the client-side state of one conference, identified by its billing code, and forwards
 * control requests for it to a remote conference-control proxy. Local state is a map of main
 * bridge conferences keyed by bridge name, each holding its own sub conferences, plus a Vector of
 * parties. addBridgeConference, deleteBridgeConference, addParty and deleteParty change that
 * state; they are protected, so only this package and subclasses can call them. The remote methods
 * fetch the proxy and session id from IceMgm on each call, add the billing code and an optional
 * bridge name or sub conference number, and return the remote result, or
 * AcmClient.Return_CltNotSend when anything throws. Most single-party operations first find the
 * party in the local list by ID and delegate to that IParty object, while the list forms send IDs
 * straight to the proxy.
 */
package com.sellelor.acmw.client.impl;

import Ice.StringHolder;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.DialoutParty;
import com.sellelor.acmw.client.DialoutPhoneNumber;
import com.sellelor.acmw.client.IBridgeConference;
import com.sellelor.acmw.client.IConference;
import com.sellelor.acmw.client.IParty;
import com.sellelor.acmw.client.event.ConfPropertyEvent;
import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.util.TAG;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Conference implements IConference {
	private static final Logger log = LogManager.getLogger(Conference.class);
	/**
	 * Set once in the constructor and sent as the conference identifier on every remote call and
	 * in every event fired here; there is no setter.
	 */
	private String billingCode;
	/**
	 * A Vector, so single add, remove and size calls are synchronized; the find methods scan a
	 * copy so a concurrent add or delete cannot break their iteration.
	 */
	private Vector<IParty> partyList = new Vector<IParty>();
	/**
	 * Holds main bridge conferences only, keyed by bridge name in insertion order; sub conferences
	 * live inside their main BridgeConference. The writers and getActiveConfNumber synchronize on
	 * this map object, and addBridgeConference calls notifyAll on it.
	 */
	private Map<String, IBridgeConference> bridgeConfMap = new LinkedHashMap<String, IBridgeConference>();
	/**
	 * Opaque slot for the caller; this class stores and returns it but never reads it.
	 */
	private Object customObj;
	/**
	 * Local flag: set true whenever a main or sub conference is added, and set false only when
	 * removing a main conference leaves the map empty.
	 */
	private boolean isActive;

	/**
	 * Only the billing code is taken; the map and party list start empty and isActive starts
	 * false, so isActive() stays false until addBridgeConference runs.
	 */
	public Conference(String billingCode) {
		this.billingCode = billingCode;
	}

	public String getBillingCode() {
		return this.billingCode;
	}

	/**
	 * Returns the internal map itself, not a copy, so callers see later additions and removals and
	 * any change they make alters this conference's state; the writers here hold the map's monitor
	 * while changing it.
	 */
	public Map<String, IBridgeConference> getBridgeConferences() {
		return this.bridgeConfMap;
	}

	/**
	 * Looks up a main bridge conference without taking the map lock and returns null when the map
	 * is empty or the name is absent; the size check only skips the lookup on an empty map.
	 */
	public IBridgeConference getBridgeConference(String bridgeName) {
		if ((this.bridgeConfMap != null) && (this.bridgeConfMap.size() > 0)) {
			return this.bridgeConfMap.get(bridgeName);
		}
		return null;
	}

	/**
	 * Resolves the main conference by bridge name and then asks it for the numbered sub
	 * conference; the result is null when the main conference is missing or the map is empty.
	 */
	public IBridgeConference getBridgeConference(String bridgeName,
			int subConfNumber) {
		if ((this.bridgeConfMap != null) && (this.bridgeConfMap.size() > 0)) {
			IBridgeConference bridgeConference = this.bridgeConfMap
					.get(bridgeName);
			if (bridgeConference != null) {
				return bridgeConference.getSubConf(subConfNumber);
			}
		}
		return null;
	}

	/**
	 * Registers a bridge conference for this conference. Sub conference number 0 marks a main
	 * conference, stored under its bridge name and replacing any entry with that name. Any other
	 * number is attached to the main conference already stored under the same bridge name, which
	 * must exist: otherwise addSubConf is called on null and throws NullPointerException, after
	 * the listener was set but before the map or isActive changes.
	 */
	protected void addBridgeConference(BridgeConference bridgeConference) {
		String bridgeName = bridgeConference.getBridgeName();
		int subConfNumber = bridgeConference.getSubConfNumber();
		synchronized (this.bridgeConfMap) {
			// The ConfMgm listener is attached before the conference is stored or attached and
			// before its state event is fired below.
			bridgeConference
					.setListener(ConfMgm.getInstance().getListener());
			// Zero selects the main-conference branch; a sub conference never gets its own map
			// key, so getBridgeConference(name) keeps returning the main one.
			if (subConfNumber == 0) {
				this.bridgeConfMap.put(bridgeConference.getBridgeName(),
						bridgeConference);
			} else {
				BridgeConference mainBridgeConf = (BridgeConference) this.bridgeConfMap
						.get(bridgeName);
				mainBridgeConf.addSubConf(bridgeConference);
			}
			// Wakes every thread blocked in wait() on this map's monitor; they cannot continue
			// until this block exits, so they also see isActive set on the next line.
			this.bridgeConfMap.notifyAll();
			this.isActive = true;
		}
		// Fired after the lock is released, so listeners run without holding the map monitor. The
		// event carries bridge name, billing code, sub conference number and the Conf_State index,
		// with the new bridge conference given in two argument positions and null between them.
		ConfPropertyEvent cpEvent = new ConfPropertyEvent(bridgeName,
				this.billingCode, subConfNumber, EventIndex.Conf_State, bridgeConference, null,
				bridgeConference);
		bridgeConference.getChangeSupport().fireIndexedPropertyChange(cpEvent);
	}

	/**
	 * Reverses addBridgeConference, keyed the same way: number 0 removes the main conference by
	 * bridge name, and its sub conferences leave the map along with it; any other number is
	 * removed from the main conference found under that name. No event is fired here, and only the
	 * first case can clear isActive.
	 */
	protected void deleteBridgeConference(IBridgeConference bridgeConference) {
		String bridgeName = bridgeConference.getBridgeName();
		int subConfNumber = bridgeConference.getSubConfNumber();
		if (subConfNumber == 0) {
			synchronized (this.bridgeConfMap) {
				this.bridgeConfMap.remove(bridgeName);
				// isActive turns false only when the last main conference goes; deleting sub
				// conferences never changes it.
				if (this.bridgeConfMap.size() == 0) {
					this.isActive = false;
				}
			}
		} else {
			// Same precondition as in addBridgeConference: the main bridge conference for this
			// bridge name must still be in the map. The map is read under its lock.
			BridgeConference mainBridgeConf;
			synchronized (this.bridgeConfMap) {
				mainBridgeConf = (BridgeConference) this.bridgeConfMap.get(bridgeName);
			}
			mainBridgeConf.deleteSubConf(subConfNumber);
		}
	}

	/**
	 * Returns the live Vector, not a copy, so parties added or removed later through addParty and
	 * deleteParty show up in what the caller holds.
	 */
	public Vector<IParty> getPartyList() {
		return this.partyList;
	}

	public Object getCustomObj() {
		return this.customObj;
	}

	public void setCustomObj(Object customObj) {
		this.customObj = customObj;
	}

	/**
	 * Asks the server to activate the conference, passing null where the bridge name goes. Any
	 * exception, checked or unchecked, from getting the proxy or session id or from the call
	 * itself is logged and turned into AcmClient.Return_CltNotSend; otherwise the remote return
	 * code is passed back unchanged. The remote methods below follow this same shape.
	 */
	public int activate() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "activate");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confActivate(IceMgm.getInstance().getSsid(),
							this.billingCode, null);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Same request as activate() with the given bridge name in place of null.
	 */
	public int activate(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "activate" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confActivate(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Reflects local bookkeeping done by addBridgeConference and deleteBridgeConference, not a
	 * remote query; activate() does not set it.
	 */
	public boolean isActive() {
		return this.isActive;
	}

	/**
	 * Counts main conferences plus every sub conference under them, all under the map lock so the
	 * total comes from one consistent snapshot. Example: bridge A with sub conferences 1 and 2 and
	 * bridge B with none give 2 + 2 + 0 = 4.
	 */
	public int getActiveConfNumber() {
		int count = 0;
		if (this.bridgeConfMap == null)
			return count;
		synchronized (this.bridgeConfMap) {
			count = this.bridgeConfMap.size();

			// add the sub conferences of every main bridge conference
			Iterator<String> it = this.bridgeConfMap.keySet().iterator();
			while (it.hasNext()) {
				String bridgeName = it.next();
				// Entries put by addBridgeConference are always BridgeConference instances, which
				// this cast relies on to reach getSubConfMap.
				BridgeConference bridgeConf = (BridgeConference) this.bridgeConfMap
						.get(bridgeName);
				Map<Integer, IBridgeConference> subConfMap = bridgeConf
						.getSubConfMap();
				// A main conference with a null sub conference map adds nothing to the count.
				if (subConfMap != null)
					count += subConfMap.size();
			}
		}
		return count;
	}

	/**
	 * True only when a main conference is stored under that name; sub conferences are not checked
	 * and the read takes no lock.
	 */
	public boolean isActive(String bridgeName) {
		if ((this.bridgeConfMap != null) && (this.bridgeConfMap.size() > 0)) {
			return this.bridgeConfMap.get(bridgeName) != null;
		}
		return false;
	}

	/**
	 * Closes the whole conference: sub conference number 0 and a null bridge name.
	 */
	public int close() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "close");
		try {
			return IceMgm.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.confClose(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, null);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Closes one bridge with the sub conference number fixed at 0.
	 */
	public int close(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "close,BridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.confClose(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, bridgeName);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Passes the caller's sub conference number, so close(bridgeName, 0) sends the same request as
	 * close(bridgeName).
	 */
	public int close(String bridgeName, int subConfNumber) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "close," + " BridgeName=" + bridgeName + ",subConfNumber="
				+ subConfNumber);
		try {
			return IceMgm.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.confClose(IceMgm.getInstance().getSsid(),
							this.billingCode, subConfNumber, bridgeName);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * lock and unlock share confLock and differ only in the LockState value; the overloads without
	 * a bridge name send null in its place.
	 */
	public int lock() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "lock");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confLock(IceMgm.getInstance().getSsid(),
							this.billingCode, null, LockState.LOCK);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int lock(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "lock" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confLock(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, LockState.LOCK);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unlock() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "unlock");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confLock(IceMgm.getInstance().getSsid(),
							this.billingCode, null, LockState.UNLOCK);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unlock(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "unlock" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confLock(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, LockState.UNLOCK);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * mute and unmute share confMute, chosen by MuteState, and act on the conference as a whole
	 * rather than on one party as muteParty does.
	 */
	public int mute() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "mute");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confMute(IceMgm.getInstance().getSsid(),
							this.billingCode, null, MuteState.MUTE);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int mute(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "mute" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confMute(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, MuteState.MUTE);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unmute() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "unmute");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confMute(IceMgm.getInstance().getSsid(),
							this.billingCode, null, MuteState.UNMUTE);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unmute(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "unmute" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confMute(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, MuteState.UNMUTE);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The three recording actions share confRecord and differ only in the RecordState passed:
	 * STARTED, PAUSED or STOPED.
	 */
	public int startRecord() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startRecord");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, null, RecordState.STARTED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int startRecord(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startRecord");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, RecordState.STARTED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int pauseRecord() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startRecord");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, null, RecordState.PAUSED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int pauseRecord(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startRecord");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, RecordState.PAUSED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopRecord() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopRecord");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, null, RecordState.STOPED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopRecord(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopRecord" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confRecord(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, RecordState.STOPED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * startTalker and stopTalker share confTalker with TalkerState STARTED or STOPED; null stands
	 * for the bridge name here.
	 */
	public int startTalker() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startTalker");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confTalker(IceMgm.getInstance().getSsid(),
							this.billingCode, null, TalkerState.STARTED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int startTalker(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startTalker" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confTalker(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, TalkerState.STARTED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopTalker() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopTalker");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confTalker(IceMgm.getInstance().getSsid(),
							this.billingCode, null, TalkerState.STOPED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopTalker(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopTalker" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confTalker(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, TalkerState.STOPED);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The waiting line and custom messages use the same remote call, confWaitingLine. Of its last
	 * three arguments, the first receives playType in playCustomMessage, the second is 1 in every
	 * start or play call and 0 in every stop call, and the third receives index; starting the
	 * waiting line sends 1, 1, 0.
	 */
	public int startWaitingLine() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startWaitingLine");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, null, 1, 1, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int startWaitingLine(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "startWaitingLine" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, 1, 1, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Stopping sends 1, 0, 0: the same leading value as startWaitingLine with the middle value
	 * changed from 1 to 0.
	 */
	public int stopWaitingLine() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopWaitingLine");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, null, 1, 0, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopWaitingLine(String bridgeName) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopWaitingLine" + ",bridgeName=" + bridgeName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, 1, 0, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends the caller's playType and index with the middle value 1, so startWaitingLine is the
	 * same request as playCustomMessage(1, 0).
	 */
	public int playCustomMessage(int playType, int index) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "playCustomMessage" + ", playType=" + playType + ", index="
				+ index);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, null, playType, 1, index);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int playCustomMessage(String bridgeName, int playType, int index) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "playCustomMessage" + ",bridgeName=" + bridgeName
				+ ", playType=" + playType + ",index=" + index);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, playType, 1, index);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Stops with the middle value 0 and index 0, so stopWaitingLine sends the same request as
	 * stopCustomMessage(1).
	 */
	public int stopCustomMessage(int playType) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopCustomMessage, playType=" + playType);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, null, playType, 0, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopCustomMessage(String bridgeName, int playType) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "stopCustomMessage, playType=" + playType);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confWaitingLine(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, playType, 0, 0);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends four separate values in the order host entry, host exit, guest entry, guest exit, with
	 * null for the bridge name.
	 */
	public int setConfEntryExitConfig(int hostEntry, int hostExit,
			int guestEntry, int guestExit) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ",action="
				+ "setConfEntryExitConfig" + ",hostEntry=" + hostEntry
				+ ",hostExit=" + hostExit + ",guestEntry=" + guestEntry
				+ ",guestExit=" + guestExit);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfEntryExitConfig(
							IceMgm.getInstance().getSsid(), this.billingCode,
							null, hostEntry, hostExit, guestEntry, guestExit);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int setConfEntryExitConfig(String bridgeName, int hostEntry,
			int hostExit, int guestEntry, int guestExit) {
		log.info(TAG.UIF + "bridgeName=" + bridgeName + ",billingCode="
				+ this.billingCode + ",action=" + "setConfEntryExitConfig"
				+ ",hostEntry=" + hostEntry + ",hostExit=" + hostExit
				+ ",guestEntry=" + guestEntry + ",guestExit=" + guestExit);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfEntryExitConfig(
							IceMgm.getInstance().getSsid(), this.billingCode,
							bridgeName, hostEntry, hostExit, guestEntry,
							guestExit);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Copies one value into all four positions, so setConfEntryExitConfig(2) sends the same
	 * request as setConfEntryExitConfig(2, 2, 2, 2).
	 */
	public int setConfEntryExitConfig(int entryExitTone) {
		log.info(TAG.UIF + "entryExitTone=" + entryExitTone + ",action="
				+ "setConfEntryExitConfig");
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfEntryExitConfig(
							IceMgm.getInstance().getSsid(), this.billingCode,
							null, entryExitTone, entryExitTone, entryExitTone,
							entryExitTone);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Same four-way copy as above, scoped by the given bridge name.
	 */
	public int setConfEntryExitConfig(String bridgeName, int entryExitTone) {
		log.info(TAG.UIF + "bridgeName=" + bridgeName + ",entryExitTone="
				+ entryExitTone + ",action=" + "setConfEntryExitConfig");
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfEntryExitConfig(
							IceMgm.getInstance().getSsid(), this.billingCode,
							bridgeName, entryExitTone, entryExitTone,
							entryExitTone, entryExitTone);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Forwards to setBlastOption on the proxy; msgToPlay and joinConfirmationRequired are passed
	 * through without range checks.
	 */
	public int setDialoutOption(int msgToPlay, int joinConfirmationRequired) {
		log.info(TAG.UIF + "action=setDialoutOption," + "msgToPlay="
				+ msgToPlay + ",joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setBlastOption(IceMgm.getInstance().getSsid(),
							this.billingCode, null, msgToPlay,
							joinConfirmationRequired);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int setDialoutOption(String bridgeName, int msgToPlay,
			int joinConfirmationRequired) {
		log.info(TAG.UIF + "bridgeName=" + bridgeName + "msgToPlay="
				+ msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired + ", action=setDialoutOption");
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setBlastOption(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, msgToPlay,
							joinConfirmationRequired);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Dials one party into sub conference 0 with a null bridge name. partyIDHolder is the Ice
	 * out-parameter holder and is handed straight to the proxy call, which is where its value
	 * comes from.
	 */
	public int dialout(DialoutParty dp, StringHolder partyIDHolder) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, dp=" + dp);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.dialoutParty(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, null, dp, partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Uses dialoutParty1, the variant that takes msgToPlay and joinConfirmationRequired as two
	 * extra arguments for this one dial-out.
	 */
	public int dialout(DialoutParty dp, int msgToPlay,
			int joinConfirmationRequired, StringHolder partyIDHolder) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, dp=" + dp + ", msgToPlay=" + msgToPlay
				+ ", joinConfirmationRequired=" + joinConfirmationRequired);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParty1(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, null, dp, msgToPlay,
							joinConfirmationRequired, partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int dialout(String bridgeName, DialoutParty dp,
			StringHolder partyIDHolder) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "action=dialout, dp=" + dp);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.dialoutParty(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, bridgeName, dp, partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int dialout(String bridgeName, DialoutParty dp, int msgToPlay,
			int joinConfirmationRequired, StringHolder partyIDHolder) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "action=dialout, dp=" + dp
				+ ", msgToPlay=" + msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParty1(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, bridgeName, dp, msgToPlay,
							joinConfirmationRequired, partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Among the single-party dial-outs, only this overload and the next pass a caller-chosen sub
	 * conference number; the others fix it at 0.
	 */
	public int dialout(String bridgeName, int subConfNumber, DialoutParty dp,
			StringHolder partyIDHolder) {
		log.info(TAG.UIF + "bridgeName=" + bridgeName + ", " + "billingCode="
				+ this.billingCode + ", " + "BridgeName=" + bridgeName + ", "
				+ "action=dialout, dp=" + dp);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParty(IceMgm.getInstance().getSsid(),
							this.billingCode, subConfNumber, bridgeName, dp,
							partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int dialout(String bridgeName, int subConfNumber, DialoutParty dp,
			int msgToPlay, int joinConfirmationRequired,
			StringHolder partyIDHolder) {
		log.info(TAG.UIF + "bridgeName=" + bridgeName + ", " + "billingCode="
				+ this.billingCode + ", " + "action=dialout, dp=" + dp
				+ ", msgToPlay=" + msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParty1(IceMgm.getInstance().getSsid(),
							this.billingCode, subConfNumber, bridgeName, dp,
							msgToPlay, joinConfirmationRequired, partyIDHolder);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends the whole list as one array in a single dialoutParties call, to sub conference 0 with
	 * a null bridge name. An empty list sends a zero-length array; a null list throws inside the
	 * try and comes back as Return_CltNotSend.
	 */
	public int dialout(List<DialoutParty> dpList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, dpeList=" + dpList);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, null,
							dpList.toArray(new DialoutParty[dpList
									.size()]));

			// A zero result returns at once; any other result is logged at error level and still
			// returned unchanged.
			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Same as the plain list dial-out but through dialoutParties1 with the two extra arguments
	 * after the array.
	 */
	public int dialout(List<DialoutParty> dpList, int msgToPlay,
			int joinConfirmationRequired) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, dpeList=" + dpList + ", msgToPlay="
				+ msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties1(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, null,
							dpList.toArray(new DialoutParty[dpList
									.size()]), msgToPlay,
							joinConfirmationRequired);

			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Scopes the list dial-out to one bridge while keeping sub conference number 0.
	 */
	public int dialout(String bridgeName, List<DialoutParty> dpList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "action=dialout, dpeList=" + dpList);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, bridgeName,
							dpList.toArray(new DialoutParty[dpList
									.size()]));

			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int dialout(String bridgeName, List<DialoutParty> dpList,
			int msgToPlay, int joinConfirmationRequired) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "action=dialout, dpeList=" + dpList
				+ ", msgToPlay=" + msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties1(IceMgm.getInstance().getSsid(),
							this.billingCode, 0, bridgeName,
							dpList.toArray(new DialoutParty[dpList
									.size()]), msgToPlay,
							joinConfirmationRequired);

			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Like the other list overloads but with the caller's sub conference number in place of 0.
	 */
	public int dialout(String bridgeName, int subConfNumber,
			List<DialoutParty> dpList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "subConfNumber=" + subConfNumber + ", "
				+ "action=dialout, dpeList=" + dpList);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties(IceMgm.getInstance().getSsid(),
							this.billingCode, subConfNumber, bridgeName,
							dpList.toArray(new DialoutParty[dpList
									.size()]));

			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int dialout(String bridgeName, int subConfNumber,
			List<DialoutParty> dpList, int msgToPlay,
			int joinConfirmationRequired) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "BridgeName="
				+ bridgeName + ", " + "subConfNumber=" + subConfNumber + ", "
				+ "action=dialout, dpeList=" + dpList + ", msgToPlay="
				+ msgToPlay + ", joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			int result = IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.dialoutParties1(IceMgm.getInstance().getSsid(),
							this.billingCode, subConfNumber, bridgeName,
							dpList.toArray(new DialoutParty[dpList
									.size()]), msgToPlay,
							joinConfirmationRequired);

			if (result == 0)
				return 0;
			log.error(TAG.UIF + "Result = " + result);
			return result;
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Finds the party locally and lets it blast itself. When no party has that ID, including a
	 * null ID, which equals never matches, the result is -4 rather than the Return_CltNotSend used
	 * by kickOutParty and the other lookups.
	 */
	public int blast(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyID=" + partyID);
		IParty party = findParty(partyID);
		if (party != null)
			return party.blast();
		log.warn(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyID=" + partyID + ". Party not found");
		return -4;
	}

	/**
	 * Same lookup and -4 result, with msgToPlay and joinConfirmationRequired handed to the party's
	 * blast.
	 */
	public int blast(String partyID, int msgToPlay,
			int joinConfirmationRequired) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyID=" + partyID + "," + "msgToPlay="
				+ msgToPlay + "," + "joinConfirmationRequired="
				+ joinConfirmationRequired);
		IParty party = findParty(partyID);
		if (party != null)
			return party.blast(msgToPlay, joinConfirmationRequired);
		log.warn(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyID=" + partyID + ". Party not found");
		return -4;
	}

	/**
	 * Skips the local party list: the IDs go to blastParties as given, so unknown IDs are not
	 * filtered here, and a null list throws inside the try and returns Return_CltNotSend.
	 */
	public int blast(List<String> partyIDList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyIDList=" + partyIDList);
		try {
			// The index loop fills the array in list order, the same result toArray would give.
			String[] partyIDs = new String[partyIDList.size()];
			for (int i = 0; i < partyIDList.size(); i++) {
				partyIDs[i] = partyIDList.get(i);
			}
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.blastParties(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Same as above through blastParties1 with the two extra arguments after the ID array.
	 */
	public int blast(List<String> partyIDList, int msgToPlay,
			int joinConfirmationRequired) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=dialout, partyIDList=" + partyIDList + ","
				+ "msgToPlay=" + msgToPlay + "," + "joinConfirmationRequired="
				+ joinConfirmationRequired);
		try {
			String[] partyIDs = new String[partyIDList.size()];
			for (int i = 0; i < partyIDList.size(); i++) {
				partyIDs[i] = partyIDList.get(i);
			}
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.blastParties1(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs, msgToPlay,
							joinConfirmationRequired);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * newDuration is forwarded without checks; this overload sends null for the bridge name.
	 */
	public int setNewDuration(int newDuration) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=setNewDuration, newDuration=" + newDuration);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfDuration(IceMgm.getInstance().getSsid(),
							this.billingCode, null, newDuration);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int setNewDuration(String bridgeName, int newDuration) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "bridgeName="
				+ bridgeName + ", " + "action=setNewDuration, newDuration="
				+ newDuration);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.setConfDuration(IceMgm.getInstance().getSsid(),
							this.billingCode, bridgeName, newDuration);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * A missing party yields Return_CltNotSend with a warning, the same code as a failed remote
	 * call, so the return value alone does not tell the two cases apart.
	 */
	public int kickOutParty(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=kickOutParty, partyID=" + partyID);
		IParty party = findParty(partyID);
		if (party != null)
			return party.kickOut();
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The list form skips the local lookup and sends all IDs to the server in one kickOutParty
	 * call.
	 */
	public int kickOutParty(List<String> partyIDList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=kickOutParty, partyIDList=" + partyIDList);
		try {
			// toArray sizes the array from the list, so an empty list sends a zero-length array.
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.kickOutParty(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Delegates to the found party's hangup; a missing party gives Return_CltNotSend with a
	 * warning.
	 */
	public int hangupParty(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=hangupParty, partyID=" + partyID);
		IParty party = findParty(partyID);
		if (party != null)
			return party.hangup();
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends the IDs unchecked in one hangupParty call, like the list kick-out.
	 */
	public int hangupParty(List<String> partyIDList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=hangupParty, partyIDList=" + partyIDList);
		try {
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.hangupParty(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * A missing party returns Return_CltNotSend without any warning being logged, as in the three
	 * methods that follow.
	 */
	public int mutePartySelf(String partyID, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=mutePartySelf, partyID=" + partyID
				+ ", playMessage=" + playMessage);
		IParty party = findParty(partyID);
		if (party != null)
			return party.muteSelf(playMessage);
		return AcmClient.Return_CltNotSend;
	}

	public int unmutePartySelf(String partyID, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=unmutePartySelf, partyID=" + partyID
				+ ", playMessage=" + playMessage);
		IParty party = findParty(partyID);
		if (party != null)
			return party.unmuteSelf(playMessage);
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The single-party mute goes through the IParty object, while the list overload below sends
	 * IDs to muteParty on the proxy.
	 */
	public int muteParty(String partyID, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=muteParty, partyID=" + partyID + ", playMessage="
				+ playMessage);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.mute(playMessage);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unmuteParty(String partyID, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=unmuteParty, partyID=" + partyID + ", playMessage="
				+ playMessage);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.unmute(playMessage);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The fourth argument is 0 here and 1 in unmuteParty; that value is the only difference
	 * between the two list calls.
	 */
	public int muteParty(List<String> partyIDList, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=muteParty, partyIDList=" + partyIDList
				+ ", playMessage=" + playMessage);
		try {
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.muteParty(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs, 0, playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unmuteParty(List<String> partyIDList, boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=unmuteParty, partyIDList=" + partyIDList
				+ ", playMessage=" + playMessage);
		try {
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.muteParty(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs, 1, playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Needs a party in the local list whose connect state is anything but DISCONNECTED; only then
	 * is the operator signal sent, by party ID straight to the proxy with true. A missing party
	 * and a disconnected one both reach the warning below and return Return_CltNotSend.
	 */
	public int partyOpSignalRequest(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=partyOpSignalRequest, partyID=" + partyID);
		IParty party = findParty(partyID);
		if ((party != null) && (party.getConnectState() != IParty.ConnectState.DISCONNECTED)) {
			try {
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.partyOperatorSignal(IceMgm.getInstance().getSsid(),
								this.billingCode, partyID, true);
			} catch (Exception e) {
				// The exception path returns here, so the warning below is logged only when the
				// lookup or the state check fails.
				log.error(TAG.UIF + e.getMessage(), e);
				return AcmClient.Return_CltNotSend;
			}
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Mirrors partyOpSignalRequest with false as the last argument and the same lookup and
	 * connect-state check.
	 */
	public int partyOpSignalCancel(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=partyOpSignalCancel, partyID=" + partyID);
		IParty party = findParty(partyID);
		if ((party != null) && (party.getConnectState() != IParty.ConnectState.DISCONNECTED)) {
			try {
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.partyOperatorSignal(IceMgm.getInstance().getSsid(),
								this.billingCode, partyID, false);
			} catch (Exception e) {
				log.error(TAG.UIF + e.getMessage(), e);
				return AcmClient.Return_CltNotSend;
			}
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * role is handed to the found party unchecked.
	 */
	public int changePartyRole(String partyID, int role) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=changePartyRole, partyID=" + partyID + ", " + "role="
				+ role);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.changeRole(role);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The opposite state rule from the operator signal: the phone number is changed only while the
	 * party is DISCONNECTED, and a connected or missing party returns Return_CltNotSend.
	 */
	public int changePartyPhone(String partyID,
			DialoutPhoneNumber dialoutPhoneNumber) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ " action=changePartyPhone, partyID=" + partyID + ", "
				+ "dialoutPhoneNumber=" + dialoutPhoneNumber);
		IParty party = findParty(partyID);
		if ((party != null) && (party.getConnectState() == IParty.ConnectState.DISCONNECTED)) {
			return party.changePhone(dialoutPhoneNumber);
		}
		log.warn(TAG.UIF + "party is null or party is online");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Forwards the AGC flag to the found party; a missing party gives Return_CltNotSend with a
	 * warning.
	 */
	public int setPartyAgc(String partyID, boolean agc) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ " action=setPartyAgc, partyID=" + partyID + ", " + "agc="
				+ agc);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.setAgc(agc);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sets both gains in one party call; setPartyInputGain and setPartyOutputGain below change one
	 * side each.
	 */
	public int setPartyGain(String partyID, int inputGain, int outputGain) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ " action=setPartyGain, partyID=" + partyID + ", " + "inputGain="
				+ inputGain + ", " + "outputGain=" + outputGain);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.setGain(inputGain, outputGain);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	public int setPartyInputGain(String partyID, int inputGain) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ " action=setPartyInputGain, partyID=" + partyID + ", "
				+ "inputGain=" + inputGain);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.setInputGain(inputGain);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	public int setPartyOutputGain(String partyID, int outputGain) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ " action=setPartyOutputGain, partyID=" + partyID + ", "
				+ "outputGain=" + outputGain);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.setOutputGain(outputGain);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Unboxes the list into an int array for subConfActivate, sent with a null bridge name; for
	 * example [1, 2] becomes {1, 2}. A null list or null element throws NullPointerException
	 * inside the try and returns Return_CltNotSend, and the local map is not touched here.
	 */
	public int createSubConf(List<Integer> subConfNumberList) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "createSubConf" + ", " + "subConfNumberList="
				+ subConfNumberList);
		try {
			Integer[] subConfNumberArray = subConfNumberList
					.toArray(new Integer[subConfNumberList.size()]);
			int[] subConfNumbers = new int[subConfNumberArray.length];
			for (int i = 0; i < subConfNumberArray.length; i++) {
				subConfNumbers[i] = subConfNumberArray[i];
			}
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.subConfActivate(IceMgm.getInstance().getSsid(),
							this.billingCode, null, subConfNumbers);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Hands the target sub conference number to the found party's transferParty; the number is not
	 * checked against the local map.
	 */
	public int transferParty(String partyID, int toSubConfNumber,
			boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "transferParty" + ", " + "partyID=" + partyID + ", "
				+ "toSubConfNumber=" + toSubConfNumber + ", " + "playMessage="
				+ playMessage);
		IParty party = findParty(partyID);
		if (party != null) {
			return party.transferParty(toSubConfNumber, playMessage);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends the IDs and the target number in one call without any local lookup.
	 */
	public int transferParty(List<String> partyIDList, int toSubConfNumber,
			boolean playMessage) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "transferParty" + ", " + "action=transferParty" + ", "
				+ "partyIDList=" + partyIDList + ", " + "toSubConfNumber="
				+ toSubConfNumber + ", " + "playMessage=" + playMessage);
		try {
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.transferParty(IceMgm.getInstance().getSsid(),
							this.billingCode, partyIDs, toSubConfNumber,
							playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * targetBillingCode is passed to the party as given and is not compared with this conference's
	 * own billing code.
	 */
	public int transferPartyToAnotherConference(String partyID,
			String targetBillingCode) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "transferPartyToAnotherConference" + ", " + "partyID="
				+ partyID + ", " + "targetBillingCode=" + targetBillingCode);

		IParty party = findParty(partyID);
		if (party != null) {
			return party.transferPartyToAnotherConference(targetBillingCode);
		}
		log.warn(TAG.UIF + "party is null");
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * transferParty1 takes the target billing code before the ID array, and no local lookup is
	 * made.
	 */
	public int transferPartyToAnotherConference(List<String> partyIDList,
			String targetBillingCode) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "transferParty" + ", " + "action=transferParty" + ", "
				+ "partyIDList=" + partyIDList + ", " + "targetBillingCode="
				+ targetBillingCode);
		try {
			String[] partyIDs = partyIDList
					.toArray(new String[partyIDList.size()]);
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.transferParty1(IceMgm.getInstance().getSsid(),
							this.billingCode, targetBillingCode, partyIDs);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Opens or closes Q&A through confQa with QAState OPEN or CLOSE; this class has no bridge-name
	 * overload for it, so null is always sent.
	 */
	public int startQa() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=startQa");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQa(IceMgm.getInstance().getSsid(),
							this.billingCode, null, QAState.OPEN);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int stopQa() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=stopQa");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQa(IceMgm.getInstance().getSsid(),
							this.billingCode, null, QAState.CLOSE);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Q&A entries are addressed by party ID straight on the proxy, without the local lookup that
	 * qaMoveUp and the other move methods use.
	 */
	public int qaPromote(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "qaPromote" + ", " + "PartyID=" + partyID);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQaPromote(IceMgm.getInstance().getSsid(),
							this.billingCode, partyID);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int qaRemove(String partyID) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "qaRemove" + ", " + "PartyID=" + partyID);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQaRemove(IceMgm.getInstance().getSsid(),
							this.billingCode, partyID);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * position is forwarded to confQaReorder unchecked.
	 */
	public int qaSetNewPosition(String partyID, int position) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=qaReorder, " + "partyID=" + partyID + ", "
				+ "position=" + position);
		try {
			return IceMgm
					.getInstance()
					.getIceProxy()
					.getConfControlPrx()
					.confQaReorder(IceMgm.getInstance().getSsid(),
							this.billingCode, partyID, position);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The four move methods delegate to the found party and return -9999 when the ID is not in the
	 * local list, a value that in this class only they return.
	 */
	public int qaMoveUp(String partyID) {
		IParty party = findParty(partyID);
		if (party != null) {
			return party.qaMoveUp();
		}
		return -9999;
	}

	public int qaMoveDown(String partyID) {
		IParty party = findParty(partyID);
		if (party != null) {
			return party.qaMoveDown();
		}
		return -9999;
	}

	public int qaMoveTop(String partyID) {
		IParty party = findParty(partyID);
		if (party != null) {
			return party.qaMoveTop();
		}
		return -9999;
	}

	public int qaMoveBottom(String partyID) {
		IParty party = findParty(partyID);
		if (party != null) {
			return party.qaMoveBottom();
		}
		return -9999;
	}

	/**
	 * Builds a fixed nine-slot array in which slot i holds choice key i + 1; keys outside 1 to 9
	 * are dropped and a missing key leaves its slot null with the standard Map implementations.
	 * For {1: Yes, 2: No} the array is Yes, No and seven nulls, sent with a null bridge name.
	 */
	public int startVote(String question, Map<Integer, String> choice) {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + "," + "action="
				+ "startVote" + ", " + "question=" + question + ", " + "choice="
				+ choice);
		// choices are keyed 1..9
		String[] choiceList = new String[9];
		// The array is built before the try, so a null choice map throws NullPointerException to
		// the caller instead of returning Return_CltNotSend.
		choiceList[0] = choice.get(1);
		choiceList[1] = choice.get(2);
		choiceList[2] = choice.get(3);
		choiceList[3] = choice.get(4);
		choiceList[4] = choice.get(5);
		choiceList[5] = choice.get(6);
		choiceList[6] = choice.get(7);
		choiceList[7] = choice.get(8);
		choiceList[8] = choice.get(9);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confVotingStart(IceMgm.getInstance().getSsid(),
							this.billingCode, null, question, choiceList);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Stops voting for the whole conference, sending null for the bridge name.
	 */
	public int stopVote() {
		log.info(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=stopVote");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confVotingStop(IceMgm.getInstance().getSsid(),
							this.billingCode, null);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Appends without checking for a party with the same ID, so duplicates can exist and findParty
	 * then returns the earliest one. The log reads the party's ID and phone first, so a null party
	 * throws before the list changes.
	 */
	protected void addParty(IParty party) {
		log.info(TAG.UIF + "addParty partyid=" + party.getPartyID()
				+ "; phone=" + party.getPhoneNumber());
		this.partyList.add(party);
	}

	/**
	 * Vector.remove(Object) takes out only the first element equal to the argument; a party not in
	 * the list leaves it unchanged.
	 */
	protected void deleteParty(IParty party) {
		log.info(TAG.UIF + "deleteParty partyid=" + party.getPartyID()
				+ "; phone=" + party.getPhoneNumber());
		this.partyList.remove(party);
	}

	/**
	 * Returns the first party whose ID equals the argument, or null when none does.
	 */
	public IParty findParty(String partyID) {
		log.debug(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=findParty, partyID=" + partyID);
		// Copying the Vector first means parties added or removed during the scan do not disturb
		// the iterator.
		Iterator<IParty> it = new Vector<IParty>(this.partyList).iterator();
		while (it.hasNext()) {
			IParty party = it.next();
			if (party.getPartyID().equals(partyID)) {
				return party;
			}
		}
		return null;
	}

	/**
	 * Compares the argument with the number string inside each party's phone number object and
	 * returns the first match. With parties A then B both holding 1234, this returns A and
	 * findLastPartyByPhone returns B.
	 */
	public IParty findPartyByPhone(String phone) {
		log.debug(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=findParty, phone=" + phone);
		if (this.partyList.size() > 0) {
			Iterator<IParty> it = new Vector<IParty>(this.partyList).iterator();
			while (it.hasNext()) {
				IParty party = it.next();
				if (party.getPhoneNumber().getPhoneNumber().equals(phone)) {
					return party;
				}
			}
		}
		return null;
	}

	/**
	 * Walks the whole copy and overwrites the candidate on each match, so the last matching party
	 * in list order wins; null means no match.
	 */
	public IParty findLastPartyByPhone(String phone) {
		log.debug(TAG.UIF + "billingCode=" + this.billingCode + ","
				+ "action=findlastParty, phone=" + phone);

		IParty party = null;

		if (this.partyList.size() > 0) {
			Iterator<IParty> it = new Vector<IParty>(this.partyList).iterator();
			while (it.hasNext()) {
				IParty tempParty = it.next();
				if (tempParty.getPhoneNumber().getPhoneNumber().equals(phone)) {
					party = tempParty;
				}
			}
		}
		return party;
	}

	/**
	 * Collects moderators whose connect state is greater than CONNECTING, comparing states as
	 * ordered values; null entries and parties at CONNECTING or any lower state are skipped. The
	 * result is a new Vector, so changing it does not alter the party list.
	 */
	public Vector<IParty> getModeratorList() {
		Vector<IParty> moderators = new Vector<IParty>();
		if (this.partyList.size() > 0) {
			for (IParty party : new Vector<IParty>(this.partyList)) {
				if ((party != null) && (party.isModerator())
						&& (party.getConnectState() > IParty.ConnectState.CONNECTING)) {
					moderators.add(party);
				}
			}
		}
		return moderators;
	}

	/**
	 * Shows only the billing code, so two instances with the same code print the same text.
	 */
	public String toString() {
		return "Conference [billingCode=" + this.billingCode + "]";
	}
}
