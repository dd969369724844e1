/*
 * Feeds hand-built server events straight into IceEventParser and checks both the model it updates
 * and the client events it publishes, with no request sent to the server. The parse helper stamps
 * each event with an ID, the conference's billing code, bridge1 and sub-conference 0, so the
 * parser routes it to that conference. The second test checks that events for a billing code not
 * held locally change nothing and create no conference.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.awaitEvent;
import static com.sellelor.acmw.client.AcmTestSupport.dialout;
import static com.sellelor.acmw.client.AcmTestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import acmmodule.Event;
import acmmodule.EventConfState;
import acmmodule.EventNoiseParty;
import acmmodule.EventPartyTalker;
import acmmodule.EventPartyVotingResult;
import acmmodule.EventRecordStateAcm;
import acmmodule.EventVotingConfig;

import com.sellelor.acmw.client.event.AcmClientEvent;
import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.ice.IceEventID;
import com.sellelor.acmw.client.impl.IceEventParser;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Job 11: state that the server pushes with no request behind it, fed straight to the parser as
 * the polling thread hands it on.
 */
public class ServerPushTest {

	/**
	 * Sets the routing fields on the event object itself, so an object that is parsed again, as
	 * the noise event is, keeps them.
	 */
	private static void parse(IConference conf, int id, Event event) {
		event.id = id;
		event.billingCode = conf.getBillingCode();
		event.bridgeName = "bridge1";
		event.subConfNumber = 0;
		IceEventParser.getInstance().parseEvent(event);
	}

	@Test
	public void parsesPushedStateIntoTheModel() {
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		IBridgeConference bridgeConf = conf.getBridgeConference("bridge1");
		IParty talker = dialout(conf, "Tim", "+8613800000701", IParty.Role.GUEST);
		IParty quiet = dialout(conf, "Quin", "+8613800000702", IParty.Role.GUEST);
		// Waits for a Conf_Living event for this billing code before pushing anything; any such
		// event matches.
		awaitEvent(billingCode, EventIndex.Conf_Living, event -> true);

		EventPartyTalker talking = new EventPartyTalker();
		// One party is marked talking and the other not, so both flags get checked; the published
		// event is expected to carry this very map as its new value.
		talking.stateMap = Map.of(talker.getPartyID(), true, quiet.getPartyID(), false);
		parse(conf, IceEventID.Party_Talker, talking);
		assertTrue(talker.isTalking());
		assertFalse(quiet.isTalking());
		assertEquals(talking.stateMap, events(billingCode, EventIndex.Conf_TalkingParty).get(0).getNewValue());

		EventNoiseParty noise = new EventNoiseParty();
		// The empty and null IDs are expected to be dropped, so the published list holds only
		// quiet's ID.
		noise.noisePartyList = new String[] { quiet.getPartyID(), "", null };
		parse(conf, IceEventID.Conf_Noise, noise);
		assertTrue(quiet.isNoiseParty());
		assertEquals(List.of(quiet.getPartyID()), events(billingCode, EventIndex.Conf_NoiseParty).get(0).getNewValue());
		// The second list replaces the first rather than adding to it: quiet loses the noise flag
		// and talker gains it.
		noise.noisePartyList = new String[] { talker.getPartyID() };
		parse(conf, IceEventID.Conf_Noise, noise);
		assertFalse(quiet.isNoiseParty());
		assertTrue(talker.isNoiseParty());

		EventRecordStateAcm record = new EventRecordStateAcm();
		record.state = 1;
		parse(conf, IceEventID.Conf_RecordStateAcm, record);
		assertEquals(1, bridgeConf.getRecordStateAcm());
		assertEquals(1, events(billingCode, EventIndex.Conf_RecordStateAcm).get(0).getNewValue());

		// The config opens round 1. The party result then goes into that round's map and is
		// published with the party ID as its old value and the vote, 2, as its new value.
		EventVotingConfig config = new EventVotingConfig();
		config.question = "Tea?";
		parse(conf, IceEventID.Voting_Config, config);
		EventPartyVotingResult vote = new EventPartyVotingResult();
		vote.partyID = talker.getPartyID();
		vote.voteResult = 2;
		parse(conf, IceEventID.Voting_PartyResult, vote);
		assertEquals(Map.of(talker.getPartyID(), 2), bridgeConf.getVotingResult(1).partyVotingResult);
		AcmClientEvent voted = events(billingCode, EventIndex.Voting_PartyResult).get(0);
		assertEquals(talker.getPartyID(), voted.getOldValue());
		assertEquals(2, voted.getNewValue());

		// An event with the unknown ID 1999 is expected to publish nothing, so the shared event
		// log keeps its size.
		int before = AcmTestSupport.events.size();
		parse(conf, 1999, new Event());
		assertEquals(before, AcmTestSupport.events.size());
	}

	@Test
	public void dropsAnEventForAConferenceNotHeld() {
		IConference conf = activeConference();
		IBridgeConference bridgeConf = conf.getBridgeConference("bridge1");
		EventRecordStateAcm record = new EventRecordStateAcm();
		record.state = 1;
		parse(conf, IceEventID.Conf_RecordStateAcm, record);
		// Counts the record-state events already logged for this conference, so the test can show
		// that the foreign event adds none.
		int before = events(conf.getBillingCode(), EventIndex.Conf_RecordStateAcm).size();

		EventRecordStateAcm other = new EventRecordStateAcm();
		other.id = IceEventID.Conf_RecordStateAcm;
		other.billingCode = "not-held";
		other.bridgeName = "bridge1";
		other.state = 2;
		// Parsed without the helper, so the billing code stays not-held; the local record state
		// must still read 1.
		IceEventParser.getInstance().parseEvent(other);
		assertEquals(1, bridgeConf.getRecordStateAcm());
		assertEquals(before, events(conf.getBillingCode(), EventIndex.Conf_RecordStateAcm).size());

		EventConfState state = new EventConfState();
		state.id = IceEventID.Conf_State;
		state.billingCode = "not-held";
		state.bridgeName = "bridge1";
		// A conference-state event for a billing code that is not held must not make the manager
		// create that conference.
		IceEventParser.getInstance().parseEvent(state);
		assertNull(AcmTestSupport.confMgm().getConference("not-held"));
	}
}
