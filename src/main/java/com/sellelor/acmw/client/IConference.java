package com.sellelor.acmw.client;

import Ice.StringHolder;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Operations on one conference. Most come in two forms: one without an ID and one with an extra
 * strConfID argument. Results are int values.
 */
public interface IConference {
	public static class VotingState {
		public static final int VOTING = 1;
		public static final int UNVOTING = 0;
	}

	public static class QAState {
		public static final int OPEN = 1;
		public static final int CLOSE = 0;
	}
	
	public static class LockState {
		public static final int LOCK = 1;
		public static final int UNLOCK = 0;
	}
	
	public static class MuteState {
		public static final int MUTE = 1;
		public static final int UNMUTE = 0;
	}
	
	/**
	 * RecordState and WaitingLineState use different numbers for the same names. CONNECTING is 100
	 * here and 1 there, and STARTED is 1 here and 2 there.
	 */
	public static class RecordState {
		public static final int STOPED = 0;
		public static final int STARTED = 1;
		public static final int PAUSED = 2;
		public static final int CONNECTING = 100; // 有连接但还没成功
	}
	
	public static class TalkerState {
		public static final int STARTED = 1;
		public static final int STOPED = 0;
	}

	public static class playCustomMessageType {
		public static final int SUMMIT = 0;
		public static final int CDRP = 1;
	}

	/**
	 * These values differ from RecordState, so the two must not be compared directly.
	 */
	public static class WaitingLineState {
		public static final int STOPED = 0;
		public static final int CONNECTING = 1; // 有连接但还没成功
		public static final int STARTED = 2;
	}

	public static class EntryExitTone {
		public static final int NONE = 0;
		public static final int BEEP = 1;
		public static final int ANNO = 2;
	}

	public static class JoinConfirmationRequired {
		// we say that play notification tone for join (beep, no beep, or talk)
		// if isGuestMuteOverride
		public static final int NONE = 0; // no notification for join and leave
		public static final int ALL = 1; // notification tone for all party join
		public static final int EXT = 2; // notification tone for external party
											// join (not in network)
	}
	
	int activate();
	
	int activate(String strConfID);
	
	boolean isActive();
	
	boolean isActive(String strConfID);
	
	int close();
	
	int close(String strConfID);
	
	int close(String strConfID,int type);
	
	int lock();
	
	int lock(String strConfID);

	int unlock();
	
	int unlock(String strConfID);
	
	int mute();

	int mute(String strConfID);

	int unmute();

	int unmute(String strConfID);

	int startRecord();

	int startRecord(String strConfID);

	int pauseRecord();

	int pauseRecord(String strConfID);

	int stopRecord();

	int stopRecord(String strConfID);

	int startTalker();

	int startTalker(String strConfID);

	int stopTalker();

	int stopTalker(String strConfID);

	int startWaitingLine();

	int startWaitingLine(String strConfID);

	int stopWaitingLine();

	int stopWaitingLine(String strConfID);
	
	int playCustomMessage(int nCustomIndex, int type);
	
	int playCustomMessage(String strConfID, int nCustomIndex, int type);
	
	int stopCustomMessage(int type);
	
	int stopCustomMessage(String strConfID, int type);
	
	int setConfEntryExitConfig(int HostEntryTone, int HostExitTone, int GuestEntryTone, int GuestExitTone);
	
	int setConfEntryExitConfig(String strConfID, int HostEntryTone, int HostExitTone, int GuestEntryTone, int GuestExitTone);
	
	int setConfEntryExitConfig(int GuestAudioMode);
	
	int setConfEntryExitConfig(String strConfID, int GuestAudioMode);
	
	// 设置DTMF传送相关参数
	// @param DTMFOnTime       DTMF音长，缺省=100时长单位为10毫秒
	// @param DTMFOffTime      DTMF音中间隔，缺省=100时长单位为10毫秒
    int setDialoutOption(int DTMFOnTime, int DTMFOffTime);
    
    /**
     * The units are the same as above. A value of 10 gives a 100 ms tone, and the default 100
     * gives one second.
     */
    int setDialoutOption(String strConfID, int DTMFOnTime, int DTMFOffTime);
	
	// strResult 必须被置一个长度0-128的字符串，否则出错！！
	int dialout(DialoutParty party, StringHolder strResult);

	// 在支持RCS的环境中（临时时可用），对非相关方（如保密线），只属性，不显示，不播放，且可设定RCS标志
	int dialout(DialoutParty party, int DiallingFlag, int DeviceFlag, StringHolder strResult);
	
	/**
	 * As with the first dialout, strResult must already hold a string of length 0 to 128 before
	 * the call.
	 */
	int dialout(String strConfID, DialoutParty party, int DiallingFlag, int DeviceFlag, StringHolder strResult);
	
	int dialout(String strConfID, DialoutParty party, StringHolder strResult);
	
	/**
	 * Argument order differs between overloads: here DiallingFlag comes before the party, while
	 * the overload above takes it after. Passing the ints in swapped positions still compiles.
	 */
	int dialout(String strConfID, int DiallingFlag, DialoutParty party, int DeviceFlag, int MessageID, StringHolder strResult);
	
