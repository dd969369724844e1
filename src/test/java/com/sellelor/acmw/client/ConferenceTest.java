/*
 * Drives an IConference through its life and its controls against the in-process server. A control
 * that answers 0 has only been accepted: the bridge-conference state changes when the server's
 * events reach the client. So each test waits on the model or on a recorded event before it checks
 * anything. Each test takes a fresh billing code from AcmTestSupport, so no test sees another's
 * conference.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.awaitEvent;
import static com.sellelor.acmw.client.AcmTestSupport.confMgm;
import static com.sellelor.acmw.client.AcmTestSupport.newBillingCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellelor.acmw.client.event.ConfEvent;
import com.sellelor.acmw.client.event.ConfPropertyEvent;
import com.sellelor.acmw.client.event.EventIndex;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Jobs 4 and 5: a conference's life, and the conference controls.
 */
public class ConferenceTest {

	@Test
	public void activatesLivesAndCloses() {
		// activeConference activates without a bridge name and waits for "bridge1", the single
		// bridge the server then uses.
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		assertTrue(awaitEvent(billingCode, EventIndex.Conf_Start, event -> true) instanceof ConfEvent);
		assertTrue(conf.isActive());
		assertTrue(conf.isActive("bridge1"));
		assertEquals(Set.of("bridge1"), conf.getBridgeConferences().keySet());

		// Dialling out one party is what brings the Conf_Living event and makes the bridge
		// conference living.
		AcmTestSupport.dialout(conf, "Ann", "+8613800000201", IParty.Role.HOST);
		awaitEvent(billingCode, EventIndex.Conf_Living, event -> event instanceof ConfEvent);
		assertTrue(conf.getBridgeConference("bridge1").isLiving());

		// Once Conf_End arrives, closing has removed the bridge conference and dropped the billing
		// code from getAllConferences.
		assertEquals(0, conf.close());
		awaitEvent(billingCode, EventIndex.Conf_End, event -> event instanceof ConfEvent);
		assertFalse(conf.isActive());
		assertNull(conf.getBridgeConference("bridge1"));
		assertFalse(confMgm().getAllConferences().containsKey(billingCode));
	}

	@Test
	public void closingOneBridgeOrSubConferenceLeavesTheRest() {
		String billingCode = newBillingCode();
		assertEquals(0, confMgm().subscribeConf(billingCode));
		IConference conf = confMgm().getConference(billingCode);
		// Activating twice by name gives two bridge conferences under one billing code.
		assertEquals(0, conf.activate("bridgeA"));
		assertEquals(0, conf.activate("bridgeB"));
		await("both bridges", () -> conf.getBridgeConferences().size() == 2);
		assertEquals(0, conf.createSubConf(List.of(1)));
		// The test then waits for sub-conference 1 on bridgeB.
		await("sub-conference 1", () -> conf.getBridgeConference("bridgeB", 1) != null);

		// Closing sub-conference 1 of bridgeB keeps bridgeB's main conference.
		assertEquals(0, conf.close("bridgeB", 1));
		await("sub-conference 1 closed", () -> conf.getBridgeConference("bridgeB", 1) == null);
		assertNotNull(conf.getBridgeConference("bridgeB"));

		// Closing one of two bridges leaves the conference active and still listed.
		assertEquals(0, conf.close("bridgeA"));
		await("bridgeA closed", () -> !conf.isActive("bridgeA"));
		assertTrue(conf.isActive());
		assertTrue(confMgm().getAllConferences().containsKey(billingCode));
	}

	@Test
	public void controlsComeBackAsStateAndEvents() {
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		IBridgeConference bridgeConf = conf.getBridgeConference("bridge1");

		// Lock and mute states read 1 when set and 0 when cleared; the overloads that name
		// "bridge1" undo what the no-argument calls set.
		assertEquals(0, conf.lock());
		await("locked", () -> bridgeConf.getLockState() == 1);
		assertTrue(awaitEvent(billingCode, EventIndex.Conf_LockState, event -> true) instanceof ConfPropertyEvent);
		assertEquals(0, conf.unlock("bridge1"));
		await("unlocked", () -> bridgeConf.getLockState() == 0);

		assertEquals(0, conf.mute());
		await("muted", () -> bridgeConf.getMuteState() == 1);
		assertEquals(0, conf.unmute("bridge1"));
		await("unmuted", () -> bridgeConf.getMuteState() == 0);

		// Record state becomes 1 on start and 2 on pause; the stop is checked through the
		// Conf_RecordState event with new value 0.
		assertEquals(0, conf.startRecord());
		await("recording", () -> bridgeConf.getRecordState() == 1);
		assertEquals(0, conf.pauseRecord("bridge1"));
		await("record paused", () -> bridgeConf.getRecordState() == 2);
		assertEquals(0, conf.stopRecord());
		awaitEvent(billingCode, EventIndex.Conf_RecordState, event -> event.getNewValue().equals(0));

		assertEquals(0, conf.startTalker());
		await("talker started", () -> bridgeConf.getTalkerState() == 1);
		assertEquals(0, conf.stopTalker("bridge1"));
		awaitEvent(billingCode, EventIndex.Conf_TalkerState, event -> event.getNewValue().equals(0));

		// Starting the waiting line sets its state to 2, not to 1 as for the talker.
		assertEquals(0, conf.startWaitingLine());
		await("waiting line started", () -> bridgeConf.getWaitingLineState() == 2);
		assertEquals(0, conf.stopWaitingLine("bridge1"));
		awaitEvent(billingCode, EventIndex.Conf_WaitingLineState, event -> event.getNewValue().equals(0));

		assertEquals(0, conf.playCustomMessage(IConference.playCustomMessageType.CDRP, 3));
		assertEquals(0, conf.stopCustomMessage("bridge1", IConference.playCustomMessageType.CDRP));

		// The four arguments land as host entry, host exit, guest entry and guest exit tones, read
		// back below as 2, 0, 1 and 2.
		assertEquals(0, conf.setConfEntryExitConfig(2, 0, 1, 2));
		await("entry and exit tones", () -> bridgeConf.getHostEntryTone() == 2 && bridgeConf.getGuestExitTone() == 2);
		assertEquals(0, bridgeConf.getHostExitTone());
		assertEquals(1, bridgeConf.getGuestEntryTone());
		// NONE clears all four tones, which getEntryExitTone returns as one array in the same
		// order.
		assertEquals(0, conf.setConfEntryExitConfig("bridge1", IConference.EntryExitTone.NONE));
		await("no tones", () -> bridgeConf.getHostEntryTone() == 0);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, bridgeConf.getEntryExitTone());
		awaitEvent(billingCode, EventIndex.Conf_EntryExitTone, event -> true);

		// These two controls are checked only by their return value.
		assertEquals(0, conf.setDialoutOption(1, IConference.JoinConfirmationRequired.ALL));
		assertEquals(0, conf.setNewDuration(90));
	}
}
