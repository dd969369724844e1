/*
 * Describes one participant. Actions on that party (blast, kick out, hang up, mute, rename, change
 * role or phone, gain, transfer and Q&A moves) each return an int status. The getters cover
 * identity, phone number, role, connection and mute state, times, user-defined slots and audio
 * settings. The nested classes hold the int codes for role, connection state, disconnect reason
 * and mute reason.
 */
package com.sellelor.acmw.client;

import com.sellelor.acmw.client.impl.BridgeConference;

public interface IParty {

	/**
	 * Only two roles exist, and HOST is 1 while GUEST is 0. isModerator is a separate getter.
	 */
	public static class Role {
		public static final int HOST = 1;
		public static final int GUEST = 0;
	}
	
	public static class ConnectState {
		public static final int DISCONNECTED = 0;
		public static final int DISCONNECTING = 1;
		public static final int CONNECTING = 2; // 正在连接通过，但还没成功
		public static final int PRIVATE_HOLD = 3; // for chair only
		public static final int MONITOR = 4; // for chair only
		public static final int TALK_LISTENE = 5; // for chair only

		// 以下的PartyState，在会议中不产生，一定不会与以上的值冲突；
		public static final int MUSIC_HOLD = 100;
		public static final int IN_SERVICE = 101;
		public static final int STAR8_DIALOUTING = 102; // *8及呼出（含*8自动呼出）
		public static final int CONF_HOLD = 103;
	}
	
	public static class DisconnectReason {
        public static final int NO_REASON = 0;
        public static final int DISCONN_BY_HOST = 1;
	    public static final int REMOTE_HANGUP = 2;
	    public static final int NO_ANSWER = 3;
	    public static final int BUSY = 4;        
	    public static final int NO_FREE_PORT = 5;
	    /**
	     * No code 6 is defined, so the numbers jump from NO_FREE_PORT at 5 to CONF_FULL at 7.
	     * WRONG_PHONE_NUMBER sits apart at 100.
	     */
	    public static final int CONF_FULL = 7;
	    public static final int CONF_LOCKED = 8;
	    public static final int DIALOUT_NOT_ALLOWED = 9;
	    public static final int WRONG_PHONE_NUMBER = 100;
	}
	
	public static class MuteReason {
		public static final int NOT_MUTED = 0;
		public static final int JOIN_IN_MUTED = 1;
		public static final int SELF_MUTED = 2;
		public static final int CONF_DTMF_MUTED=3;
		public static final int WOC_MUTED = 4;
		public static final int CAS_MUTED = 5;
		public static final int NETWORK_HOLD_MUTED = 6;
	}

	int blast();

	int blast(int msgToPlay, int joinConfirmationRequired);

	int kickOut();
	
	int hangup();
	

	int muteSelf(boolean playMessage);

	int unmuteSelf(boolean playMessage);

	int mute(boolean playMessage);

	int unmute(boolean playMessage);

	int opSignalRequest();

	int opSignalCancel();

	int changePartyName(String partyName);

	int changeRole(int newRole);

	int changePhone(DialoutPhoneNumber dialoutPhoneNumber);

	// 以下WOC设置在子会议中保持，但子会合并到大会议后，全部转到大会议中
    int setAgc(boolean on);

    /**
     * This is the same setting as setPartyGain in IConference, applied to this party without a
     * party ID.
     */
    int setGain(int inputGain, int outputGain);
    
    int setInputGain(int inputGain);
    
    int setOutputGain(int outputGain);

	
	/**
	 * toSubConfNumber uses the same numbering as transferParty in IConference.
	 */
	int transferParty(int toSubConfNumber, boolean playMessage);

	int transferPartyToAnotherConference(String targetBillingCode);
	
	//不支持在大会议中做Q&A

	int getQaPosition();

	int qaPromote();

	int qaRemove();

	int qaSetNewPosition(int position);

	int qaMoveUp();

	int qaMoveDown();

	int qaMoveTop();

	int qaMoveBottom();

	/**
	 * Returns the concrete BridgeConference from the impl package, not IBridgeConference, which
	 * makes this interface import the implementation.
	 */
	BridgeConference getBridgeConference();

	String getPartyID();

	String getPartyName();

	/**
	 * Returns the read-only PhoneNumber built from a PhoneNum. It is not the DialoutPhoneNumber
	 * type that changePhone takes.
	 */
	PhoneNumber getPhoneNumber();

	int getRole();

	boolean isModerator();

	int getConnectState();

	int getDisconnectReason();

	int getMuteReason();

	boolean isDialedIn();

	boolean isRequestOpHelp();

	long getOperatorTime();

	long getConnectTime();
	
	long getInConfTime();

	long getDisconnectTime();

	String getPin();

	String getDataConfID();

	boolean isTalking();

	boolean isNoiseParty();

	int setUserDefined(String userDefined);

	String getUserDefined();
	/**
	 * Each of the three user-defined slots has a setter that returns an int status and a plain
	 * String getter.
	 */
	int setUserDefined2(String userDefined2);

	String getUserDefined2();
	
	int setUserDefined3(String userDefined3);

	String getUserDefined3();

	// 以下useDB2bParty时使用，用于记录其它异步操作状态等
	// 以下set操作都要立即有效，不能缓存到addParty的参数中
	// 这样为了参与方与B2B的参与方更新一致

	// get_audio_agc
	boolean isAgc();

	// get_audio_input_gain
	int getInputGain();
	
	// get_audio_output_gain
	int getOutputGain();

	boolean isNetworkHold();

	/**
	 * Lets a caller attach its own object to the party, as IConference does for the conference.
	 */
	public Object getCustomObj();

	public void setCustomObj(Object customObj);
}
