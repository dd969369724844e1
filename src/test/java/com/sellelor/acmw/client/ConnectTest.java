/*
 * Checks registration with the in-process server, recovery after the server is stopped and started
 * again, and the answers the client gives while the server is down. The server is static and
 * shared by every test in the JVM, so any test that stops it restarts it before it ends.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.await;
import static com.sellelor.acmw.client.AcmTestSupport.awaitEvent;
import static com.sellelor.acmw.client.AcmTestSupport.confMgm;
import static com.sellelor.acmw.client.AcmTestSupport.newBillingCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import Ice.StringHolder;

import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;

import com.sellelor.acmw.client.event.EventIndex;
import com.sellelor.acmw.client.ice.IceMgm;
import com.sellelor.acmw.client.impl.CommonService;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 1 and 16: connecting, registering again after a server restart, and an unreachable server.
 */
public class ConnectTest {

	@Test
	public void connectsRegistersAndPollsEvents() {
		IConference conf = activeConference();
		// An active conference is set up first, so a session ID and a Conf_Start event show that
		// the client registered and is polling.
		assertEquals("1.0.1", AcmClient.getInstance().getVersion());
		assertNotNull(IceMgm.getInstance().getSsid());
		awaitEvent(conf.getBillingCode(), EventIndex.Conf_Start, event -> true);
	}

	@Test
	public void registersAgainAndResubscribesAfterServerRestart() {
		String billingCode = newBillingCode();
		assertEquals(0, confMgm().subscribeConf(billingCode));
		// The restarted server knows nothing of this subscription. restartServer waits for a new
		// session ID, and the client then subscribes the billing code again without being asked.
		AcmTestSupport.stopServer();
		AcmTestSupport.restartServer();
		await("the conference subscribed again", () -> confMgm().isConfSubscribed(billingCode));
		assertNotNull(confMgm().getConference(billingCode));
	}

	@Test
	public void unreachableServerAnswersMinus12() {
		IConference conf = activeConference();
		// The conference, party and account are obtained while the server runs, so the calls below
		// reach a stopped server through existing objects.
		IParty party = AcmTestSupport.dialout(conf, "Ann", "+8613800000101", IParty.Role.GUEST);
		IConfAccount account = AcmTestSupport.confAccount();
		AcmTestSupport.stopServer();
		try {
			assertEquals(-12, confMgm().subscribeConf(newBillingCode()));
			assertEquals(-12, confMgm().isConfActive(conf.getBillingCode()));
			assertEquals(-12, conf.lock());
			assertEquals(-12, conf.dialout(List.of()));
			assertEquals(-12, party.hangup());
			assertEquals(-12, account.reserveConf(Map.of(), new StringHolder()));
			assertEquals(-12, account.getConfInfo("1", new StrMapHolder()));
			assertEquals(-12, account.deletePins("1"));
			assertEquals(-12, account.getConfDnisAccess("1", new StrListHolder(), new StrListHolder(),
					new StrListHolder()));
			assertEquals(-12, account.setCustomerCodeBridgeName("c1", "bridge1"));
			assertEquals(-12, account.setConfPartyLimit("1", 10, 60, false));
			// These lookups answer null here, whereas an unmatched number with the server up gives
			// an empty array.
			assertNull(new CommonService().getStandardAccessNumberAni("bridge1", "4008", "01062000001"));
			assertNull(new CommonService().getCellPhoneArea("+8613801000000"));
			// A subscription query that throws drops the conference from the client's model.
			assertFalse(confMgm().isConfSubscribed(conf.getBillingCode()));
			assertNull(confMgm().getConference(conf.getBillingCode()));
		} finally {
			// Restarting in finally keeps a failed assertion from leaving the server down for
			// later tests.
			AcmTestSupport.restartServer();
		}
	}
}
