/*
 * Runs one voting round on bridge1 from start to stop and checks the current round, the voting
 * state, the result event and the stored round history.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.awaitEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sellelor.acmw.client.event.EventIndex;

import java.util.Map;

import org.junit.Test;

/**
 * Job 10: voting.
 */
public class VotingTest {

	@Test
	public void votesInRounds() {
		IConference conf = activeConference();
		IBridgeConference bridgeConf = conf.getBridgeConference("bridge1");

		assertEquals(0, conf.startVote("Lunch?", Map.of(1, "Yes", 2, "No")));
		await("voting", () -> bridgeConf.getNowVotingResult() != null);
		assertEquals(IConference.VotingState.VOTING, bridgeConf.getVotingState());
		VotingResult round = bridgeConf.getNowVotingResult();
		assertEquals("Lunch?", round.question);
		// The choices map 1 to Yes and 2 to No, so the text of choice 2 lands in choiceText2.
		assertEquals("No", round.choiceText2);

		assertEquals(0, conf.stopVote());
		await("voting stopped", () -> bridgeConf.getVotingState() == IConference.VotingState.UNVOTING);
		// Stopping is expected to publish the same VotingResult object as the Voting_Result
		// event's new value. It should also mark that round's tally complete, clear the current
		// round and keep the round as number 1.
		assertSame(round, awaitEvent(conf.getBillingCode(), EventIndex.Voting_Result, event -> true).getNewValue());
		assertTrue(round.tallyCompleted);
		assertNull(bridgeConf.getNowVotingResult());
		assertSame(round, bridgeConf.getVotingResult(1));
		assertEquals(1, bridgeConf.getAllVotingResult().size());
	}
}
