/*
 * Exercises the party controls against the in-process server, both through IConference with one
 * party ID or a list of IDs and through IParty itself. Each 0 answer is followed by a wait on the
 * party's state or on a recorded event, since the model changes only when the server's events
 * arrive. Two tests check answers that come back without the server acting. One covers the codes
 * for an unknown party ID. The other covers argument and state rules checked before any proxy
 * call, which a recording ConfControlPrx shows were never sent.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.awaitEvent;
import static com.sellelor.acmw.client.AcmTestSupport.dialout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import acmmodule.ConfControlPrx;

import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.event.PartyPropertyEvent;
import com.sellelor.acmw.client.ice.IceProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 7: party controls, from IConference and from IParty, and the answers given locally.
 */
public class PartyControlTest {

	@Test
	public void controlsPartiesFromTheConference() {
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		IParty guest = dialout(conf, "Gus", "+8613800000401", IParty.Role.GUEST);
		String id = guest.getPartyID();

		// The role change shows up as a Party_Role property event with new value 1.
		assertEquals(0, conf.changePartyRole(id, IParty.Role.HOST));
		assertTrue(awaitEvent(billingCode, EventIndex.Party_Role, event -> event.getNewValue().equals(1))
				instanceof PartyPropertyEvent);
		// muteParty leaves the reason WOC_MUTED and mutePartySelf leaves SELF_MUTED; each unmute
		// returns it to NOT_MUTED.
		assertEquals(0, conf.muteParty(id, false));
		await("muted", () -> guest.getMuteReason() == IParty.MuteReason.WOC_MUTED);
		assertEquals(0, conf.unmuteParty(id, false));
		await("unmuted", () -> guest.getMuteReason() == IParty.MuteReason.NOT_MUTED);
		assertEquals(0, conf.mutePartySelf(id, true));
		await("self muted", () -> guest.getMuteReason() == IParty.MuteReason.SELF_MUTED);
		assertEquals(0, conf.unmutePartySelf(id, true));
		await("self unmuted", () -> guest.getMuteReason() == IParty.MuteReason.NOT_MUTED);
		assertEquals(0, conf.partyOpSignalRequest(id));
		awaitEvent(billingCode, EventIndex.Party_IsRequestOpHelp, event -> event.getNewValue().equals(true));
		assertEquals(0, conf.partyOpSignalCancel(id));
		await("operator signal cancelled", () -> !guest.isRequestOpHelp());
		assertEquals(0, conf.setPartyAgc(id, true));
		awaitEvent(billingCode, EventIndex.Party_AGC, event -> event.getNewValue().equals(true));
		// Setting both gains and then one at a time leaves the other gain unchanged: input stays 5
		// after output becomes 6.
		assertEquals(0, conf.setPartyGain(id, 3, 4));
		await("gains", () -> guest.getInputGain() == 3 && guest.getOutputGain() == 4);
		assertEquals(0, conf.setPartyInputGain(id, 5));
		await("input gain", () -> guest.getInputGain() == 5);
		assertEquals(0, conf.setPartyOutputGain(id, 6));
		awaitEvent(billingCode, EventIndex.Party_OutputGain, event -> event.getNewValue().equals(6));
		assertEquals(5, guest.getInputGain());

		// Hanging up through the conference records DISCONN_BY_HOST as the reason and keeps the
		// party in the model.
		assertEquals(0, conf.hangupParty(id));
		awaitEvent(billingCode, EventIndex.Party_ConnectState, event -> event.getNewValue().equals(0));
		assertEquals(IParty.DisconnectReason.DISCONN_BY_HOST, guest.getDisconnectReason());
		// The phone is changed while the party is hung up; localRulesKeepCallsFromTheServer shows
		// that a connected party gets -12.
		assertEquals(0, conf.changePartyPhone(id, new DialoutPhoneNumber("+8613900000401")));
		await("new phone", () -> guest.getPhoneNumber().getPhoneNumber().equals("+8613900000401"));
		// Blasting the disconnected party connects it again.
		assertEquals(0, conf.blast(id));
		await("connected again", () -> guest.getConnectState() == IParty.ConnectState.TALK_LISTENE);
		// Kicking out, unlike a hang-up, removes the party from the model.
		assertEquals(0, conf.kickOutParty(id));
		awaitEvent(billingCode, EventIndex.Party_Del, event -> true);
		assertNull(conf.findParty(id));
	}

