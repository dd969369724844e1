/*
 * Routes each incoming event, by its numeric id, to the matching conference, bridge-conference or
 * party update. parseEvent first resolves the held conference by billing code and, inside it, the
 * bridge conference by bridge name and sub-conference number, keeping both in instance fields that
 * every case reads. Start, end and living events go straight to ConfMgm, and a conference-state
 * event creates the bridge conference when it is missing. Each other event updates an existing
 * bridge conference or one of its parties and is dropped silently when none is found. Party-state
 * events create or refresh a Party and attach new ones to the bridge conference and its listener.
 */
package com.sellelor.acmw.client.impl;

import acmmodule.Event;
import acmmodule.EventConfEnd;
import acmmodule.EventConfLiving;
import acmmodule.EventConfStart;
import acmmodule.EventConfState;
import acmmodule.EventConfTalkerState;
import acmmodule.EventConfWaitingLineState;
import acmmodule.EventNoiseParty;
import acmmodule.EventPartyDel;
import acmmodule.EventPartyState;
import acmmodule.EventPartyTalker;
import acmmodule.EventPartyVotingResult;
import acmmodule.EventQAResult;
import acmmodule.EventRecordStateAcm;
import acmmodule.EventVotingConfig;
import acmmodule.EventVotingResult;
import acmmodule.PhoneNum;

import com.sellelor.acmw.client.PhoneNumber;
import com.sellelor.acmw.client.ice.IceEventID;
import com.sellelor.acmw.client.util.TAG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 
 * polymerization of IceEvent data into appropriate javabean according to the IceEventID
 *
 */
public class IceEventParser {

	private static final Logger log = LogManager.getLogger(IceEventParser.class);
	/**
	 * Built eagerly when the class loads; with the constructor private, getInstance always hands
	 * out this one object.
	 */
	private static final IceEventParser instance = new IceEventParser();
	/**
	 * Captured once in the constructor and used only for the start, end and living cases.
	 */
	private ConfMgm confMgm;
	/**
	 * Overwritten at the start of every parseEvent call, so this field and the next describe only
	 * the event being handled, not a lasting selection.
	 */
	private Conference conference;
	private BridgeConference bridgeConference;

	private IceEventParser() {
		confMgm = ConfMgm.getInstance();
	}

	public static IceEventParser getInstance() {
		return instance;
	}

