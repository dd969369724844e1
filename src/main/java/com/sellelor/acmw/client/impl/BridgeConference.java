/*
 * Holds the client-side state of one conference on a bridge, identified by bridge name, billing
 * code and sub-conference number: its settings, parties, QA and voting data, sub-conferences, and
 * talking and noise parties. Protected setters and update methods apply incoming changes. Most of
 * them compare old and new values first, then fire a ConfPropertyEvent or PartyEvent through one
 * shared PropertyChangeSupport, so listeners always see the field already updated. Parties are
 * kept in a Vector here and are also passed to the owning Conference when added and removed.
 * Voting rounds are appended by addVotingConfig, and later tally and per-party updates apply to
 * the most recent round, so a config must arrive before its results. Sub-conference number 0
 * resolves to this object itself; other numbers are looked up in a lazily created map.
 */
package com.sellelor.acmw.client.impl;

import acmmodule.EventPartyVotingResult;
import acmmodule.EventVotingConfig;
import acmmodule.EventVotingResult;

import com.sellelor.acmw.client.IBridgeConference;
import com.sellelor.acmw.client.IConference;
import com.sellelor.acmw.client.IParty;
import com.sellelor.acmw.client.VotingResult;
import com.sellelor.acmw.client.event.ConfPropertyEvent;
import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.event.PartyEvent;
import com.sellelor.acmw.client.util.TAG;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BridgeConference implements IBridgeConference {
    private static final Logger log = LogManager.getLogger(BridgeConference.class);

    private Conference conference;
    private String bridgeName;// 会议主持人桥名称
    private String bridgeType;// 会议桥种类
    private String billingCode;
    private String hostCode;
    private String guestCode;
    private int subConfNumber;

    private long startTime;
    private int maxParties;
    /**
     * Stays -1 until setDialoutAllowed is called, and unlike most settings, changing it fires no
     * event.
     */
    private int dialoutAllowed = -1;
    private boolean pnr;
    private boolean chairDisc;
    private boolean confQuickStart;// 快速召集会议参数
    private boolean isLiving;
    private long livingTime;// 会议开始时间
    private int recordState;// 录音状态
    private int recordStateAcm;// 录音到ACM的状态.
    private int lockState;// 会控锁定状态
    private int muteState;// 静音状态
    private int waitingLineState;// 等待于会议的方式
    private int talkerState;// 正在讲话状态

    private boolean recordEnabled = true;
    /**
     * Four slots read by the tone getters below, in this order: host entry, host exit, guest
     * entry, guest exit. setEntryExitTone only replaces it with an array of at least four
     * elements.
     */
    private int[] entryExitTone = { 1, 1, 1, 1 }; // 入口出口提示音配置
    private int guestAudioMode = 1;
    private boolean guestMuteOverride = false;
    private int msgToPlay = 1;
    private boolean joinConfirmationRequired = false;

    private int qaState;// QA模式
    private String[] QAModeratorList;// QA主持人列表
    private String QAFloorPartyID;// QA本次发言人ID
    /**
     * Replaced as a whole by setQAQueue or cleared by setQaState. The queue helpers lock on the
     * array they read, not on this object.
     */
    private String[] QAQueue;// QA队列

    // 投票
    private int votingState;

    /**
     * Voting rounds in the order their configs arrived, with the current round as the last
     * element. This class creates it only in addVotingConfig together with its first entry, so
     * when it is not null it holds at least one round.
     */
    private List<VotingResult> votingList;

    // 会议与会方
    private Vector<IParty> partyList = new Vector<IParty>();

    // 分会议集合
    private Map<Integer, IBridgeConference> subConfMap;

    /**
     * The list last passed to updateNoiseParty, kept so the next call can clear the noise flag on
     * the parties it named.
     */
    private List<String> noisePartyList;

    /**
     * Every Party, Conf, QA and Voting event this object fires goes through this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport();

    /**
     * BillingCode构造函数
     * 
     * @param conf
     * @param bridgeName
     * @param bridgeType
     * @param billingCode
     * @param subConfNumber
     */
    public BridgeConference(Conference conf, String bridgeName, String bridgeType, String billingCode,
            int subConfNumber) {

        // Only the identifying fields are set here, and they are stamped into every event fired
        // later. All other state keeps its field default until a setter or update method runs.
        this.conference = conf;
        this.bridgeName = bridgeName;
        this.bridgeType = bridgeType;
        this.billingCode = billingCode;
        this.subConfNumber = subConfNumber;
    }

    protected void setListener(PropertyChangeListener listener) {
        changeSupport.setPropertyChangeListener(listener);
    }

    protected PropertyChangeListener getListener() {
        return changeSupport.getPropertyChangeListener();
    }

    protected PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    @Override
    public String getBillingCode() {
        return billingCode;
    }

    @Override
    public String getHostCode() {
        return hostCode;
    }

    @Override
    public String getGuestCode() {
        return guestCode;
    }

    @Override
    public int getDialoutAllowed() {
        return dialoutAllowed;
    }

    @Override
    public int getSubConfNumber() {
        return subConfNumber;
    }

    @Override
    public String getBridgeName() {
        return bridgeName;
    }

    @Override
    public String getBridgeType() {
        return bridgeType;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getMaxParties() {
        return maxParties;
    }

    @Override
    public boolean isPnr() {
        return pnr;
    }

    @Override
    public boolean isChairDisc() {
        return chairDisc;
    }

    @Override
    public boolean isConfQuickStart() {
        return confQuickStart;
    }

    @Override
    public int getRecordState() {
        return recordState;
    }

    @Override
    public int getRecordStateAcm() {
        return recordStateAcm;
    }

    @Override
    public int getLockState() {
        return lockState;
    }

    @Override
    public Vector<IParty> getPartyList() {
        return partyList;
    }

    @Override
    public long getLivingTime() {
        return livingTime;
    }

    @Override
    public int getMuteState() {
        return muteState;
    }

    @Override
    public int getWaitingLineState() {
        return waitingLineState;
    }

    @Override
    public int getTalkerState() {
        return talkerState;
    }

    @Override
    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    @Override
    public int[] getEntryExitTone() {
        return entryExitTone;
    }

    @Override
    public int getHostEntryTone() {
        // Falls back to -9999 when the array is missing or has fewer than four slots. Slot 0 is
        // the host entry tone, so with the default array this returns 1.
        if (entryExitTone != null && entryExitTone.length >= 4) {
            return entryExitTone[0];
        } else {
            return -9999;
        }
    }

    @Override
    public int getHostExitTone() {
        // Same guard as getHostEntryTone; slot 1 is the host exit tone.
        if (entryExitTone != null && entryExitTone.length >= 4) {
            return entryExitTone[1];
        } else {
            return -9999;
        }
    }

    @Override
    public int getGuestEntryTone() {
        // Same guard as getHostEntryTone; slot 2 is the guest entry tone.
        if (entryExitTone != null && entryExitTone.length >= 4) {
            return entryExitTone[2];
        } else {
            return -9999;
        }
    }

    @Override
    public int getGuestExitTone() {
        // Same guard as getHostEntryTone; slot 3 is the guest exit tone.
        if (entryExitTone != null && entryExitTone.length >= 4) {
            return entryExitTone[3];
        } else {
            return -9999;
        }
    }

    @Override
    public int getGuestAudioMode() {
        return guestAudioMode;
    }

    @Override
    public boolean isGuestMuteOverride() {
        return guestMuteOverride;
    }

    @Override
    public int getMsgToPlay() {
        return msgToPlay;
    }

    @Override
    public boolean isJoinConfirmationRequired() {
        return joinConfirmationRequired;
    }

    @Override
    public int getQaState() {
        return qaState;
    }

    @Override
    public String[] getQAModeratorList() {
        return QAModeratorList;
    }

    @Override
    public String getQAFloorPartyID() {
        return QAFloorPartyID;
    }

    @Override
    public String[] getQAQueue() {
        return QAQueue;
    }

    protected int getQaQueueSize() {
        // Reading the field once into a local makes the null check, the lock and the length all
        // refer to the same array, even if setQAQueue swaps in another one meanwhile. A result of
        // -1 means no queue exists, which callers can tell apart from an empty queue (0).
        String[] queue = QAQueue;
        if (queue == null) {
            return -1;
        }
        synchronized (queue) {
            return queue.length;
        }

    }

    protected int getQaPosition(String partyID) {
        // Returns the zero-based position, so the first waiting party gets 0; for queue
        // {"p1","p2"} and "p2" the result is 1. The value -1 covers a null ID, no queue, an empty
        // queue and an ID not in the queue.
        String[] queue = QAQueue;
        if (partyID == null || queue == null || queue.length == 0) {
            return -1;
        }
        synchronized (queue) {
            for (int i = 0; i < queue.length; i++) {
                if (partyID.equals(queue[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public int getVotingState() {
        return votingState;
    }

    protected void addParty(IParty party) {
        // The local list does not check for duplicates, so adding the same party object twice
        // stores it twice.
        log.info(TAG.UIF + "BillingCode=" + this.billingCode + ", partyID=" + party.getPartyID());
        // The party is stored both here and in the owning Conference. Party_Add fires only after
        // both hold it.
        partyList.add(party);
        this.conference.addParty(party);

        // The conference becomes live on the first added party whose connect state is above
        // DISCONNECTED, and takes that party's connect time as livingTime. These fields are set
        // directly, so unlike setLiving no Conf_Living event fires, and later parties never move
        // livingTime.
        if (!isLiving && party.getConnectState() > IParty.ConnectState.DISCONNECTED) {
            this.isLiving = true;
            this.livingTime = party.getConnectTime();
        }

        // 触发与会方添加事件
        PartyEvent event = new PartyEvent(this.bridgeName, this.billingCode, this.subConfNumber, EventIndex.Party_Add,
                this, party);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void deleteParty(String partyID) {
        log.info(TAG.UIF + "BillingCode=" + this.billingCode + ", Action=delParty, partyID=" + partyID);
        // findParty returns the first party with that ID, and Vector.remove drops only the first
        // equal element. The party leaves the owning Conference before the local list, and the
        // event fires after both.
        IParty party = this.findParty(partyID);
        // An unknown partyID is ignored: nothing is removed and no Party_Del event fires.
        if (party != null) {
            conference.deleteParty(party);
            partyList.remove(party);
            // 触发与会方信息变更事件
            PartyEvent event = new PartyEvent(this.bridgeName, this.billingCode, this.subConfNumber, EventIndex.Party_Del,
                    this, party);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected Map<Integer, IBridgeConference> getSubConfMap() {
        return subConfMap;
    }

    protected synchronized void addSubConf(IBridgeConference subConf) {

        log.info(TAG.UIF + "BillingCode=" + this.billingCode + ", subConf=" + subConf);
        // The map is created on first use. Because the method is synchronized, two concurrent
        // addSubConf calls cannot each create one. put replaces any sub-conference already stored
        // under the same number.
        if (subConfMap == null) {
            subConfMap = new HashMap<Integer, IBridgeConference>();
        }
        synchronized (subConfMap) {
            subConfMap.put(subConf.getSubConfNumber(), subConf);
        }
    }

    @Override
    public IBridgeConference getSubConf(int subConfNumber) {
        // Number 0 always means this conference itself, even if a map entry exists under 0. Any
        // other number returns null when no sub-conference was ever added or none is stored under
        // it.
        if (subConfNumber == 0) {
            return this;
        }
        if (subConfMap != null) {
            synchronized (subConfMap) {
                return subConfMap.get(subConfNumber);
            }
        }
        return null;
    }

    protected void deleteSubConf(int subConfNumber) {
        log.info(TAG.UIF + "BillingCode=" + this.billingCode + ", subConfNumber=" + subConfNumber);
        // Deleting before any sub-conference was added does nothing, and removing an absent number
        // is also silent.
        if (subConfMap == null) {
            return;
        }

        synchronized (subConfMap) {
            subConfMap.remove(subConfNumber);
        }
    }

    @Override
    public VotingResult getNowVotingResult() {
        // A round counts as current only while votingState is VOTING and the latest round's tally
        // is not complete. Once updateVotingResult sets tallyCompleted, this returns null even if
        // the state is still VOTING.
        if (votingState != IConference.VotingState.VOTING || votingList == null) {
            return null;
        }
        VotingResult vr = votingList.get(votingList.size() - 1);
        if (vr != null && !vr.tallyCompleted) {
            return vr;
        }
        return null;
    }

    @Override
    public VotingResult getVotingResult(int i) {
        // Rounds are numbered from 1. With three rounds, 1 gives the first and 3 the last, while 4
        // returns null.
        if (votingList == null || i > votingList.size()) {
            return null;
        }

        return votingList.get(i - 1);

    }

    @Override
    public List<VotingResult> getAllVotingResult() {
        // Returns the live list, which is null until the first voting config arrives.
        return votingList;
    }

    protected void addVotingConfig(EventVotingConfig iceEvent) {
        VotingResult result = new VotingResult();
        result.question = iceEvent.question;
        result.choiceText1 = iceEvent.choiceText1;
        result.choiceText2 = iceEvent.choiceText2;
        result.choiceText3 = iceEvent.choiceText3;
        result.choiceText4 = iceEvent.choiceText4;
        result.choiceText5 = iceEvent.choiceText5;
        result.choiceText6 = iceEvent.choiceText6;
        result.choiceText7 = iceEvent.choiceText7;
        result.choiceText8 = iceEvent.choiceText8;
        result.choiceText9 = iceEvent.choiceText9;

        // Each config starts a new round at the end of the list, and earlier rounds stay available
        // to getVotingResult. This method neither changes votingState nor fires an event.
        if (votingList == null) {
            votingList = new ArrayList<VotingResult>();
        }
        votingList.add(result);
    }

    protected void updateVotingResult(EventVotingResult iceEvent) {
        if (votingList == null) {
            log.error(TAG.UIF + "Not voting");
            return;
        }
        // Tallies always go to the latest round and overwrite its counts, so repeated results for
        // one round replace the counts rather than add to them.
        VotingResult result = votingList.get(votingList.size() - 1);

        result.tallyCompleted = iceEvent.tallyCompleted;
        result.noVotes = iceEvent.noVotes;

        result.votesFor1 = iceEvent.votesFor1;
        result.votesFor2 = iceEvent.votesFor2;
        result.votesFor3 = iceEvent.votesFor3;
        result.votesFor4 = iceEvent.votesFor4;
        result.votesFor5 = iceEvent.votesFor5;
        result.votesFor6 = iceEvent.votesFor6;
        result.votesFor7 = iceEvent.votesFor7;
        result.votesFor8 = iceEvent.votesFor8;
        result.votesFor9 = iceEvent.votesFor9;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Voting_Result, this, null, result);
        // The event has null as its old value and the updated round as its new value, so listeners
        // read the counts from that round.
        this.changeSupport.fireIndexedPropertyChange(event);

    }

    protected void updateVotingPartyResult(EventPartyVotingResult iceEvent) {
        if (votingList == null) {
            log.error(TAG.UIF + "Not voting");
            return;
        }
        VotingResult result = votingList.get(votingList.size() - 1);
        // Votes are keyed by party ID on the latest round. The event puts the party ID where other
        // events put the old value, and the vote where they put the new value.
        result.partyVotingResult.put(iceEvent.partyID, iceEvent.voteResult);
        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Voting_PartyResult, this, iceEvent.partyID, iceEvent.voteResult);
        this.changeSupport.fireIndexedPropertyChange(event);

    }

    protected void setHostCode(String hostCode) {
        // The host and guest code, start time, dialout and living time setters only store the
        // value, and none of them fires an event.
        this.hostCode = hostCode;
    }

    protected void setGuestCode(String guestCode) {
        this.guestCode = guestCode;
    }

    protected void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    protected void setMaxParties(int maxParties) {
        // Returning early on an equal value keeps listeners from seeing Conf_MaxParties events with
        // identical old and new values. The other int and boolean setters follow the same rule.
        if (this.maxParties == maxParties) {
            return;
        }
        int oldValue = this.maxParties;
        this.maxParties = maxParties;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_MaxParties, this, oldValue, this.maxParties);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setDialoutAllowed(int dialoutAllowed) {
        this.dialoutAllowed = dialoutAllowed;
    }

    protected void setPnr(boolean pnr) {
        if (this.pnr == pnr) {
            return;
        }
        boolean oldValue = this.pnr;
        this.pnr = pnr;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_Pnr, this, oldValue, this.pnr);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setChairDisc(boolean chairDisc) {
        if (this.chairDisc == chairDisc) {
            return;
        }
        boolean oldValue = this.chairDisc;
        this.chairDisc = chairDisc;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_ChairDisc, this, oldValue,
                this.chairDisc);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setConfQuickStart(boolean confQuickStart) {
        if (this.confQuickStart == confQuickStart) {
            return;
        }
        boolean oldValue = this.confQuickStart;
        this.confQuickStart = confQuickStart;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_QuickStart, this, oldValue,
                this.confQuickStart);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setLiving(boolean isLiving) {
        // Unlike most setters, this one fires Conf_Living even when the value does not change.
        boolean oldValue = this.isLiving;
        this.isLiving = isLiving;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_Living, this, oldValue,
                isLiving);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setLivingTime(long livingTime) {
        this.livingTime = livingTime;
    }

    protected void setRecordState(int recordState) {
        if (this.recordState == recordState) {
            return;
        }
        int oldValue = this.recordState;
        this.recordState = recordState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_RecordState, this, oldValue,
                this.recordState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setRecordStateAcm(int recordStateAcm) {
        if (this.recordStateAcm == recordStateAcm) {
            return;
        }
        int oldValue = this.recordStateAcm;
        this.recordStateAcm = recordStateAcm;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_RecordStateAcm, this,
                oldValue, this.recordStateAcm);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setMuteState(int muteState) {
        if (this.muteState == muteState) {
            return;
        }
        int oldValue = this.muteState;
        this.muteState = muteState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_MuteState, this, oldValue,
                this.muteState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setWaitingLineState(int waitingLineState) {
        if (this.waitingLineState == waitingLineState) {
            return;
        }
        int oldValue = this.waitingLineState;
        this.waitingLineState = waitingLineState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_WaitingLineState, this, oldValue, this.waitingLineState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setTalkerState(int talkerState) {
        if (this.talkerState == talkerState) {
            return;
        }

        int oldValue = this.talkerState;
        this.talkerState = talkerState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_TalkerState, this, oldValue,
                this.talkerState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setRecordEnabled(boolean recordEnabled) {
        if (this.recordEnabled == recordEnabled) {
            return;
        }
        boolean oldValue = this.recordEnabled;
        this.recordEnabled = recordEnabled;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_RecordEnabled, this, oldValue,
                this.recordEnabled);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setEntryExitTone(int[] entryExitTone) {
        // Null or arrays shorter than four are ignored, so the field always keeps the four slots
        // the tone getters index.
        if (entryExitTone == null || entryExitTone.length < 4) {
            return;
        }

        int[] oldValue = this.entryExitTone;

        // The new array is stored even when its four slots match the old ones, so the reference
        // changes without an event.
        this.entryExitTone = entryExitTone;

        // Only the four tone slots are compared. Extra trailing elements never trigger
        // Conf_EntryExitTone.
        if (entryExitTone[0] != oldValue[0] || entryExitTone[1] != oldValue[1]
                || entryExitTone[2] != oldValue[2] || entryExitTone[3] != oldValue[3]) {
            // 触发会议属性变更事件
            ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                    EventIndex.Conf_EntryExitTone, this, oldValue, entryExitTone);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected void setGuestAudioMode(int guestAudioMode) {

        // Assigning before comparing gives the same outcome as the early-return setters: an equal
        // value is stored and nothing fires.
        int oldValue = this.guestAudioMode;
        this.guestAudioMode = guestAudioMode;

        if (oldValue != guestAudioMode) {
            // 触发会议属性变更事件
            ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                    EventIndex.Conf_GuestAudioMode, this, oldValue,
                    guestAudioMode);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected void setGuestMuteOverride(boolean guestMuteOverride) {
        // Same assign-then-compare pattern as setGuestAudioMode.
        boolean oldValue = this.guestMuteOverride;
        this.guestMuteOverride = guestMuteOverride;

        if (oldValue != guestMuteOverride) {
            // 触发会议属性变更事件
            ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                    EventIndex.Conf_GuestMuteOverride, this, oldValue, guestMuteOverride);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected void setQaState(int qaState) {
        if (this.qaState == qaState) {
            return;
        }
        // QA结束时清空QA相关数据
        if (qaState == IConference.QAState.CLOSE && this.qaState == IConference.QAState.OPEN) {
            this.QAModeratorList = null;
            this.QAFloorPartyID = null;
            this.QAQueue = null;
        }
        int oldValue = this.qaState;
        this.qaState = qaState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_QAState, this, oldValue, this.qaState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void setQAModeratorList(String[] QAModeratorList) {
        String[] oldValue = this.QAModeratorList;
        // The new array is stored even when the helper finds it equal to the old one; only the
        // event depends on the comparison.
        this.QAModeratorList = QAModeratorList;

        if (!CommonUtil.isArrayEquals(oldValue, this.QAModeratorList)) {
            // 触发会议属性变更事件
            ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                    EventIndex.QA_Moderators, this, oldValue,
                    this.QAModeratorList);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected void setQAFloorPartyID(String QAFloorPartyID) {
        String oldValue = this.QAFloorPartyID;
        this.QAFloorPartyID = QAFloorPartyID;

        // Null and "" both count as no floor party, so going from empty to empty stays silent.
        // Every other call fires QA_FloorPartyID, including setting the same non-empty ID again. For
        // example, "A" to "A" fires.
        if ((oldValue == null || oldValue.equals(""))
                && (QAFloorPartyID == null || QAFloorPartyID.equals(""))) {
            return;
        }
        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.QA_FloorPartyID, this, oldValue,
                this.QAFloorPartyID);
        this.changeSupport.fireIndexedPropertyChange(event);

    }

    protected void setQAQueue(String[] QAQueue) {

        String[] oldValue = this.QAQueue;
        this.QAQueue = QAQueue;

        // The queue uses a separate helper from the moderator list. QA_Queue fires only when it
        // reports a difference.
        if (!CommonUtil.isArrayEqualsWithSeq(oldValue, QAQueue)) {
            // 触发会议属性变更事件
            ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                    EventIndex.QA_Queue, this, oldValue, this.QAQueue);
            this.changeSupport.fireIndexedPropertyChange(event);
        }
    }

    protected void setVotingState(int votingState) {
        // Conf_VotingState fires on every call, even when the state is unchanged.
        int oldValue = this.votingState;
        this.votingState = votingState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_VotingState, this, oldValue,
                this.votingState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }


    protected void setLockState(int lockState) {
        if (this.lockState == lockState) {
            return;
        }
        int oldValue = this.lockState;
        this.lockState = lockState;

        // 触发会议属性变更事件
        ConfPropertyEvent event = new ConfPropertyEvent(this.bridgeName, this.billingCode, this.subConfNumber,
                EventIndex.Conf_LockState, this, oldValue,
                this.lockState);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    @Override
    public boolean isLiving() {
        return isLiving;
    }

    @Override
    public IParty findParty(String partyID) {

        log.debug(TAG.UIF + "BillingCode=" + this.billingCode + ", Action=findParty, partyID=" + partyID);
        // The loop walks a copy of the Vector, so parties added or removed during the search
        // cannot break the iteration. The first party whose ID equals partyID is returned, and a
        // null partyID matches nothing.
        if (this.partyList.size() > 0) {

            for (Iterator<IParty> it = new Vector<IParty>(partyList).iterator(); it.hasNext();) {
                IParty party = it.next();
                if (party.getPartyID().equals(partyID)) {
                    return party;
                }
            }
        }
        return null;
    }

    @Override
    public IParty findPartyByPhone(String phone) {

        log.debug(TAG.UIF + "BillingCode=" + this.billingCode + ", Action=findParty, phone=" + phone);
        // Matches on the number string inside each party's phone number object, over a copy of the
        // list as in findParty. The first match is returned.
        if (this.partyList.size() > 0) {

            for (Iterator<IParty> it = new Vector<IParty>(partyList).iterator(); it.hasNext();) {
                IParty party = it.next();
                if (party.getPhoneNumber().getPhoneNumber().equals(phone)) {
                    return party;
                }
            }
        }
        return null;
    }

    @Override
    public Vector<IParty> getModeratorList() {
        // A fresh Vector is built on each call, empty rather than null when nothing matches. Only
        // moderators whose connect state is above CONNECTING count, and null entries are skipped.
        Vector<IParty> moderators = new Vector<IParty>();
        if (this.partyList.size() > 0) {

            for (IParty party : new Vector<IParty>(partyList)) {
                if (party != null && party.isModerator() && party.getConnectState() > IParty.ConnectState.CONNECTING) {
                    moderators.add(party);
                }
            }
        }
        return moderators;
    }

    protected void updatePartyTalkerState(Map<String, Boolean> talkerStateMap) {
        // IDs not found in this conference are skipped. Each found party is cast to Party, so
        // parties stored here must be Party instances for their talking flag to be updated.
        Set<String> keys = talkerStateMap.keySet();
        for (Iterator<String> it = keys.iterator(); it.hasNext();) {
            String partyID = it.next();
            Party party = (Party) this.findParty(partyID);
            if (party != null) {
                party.updateTalking(talkerStateMap.get(partyID));
            }
        }
        // One Conf_TalkingParty event covers the whole batch, with the map as its new value and no
        // old value.
        ConfPropertyEvent event = new ConfPropertyEvent(bridgeName, billingCode, subConfNumber,
                EventIndex.Conf_TalkingParty, this, null, talkerStateMap);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    protected void updateNoiseParty(List<String> noisePartyList) {

        // The old list is cleared first and the new one applied second, so a party in both ends up
        // flagged. For old {A,B} and new {B,C}, A and B are set false, then B and C are set true,
        // leaving A false and B and C true.
        List<String> noisePartyListOld = this.noisePartyList;
        this.noisePartyList = noisePartyList;

        if (noisePartyListOld != null && noisePartyListOld.size() > 0) {
            for (String partyID : noisePartyListOld) {
                Party party = (Party) this.findParty(partyID);
                if (party != null) {
                    party.updateNoiseParty(false);
                }
            }
        }
        if (noisePartyList != null && noisePartyList.size() > 0) {
            for (String partyID : noisePartyList) {
                Party party = (Party) this.findParty(partyID);
                if (party != null) {
                    party.updateNoiseParty(true);
                }
            }
        }
        // The event fires on every call, even when both lists hold the same IDs, and carries the
        // old and new lists.
        ConfPropertyEvent event = new ConfPropertyEvent(bridgeName, billingCode, subConfNumber,
                EventIndex.Conf_NoiseParty, this, noisePartyListOld, noisePartyList);
        this.changeSupport.fireIndexedPropertyChange(event);
    }

    @Override
    public String toString() {
        // Prints only the three identifying fields, the same ones that tag every event fired
        // above.
        return "BridgeConference [bridgeName=" + bridgeName + ", billingCode=" + billingCode + ", subConfNumber=" + subConfNumber + "]";
    }

}
