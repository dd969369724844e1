/*
 * Moves dialled-out parties into sub-conferences of bridge1 and over to a second active
 * conference. After each call the test waits until the model shows where each party ended up.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.dialout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

/**
 * Job 8: sub-conferences, and moving parties into them and to other conferences.
 */
public class TransferTest {

	@Test
	public void transfersIntoSubConferences() {
		IConference conf = activeConference();
		IBridgeConference main = conf.getBridgeConference("bridge1");
		String a = dialout(conf, "A", "+8613800000501", IParty.Role.GUEST).getPartyID();
		String b = dialout(conf, "B", "+8613800000502", IParty.Role.GUEST).getPartyID();
		String c = dialout(conf, "C", "+8613800000503", IParty.Role.GUEST).getPartyID();

		// Sub-conferences 1 and 2 are created in one call; transferring C to 0 later returns it to
		// the main conference.
		assertEquals(0, conf.createSubConf(List.of(1, 2)));
		await("sub-conferences", () -> main.getSubConf(1) != null && main.getSubConf(2) != null);
		assertEquals(0, conf.transferParty(a, 1, false));
		await("A in sub-conference 1", () -> main.getSubConf(1).findParty(a) != null);
		// A party moved into a sub-conference is no longer found in the main bridge conference,
		// yet conf.getPartyList still counts all three parties at the end.
		assertNull(main.findParty(a));
		assertEquals(0, conf.transferParty(List.of(b, c), 2, true));
		await("B and C in sub-conference 2", () -> main.getSubConf(2).getPartyList().size() == 2);
		assertEquals(0, conf.findParty(c).transferParty(0, false));
		await("C back", () -> main.findParty(c) != null);
		assertEquals(3, conf.getPartyList().size());
	}

	@Test
	public void transfersToAnotherConference() {
		IConference conf = activeConference();
		IConference target = activeConference();
		String a = dialout(conf, "A", "+8613800000511", IParty.Role.GUEST).getPartyID();
		String b = dialout(conf, "B", "+8613800000512", IParty.Role.GUEST).getPartyID();
		IParty c = dialout(conf, "C", "+8613800000513", IParty.Role.GUEST);

		// A party can move to another conference by ID, by a list of IDs, or from the party object
		// itself; each wait checks both that the target has the party and that the source no
		// longer does.
		assertEquals(0, conf.transferPartyToAnotherConference(a, target.getBillingCode()));
		await("A in the target", () -> target.findParty(a) != null && conf.findParty(a) == null);
		assertEquals(0, conf.transferPartyToAnotherConference(List.of(b), target.getBillingCode()));
		await("B in the target", () -> target.findParty(b) != null && conf.findParty(b) == null);
		assertEquals(0, c.transferPartyToAnotherConference(target.getBillingCode()));
		await("C in the target", () -> target.getPartyList().size() == 3 && conf.getPartyList().isEmpty());
	}
}
