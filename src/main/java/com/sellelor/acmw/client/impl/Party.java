/*
 * Holds the client-side state of one conference participant and sends participant commands to a
 * remote conference-control proxy. Package code pushes server-reported state in through the
 * protected update* methods, and many of these fire a PartyPropertyEvent through changeSupport
 * once a BridgeConference is attached. Each public command builds its request from the IceMgm
 * singleton's session id, the conference billing code and partyID. It returns the server's int
 * result, or Return_CltNotSend when the call throws. Commands never change local fields, so the
 * new state only shows up after a matching update* call.
 */
package com.sellelor.acmw.client.impl;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.DialoutPhoneNumber;
import com.sellelor.acmw.client.IConference;
import com.sellelor.acmw.client.IParty;
import com.sellelor.acmw.client.PhoneNumber;
import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.event.PartyPropertyEvent;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.util.TAG;

import java.beans.PropertyChangeListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The state setters are protected, so only this package or subclasses can change the mirrored
 * fields; outside callers can only read them or send commands.
 */
public class Party implements IParty {
	private static final Logger log = LogManager.getLogger(Party.class);
	/**
	 * All event-firing update* methods send their events through this object, and a listener
	 * reaches it only through setListener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport();
	/**
	 * Supplies the bridge name, billing code and sub-conference number for each event, and the
	 * billing code for every command. While it is null, update* methods still store values but
	 * fire nothing. Most commands also throw NullPointerException from their log line, which sits
	 * before the try block.
	 */
	private BridgeConference conf;
	private String partyID;
	private String name;
	private PhoneNumber phoneNumber;
	/**
	 * Starts at the int default 0, like connectState, and operatorTime starts at 0 too, so
	 * updateRole(0) on a new party returns early and fires no event.
	 */
	private int role;
	private int connectState;
	private int disconnectReason;
	private int muteReason;
	private boolean dialedIn;
	private boolean isRequestOpHelp;
	private long operatorTime;
	private long connectTime;
	private long inConfTime;
	private long disconnectTime;
	private String pin;
	private String dataConfID;
	private boolean isTalking;
	private boolean isNoiseParty;
	private String userDefined;
	private String userDefined2;
	private String userDefined3;
	private boolean agc;
	private int inputGain;
	private int outputGain;
	private boolean networkHold;
	/**
	 * Kept for callers through getCustomObj and setCustomObj; nothing in this class reads it and
	 * setting it fires no event.
	 */
	private Object customObj;

	/**
	 * Leaves partyID null until setPartyID runs, and commands sent before then carry a null id.
	 */
	public Party() {

	}

	public Party(String partyID) {
		this.partyID = partyID;
	}

	protected void setListener(PropertyChangeListener listener) {
		this.changeSupport.setPropertyChangeListener(listener);
	}

	protected void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	protected void setBridgeConference(BridgeConference conf) {
		this.conf = conf;
	}