	@Test
	public void controlsListsOfParties() {
		IConference conf = activeConference();
		IParty a = dialout(conf, "A", "+8613800000411", IParty.Role.GUEST);
		IParty b = dialout(conf, "B", "+8613800000412", IParty.Role.GUEST);
		List<String> ids = List.of(a.getPartyID(), b.getPartyID());

		// The list overloads act on every ID in the list, so the test waits until both parties
		// show the new state.
		assertEquals(0, conf.muteParty(ids, false));
		await("both muted", () -> a.getMuteReason() == 4 && b.getMuteReason() == 4);
		assertEquals(0, conf.unmuteParty(ids, false));
		await("both unmuted", () -> a.getMuteReason() == 0 && b.getMuteReason() == 0);
		assertEquals(0, conf.hangupParty(ids));
		await("both hung up", () -> a.getConnectState() == 0 && b.getConnectState() == 0);
		assertEquals(0, conf.blast(ids));
		await("both connected", () -> a.getConnectState() == 5 && b.getConnectState() == 5);
		assertEquals(0, conf.hangupParty(ids));
		await("both hung up again", () -> a.getConnectState() == 0 && b.getConnectState() == 0);
		// This blast overload takes the same two extra integers as the dialout overloads.
		assertEquals(0, conf.blast(ids, 1, 0));
		await("both connected again", () -> a.getConnectState() == 5 && b.getConnectState() == 5);
		assertEquals(0, conf.kickOutParty(ids));
		// After kickOutParty the conference holds no parties at all.
		await("both kicked out", () -> conf.getPartyList().isEmpty());
	}

	@Test
	public void controlsAPartyItself() {
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		IParty party = dialout(conf, "Pat", "+8613800000421", IParty.Role.GUEST);

		// A name change arrives as a Party_Name event carrying the new name.
		assertEquals(0, party.changePartyName("Patty"));
		awaitEvent(billingCode, EventIndex.Party_Name, event -> "Patty".equals(event.getNewValue()));
		// Changing the role to HOST makes isModerator true.
		assertEquals(0, party.changeRole(IParty.Role.HOST));
		await("host", () -> party.isModerator());
		assertEquals(0, party.setUserDefined("one"));
		awaitEvent(billingCode, EventIndex.Party_UserDefined, event -> "one".equals(event.getNewValue()));
		assertEquals(0, party.setUserDefined2("two"));
		await("user defined 2", () -> "two".equals(party.getUserDefined2()));
		assertEquals(0, party.setUserDefined3("three"));
		await("user defined 3", () -> "three".equals(party.getUserDefined3()));
		assertEquals(0, party.mute(false));
		await("muted", () -> party.getMuteReason() == 4);
		assertEquals(0, party.unmute(false));
		await("unmuted", () -> party.getMuteReason() == 0);
		assertEquals(0, party.muteSelf(false));
		await("self muted", () -> party.getMuteReason() == 2);
		assertEquals(0, party.unmuteSelf(false));
		await("self unmuted", () -> party.getMuteReason() == 0);
		assertEquals(0, party.opSignalRequest());
		// An operator signal request also sets a positive operator time.
		await("operator signal", () -> party.isRequestOpHelp() && party.getOperatorTime() > 0);
		assertEquals(0, party.opSignalCancel());
		await("operator signal cancelled", () -> !party.isRequestOpHelp());
		assertEquals(0, party.setAgc(true));
		await("AGC", () -> party.isAgc());
		assertEquals(0, party.setGain(1, 2));
		await("gains", () -> party.getInputGain() == 1 && party.getOutputGain() == 2);
		assertEquals(0, party.setInputGain(7));
		await("input gain", () -> party.getInputGain() == 7);
		assertEquals(0, party.setOutputGain(8));
		await("output gain", () -> party.getOutputGain() == 8 && party.getInputGain() == 7);
		assertEquals(0, party.hangup());
		await("hung up", () -> party.getConnectState() == 0);
		// A five-part number reads back as its parts joined: "86", "755" and "26000421" give
		// "8675526000421".
		assertEquals(0, party.changePhone(new DialoutPhoneNumber("86", "755", "26000421", null, null)));
		await("new phone", () -> party.getPhoneNumber().getPhoneNumber().equals("8675526000421"));
		// The party is reconnected once with the 1, 0 options and once with none.
		assertEquals(0, party.blast(1, 0));
		await("connected again", () -> party.getConnectState() == 5);
		assertEquals(0, party.hangup());
		await("hung up again", () -> party.getConnectState() == 0);
		assertEquals(0, party.blast());
		await("connected once more", () -> party.getConnectState() == 5);
		// kickOut from the party itself removes it from the conference model.
		assertEquals(0, party.kickOut());
		await("kicked out", () -> conf.findParty(party.getPartyID()) == null);
	}