	/**
	 * Casts the event to the subtype that matches its id, so an event whose concrete class
	 * disagrees with its id ends in a ClassCastException at the cast. A null event returns before
	 * any lookup, leaving the cached conference fields as the previous call left them.
	 */
	public void parseEvent(Event event) {
		if (null == event) {
			return;
		}
		int eventID = event.id;
		String bridgeName = event.bridgeName;
		String bridgeType = event.bridgeType;
		String billingCode = event.billingCode;
		int subConfNumber = event.subConfNumber;
		// Both lookups run before the switch so every case sees the conference and bridge
		// conference for this billing code, bridge name and sub-conference number. When the
		// conference is not held, no bridge conference is current.
		conference = (Conference) ConfMgm.getInstance().getConference(billingCode);
		bridgeConference = null;
		if (conference != null) {
			bridgeConference = (BridgeConference) conference.getBridgeConference(bridgeName, subConfNumber);
		}
		switch (eventID) {
		/******************************************************************************************
		 ************************************** conference ****************************************/
		case IceEventID.Conf_Start: {
			EventConfStart evt = (EventConfStart) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", startTime=" + evt.startTime + ", hostCode="
					+ evt.hostCode + ", guestCode=" + evt.guestCode);
			// The conference found above is not consulted here; ConfMgm receives the event whether
			// or not the billing code is already held.
			confMgm.confStart(evt);
			break;
		}
		case IceEventID.Conf_End: {
			EventConfEnd evt = (EventConfEnd) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", endTime=" + evt.endTime);
			confMgm.confEnd(evt);
			break;
		}
		case IceEventID.Conf_Living: {
			EventConfLiving evt = (EventConfLiving) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", livingTime=" + evt.livingTime);
			confMgm.confLiving(evt);
			break;
		}
		case IceEventID.Conf_State: {
			EventConfState evt = (EventConfState) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", startTime=" + evt.startTime + ", maxParties="
					+ evt.maxParties + ", dialoutAllowed=" + evt.dialoutAllowed + ", pnr=" + evt.pnr + ", chairDisc="
					+ evt.chairDisc + ", entryExitTone=" + Arrays.toString(evt.entryExitTone) + ", lockState="
					+ evt.lockState + ", recordEnabled=" + evt.recordEnabled + ", recordState=" + evt.recordState
					+ ", quickStart=" + evt.quickStart + ", muteState=" + evt.muteState + ", qaState=" + evt.qaState
					+ ", votingState=" + evt.votingState + ", audioMode=" + evt.guestAudioMode + ", guestMuteOverride="
					+ evt.guestMuteOverride);

			// Records whether this call built the bridge conference, so that only a newly built
			// one is added to the conference.
			boolean bNew = false;
			// Only a conference-state event creates a bridge conference, and only for a conference
			// the client holds; every other case drops its event when none is found.
			if (conference == null) {
				break;
			}
			// For example, the first state event for bridge "B1", sub-conference 2 builds the
			// object, and later state events for the same pair overwrite the fields of that same
			// object.
			if (bridgeConference == null) {
				bNew = true;
				bridgeConference = new BridgeConference(conference, bridgeName, bridgeType, billingCode, subConfNumber);
			}
			bridgeConference.setHostCode(evt.hostCode);
			bridgeConference.setGuestCode(evt.guestCode);
			bridgeConference.setStartTime(evt.startTime);
			bridgeConference.setMaxParties(evt.maxParties);
			bridgeConference.setDialoutAllowed(evt.dialoutAllowed);
			bridgeConference.setPnr(evt.pnr);
			bridgeConference.setChairDisc(evt.chairDisc);
			bridgeConference.setEntryExitTone(evt.entryExitTone);
			bridgeConference.setLockState(evt.lockState);
			bridgeConference.setRecordEnabled(evt.recordEnabled);
			bridgeConference.setRecordState(evt.recordState);
			bridgeConference.setConfQuickStart(evt.quickStart);
			bridgeConference.setMuteState(evt.muteState);
			bridgeConference.setQaState(evt.qaState);
			bridgeConference.setVotingState(evt.votingState);
			bridgeConference.setGuestAudioMode(evt.guestAudioMode);
			bridgeConference.setGuestMuteOverride(evt.guestMuteOverride);

			// The conference gets a new bridge conference only after every setting above is
			// copied, so it is never added half-filled.
			if (bNew) {
				conference.addBridgeConference(bridgeConference);
			}
			break;
		}
		case IceEventID.Conf_TalkerState: {
			EventConfTalkerState evt = (EventConfTalkerState) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", talkerState=" + evt.state);
			// Talker state, like the other single-field cases below, is applied only when the
			// state event has already created the bridge conference.
			if (bridgeConference != null) {
				bridgeConference.setTalkerState(evt.state);
			}
			break;
		}
		case IceEventID.Conf_WaitingLineState: {
			EventConfWaitingLineState evt = (EventConfWaitingLineState) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", waitingLineState=" + evt.state);
			if (bridgeConference != null) {
				bridgeConference.setWaitingLineState(evt.state);
			}
			break;
		}
		case IceEventID.Conf_Noise: {
			EventNoiseParty evt = (EventNoiseParty) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", noisePartyList="
					+ Arrays.toString(evt.noisePartyList));
			if (bridgeConference != null) {
				// A fresh list is built on each event and handed over whole, even when empty.
				List<String> noisePartyIDList = new ArrayList<String>();
				String[] noisePartyIDArray = evt.noisePartyList;
				// A null or empty array skips the loop, so updateNoiseParty receives an empty list
				// rather than null.
				if (null != noisePartyIDArray && noisePartyIDArray.length > 0) {
					for (int i = 0; i < noisePartyIDArray.length; i++) {
						String partyID = noisePartyIDArray[i];
						// Null and empty ids are skipped. For example, {"p1", "", null, "p2"}
						// becomes [p1, p2].
						if (partyID == null || partyID.equals("")) {
							continue;
						}
						noisePartyIDList.add(partyID);
					}
				}
				bridgeConference.updateNoiseParty(noisePartyIDList);
			}
			break;
		}
		case IceEventID.Conf_RecordStateAcm: {
			EventRecordStateAcm evt = (EventRecordStateAcm) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", recordState=" + evt.state);
			if (bridgeConference != null) {
				bridgeConference.setRecordStateAcm(evt.state);
			}
			break;
		}
		/******************************************************************************************
		 ********************************* question and answer conference *************************
		 *****************************************************************************************/
		case IceEventID.QA_Result: {
			EventQAResult evt = (EventQAResult) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", moderatorList=" + Arrays.toString(evt.moderatorList)
					+ ", floorPartyID=" + evt.floorPartyID + ", queueList=" + Arrays.toString(evt.queueList));
			if (bridgeConference != null) {
				// The moderator list, floor party and queue are set together from one event, so
				// all three reflect the same result.
				bridgeConference.setQAModeratorList(evt.moderatorList);
				bridgeConference.setQAFloorPartyID(evt.floorPartyID);
				bridgeConference.setQAQueue(evt.queueList);
			}
			break;
		}
		/*****************************************************************************************
		 ******************************************* voting **************************************
		 ****************************************************************************************/
		case IceEventID.Voting_Config: {
			EventVotingConfig evt = (EventVotingConfig) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", question=" + evt.question + ", choiceText1="
					+ evt.choiceText1 + ", choiceText2=" + evt.choiceText2 + ", choiceText3=" + evt.choiceText3
					+ ", choiceText4=" + evt.choiceText4 + ", choiceText5=" + evt.choiceText5 + ", choiceText6="
					+ evt.choiceText6 + ", choiceText7=" + evt.choiceText7 + ", choiceText8=" + evt.choiceText8
					+ ", choiceText9=" + evt.choiceText9);

			if (bridgeConference != null) {
				// The whole event object is passed on; the question and up to nine choice texts
				// are read by BridgeConference, not here.
				bridgeConference.addVotingConfig(evt);
			}
			break;
		}
		case IceEventID.Voting_Result: {
			EventVotingResult evt = (EventVotingResult) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", tallyCompleted=" + evt.tallyCompleted + ", noVotes="
					+ evt.noVotes + ", votesFor1=" + evt.votesFor1 + ", votesFor2=" + evt.votesFor2 + ", votesFor3="
					+ evt.votesFor3 + ", votesFor4=" + evt.votesFor4 + ", votesFor5=" + evt.votesFor5 + ", votesFor6="
					+ evt.votesFor6 + ", votesFor7=" + evt.votesFor7 + ", votesFor8=" + evt.votesFor8 + ", votesFor9="
					+ evt.votesFor9);

			if (bridgeConference != null) {
				// Tallies for up to nine choices, plus the completion flag and no-vote count,
				// travel inside the event object.
				bridgeConference.updateVotingResult(evt);
			}
			break;
		}
		case IceEventID.Voting_PartyResult: {
			EventPartyVotingResult evt = (EventPartyVotingResult) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", partyID=" + evt.partyID + ", voteResult="
					+ evt.voteResult);
			if (bridgeConference != null) {
				// Carries one party's vote, unlike the conference-wide tally handled in the case
				// above.
				bridgeConference.updateVotingPartyResult(evt);
			}
			break;
		}
		/****************************************************************************************
		 ****************************************** conference party ****************************
		 ***************************************************************************************/
		// create party & update party
		case IceEventID.Party_State: {
			EventPartyState evt = (EventPartyState) event;
			// pn is dereferenced in the log message, so a null phone number ends the call with a
			// NullPointerException before any party is looked up.
			PhoneNum pn = evt.partyPhoneNum;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", partyID=" + evt.partyID + ", partyName=" + evt.name
					+ ", accessNumber=" + pn.accessNumber + ", phone=" + pn.phoneNumber + ", role=" + evt.role + ", pin="
					+ evt.pin + ", userDefind=" + evt.userDefined + ", userDefind2=" + evt.userDefined2
					+ ", userDefind3=" + evt.userDefined3 + ", connectState=" + evt.connectState + ", disconnectReason="
					+ evt.disconnectReason + ", muteReason=" + evt.muteReason + ", connectTime=" + evt.connectTime
					+ ", inConfTime=" + evt.inConfTime + ", disconnectTime=" + evt.disconnectTime
					+ ", isRequestOpHelp=" + evt.isRequestOpHelp + ", operatorTime=" + evt.operatorTime + ", dataConfID="
					+ evt.dataConfID + ", AGC=" + evt.agc + ", inputGain=" + evt.inputGain + ", outputGain="
					+ evt.outputGain + ", networkHold=" + evt.networkHold + ", accessNumberCountry="
					+ pn.accessNumberCountryCode + ", accessNumberAreaCode=" + pn.accessNumberAreaCode
					+ ", accessNumberAreaName=" + pn.accessNumberAreaName + ", phoneCountryCode=" + pn.phoneCountryCode
					+ ", phoneAreaCode=" + pn.phoneAreaCode + ", phoneAreaName=" + pn.phoneAreaName);

			if (bridgeConference != null) {
				String partyID = evt.partyID;
				Party party = null;
				boolean bNewParty = false;
				// Parties are matched by id within this bridge conference only; a miss builds a
				// new Party with that id.
				party = (Party) bridgeConference.findParty(partyID);
				if (party == null) {
					bNewParty = true;
					party = new Party(partyID);
				}

				// Every field is overwritten from the event on each state event, for new and
				// existing parties alike.
				party.updatePartyName(evt.name);
				// The transport phone number is converted to the client PhoneNumber type before
				// being stored.
				party.updatePhoneNumber(PhoneNumber.getPhoneNumber(evt.partyPhoneNum));
				party.updateRole(evt.role);
				party.updatePin(evt.pin);
				party.updateUserDefined(evt.userDefined);
				party.updateUserDefined2(evt.userDefined2);
				party.updateUserDefined3(evt.userDefined3);
				party.updateDisconnectReason(evt.disconnectReason);
				party.updateDialedIn(evt.dialedIn);
				party.updateMuteReason(evt.muteReason);
				party.updateConnectTime(evt.connectTime);
				party.updateInConfTime(evt.inConfTime);
				party.updateDisconnectTime(evt.disconnectTime);
				party.updateConnectState(evt.connectState);
				party.updateIsRequestOpHelp(evt.isRequestOpHelp);
				party.updateOperatorTime(evt.operatorTime);
				party.updateDataConfID(evt.dataConfID);
				party.updateAgc(evt.agc);
				party.updateInputGain(evt.inputGain);
				party.updateOutputGain(evt.outputGain);
				party.updateNetworkHold(evt.networkHold);

				// The update calls above run before a new party receives its bridge conference and
				// listener. It is linked to both before addParty, so it is fully wired when it
				// joins the list.
				if (bNewParty) {
					party.setBridgeConference(bridgeConference);
					party.setListener(bridgeConference.getListener());
					bridgeConference.addParty(party);
				}
			}
			break;
		}
		case IceEventID.Party_Del: {
			EventPartyDel evt = (EventPartyDel) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", partyID=" + evt.partyID);
			if (bridgeConference != null) {
				// Removal is by party id alone; the event carries no other party data.
				bridgeConference.deleteParty(evt.partyID);
			}
			break;
		}
		case IceEventID.Party_Talker: {
			EventPartyTalker evt = (EventPartyTalker) event;
			log.info(TAG.UIF + "event: bridgeName=" + bridgeName + ", bridgeType=" + bridgeType + ", billingCode="
					+ billingCode + ", subConfNumber=" + subConfNumber + ", id="
					+ IceEventID.IceEventIdMap.get(eventID) + ", partyTalkerState=" + evt.stateMap);
			if (bridgeConference != null) {
				// The state map is passed through unchanged, so BridgeConference applies talker
				// states for several parties from one event.
				bridgeConference.updatePartyTalkerState(evt.stateMap);
			}
			break;
		}
		// known events that are ignored
		case IceEventID.Send_Conf_Event_Finished:
		case IceEventID.Send_Party_Event_Finished: {
			break;
		}
		default: {
			// Logs the raw numeric id rather than its name from IceEventIdMap.
			log.info(TAG.UIF + "Unsupported event id: " + event.id);
			break;
		}
		}
	}
}
