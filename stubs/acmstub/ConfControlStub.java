/*
 * Stand-in for the ACM server's conference control (ConfControl), which can't be had here: it keeps
 * the conferences, their bridge and sub-conferences and their parties in memory, and queues the
 * events that tell the subscribed sessions of each change.
 */
package acmstub;

import static acmstub.AcmServerStub.FAILED;
import static acmstub.AcmServerStub.OK;
import static acmstub.AcmServerStub.WRONG_SSID;

import acmmodule.DialoutPartyEntity;
import acmmodule.DialoutPhoneNum;
import acmmodule.Event;
import acmmodule.EventConfEnd;
import acmmodule.EventConfLiving;
import acmmodule.EventConfStart;
import acmmodule.EventConfState;
import acmmodule.EventConfTalkerState;
import acmmodule.EventConfWaitingLineState;
import acmmodule.EventPartyDel;
import acmmodule.EventPartyState;
import acmmodule.EventQAResult;
import acmmodule.EventVotingConfig;
import acmmodule.EventVotingResult;
import acmmodule.PhoneNum;
import acmmodule.StrListHolder;
import acmmodule._ConfControlDisp;

import com.sellelor.acmw.client.ice.IceEventID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import Ice.Current;
import Ice.StringHolder;

public class ConfControlStub extends _ConfControlDisp {
	static final String DEFAULT_BRIDGE = "bridge1";

	/**
	 * One bridge conference: its state as the Conf_State event it sends, its parties in joining
	 * order, its Q&A lists and the options it keeps.
	 */
	private static class BridgeConf {
		final EventConfState state = new EventConfState();
		final List<EventPartyState> parties = new ArrayList<EventPartyState>();
		final List<String> qaQueue = new ArrayList<String>();
		final List<String> qaModerators = new ArrayList<String>();
		String qaFloorPartyID = "";
		boolean living;
		int msgToPlay;
		int joinConfirmationRequired;
		int duration;
	}

	private final AcmServerStub server;

	/**
	 * Key: billing code, then bridge name, then sub-conference number (0 first).
	 */
	private final Map<String, Map<String, TreeMap<Integer, BridgeConf>>> confs = new LinkedHashMap<String, Map<String, TreeMap<Integer, BridgeConf>>>();

	private int lastPartyID;