	@Test
	public void unknownPartyIsAnsweredLocally() {
		IConference conf = activeConference();
		// An unknown ID is answered -4 by both blast overloads, -12 by the other controls shown
		// here and -9999 by the two queue moves.
		assertEquals(-4, conf.blast("nobody"));
		assertEquals(-4, conf.blast("nobody", 1, 0));
		assertEquals(-12, conf.kickOutParty("nobody"));
		assertEquals(-12, conf.hangupParty("nobody"));
		assertEquals(-12, conf.muteParty("nobody", false));
		assertEquals(-12, conf.changePartyRole("nobody", 1));
		assertEquals(-12, conf.partyOpSignalRequest("nobody"));
		assertEquals(-12, conf.transferParty("nobody", 1, false));
		assertEquals(-9999, conf.qaMoveUp("nobody"));
		assertEquals(-9999, conf.qaMoveBottom("nobody"));
	}

	@Test
	public void localRulesKeepCallsFromTheServer() {
		IConference conf = activeConference();
		IParty party = dialout(conf, "Rule", "+8613800000431", IParty.Role.GUEST);
		IceProxy proxies = IceProxy.getInstance();
		ConfControlPrx real = proxies.getConfControlPrx();
		List<Object[]> calls = new ArrayList<Object[]>();
		// The recorder answers 0 without reaching the server, so each recorded call shows what the
		// client would send; the finally block puts the real proxy back.
		proxies.setConfControlPrx(AcmTestSupport.recorder(ConfControlPrx.class, calls));
		try {
			// A connected party keeps its phone; only a disconnected one signals the operator.
			assertEquals(-12, conf.changePartyPhone(party.getPartyID(), new DialoutPhoneNumber("+8613900000431")));
			// 61 characters is over the limit and answers -3 for all three fields; a 59-character
			// value plus two trailing spaces is 61 long and is rejected too.
			assertEquals(-3, party.setUserDefined("x".repeat(61)));
			assertEquals(-3, party.setUserDefined2("y".repeat(59) + "  "));
			assertEquals(-3, party.setUserDefined3("z".repeat(61)));
			// Neither the phone change nor the rejected values produced any proxy call.
			assertTrue(calls.isEmpty());

			// Exactly 60 characters is accepted and sent unchanged as the fourth argument of the
			// call.
			assertEquals(0, party.setUserDefined("z".repeat(60)));
			assertEquals(0, party.setUserDefined2("   "));
			assertEquals(0, party.setUserDefined3(null));
			assertEquals("z".repeat(60), calls.get(0)[4]);
			// A value of only spaces and a null value both go out as the empty string.
			assertEquals("", calls.get(1)[4]);
			assertEquals("", calls.get(2)[4]);
		} finally {
			proxies.setConfControlPrx(real);
		}
		// With the real proxy back, the hang-up reaches the server.
		assertEquals(0, conf.hangupParty(party.getPartyID()));
		await("hung up", () -> party.getConnectState() == 0);
		// Once the party is hung up, both its operator signal request and its cancel answer -12.
		assertEquals(-12, conf.partyOpSignalRequest(party.getPartyID()));
		assertEquals(-12, conf.partyOpSignalCancel(party.getPartyID()));
	}
}