	int dialout(String strConfID, int DiallingFlag, DialoutParty party, StringHolder strResult);
	
	
	// 使用批量dialout代替多次单个重复dialout，会提高速度
	// 此方式打出后表达音，不区分是否相关方
	int dialout(List<DialoutParty> parties);
	
	/**
	 * The batch overloads take a list of parties and no StringHolder, so no per-party result
	 * string comes back.
	 */
	int dialout(List<DialoutParty> parties, int DiallingFlag, int DeviceFlag);
	
	int dialout(String strConfID, List<DialoutParty> parties);
	
	int dialout(String strConfID, List<DialoutParty> parties, int DiallingFlag, int DeviceFlag);
	
	int dialout(String strConfID, int DiallingFlag, List<DialoutParty> parties);
	
	int dialout(String strConfID, int DiallingFlag, List<DialoutParty> parties, int DeviceFlag, int MessageID);

	int blast(String partyID);
	
	int blast(String partyID, int Rate, int Loudness);
	
	int blast(List<String> parties);
	
	int blast(List<String> parties, int Rate, int Loudness);

	int setNewDuration(int newDurationMin);
	
	int setNewDuration(String strConfID, int newDurationMin);
	
	int kickOutParty(String partyID);

	int kickOutParty(List<String> parties);

	int hangupParty(String partyID);
	
	int hangupParty(List<String> parties);
	
	int mutePartySelf(String partyId, boolean mute);

	int unmutePartySelf(String partyId, boolean unmute);

	int muteParty(String partyId, boolean mute);

	int unmuteParty(String partyId, boolean unmute);

	int muteParty(List<String> parties, boolean mute);

	int unmuteParty(List<String> parties, boolean unmute);

	int partyOpSignalRequest(String partyID);

	int partyOpSignalCancel(String partyID);

	// 把一个参与方置为主持人
	int changePartyRole(String partyID, int role);

	int changePartyPhone(String partyID, DialoutPhoneNumber newPNBR);
	
	int setPartyAgc(String partyId, boolean on);
	
	// 设置参与方的增益，对后续会议产生作用，不影响设置前已经连接的参与方。如需增益立即生效，则应断开参与方，再重新连接
	// 输入和输出增益，范围都是-29~30，步进为1，默认均为0
	int setPartyGain(String partyId, int inputGain, int outputGain);
	
	/**
	 * Same range (-29 to 30, step 1) as setPartyGain. Parties already connected keep their old
	 * gain until they reconnect.
	 */
	int setPartyInputGain(String partyId, int inputGain);
	
	int setPartyOutputGain(String partyId, int outputGain);

	int createSubConf(List<Integer> list);

	// newBridgeNrb 为-1时，转到保密线
	int transferParty(String partyID, int newBridgeNrb, boolean keepSubcribe);
	
	/**
	 * A newBridgeNrb of -1 means the same here as in the single-party overload above.
	 */
	int transferParty(List<String> parties, int newBridgeNrb, boolean keepSubcribe);

	int transferPartyToAnotherConference(String partyID, String newConfID);
	
	int transferPartyToAnotherConference(List<String> parties, String newConfID);
	
	// Q&A功能
	int startQa();

	int stopQa();

	int qaPromote(String partyID);

	int qaRemove(String partyId);

	/**
	 * QA成员排位操作. <br>
	 * Ex：则在排位操作前A排第一、B排第二、C排第三
	 * <blockquote>
	 * 1. qaSetNewPosition("C", 1)  ==&gt; C排第一 A排第二 B排第三 <br>
	 * 2. qaSetNewPosition("B", 2)  ==&gt; 无变化 <br>
	 * 3. qaSetNewPosition("C", 3)  ==&gt; A排第一 B排第二 C排第三 <br>
	 * </blockquote>
	 */
	int qaSetNewPosition(String partyId, int newPosition);

	/**
	 * Positions are 1-based, as the qaSetNewPosition example shows: 1 is first, and moving a party
	 * to its current position changes nothing.
	 */
	int qaMoveUp(String partyId);

	int qaMoveDown(String partyId);

	// qaMoveTop 和 qaMoveUp 接口设置新排位后的逻辑一致，均属于新排位自增1+递移
	int qaMoveTop(String partyId);

	int qaMoveBottom(String partyId);

	// Voting功能
	// votingResults:key=choiceID, value=question text, 如(1,"Grey")...(9,"Other")
	// 必须要有参与方，才能进行voting 操作
	// 只有interactive 类型的参与方才能进行vote 操作
	int startVote(String votingQuestion, Map<Integer, String> votingResults);

	int stopVote();

	// 会议信息
	String getBillingCode();

	// key = bridge name
	Map<String, IBridgeConference> getBridgeConferences();

	IBridgeConference getBridgeConference(String bridgeName);

	IBridgeConference getBridgeConference(String bridgeName, int subConferenceIndex);

	// 参与方信息
	// 没找到返回null
	IParty findParty(String partyId);

	// 没找到返回null
	IParty findPartyByPhone(String phoneNumber);

	// 返回找到的最后一个，没找到返回null
	IParty findLastPartyByPhone(String phoneNumber);

	Vector<IParty> getPartyList();

	Vector<IParty> getModeratorList();

	/**
	 * The custom object is opaque here; the caller attaches its own state.
	 */
	Object getCustomObj();

	void setCustomObj(Object customObj);
}
