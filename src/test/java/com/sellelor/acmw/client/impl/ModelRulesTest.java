/*
 * Tests model classes directly, without waiting on a server. It covers the CommonUtil array and
 * list comparisons, PropertyChangeSupport's filtering of values that did not change,
 * BridgeConference's tone and voting-round rules, Party's Q&A moves at the ends of the queue, and
 * DialoutParty's text form. Only the Q&A test touches the server proxy: it swaps in a recorder for
 * ConfControlPrx and puts the real proxy back in a finally block.
 */
package com.sellelor.acmw.client.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import acmmodule.ConfControlPrx;
import acmmodule.EventVotingConfig;
import acmmodule.EventVotingResult;

import com.sellelor.acmw.client.AcmTestSupport;
import com.sellelor.acmw.client.DialoutParty;
import com.sellelor.acmw.client.DialoutPhoneNumber;
import com.sellelor.acmw.client.ice.IceProxy;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the model that the jobs rest on.
 */
public class ModelRulesTest {

	@Test
	public void arrayAndListEquality() {
		// The unordered array comparison treats a null array like an empty one and a null element
		// like an empty string, so {a, null} equals {"", a}. A null second array against a
		// non-empty one is unequal, and duplicates count, so {a, a} differs from {a, b}.
		assertTrue(CommonUtil.isArrayEquals(null, new String[0]));
		assertTrue(CommonUtil.isArrayEquals(new String[] { "a", null }, new String[] { "", "a" }));
		assertFalse(CommonUtil.isArrayEquals(new String[] { "a" }, new String[] { "a", "b" }));
		assertFalse(CommonUtil.isArrayEquals(new String[] { "a" }, null));
		assertFalse(CommonUtil.isArrayEquals(new String[] { "a", "a" }, new String[] { "a", "b" }));

		// The ordered array form also equates null with an empty string, but order matters.
		assertTrue(CommonUtil.isArrayEqualsWithSeq(new String[] { null, "a" }, new String[] { "", "a" }));
		assertFalse(CommonUtil.isArrayEqualsWithSeq(new String[] { "a", "b" }, new String[] { "b", "a" }));
		assertFalse(CommonUtil.isArrayEqualsWithSeq(new String[] { "a" }, new String[] { "a", "b" }));

		assertTrue(CommonUtil.isListEquals(null, List.of()));
		assertTrue(CommonUtil.isListEquals(List.of("a", "b"), List.of("b", "a")));
		assertFalse(CommonUtil.isListEquals(List.of("a"), List.of("a", "b")));
		assertFalse(CommonUtil.isListEquals(List.of("a", "a"), List.of("a", "b")));

		// The ordered list form compares null elements as null, so [null] does not equal [""],
		// unlike the array forms.
		assertTrue(CommonUtil.isListEqualsWithSeq(Arrays.asList("a", null), Arrays.asList("a", null)));
		assertFalse(CommonUtil.isListEqualsWithSeq(List.of("a", "b"), List.of("b", "a")));
		assertFalse(CommonUtil.isListEqualsWithSeq(Arrays.asList((String) null), List.of("")));
	}

	@Test
	public void propertyChangesFireOnlyOnRealChange() {
		List<PropertyChangeEvent> fired = new ArrayList<PropertyChangeEvent>();
		PropertyChangeSupport support = new PropertyChangeSupport();
		support.setPropertyChangeListener(fired::add);
		// Passing null is expected to leave the earlier listener in place, since the later events
		// still reach fired.
		support.setPropertyChangeListener(null);
		// Both events are dropped because null to an empty string and 3 to 3 count as no change;
		// the next two are real changes and make the count 2.
		support.fireIndexedPropertyChange(new IndexedPropertyChangeEvent(this, "p", null, "", 1));
		support.fireIndexedPropertyChange(new IndexedPropertyChangeEvent(this, "p", 3, 3, 1));
		assertTrue(fired.isEmpty());
		support.fireIndexedPropertyChange(new IndexedPropertyChangeEvent(this, "p", null, 3, 1));
		support.fireIndexedPropertyChange(new IndexedPropertyChangeEvent(this, "p", 3, 4, 1));
		assertEquals(2, fired.size());
	}

