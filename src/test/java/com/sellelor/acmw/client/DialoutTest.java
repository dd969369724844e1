/*
 * Exercises every dialout overload of IConference: with and without a bridge name, a
 * sub-conference number, the two extra integer options and a holder for the party ID. It then
 * checks how the model finds parties, and that Party_Add events carry the model's own party
 * objects.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import Ice.StringHolder;

import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.event.PartyEvent;

import java.util.List;

import org.junit.Test;

/**
 * Job 6: dialling parties out, and finding them in the model.
 */
public class DialoutTest {

	/**
	 * Every party gets "u1" as its user-defined value, which the host's lookup reads back.
	 */
	private static DialoutParty party(String name, String phone, int role) {
		return new DialoutParty(name, new DialoutPhoneNumber(phone), role, "u1", null);
	}

	@Test
	public void dialsOutAndFindsParties() {
		IConference conf = activeConference();
		String billingCode = conf.getBillingCode();
		assertEquals(0, conf.createSubConf(List.of(1)));
		await("sub-conference 1", () -> conf.getBridgeConference("bridge1", 1) != null);

		StringHolder host = new StringHolder();
		StringHolder[] ids = { new StringHolder(), new StringHolder(), new StringHolder(), new StringHolder(),
				new StringHolder() };
		assertEquals(0, conf.dialout(party("Host", "+8613800000301", IParty.Role.HOST), host));
		// The overloads with 1, 0 pass those two integers before the holder or after the list; the
		// sub-conference overloads put the number right after the bridge name.
		assertEquals(0, conf.dialout(party("G1", "+8613800000302", 0), 1, 0, ids[0]));
		assertEquals(0, conf.dialout("bridge1", party("G2", "+8613800000303", 0), ids[1]));
		assertEquals(0, conf.dialout("bridge1", party("G3", "+8613800000304", 0), 1, 0, ids[2]));
		assertEquals(0, conf.dialout("bridge1", 1, party("S1", "+8613800000305", 0), ids[3]));
		assertEquals(0, conf.dialout("bridge1", 1, party("S2", "+8613800000306", 0), 1, 0, ids[4]));
		// L1 and L2 share one number, so the first and last look-ups by phone can be told apart.
		assertEquals(0, conf.dialout(List.of(party("L1", "+8613800000399", 0), party("L2", "+8613800000399", 0))));
		assertEquals(0, conf.dialout(List.of(party("L3", "+8613800000307", 0)), 1, 0));
		assertEquals(0, conf.dialout("bridge1", List.of(party("L4", "+8613800000308", 0))));
		assertEquals(0, conf.dialout("bridge1", List.of(party("L5", "+8613800000309", 0)), 1, 0));
		assertEquals(0, conf.dialout("bridge1", 1, List.of(party("L6", "+8613800000310", 0))));
		assertEquals(0, conf.dialout("bridge1", 1, List.of(party("L7", "+8613800000311", 0)), 1, 0));
		// The count is 13: the host, the five single dialouts and the seven list entries.
		await("13 parties", () -> conf.getPartyList().size() == 13);

		IParty hostParty = conf.findParty(host.value);
		assertEquals("Host", hostParty.getPartyName());
		assertEquals("+8613800000301", hostParty.getPhoneNumber().getPhoneNumber());
		assertEquals("u1", hostParty.getUserDefined());
		// Only the host was dialled with the host role, so it alone is listed as a moderator.
		assertEquals(List.of(hostParty), conf.getModeratorList());
		assertNotNull(conf.getBridgeConference("bridge1", 1).findParty(ids[4].value));
		// Sub-conference 1 holds S1, S2, L6 and L7, the four parties dialled with "bridge1" and
		// number 1.
		assertEquals(4, conf.getBridgeConference("bridge1", 1).getPartyList().size());
		assertEquals("G3", conf.findPartyByPhone("+8613800000304").getPartyName());
		// findPartyByPhone gives the first party with that number and findLastPartyByPhone gives
		// the last.
		assertEquals("L1", conf.findPartyByPhone("+8613800000399").getPartyName());
		assertEquals("L2", conf.findLastPartyByPhone("+8613800000399").getPartyName());

		await("13 Party_Add events", () -> events(billingCode, EventIndex.Party_Add).size() == 13);
		// The host was dialled first, so its Party_Add event comes first and holds the very object
		// the conference returns.
		PartyEvent added = (PartyEvent) events(billingCode, EventIndex.Party_Add).get(0);
		assertSame(hostParty, added.getParty());
	}
}
