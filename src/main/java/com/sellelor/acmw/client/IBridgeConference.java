/*
 * A read-only view of one conference on one bridge. It covers the codes, settings, live state,
 * recording, Q&A and voting state, tones and parties. Every member is a getter or a lookup, and
 * getSubConf reaches a sub-conference by number through the same view.
 */
package com.sellelor.acmw.client;

import java.util.List;
import java.util.Vector;

public interface IBridgeConference {

	boolean isLiving();

	String getBillingCode();

	String getHostCode();

	String getGuestCode();

	int getDialoutAllowed();

	int getSubConfNumber();

	String getBridgeName();

	String getBridgeType();

	long getStartTime();

	int getMaxParties();

	boolean isPnr();

	boolean isChairDisc();

	boolean isConfQuickStart();

	int getRecordState();

	int getRecordStateAcm();

	int getLockState();

	int getMuteState();

	long getLivingTime();

	int getWaitingLineState();

	int getTalkerState();

	boolean isRecordEnabled();

	int[] getEntryExitTone();

	int getHostEntryTone();

	int getHostExitTone();

	int getGuestEntryTone();

	int getGuestExitTone();

	int getGuestAudioMode();

	boolean isGuestMuteOverride();

	int getMsgToPlay();

	boolean isJoinConfirmationRequired();

	int getQaState();

	String[] getQAModeratorList();

	String getQAFloorPartyID();

	String[] getQAQueue();

	int getVotingState();

	VotingResult getNowVotingResult();

	VotingResult getVotingResult(int votingID);

	/**
	 * Gives every vote held, while getNowVotingResult gives the current one and getVotingResult
	 * picks one by its ID.
	 */
	List<VotingResult> getAllVotingResult();

	// 没找到返回null
	IParty findParty(String partyId);

	// 没找到返回null
	IParty findPartyByPhone(String phone);

	Vector<IParty> getPartyList();

	Vector<IParty> getModeratorList();

	/**
	 * Returns the sub-conference as another IBridgeConference, so the same getters apply to it.
	 */
	IBridgeConference getSubConf(int subConfNumber);
}