	ConfControlStub(AcmServerStub server) {
		this.server = server;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * The bridges where the conference is active: the named one, or all of them for an empty name.
	 */
	private List<TreeMap<Integer, BridgeConf>> bridges(String billingCode, String bridgeName) {
		Map<String, TreeMap<Integer, BridgeConf>> bridges = confs.getOrDefault(billingCode, Map.of());
		if (empty(bridgeName)) {
			return new ArrayList<TreeMap<Integer, BridgeConf>>(bridges.values());
		}
		return bridges.containsKey(bridgeName) ? List.of(bridges.get(bridgeName)) : List.of();
	}

	private BridgeConf find(String billingCode, String bridgeName, int subConfNumber) {
		for (TreeMap<Integer, BridgeConf> bridge : bridges(billingCode, bridgeName)) {
			if (bridge.containsKey(subConfNumber)) {
				return bridge.get(subConfNumber);
			}
		}
		return null;
	}

	private List<BridgeConf> all(String billingCode) {
		List<BridgeConf> all = new ArrayList<BridgeConf>();
		for (TreeMap<Integer, BridgeConf> bridge : bridges(billingCode, null)) {
			all.addAll(bridge.values());
		}
		return all;
	}

	private BridgeConf create(String billingCode, String bridgeName, int subConfNumber) {
		BridgeConf conf = new BridgeConf();
		conf.state.billingCode = billingCode;
		conf.state.bridgeName = bridgeName;
		conf.state.bridgeType = "stub";
		conf.state.subConfNumber = subConfNumber;
		conf.state.startTime = System.currentTimeMillis();
		conf.state.dialoutAllowed = 1;
		conf.state.entryExitTone = new int[] { 1, 1, 1, 1 };
		conf.state.recordEnabled = true;
		conf.state.guestAudioMode = 1;
		confs.get(billingCode).get(bridgeName).put(subConfNumber, conf);
		return conf;
	}

	/**
	 * Heads the event with its id and the bridge conference, and queues it for one session or, when
	 * ssid is null, for every subscribed one.
	 */
	private void send(String ssid, BridgeConf conf, int id, Event event) {
		event.id = id;
		event.bridgeName = conf.state.bridgeName;
		event.bridgeType = conf.state.bridgeType;
		event.billingCode = conf.state.billingCode;
		event.subConfNumber = conf.state.subConfNumber;
		server.queue(ssid, event);
	}

	private void sendQaResult(BridgeConf conf) {
		EventQAResult result = new EventQAResult();
		result.moderatorList = conf.qaModerators.toArray(new String[0]);
		result.floorPartyID = conf.qaFloorPartyID;
		result.queueList = conf.qaQueue.toArray(new String[0]);
		send(null, conf, IceEventID.QA_Result, result);
	}

	private void sendPartyDel(BridgeConf conf, EventPartyState party) {
		EventPartyDel del = new EventPartyDel();
		del.partyID = party.partyID;
		send(null, conf, IceEventID.Party_Del, del);
	}

	private void addParty(BridgeConf conf, EventPartyState party) {
		conf.parties.add(party);
		send(null, conf, IceEventID.Party_State, party);
		if (!conf.living && party.connectState > 0) {
			conf.living = true;
			EventConfLiving living = new EventConfLiving();
			living.livingTime = party.connectTime;
			send(null, conf, IceEventID.Conf_Living, living);
		}
	}

	/**
	 * Applies a change to the main bridge conference on the named bridge, or on every bridge for an
	 * empty name.
	 */
	private int changeConf(String ssid, String billingCode, String bridgeName, Consumer<BridgeConf> change) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		List<TreeMap<Integer, BridgeConf>> bridges = bridges(billingCode, bridgeName);
		for (TreeMap<Integer, BridgeConf> bridge : bridges) {
			change.accept(bridge.get(0));
		}
		return bridges.isEmpty() ? FAILED : OK;
	}

