/*
 * Numeric IDs of events as received from the ACM server over ICE, with a name table that
 * GetIceEventTask uses to log each incoming event; an ID missing from the table logs as null.
 */
package com.sellelor.acmw.client.ice;

import java.util.HashMap;
import java.util.Map;

public class IceEventID {
	/**
	 * ICE的事件的ID与名称
	 */
	public final static Map<Integer,String> IceEventIdMap = new HashMap<Integer,String>();
	/**
	 * These 1000-range IDs are distinct from the 2000-range client codes in EventIndex, so the
	 * same name, such as Conf_Start, has a different number in each class.
	 */
	public final static int Conf_Start = 1000;
	public final static int Conf_End = 1001;
	public final static int Conf_Living = 1002;
	public final static int Conf_State = 1020;
	public final static int Conf_TalkerState = 1021;
	public final static int Conf_WaitingLineState = 1022;
	public final static int Conf_Noise = 1023;
	// 会议录音状态(ice)
	public final static int Conf_RecordStateAcm = 1024;
	/**
	 * Q&A is at 1050, voting at 1060 to 1062, parties at 1100 to 1102, and the two Send_*_Finished
	 * IDs at 1300 and 1301.
	 */
	public final static int QA_Result = 1050;
	//会议级，投票
	public final static int Voting_Config = 1060;
	public final static int Voting_Result = 1061;
	public final static int Voting_PartyResult = 1062;
	public final static int Party_State = 1100;
	public final static int Party_Del = 1101;
	public final static int Party_Talker = 1102;
	public final static int Send_Conf_Event_Finished = 1300;
	public final static int Send_Party_Event_Finished = 1301;
	//add iceEventIdMap
	static {
		IceEventIdMap.put(Conf_Start, "Conf_Start");
		IceEventIdMap.put(Conf_End, "Conf_End");
		IceEventIdMap.put(Conf_Living, "Conf_Living");
		IceEventIdMap.put(Conf_State, "Conf_State");
		IceEventIdMap.put(Conf_TalkerState, "Conf_TalkerState");
		IceEventIdMap.put(Conf_WaitingLineState, "Conf_WaitingLineState");
		IceEventIdMap.put(Conf_Noise, "Conf_Noise");
		IceEventIdMap.put(Conf_RecordStateAcm, "Conf_RecordStateAcm");
		IceEventIdMap.put(QA_Result, "QA_Result");
		IceEventIdMap.put(Voting_Config, "Voting_Config");
		IceEventIdMap.put(Voting_Result, "Voting_Result");
		IceEventIdMap.put(Voting_PartyResult, "Voting_PartyResult");
		IceEventIdMap.put(Party_State, "Party_State");
		IceEventIdMap.put(Party_Del, "Party_Del");
		IceEventIdMap.put(Party_Talker, "Party_Talker");
		IceEventIdMap.put(Send_Conf_Event_Finished, "Send_Conf_Event_Finished");
		IceEventIdMap
				.put(Send_Party_Event_Finished, "Send_Party_Event_Finished");
	}

}