	/**
	 * Fires even when the name is unchanged, so listeners may get equal old and new values, or
	 * null for both.
	 */
	protected void updatePartyName(String name) {
		String oldName = this.name;
		this.name = name;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_Name,
					this, oldName, this.name);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * Fires only for a non-null number that differs from the old one. Example: old A and new A is
	 * silent; old null and new B fires with old value null. Setting null clears the field
	 * silently.
	 */
	protected void updatePhoneNumber(PhoneNumber phoneNumber) {
		PhoneNumber oldPhoneNumber = this.phoneNumber;
		this.phoneNumber = phoneNumber;
		if (this.conf != null && phoneNumber != null
				&& !phoneNumber.equals(oldPhoneNumber)) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_Phone,
					this, oldPhoneNumber, this.phoneNumber);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * Compares before storing. Role 1 then 1 returns with no change; role 1 then 2 stores 2 and
	 * fires with old 1 and new 2 if conf is set. A change made while conf is null is kept, so
	 * repeating it later fires nothing.
	 */
	protected void updateRole(int role) {
		if (role == this.role)
			return;
		int oldRole = this.role;
		this.role = role;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_Role, this,
					oldRole, this.role);
			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}
	
	/**
	 * Uses the same compare-first pattern as updateRole, so listeners see only real connect-state
	 * transitions.
	 */
	protected void updateConnectState(int connectState) {
		if (connectState == this.connectState)
			return;
		int oldConnState = this.connectState;
		this.connectState = connectState;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_ConnectState,
					this, oldConnState, this.connectState);
			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * Stored silently. No event fires for this field, and none for mute reason, dialed-in,
	 * connect, in-conf and disconnect times, pin, or the talking and noise flags.
	 */
	protected void updateDisconnectReason(int disconnectReason) {
		this.disconnectReason = disconnectReason;
	}

	protected void updateMuteReason(int muteReason) {
		this.muteReason = muteReason;
	}

	protected void updateDialedIn(boolean dialedIn) {
		this.dialedIn = dialedIn;
	}

	/**
	 * Guarded like updateRole: setting the same flag twice fires once at most.
	 */
	protected void updateIsRequestOpHelp(boolean isRequestOpHelp) {
		if (isRequestOpHelp == this.isRequestOpHelp)
			return;
		boolean oldOpHelp = this.isRequestOpHelp;
		this.isRequestOpHelp = isRequestOpHelp;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_IsRequestOpHelp,
					this, oldOpHelp, this.isRequestOpHelp);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * An equal timestamp returns early, so only a changed operator time produces an event.
	 */
	protected void updateOperatorTime(long operatorTime) {
		if (operatorTime == this.operatorTime)
			return;
		long oldOperatorTime = this.operatorTime;
		this.operatorTime = operatorTime;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_OperatorTime,
					this, oldOperatorTime, this.operatorTime);
			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateConnectTime(long connectTime) {
		this.connectTime = connectTime;
	}

	protected void updateInConfTime(long inConfTime) {
		this.inConfTime = inConfTime;
	}

	protected void updateDisconnectTime(long disconnectTime) {
		this.disconnectTime = disconnectTime;
	}

	protected void updatePin(String pin) {
		this.pin = pin;
	}

	/**
	 * Fires on every call, even when the id is unchanged.
	 */
	protected void updateDataConfID(String dataConfID) {
		String oldDataConfID = this.dataConfID;
		this.dataConfID = dataConfID;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_DataConfID,
					this, oldDataConfID, this.dataConfID);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateTalking(boolean isTalking) {
		this.isTalking = isTalking;
	}

	protected void updateNoiseParty(boolean isNoiseParty) {
		this.isNoiseParty = isNoiseParty;
	}

	/**
	 * Fires unconditionally. This is the only place the local userDefined value changes;
	 * setUserDefined only sends a request.
	 */
	protected void updateUserDefined(String userDefined) {
		String oldUserDefined = this.userDefined;
		this.userDefined = userDefined;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_UserDefined,
					this, oldUserDefined, this.userDefined);
			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateUserDefined2(String userDefined2) {
		String oldUserDefined2 = this.userDefined2;
		this.userDefined2 = userDefined2;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_UserDefined2,
					this, oldUserDefined2, this.userDefined2);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateUserDefined3(String userDefined3) {
		String oldUserDefined3 = this.userDefined3;
		this.userDefined3 = userDefined3;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_UserDefined3,
					this, oldUserDefined3, this.userDefined3);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * The AGC, input gain, output gain and network-hold updates all fire on every call, even when
	 * the value is unchanged.
	 */
	protected void updateAgc(boolean agc) {
		boolean oldAgc = this.agc;
		this.agc = agc;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_AGC,
					this, oldAgc, this.agc);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	/**
	 * Stores the reported gain; setInputGain and setGain send requests but never write this field.
	 */
	protected void updateInputGain(int inputGain) {
		int oldInput = this.inputGain;
		this.inputGain = inputGain;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_InputGain,
					this, oldInput, this.inputGain);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateOutputGain(int outputGain) {
		int oldOutputGain = this.outputGain;
		this.outputGain = outputGain;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_OutputGain,
					this, oldOutputGain, this.outputGain);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	protected void updateNetworkHold(boolean networkHold) {
		boolean oldNetworkHold = this.networkHold;
		this.networkHold = networkHold;
		if (this.conf != null) {
			PartyPropertyEvent event = new PartyPropertyEvent(
					this.conf.getBridgeName(), this.conf.getBillingCode(),
					this.conf.getSubConfNumber(), EventIndex.Party_NetWorkHold,
					this, oldNetworkHold, this.networkHold);

			this.changeSupport.fireIndexedPropertyChange(event);
		}
	}

	public BridgeConference getBridgeConference() {
		return conf;
	}

	public int getConnectState() {
		return connectState;
	}

	public boolean isRequestOpHelp() {
		return isRequestOpHelp;
	}

	public long getOperatorTime() {
		return operatorTime;
	}

	public long getConnectTime() {
		return connectTime;
	}

	public long getInConfTime() {
		return inConfTime;
	}

	public String getDataConfID() {
		return dataConfID;
	}

	public int getDisconnectReason() {
		return disconnectReason;
	}

	public long getDisconnectTime() {
		return disconnectTime;
	}

	public int getMuteReason() {
		return muteReason;
	}

	public String getPartyID() {
		return this.partyID;
	}

	public String getPartyName() {
		return this.name;
	}

	public PhoneNumber getPhoneNumber() {
		return phoneNumber;
	}

	public String getPin() {
		return pin;
	}

	public int getRole() {
		return this.role;
	}

	/**
	 * Derived from role, so it changes only after updateRole stores Role.HOST or leaves it.
	 */
	public boolean isModerator() {
		return this.role == Role.HOST;
	}

	public boolean isDialedIn() {
		return dialedIn;
	}

	public boolean isTalking() {
		return isTalking;
	}

	public boolean isNoiseParty() {
		return isNoiseParty;
	}

	/**
	 * Normalises the value, checks the length limit locally, then asks the server to change it.
	 * The local field waits for updateUserDefined.
	 */
	public int setUserDefined(String userDefined) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", userDefined=" + userDefined);
		// Null, empty or all-whitespace input is sent as an empty string. Any other value keeps
		// its surrounding spaces, so " ab " goes out as " ab ".
		if ((userDefined == null) || (userDefined.trim().equals(""))) {
			userDefined = "";
		}
		// The limit applies to the untrimmed string: 61 characters returns -3 with no remote call,
		// while exactly 60 is sent.
		if ((userDefined != null) && (userDefined.length() > 60)) {
			return -3;
		}

		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyUserDefined(
							IceMgm.getInstance().getSsid(), this.conf.getBillingCode(),
							this.partyID, userDefined);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		// Reached only when the remote call threw; the exception is logged and not rethrown.
		return AcmClient.Return_CltNotSend;
	}

	public String getUserDefined() {
		return this.userDefined;
	}

	/**
	 * Follows the same rules as setUserDefined: blank becomes empty, more than 60 characters
	 * returns -3, otherwise changePartyUserDefined2 is called.
	 */
	public int setUserDefined2(String userDefined2) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", userDefined2=" + userDefined2);
		if ((userDefined2 == null) || (userDefined2.trim().equals(""))) {
			userDefined2 = "";
		}
		if ((userDefined2 != null) && (userDefined2.length() > 60)) {
			return -3;
		}

		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyUserDefined2(
							IceMgm.getInstance().getSsid(), this.conf.getBillingCode(),
							this.partyID, userDefined2);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public String getUserDefined2() {
		return this.userDefined2;
	}

	/**
	 * Follows the same rules again, sending through changePartyUserDefined3.
	 */
	public int setUserDefined3(String userDefined3) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", userDefined3=" + userDefined3);
		if ((userDefined3 == null) || (userDefined3.trim().equals(""))) {
			userDefined3 = "";
		}
		if ((userDefined3 != null) && (userDefined3.length() > 60)) {
			return -3;
		}

		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyUserDefined3(
							IceMgm.getInstance().getSsid(), this.conf.getBillingCode(),
							this.partyID, userDefined3);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public String getUserDefined3() {
		return this.userDefined3;
	}

	/**
	 * Wraps partyID in a one-element array because the remote operation takes a list of parties.
	 */
	public int blast() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Action=blast");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.blastParties(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), new String[] { this.partyID });
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Passes msgToPlay and joinConfirmationRequired unchanged to blastParties1. Its log line is
	 * identical to the no-argument blast.
	 */
	public int blast(int msgToPlay, int joinConfirmationRequired) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Action=blast");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.blastParties1(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), new String[] { this.partyID },
							msgToPlay, joinConfirmationRequired);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Does not touch the local name, which changes only through updatePartyName.
	 */
	public int changePartyName(String partyName) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", partyName=" + partyName);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyName(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, partyName);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * A null argument throws inside the try when getIceDialoutPhoneNum is called. It is logged and
	 * the method returns Return_CltNotSend.
	 */
	public int changePhone(DialoutPhoneNumber dialoutPhoneNumber) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", dialoutPhoneNumber="
				+ dialoutPhoneNumber);
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyPhone(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID,
							dialoutPhoneNumber.getIceDialoutPhoneNum());
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * The role value is not checked locally. The local role and isModerator change only after
	 * updateRole.
	 */
	public int changeRole(int role) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", role=" + role + ", Action=changeRole");

		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.changePartyRole(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, role);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Sends hangupParty with a one-element list; kickOut below uses the separate kickOutParty
	 * operation with the same arguments.
	 */
	public int hangup() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Action=hangup");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.hangupParty(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), new String[] { this.partyID });
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int kickOut() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Action=kickOut");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.kickOutParty(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), new String[] { this.partyID });
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int mute(boolean playMessage) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", playMessage=" + playMessage
				+ ", Action=mute");
		try {
			// in Q&A mode muting removes the party from the Q&A moderators
			if (IConference.QAState.OPEN == this.getBridgeConference().getQaState()) {
				// The playMessage argument is not passed in this branch.
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.confQaModeratorRemove(IceMgm.getInstance().getSsid(),
								this.conf.getBillingCode(), new String[] { this.partyID });
			} else {
				// Outside Q&A, sends muteParty with 0; unmute sends the same call with 1.
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.muteParty(IceMgm.getInstance().getSsid(),
								this.conf.getBillingCode(), new String[] { this.partyID },
								0, playMessage);
			}
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}

		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int unmute(boolean playMessage) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", playMessage=" + playMessage
				+ ", Action=unmute");
		try {
			// in Q&A mode unmuting adds the party to the Q&A moderators
			if (IConference.QAState.OPEN == this.getBridgeConference().getQaState()) {
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.confQaModeratorAdd(IceMgm.getInstance().getSsid(),
								this.conf.getBillingCode(), new String[] { this.partyID });
			} else {
				return IceMgm.getInstance().getIceProxy().getConfControlPrx()
						.muteParty(IceMgm.getInstance().getSsid(),
								this.conf.getBillingCode(), new String[] { this.partyID },
								1, playMessage);
			}
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}

		return AcmClient.Return_CltNotSend;
	}

	/**
	 * Unlike mute, there is no Q&A check, and mutePartySelf always gets 0, while unmuteSelf sends
	 * 1.
	 */
	public int muteSelf(boolean playMessage) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", playMessage=" + playMessage
				+ ", Action=muteSelf");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.mutePartySelf(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, 0,
							playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int unmuteSelf(boolean playMessage) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", playMessage=" + playMessage
				+ ", Action=unmuteSelf");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.mutePartySelf(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, 1,
							playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	/**
	 * opSignalRequest and opSignalCancel share partyOperatorSignal and differ only in the boolean.
	 * The local isRequestOpHelp changes only through updateIsRequestOpHelp.
	 */
	public int opSignalRequest() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Signal=true"
				+ ", Action=opSignal");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.partyOperatorSignal(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, true);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	public int opSignalCancel() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Signal=false"
				+ ", Action=cancelOpSignal");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.partyOperatorSignal(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, false);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int setAgc(boolean agc) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", agc=" + agc+", Action=setAgc");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.setPartyAgc(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, agc);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int setGain(int inputGain, int outputGain) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", inputGain=" + inputGain + ", outputGain=" + outputGain
				+", Action=setGain");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.setPartyGain(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, inputGain, outputGain);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}
	
	@Override
	public int setInputGain(int inputGain) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", inputGain=" + inputGain 
				+", Action=setInputGain");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.setPartyGain(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, inputGain, -100);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}
	
	@Override
	public int setOutputGain(int outputGain) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", outputGain=" + outputGain 
				+", Action=setOutputGain");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.setPartyGain(IceMgm.getInstance().getSsid(),
							this.conf.getBillingCode(), this.partyID, -100, outputGain);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int transferParty(int toSubConfNumber, boolean playMessage) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", conf.getSubConfNumber()=" + conf.getSubConfNumber()
				+ ", toSubConfNumber=" + toSubConfNumber + ", playMessage=" + playMessage
				+", Action=transferParty");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.transferParty(IceMgm.getInstance().getSsid(), this.conf.getBillingCode(),
							new String[] {this.partyID}, toSubConfNumber, playMessage);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}
	
	@Override
	public int transferPartyToAnotherConference(String targetBilingCode) {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", targetBilingCode=" + targetBilingCode 
				+", Action=transferPartyToAnotherConference");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.transferParty1(IceMgm.getInstance().getSsid(), this.conf.getBillingCode(),
							targetBilingCode, new String[] {this.partyID});
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int getQaPosition() {
		return this.getBridgeConference().getQaPosition(this.partyID);
	}

	@Override
	public int qaPromote() {
		log.info(TAG.UIF + "BillingCode=" + this.conf.getBillingCode()
				+ ", PartyID=" + this.partyID + ", Action=qaPromote");
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQaPromote(IceMgm.getInstance().getSsid(), this.conf.getBillingCode(), 
							this.partyID);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int qaRemove() {
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQaRemove(IceMgm.getInstance().getSsid(), this.conf.getBillingCode(), 
							this.partyID);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int qaSetNewPosition(int position) {
		try {
			return IceMgm.getInstance().getIceProxy().getConfControlPrx()
					.confQaReorder(IceMgm.getInstance().getSsid(), this.conf.getBillingCode(), 
							this.partyID, position);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
		}
		return AcmClient.Return_CltNotSend;
	}

	@Override
	public int qaMoveUp() {
		int position = getQaPosition();
		if (position < 0) {
			return -9999;
		} else if (position == 0) {
			return 0;
		} else {
			return qaSetNewPosition(position-1);
		}
	}

	@Override
	public int qaMoveDown() {
		int qaQueueLength = getBridgeConference().getQaQueueSize();
		if (qaQueueLength < 0) {
			return -9999;
		}

		int position = getQaPosition();
		if (position < 0) {
			return -9999;
		} else if (position == qaQueueLength-1) {
			return 0;
		} else {
			return qaSetNewPosition(position+1);
		}
	}

	@Override
	public int qaMoveTop() {
		int position = getQaPosition();
		if (position < 0) {
			return -9999;
		} else if (position == 0) {
			return 0;
		} else {
			return qaSetNewPosition(0);
		}
	}

	@Override
	public int qaMoveBottom() {
		int qaQueueLength = getBridgeConference().getQaQueueSize();
		if (qaQueueLength < 0) {
			return -9999;
		}

		int position = getQaPosition();
		if (position < 0) {
			return -9999;
		} else if (position == qaQueueLength-1) {
			return 0;
		} else {
			return qaSetNewPosition(qaQueueLength-1);
		}
	}

	public boolean isAgc() {
		return agc;
	}

	public int getInputGain() {
		return inputGain;
	}

	public int getOutputGain() {
		return outputGain;
	}

	public boolean isNetworkHold() {
		return networkHold;
	}

	public Object getCustomObj() {
		return customObj;
	}

	public void setCustomObj(Object customObj) {
		this.customObj = customObj;
	}

	/**
	 * Includes only id, name, phone number and role; other state stays out of log output.
	 */
	public String toString() {
		return "Party [partyID=" + partyID + ", name=" + name + ", phoneNumber=" + this.phoneNumber + ", role=" + this.role
				+ "]";
	}
}