	private int changeConfState(String ssid, String billingCode, String bridgeName, Consumer<EventConfState> change) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			change.accept(conf.state);
			send(null, conf, IceEventID.Conf_State, conf.state);
		});
	}

	/**
	 * Applies a change to each party, wherever it is in the conference; -51 when one is unknown.
	 */
	private int changeParties(String ssid, String billingCode, String[] partyIDs,
			BiConsumer<BridgeConf, EventPartyState> change) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		int result = OK;
		for (String partyID : partyIDs) {
			boolean found = false;
			for (BridgeConf conf : all(billingCode)) {
				for (EventPartyState party : conf.parties) {
					if (party.partyID.equals(partyID)) {
						change.accept(conf, party);
						found = true;
						break;
					}
				}
				if (found) {
					break;
				}
			}
			result = found ? result : FAILED;
		}
		return result;
	}

	/**
	 * Changes one party and queues its new state.
	 */
	private int changeParty(String ssid, String billingCode, String partyID, Consumer<EventPartyState> change) {
		return changeParties(ssid, billingCode, new String[] { partyID }, (conf, party) -> {
			change.accept(party);
			send(null, conf, IceEventID.Party_State, party);
		});
	}

	private int dialout(String ssid, String billingCode, int subConfNumber, String bridgeName,
			DialoutPartyEntity[] parties, StringHolder partyIDHolder) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		BridgeConf conf = find(billingCode, bridgeName, subConfNumber);
		if (conf == null) {
			return FAILED;
		}
		for (DialoutPartyEntity entity : parties) {
			EventPartyState party = new EventPartyState();
			party.partyID = "P" + (++lastPartyID);
			party.name = entity.name;
			party.role = entity.role;
			party.pin = entity.pin;
			party.userDefined = entity.userDefined;
			party.userDefined2 = entity.userDefined2;
			party.userDefined3 = entity.userDefined3;
			party.partyPhoneNum = phoneNum(entity.phone);
			party.connectState = 5;
			party.connectTime = System.currentTimeMillis();
			addParty(conf, party);
			if (partyIDHolder != null) {
				partyIDHolder.value = party.partyID;
			}
		}
		return OK;
	}

	private static PhoneNum phoneNum(DialoutPhoneNum dialoutPhoneNum) {
		PhoneNum phoneNum = new PhoneNum();
		phoneNum.phoneNumber = empty(dialoutPhoneNum.phone)
				? Objects.toString(dialoutPhoneNum.countryCode, "") + Objects.toString(dialoutPhoneNum.areaCode, "")
						+ Objects.toString(dialoutPhoneNum.number, "")
				: dialoutPhoneNum.phone;
		return phoneNum;
	}

	@Override
	public synchronized int subscribeConference(String ssid, String billingCode, int subscribe,
			StrListHolder activeBridgeNames, Current current) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		server.subscribe(ssid, billingCode, subscribe == 1);
		activeBridgeNames.value = confs.getOrDefault(billingCode, Map.of()).keySet().toArray(new String[0]);
		if (subscribe == 1) {
			List<BridgeConf> active = all(billingCode);
			for (BridgeConf conf : active) {
				send(ssid, conf, IceEventID.Conf_State, conf.state);
			}
			for (BridgeConf conf : active) {
				for (EventPartyState party : conf.parties) {
					send(ssid, conf, IceEventID.Party_State, party);
				}
			}
		}
		return OK;
	}

	@Override
	public synchronized int isConfSubscribed(String ssid, String billingCode, Current current) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		return server.isSubscribed(ssid, billingCode) ? 0 : 1;
	}

	@Override
	public synchronized int isConfActive(String ssid, String billingCode, String bridgeName, Current current) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		return bridges(billingCode, bridgeName).isEmpty() ? 0 : 1;
	}

	@Override
	public synchronized int confActivate(String ssid, String billingCode, String bridgeName, Current current) {
		if (!server.known(ssid)) {
			return WRONG_SSID;
		}
		String name = empty(bridgeName) ? DEFAULT_BRIDGE : bridgeName;
		Map<String, TreeMap<Integer, BridgeConf>> bridges = confs.computeIfAbsent(billingCode,
				k -> new LinkedHashMap<String, TreeMap<Integer, BridgeConf>>());
		if (bridges.containsKey(name)) {
			return OK;
		}
		bridges.put(name, new TreeMap<Integer, BridgeConf>());
		BridgeConf conf = create(billingCode, name, 0);
		EventConfStart start = new EventConfStart();
		start.startTime = conf.state.startTime;
		send(null, conf, IceEventID.Conf_Start, start);
		send(null, conf, IceEventID.Conf_State, conf.state);
		return OK;
	}

	@Override
	public synchronized int subConfActivate(String ssid, String billingCode, String bridgeName, int[] subConfNumbers,
			Current current) {
		return changeConf(ssid, billingCode, bridgeName, main -> {
			for (int subConfNumber : subConfNumbers) {
				if (find(billingCode, main.state.bridgeName, subConfNumber) == null) {
					BridgeConf conf = create(billingCode, main.state.bridgeName, subConfNumber);
					send(null, conf, IceEventID.Conf_State, conf.state);
				}
			}
		});
	}

	@Override
	public synchronized int confClose(String ssid, String billingCode, int subConfNumber, String bridgeName,
			Current current) {
		return changeConf(ssid, billingCode, bridgeName, main -> {
			TreeMap<Integer, BridgeConf> bridge = confs.get(billingCode).get(main.state.bridgeName);
			// Sub-conference 0 closes the whole bridge conference, its sub-conferences first.
			List<BridgeConf> closing = subConfNumber == 0 ? new ArrayList<BridgeConf>(bridge.descendingMap().values())
					: bridge.containsKey(subConfNumber) ? List.of(bridge.get(subConfNumber)) : List.of();
			for (BridgeConf conf : closing) {
				for (EventPartyState party : conf.parties) {
					sendPartyDel(conf, party);
				}
			}
			for (BridgeConf conf : closing) {
				bridge.remove(conf.state.subConfNumber);
				EventConfEnd end = new EventConfEnd();
				end.endTime = System.currentTimeMillis();
				send(null, conf, IceEventID.Conf_End, end);
			}
			if (bridge.isEmpty()) {
				confs.get(billingCode).remove(main.state.bridgeName);
			}
		});
	}

	@Override
	public synchronized int confLock(String ssid, String billingCode, String bridgeName, int lock, Current current) {
		return changeConfState(ssid, billingCode, bridgeName, state -> state.lockState = lock);
	}

	@Override
	public synchronized int confMute(String ssid, String billingCode, String bridgeName, int mute, Current current) {
		return changeConfState(ssid, billingCode, bridgeName, state -> state.muteState = mute);
	}

	@Override
	public synchronized int confRecord(String ssid, String billingCode, String bridgeName, int record,
			Current current) {
		return changeConfState(ssid, billingCode, bridgeName, state -> state.recordState = record);
	}

	@Override
	public synchronized int confTalker(String ssid, String billingCode, String bridgeName, int talker,
			Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			EventConfTalkerState event = new EventConfTalkerState();
			event.state = talker;
			send(null, conf, IceEventID.Conf_TalkerState, event);
		});
	}

	@Override
	public synchronized int confWaitingLine(String ssid, String billingCode, String bridgeName, int playType,
			int start, int index, Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			// Play type 1 is the waiting line; the others are custom messages, which change no state.
			if (playType == 1) {
				EventConfWaitingLineState event = new EventConfWaitingLineState();
				event.state = start == 1 ? 2 : 0;
				send(null, conf, IceEventID.Conf_WaitingLineState, event);
			}
		});
	}

	@Override
	public synchronized int setConfEntryExitConfig(String ssid, String billingCode, String bridgeName,
			int hostEntry, int hostExit, int guestEntry, int guestExit, Current current) {
		return changeConfState(ssid, billingCode, bridgeName,
				state -> state.entryExitTone = new int[] { hostEntry, hostExit, guestEntry, guestExit });
	}

	@Override
	public synchronized int setBlastOption(String ssid, String billingCode, String bridgeName, int msgToPlay,
			int joinConfirmationRequired, Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			conf.msgToPlay = msgToPlay;
			conf.joinConfirmationRequired = joinConfirmationRequired;
		});
	}

	@Override
	public synchronized int setConfDuration(String ssid, String billingCode, String bridgeName, int newDuration,
			Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> conf.duration = newDuration);
	}

	@Override
	public synchronized int dialoutParty(String ssid, String billingCode, int subConfNumber, String bridgeName,
			DialoutPartyEntity party, StringHolder partyID, Current current) {
		return dialout(ssid, billingCode, subConfNumber, bridgeName, new DialoutPartyEntity[] { party }, partyID);
	}

	@Override
	public synchronized int dialoutParty1(String ssid, String billingCode, int subConfNumber, String bridgeName,
			DialoutPartyEntity party, int msgToPlay, int joinConfirmationRequired, StringHolder partyID,
			Current current) {
		return dialout(ssid, billingCode, subConfNumber, bridgeName, new DialoutPartyEntity[] { party }, partyID);
	}

	@Override
	public synchronized int dialoutParties(String ssid, String billingCode, int subConfNumber, String bridgeName,
			DialoutPartyEntity[] parties, Current current) {
		return dialout(ssid, billingCode, subConfNumber, bridgeName, parties, null);
	}

	@Override
	public synchronized int dialoutParties1(String ssid, String billingCode, int subConfNumber, String bridgeName,
			DialoutPartyEntity[] parties, int msgToPlay, int joinConfirmationRequired, Current current) {
		return dialout(ssid, billingCode, subConfNumber, bridgeName, parties, null);
	}

	@Override
	public synchronized int blastParties(String ssid, String billingCode, String[] partyIDs, Current current) {
		return blastParties1(ssid, billingCode, partyIDs, 0, 0, current);
	}

	@Override
	public synchronized int blastParties1(String ssid, String billingCode, String[] partyIDs, int msgToPlay,
			int joinConfirmationRequired, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			party.connectState = 5;
			party.disconnectReason = 0;
			send(null, conf, IceEventID.Party_State, party);
		});
	}

	@Override
	public synchronized int kickOutParty(String ssid, String billingCode, String[] partyIDs, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			conf.parties.remove(party);
			sendPartyDel(conf, party);
		});
	}

	@Override
	public synchronized int hangupParty(String ssid, String billingCode, String[] partyIDs, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			party.connectState = 0;
			party.disconnectReason = 1;
			party.disconnectTime = System.currentTimeMillis();
			send(null, conf, IceEventID.Party_State, party);
		});
	}

	@Override
	public synchronized int muteParty(String ssid, String billingCode, String[] partyIDs, int unmute,
			boolean playMessage, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			party.muteReason = unmute == 0 ? 4 : 0;
			send(null, conf, IceEventID.Party_State, party);
		});
	}

	@Override
	public synchronized int mutePartySelf(String ssid, String billingCode, String partyID, int unmute,
			boolean playMessage, Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.muteReason = unmute == 0 ? 2 : 0);
	}

	@Override
	public synchronized int partyOperatorSignal(String ssid, String billingCode, String partyID, boolean signal,
			Current current) {
		return changeParty(ssid, billingCode, partyID, party -> {
			party.isRequestOpHelp = signal;
			party.operatorTime = signal ? System.currentTimeMillis() : 0;
		});
	}

	@Override
	public synchronized int changePartyName(String ssid, String billingCode, String partyID, String name,
			Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.name = name);
	}

	@Override
	public synchronized int changePartyRole(String ssid, String billingCode, String partyID, int role,
			Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.role = role);
	}

	@Override
	public synchronized int changePartyPhone(String ssid, String billingCode, String partyID, DialoutPhoneNum phone,
			Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.partyPhoneNum = phoneNum(phone));
	}

	@Override
	public synchronized int changePartyUserDefined(String ssid, String billingCode, String partyID,
			String userDefined, Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.userDefined = userDefined);
	}

	@Override
	public synchronized int changePartyUserDefined2(String ssid, String billingCode, String partyID,
			String userDefined2, Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.userDefined2 = userDefined2);
	}

	@Override
	public synchronized int changePartyUserDefined3(String ssid, String billingCode, String partyID,
			String userDefined3, Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.userDefined3 = userDefined3);
	}

	@Override
	public synchronized int setPartyAgc(String ssid, String billingCode, String partyID, boolean agc,
			Current current) {
		return changeParty(ssid, billingCode, partyID, party -> party.agc = agc);
	}

	@Override
	public synchronized int setPartyGain(String ssid, String billingCode, String partyID, int inputGain,
			int outputGain, Current current) {
		// -100 keeps that side's gain.
		return changeParty(ssid, billingCode, partyID, party -> {
			party.inputGain = inputGain == -100 ? party.inputGain : inputGain;
			party.outputGain = outputGain == -100 ? party.outputGain : outputGain;
		});
	}

	@Override
	public synchronized int transferParty(String ssid, String billingCode, String[] partyIDs, int toSubConfNumber,
			boolean playMessage, Current current) {
		int[] result = { OK };
		int found = changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			BridgeConf target = find(billingCode, conf.state.bridgeName, toSubConfNumber);
			if (target == null) {
				result[0] = FAILED;
				return;
			}
			conf.parties.remove(party);
			sendPartyDel(conf, party);
			addParty(target, party);
		});
		return found != OK ? found : result[0];
	}

	@Override
	public synchronized int transferParty1(String ssid, String billingCode, String targetBillingCode,
			String[] partyIDs, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			conf.parties.remove(party);
			sendPartyDel(conf, party);
			// The target's conference on the same bridge, else on any bridge where it is active.
			BridgeConf target = find(targetBillingCode, conf.state.bridgeName, 0);
			target = target != null ? target : find(targetBillingCode, null, 0);
			if (target != null) {
				addParty(target, party);
			}
		});
	}

	@Override
	public synchronized int confQa(String ssid, String billingCode, String bridgeName, int qa, Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			conf.state.qaState = qa;
			conf.qaQueue.clear();
			conf.qaModerators.clear();
			conf.qaFloorPartyID = "";
			for (EventPartyState party : qa == 1 ? conf.parties : List.<EventPartyState>of()) {
				if (party.role == 1) {
					conf.qaModerators.add(party.partyID);
				} else if (party.role == 0 && party.connectState > 0) {
					conf.qaQueue.add(party.partyID);
				}
			}
			send(null, conf, IceEventID.Conf_State, conf.state);
			if (qa == 1) {
				sendQaResult(conf);
			}
		});
	}

	@Override
	public synchronized int confQaPromote(String ssid, String billingCode, String partyID, Current current) {
		return changeParties(ssid, billingCode, new String[] { partyID }, (conf, party) -> {
			conf.qaQueue.remove(partyID);
			conf.qaFloorPartyID = partyID;
			sendQaResult(conf);
		});
	}

	@Override
	public synchronized int confQaRemove(String ssid, String billingCode, String partyID, Current current) {
		return changeParties(ssid, billingCode, new String[] { partyID }, (conf, party) -> {
			conf.qaQueue.remove(partyID);
			conf.qaFloorPartyID = partyID.equals(conf.qaFloorPartyID) ? "" : conf.qaFloorPartyID;
			sendQaResult(conf);
		});
	}

	@Override
	public synchronized int confQaReorder(String ssid, String billingCode, String partyID, int position,
			Current current) {
		return changeParties(ssid, billingCode, new String[] { partyID }, (conf, party) -> {
			if (conf.qaQueue.remove(partyID)) {
				conf.qaQueue.add(Math.max(0, Math.min(position, conf.qaQueue.size())), partyID);
			}
			sendQaResult(conf);
		});
	}

	@Override
	public synchronized int confQaModeratorAdd(String ssid, String billingCode, String[] partyIDs, Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			if (!conf.qaModerators.contains(party.partyID)) {
				conf.qaModerators.add(party.partyID);
			}
			sendQaResult(conf);
		});
	}

	@Override
	public synchronized int confQaModeratorRemove(String ssid, String billingCode, String[] partyIDs,
			Current current) {
		return changeParties(ssid, billingCode, partyIDs, (conf, party) -> {
			conf.qaModerators.remove(party.partyID);
			sendQaResult(conf);
		});
	}

	@Override
	public synchronized int confVotingStart(String ssid, String billingCode, String bridgeName, String question,
			String[] choiceTexts, Current current) {
		String[] choices = Arrays.copyOf(choiceTexts, 9);
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			conf.state.votingState = 1;
			send(null, conf, IceEventID.Conf_State, conf.state);
			EventVotingConfig config = new EventVotingConfig();
			config.question = question;
			config.choiceText1 = choices[0];
			config.choiceText2 = choices[1];
			config.choiceText3 = choices[2];
			config.choiceText4 = choices[3];
			config.choiceText5 = choices[4];
			config.choiceText6 = choices[5];
			config.choiceText7 = choices[6];
			config.choiceText8 = choices[7];
			config.choiceText9 = choices[8];
			send(null, conf, IceEventID.Voting_Config, config);
		});
	}

	@Override
	public synchronized int confVotingStop(String ssid, String billingCode, String bridgeName, Current current) {
		return changeConf(ssid, billingCode, bridgeName, conf -> {
			// The stand-in counts no votes, so the tallies it reports are all 0.
			EventVotingResult result = new EventVotingResult();
			result.tallyCompleted = true;
			send(null, conf, IceEventID.Voting_Result, result);
			conf.state.votingState = 0;
			send(null, conf, IceEventID.Conf_State, conf.state);
		});
	}
}
