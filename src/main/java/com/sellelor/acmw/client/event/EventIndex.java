/*
 * Defines the integer codes that identify client events and a fixed table mapping each code to the
 * property name that AcmClientEvent reports. Codes are grouped by range: the 2000s for conference
 * state, 2040 for recording state, the 2050s for Q&A, the 2060s for voting and the 2100s for
 * parties. The table is filled once in the static initializer and only read afterwards, so lookups
 * need no locking. These codes are a separate numbering from the 1000-range ICE event IDs in
 * IceEventID.
 */
package com.sellelor.acmw.client.event;

import java.util.HashMap;
import java.util.Map;

public class EventIndex {
	/**
	 * HashMap keyed by code. Every public code constant in this class is entered in the static
	 * block, so getPropertyName returns a non-null name for each of them, and the order of entries
	 * has no effect.
	 */
	private final static Map<Integer, String> indexPropertyNameMap = new HashMap<Integer, String>();
	// 会议级事件
	public final static int Conf_Start = 2000;
	public final static int Conf_End = 2001;
	public final static int Conf_Living = 2002;
	public final static int Conf_State = 2010;
	public final static int Conf_LockState = 2020;
	public final static int Conf_MuteState = 2021;
	public final static int Conf_RecordState = 2022;
	public final static int Conf_TalkerState = 2023;
	public final static int Conf_WaitingLineState = 2024;
	public final static int Conf_QAState = 2025;
	public final static int Conf_VotingState = 2026;
	public final static int Conf_EntryExitTone = 2027;
	public final static int Conf_GuestAudioMode = 2028;
	public final static int Conf_GuestMuteOverride = 2029;
	public final static int Conf_NewDuration = 2030;
	public final static int Conf_MaxParties = 2031;
	public final static int Conf_ChairDisc = 2032;
	public final static int Conf_QuickStart = 2033;
	public final static int Conf_Pnr = 2034;
	public final static int Conf_TalkingParty = 2036;
	public final static int Conf_NoiseParty = 2037;
	public final static int Conf_RecordEnabled = 2038;
	// 会议录音状态
	public final static int Conf_RecordStateAcm = 2040;
	// Q&A会话
	public final static int QA_Moderators = 2050;
	public final static int QA_FloorPartyID = 2051;
	public final static int QA_Queue = 2052;
	// 会议级，投票
	public final static int Voting_Result = 2060;
	public final static int Voting_PartyResult = 2061;
	// 与会方级事件
	public final static int Party_Add = 2100;
	public final static int Party_Del = 2101;
	public final static int Party_Name = 2102;
	public final static int Party_Phone = 2103;
	public final static int Party_Role = 2104;
	public final static int Party_ConnectState = 2105;
	public final static int Party_DataConfID = 2106;
	public final static int Party_UserDefined = 2108;
	public final static int Party_UserDefined2 = 2109;
	public final static int Party_UserDefined3 = 2110;
	public final static int Party_AGC = 2111;
	public final static int Party_InputGain = 2112;
	public final static int Party_OutputGain = 2113;
	public final static int Party_NetWorkHold = 2114;
	public final static int Party_IsRequestOpHelp = 2117;
	public final static int Party_OperatorTime = 2118;

	static {
		// 会议级事件
		indexPropertyNameMap.put(Conf_Start, "Conf_Start");
		indexPropertyNameMap.put(Conf_End, "Conf_End");
		indexPropertyNameMap.put(Conf_Living, "Conf_Living");
		indexPropertyNameMap.put(Conf_State, "Conf_State");
		indexPropertyNameMap.put(Conf_LockState, "Conf_LockState");
		indexPropertyNameMap.put(Conf_MuteState, "Conf_MuteState");
		indexPropertyNameMap.put(Conf_RecordState, "Conf_RecordState");
		indexPropertyNameMap.put(Conf_TalkerState, "Conf_TalkerState");
		// The name registered here is "Conf_WaitingLine", not the constant's name, so a listener
		// matching on property name must use that string.
		indexPropertyNameMap.put(Conf_WaitingLineState, "Conf_WaitingLine");
		indexPropertyNameMap.put(Conf_QAState, "Conf_QAState");
		indexPropertyNameMap.put(Conf_VotingState, "Conf_VotingState");
		indexPropertyNameMap.put(Conf_EntryExitTone, "Conf_EntryExitTone");
		indexPropertyNameMap.put(Conf_GuestAudioMode, "Conf_GuestAudioMode");
		indexPropertyNameMap
				.put(Conf_GuestMuteOverride, "Conf_GuestMuteOverride");
		indexPropertyNameMap.put(Conf_NewDuration, "Conf_NewDuration");
		indexPropertyNameMap.put(Conf_MaxParties, "Conf_MaxParties");
		indexPropertyNameMap.put(Conf_Pnr, "Conf_Pnr");
		indexPropertyNameMap.put(Conf_ChairDisc, "Conf_ChairDisc");
		indexPropertyNameMap.put(Conf_QuickStart, "Conf_QuickStart");
		indexPropertyNameMap.put(Conf_TalkingParty, "Conf_TalkingParty");
		indexPropertyNameMap.put(Conf_NoiseParty, "Conf_NoiseParty");
		indexPropertyNameMap.put(Conf_RecordEnabled, "Conf_RecordEnabled");
		// Q&A会话
		indexPropertyNameMap.put(QA_Moderators, "QA_Moderators");
		indexPropertyNameMap.put(QA_FloorPartyID, "QA_FloorPartyID");
		indexPropertyNameMap.put(QA_Queue, "QA_Queue");
		// 与会方级事件
		indexPropertyNameMap.put(Party_Add, "Party_Add");
		indexPropertyNameMap.put(Party_Del, "Party_Del");
		indexPropertyNameMap.put(Party_Name, "Party_Name");
		indexPropertyNameMap.put(Party_Phone, "Party_Phone");
		indexPropertyNameMap.put(Party_Role, "Party_Role");
		indexPropertyNameMap.put(Party_ConnectState, "Party_ConnectState");
		indexPropertyNameMap.put(Party_DataConfID, "Party_DataConfID");
		indexPropertyNameMap.put(Party_UserDefined, "Party_UserDefined");
		indexPropertyNameMap.put(Party_UserDefined2, "Party_UserDefined2");
		indexPropertyNameMap.put(Party_UserDefined3, "Party_UserDefined3");
		indexPropertyNameMap.put(Party_AGC, "Party_AGC");
		indexPropertyNameMap.put(Party_InputGain, "Party_InputGain");
		indexPropertyNameMap.put(Party_OutputGain, "Party_OutputGain");
		indexPropertyNameMap.put(Party_NetWorkHold, "Party_NetWorkHold");
		indexPropertyNameMap.put(Party_IsRequestOpHelp,
				"Party_IsRequestOpHelp");
		indexPropertyNameMap.put(Party_OperatorTime, "Party_OperatorTime");
		// Voting codes are entered among the party entries, which is harmless because the map is
		// keyed by value, not by position.
		indexPropertyNameMap.put(Voting_Result, "Voting_Result");
		indexPropertyNameMap.put(Voting_PartyResult, "Voting_PartyResult");
		// 会议录音状态
		indexPropertyNameMap.put(Conf_RecordStateAcm, "Conf_RecordStateAcm");
	}

	/**
	 * Returns the registered name, or null for any code not in the table; for instance,
	 * getPropertyName(2035) returns null, and an AcmClientEvent built with 2035 has a null
	 * property name.
	 */
	public static String getPropertyName(int eventIndex) {
		return indexPropertyNameMap.get(eventIndex);
	}
}