	@Test
	public void entryExitTonesNeedFourSlots() {
		BridgeConference conf = new BridgeConference(new Conference("1"), "b", "t", "1", 0);
		// With only three values, the tones are expected to read back as all ones; with four
		// values, host entry reads 2 and guest exit reads 0.
		conf.setEntryExitTone(new int[] { 2, 0, 1 });
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, conf.getEntryExitTone());
		conf.setEntryExitTone(new int[] { 2, 0, 1, 0 });
		assertEquals(2, conf.getHostEntryTone());
		assertEquals(0, conf.getGuestExitTone());
	}

	@Test
	public void votingRoundsAreOneBasedAndResultsGoToTheLatest() {
		BridgeConference conf = new BridgeConference(new Conference("1"), "b", "t", "1", 0);
		EventVotingConfig first = new EventVotingConfig();
		first.question = "first";
		EventVotingConfig second = new EventVotingConfig();
		second.question = "second";
		// Each config starts a new round, numbered from 1. The result event updates only the
		// latest round, so round 2 gets votesFor1 = 3 and round 1 keeps 0. The current round stays
		// null until the voting state is set to 1, and then it is round 2.
		conf.addVotingConfig(first);
		conf.addVotingConfig(second);
		EventVotingResult result = new EventVotingResult();
		result.votesFor1 = 3;
		conf.updateVotingResult(result);

		assertEquals("first", conf.getVotingResult(1).question);
		assertEquals(0, conf.getVotingResult(1).votesFor1);
		assertEquals("second", conf.getVotingResult(2).question);
		assertEquals(3, conf.getVotingResult(2).votesFor1);
		assertNull(conf.getVotingResult(3));
		assertNull(conf.getNowVotingResult());
		conf.setVotingState(1);
		assertSame(conf.getVotingResult(2), conf.getNowVotingResult());
	}

	@Test
	public void qaMovesStopAtTheEndsOfTheQueue() {
		Conference conference = new Conference("1");
		BridgeConference conf = new BridgeConference(conference, "b", "t", "1", 0);
		Party first = new Party("a");
		Party middle = new Party("b");
		Party last = new Party("c");
		Party outside = new Party("x");
		for (Party party : List.of(first, middle, last, outside)) {
			party.setBridgeConference(conf);
		}
		// With no queue set yet, a move returns -9999.
		assertEquals(-9999, middle.qaMoveDown());
		// Positions are zero-based indexes into the queue; a party that is not in it gets -1.
		conf.setQAQueue(new String[] { "a", "b", "c" });
		assertEquals(2, last.getQaPosition());
		assertEquals(-1, outside.getQaPosition());

		IceProxy proxies = IceProxy.getInstance();
		ConfControlPrx real = proxies.getConfControlPrx();
		List<Object[]> calls = new ArrayList<Object[]>();
		// Every ConfControlPrx call is recorded in calls instead of reaching the server; the
		// finally block restores the real proxy so later tests use it.
		proxies.setConfControlPrx(AcmTestSupport.recorder(ConfControlPrx.class, calls));
		try {
			// Moves that would not change the queue, such as up or top from the first place and
			// down or bottom from the last, return 0 without any call, as the empty calls list
			// shows.
			assertEquals(0, first.qaMoveUp());
			assertEquals(0, first.qaMoveTop());
			assertEquals(0, last.qaMoveDown());
			assertEquals(0, last.qaMoveBottom());
			assertTrue(calls.isEmpty());
			assertEquals(-9999, outside.qaMoveUp());
			assertEquals(-9999, outside.qaMoveBottom());

			// Each of these moves records one call, and the local queue stays a, b, c. The fifth
			// argument is the target position: middle up 1→0, middle down 1→2, last to top 2→0,
			// first to bottom 0→2, giving {0, 2, 0, 2}.
			assertEquals(0, middle.qaMoveUp());
			assertEquals(0, middle.qaMoveDown());
			assertEquals(0, last.qaMoveTop());
			assertEquals(0, first.qaMoveBottom());
		} finally {
			proxies.setConfControlPrx(real);
		}
		int[] positions = calls.stream().mapToInt(call -> (Integer) call[4]).toArray();
		assertArrayEquals(new int[] { 0, 2, 0, 2 }, positions);
	}

	@Test
	public void dialoutPartyTextDropsNull() {
		// The two null arguments and the fields never set appear as empty values in the text,
		// never as null.
		DialoutParty party = new DialoutParty("Ann", new DialoutPhoneNumber("+8613800000001"), 1, null, null);
		assertEquals("{Name=Ann, Phone=DialoutPhoneNumber [phone=+8613800000001, countryCode=, areaCode=, number=, "
				+ "extNumber=, lnternalLine=], Role=1, Pin=, isSipPhone=false, UserDefined=, UserDefined2=, "
				+ "UserDefined3=}", party.toString());
	}
}
