package com.sellelor.acmw.client;

import Ice.StringHolder;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Operations on one conference. Most come in two forms: one without a bridge name, which sends
 * null in its place, and one with an extra bridgeName argument. Results are int values.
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
	
	int activate(String bridgeName);
	
	boolean isActive();
	
	boolean isActive(String bridgeName);
	
	int close();
	
	int close(String bridgeName);
	
	int close(String bridgeName,int subConfNumber);
	
	int lock();
	
	int lock(String bridgeName);

	int unlock();
	
	int unlock(String bridgeName);
	
	int mute();

	int mute(String bridgeName);

	int unmute();

	int unmute(String bridgeName);

	int startRecord();

	int startRecord(String bridgeName);

	int pauseRecord();

	int pauseRecord(String bridgeName);

	int stopRecord();

	int stopRecord(String bridgeName);

	int startTalker();

	int startTalker(String bridgeName);

	int stopTalker();

	int stopTalker(String bridgeName);

	int startWaitingLine();

	int startWaitingLine(String bridgeName);

	int stopWaitingLine();

	int stopWaitingLine(String bridgeName);
	
	int playCustomMessage(int playType, int index);
	
	int playCustomMessage(String bridgeName, int playType, int index);
	
	int stopCustomMessage(int playType);
	
	int stopCustomMessage(String bridgeName, int playType);
	
	int setConfEntryExitConfig(int hostEntry, int hostExit, int guestEntry, int guestExit);
	
	int setConfEntryExitConfig(String bridgeName, int hostEntry, int hostExit, int guestEntry, int guestExit);
	
	int setConfEntryExitConfig(int entryExitTone);
	
	int setConfEntryExitConfig(String bridgeName, int entryExitTone);
	
	// Sets the conference's blast options, msgToPlay and joinConfirmationRequired
    int setDialoutOption(int msgToPlay, int joinConfirmationRequired);
    
    int setDialoutOption(String bridgeName, int msgToPlay, int joinConfirmationRequired);
	
	// partyIDHolder receives the ID of the party that is dialled out
	int dialout(DialoutParty party, StringHolder partyIDHolder);

	// As above, with msgToPlay and joinConfirmationRequired sent along
	int dialout(DialoutParty party, int msgToPlay, int joinConfirmationRequired, StringHolder partyIDHolder);
	
	/**
	 * As with the first dialout, partyIDHolder receives the ID of the new party.
	 */
	int dialout(String bridgeName, DialoutParty party, int msgToPlay, int joinConfirmationRequired, StringHolder partyIDHolder);
	
	int dialout(String bridgeName, DialoutParty party, StringHolder partyIDHolder);
	
	/**
	 * Argument order differs between overloads: here subConfNumber comes before the party, and
	 * msgToPlay and joinConfirmationRequired follow it. Passing the ints in swapped positions still
	 * compiles.
	 */
	int dialout(String bridgeName, int subConfNumber, DialoutParty party, int msgToPlay, int joinConfirmationRequired,
			StringHolder partyIDHolder);
	
	int dialout(String bridgeName, int subConfNumber, DialoutParty party, StringHolder partyIDHolder);
	
	
	// 使用批量dialout代替多次单个重复dialout，会提高速度
	// 此方式打出后表达音，不区分是否相关方
	int dialout(List<DialoutParty> parties);
	
	/**
	 * The batch overloads take a list of parties and no StringHolder, so no per-party result
	 * string comes back.
	 */
	int dialout(List<DialoutParty> parties, int msgToPlay, int joinConfirmationRequired);
	
	int dialout(String bridgeName, List<DialoutParty> parties);
	
	int dialout(String bridgeName, List<DialoutParty> parties, int msgToPlay, int joinConfirmationRequired);
	
	int dialout(String bridgeName, int subConfNumber, List<DialoutParty> parties);
	
	int dialout(String bridgeName, int subConfNumber, List<DialoutParty> parties, int msgToPlay, int joinConfirmationRequired);

	int blast(String partyID);
	
	int blast(String partyID, int msgToPlay, int joinConfirmationRequired);
	
	int blast(List<String> parties);
	
	int blast(List<String> parties, int msgToPlay, int joinConfirmationRequired);

	int setNewDuration(int newDuration);
	
	int setNewDuration(String bridgeName, int newDuration);
	
	int kickOutParty(String partyID);

	int kickOutParty(List<String> parties);

	int hangupParty(String partyID);
	
	int hangupParty(List<String> parties);
	
	int mutePartySelf(String partyId, boolean playMessage);

	int unmutePartySelf(String partyId, boolean playMessage);

	int muteParty(String partyId, boolean playMessage);

	int unmuteParty(String partyId, boolean playMessage);

	int muteParty(List<String> parties, boolean playMessage);

	int unmuteParty(List<String> parties, boolean playMessage);

	int partyOpSignalRequest(String partyID);

	int partyOpSignalCancel(String partyID);

	// 把一个参与方置为主持人
	int changePartyRole(String partyID, int role);

	int changePartyPhone(String partyID, DialoutPhoneNumber dialoutPhoneNumber);
	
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

	int createSubConf(List<Integer> subConfNumberList);

	// toSubConfNumber 为-1时，转到保密线
	int transferParty(String partyID, int toSubConfNumber, boolean playMessage);
	
	/**
	 * A toSubConfNumber of -1 means the same here as in the single-party overload above.
	 */
	int transferParty(List<String> parties, int toSubConfNumber, boolean playMessage);

	int transferPartyToAnotherConference(String partyID, String targetBillingCode);
	
	int transferPartyToAnotherConference(List<String> parties, String targetBillingCode);
	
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
	// choice:key=choiceID, value=choice text, 如(1,"Grey")...(9,"Other")
	// 必须要有参与方，才能进行voting 操作
	// 只有interactive 类型的参与方才能进行vote 操作
	int startVote(String question, Map<Integer, String> choice);

	int stopVote();

	// 会议信息
	String getBillingCode();

	// key = bridge name
	Map<String, IBridgeConference> getBridgeConferences();

	IBridgeConference getBridgeConference(String bridgeName);

	IBridgeConference getBridgeConference(String bridgeName, int subConfNumber);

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
