/*
 * Runs a Q&A session on bridge1 of one active conference with a host and three guests, and checks
 * the queue, the floor, the moderator list and the Q&A state after each control call. Each call is
 * expected to return 0. Its effect is then checked by polling with await, not by reading the model
 * at once.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.dialout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 9: Q&A.
 */
public class QaTest {

	/**
	 * Waits until the bridge conference's Q&A queue holds exactly these party IDs in this order;
	 * Arrays.equals also requires the same length, so an extra or missing guest keeps it waiting.
	 */
	private static void awaitQueue(IBridgeConference bridgeConf, String... queue) {
		await("Q&A queue " + Arrays.toString(queue), () -> Arrays.equals(queue, bridgeConf.getQAQueue()));
	}

	@Test
	public void runsQuestionsAndAnswers() {
		IConference conf = activeConference();
		IBridgeConference bridgeConf = conf.getBridgeConference("bridge1");
		IParty host = dialout(conf, "Host", "+8613800000601", IParty.Role.HOST);
		String g1 = dialout(conf, "G1", "+8613800000602", IParty.Role.GUEST).getPartyID();
		String g2 = dialout(conf, "G2", "+8613800000603", IParty.Role.GUEST).getPartyID();
		String g3 = dialout(conf, "G3", "+8613800000604", IParty.Role.GUEST).getPartyID();

		assertEquals(0, conf.startQa());
		await("Q&A open", () -> bridgeConf.getQaState() == IConference.QAState.OPEN);
		// Opening Q&A is expected to queue the three guests in dial-out order, with only the host
		// as moderator.
		awaitQueue(bridgeConf, g1, g2, g3);
		assertArrayEquals(new String[] { host.getPartyID() }, bridgeConf.getQAModeratorList());

		// Moving down swaps g1 with the next entry: [g1, g2, g3] becomes [g2, g1, g3], so g1's
		// zero-based position is 1.
		assertEquals(0, conf.qaMoveDown(g1));
		awaitQueue(bridgeConf, g2, g1, g3);
		assertEquals(1, conf.findParty(g1).getQaPosition());
		// Each move starts from the queue the previous one left: bottom sends g2 to the end, top
		// brings it back, up swaps g3 with g1, and position 0 puts g1 first again.
		assertEquals(0, conf.qaMoveBottom(g2));
		awaitQueue(bridgeConf, g1, g3, g2);
		assertEquals(0, conf.qaMoveTop(g2));
		awaitQueue(bridgeConf, g2, g1, g3);
		assertEquals(0, conf.qaMoveUp(g3));
		awaitQueue(bridgeConf, g2, g3, g1);
		assertEquals(0, conf.qaSetNewPosition(g1, 0));
		awaitQueue(bridgeConf, g1, g2, g3);

		// Promoting takes g2 out of the queue onto the floor; removing it afterwards leaves the
		// floor ID as an empty string, not null.
		assertEquals(0, conf.qaPromote(g2));
		await("G2 on the floor", () -> g2.equals(bridgeConf.getQAFloorPartyID()));
		awaitQueue(bridgeConf, g1, g3);
		assertEquals(0, conf.qaRemove(g2));
		await("floor empty", () -> "".equals(bridgeConf.getQAFloorPartyID()));

		// In Q&A, muting a moderator takes it off the moderator list and unmuting puts it back.
		assertEquals(0, host.mute(false));
		await("no moderator", () -> bridgeConf.getQAModeratorList().length == 0);
		assertEquals(0, host.unmute(false));
		await("moderator again", () -> bridgeConf.getQAModeratorList().length == 1);

		assertEquals(0, conf.stopQa());
		await("Q&A closed", () -> bridgeConf.getQaState() == IConference.QAState.CLOSE);
		// Once Q&A is closed, the queue is expected to read null rather than an empty array.
		assertNull(bridgeConf.getQAQueue());
	}
}
