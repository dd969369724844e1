/*
 * Checks the conference manager's subscription bookkeeping and its query for whether a conference
 * is active; each test starts from a fresh billing code from newBillingCode.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.activeConference;
import static com.sellelor.acmw.client.AcmTestSupport.confMgm;
import static com.sellelor.acmw.client.AcmTestSupport.newBillingCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 2 and 3: subscribing conferences and asking whether they are active.
 */
public class SubscriptionTest {

	@Test
	public void subscribesAndUnsubscribes() {
		String billingCode = newBillingCode();
		assertFalse(confMgm().isConfSubscribed(billingCode));
		assertEquals(0, confMgm().subscribeConf(billingCode));
		// Subscribing the same code a second time is expected to return 1 instead of 0, and the
		// same goes for the second unsubscribe below.
		assertEquals(1, confMgm().subscribeConf(billingCode));
		assertTrue(confMgm().isConfSubscribed(billingCode));
		IConference conf = confMgm().getConference(billingCode);
		assertEquals(billingCode, conf.getBillingCode());
		// getAllConferences is keyed by billing code and must hold the very object that
		// getConference returns.
		assertSame(conf, confMgm().getAllConferences().get(billingCode));

		assertEquals(0, confMgm().unsubscribeConf(billingCode));
		assertEquals(1, confMgm().unsubscribeConf(billingCode));
		assertFalse(confMgm().isConfSubscribed(billingCode));
		assertNull(confMgm().getConference(billingCode));
	}

	@Test
	public void asksWhetherConferenceIsActive() {
		// isConfActive returns an int flag: 0 for a code that was never started and 1 for the
		// active one; given a bridge name, only bridge1 counts as active.
		assertEquals(0, confMgm().isConfActive(newBillingCode()));
		String billingCode = activeConference().getBillingCode();
		assertEquals(1, confMgm().isConfActive(billingCode));
		assertEquals(1, confMgm().isConfActive(billingCode, "bridge1"));
		assertEquals(0, confMgm().isConfActive(billingCode, "bridge2"));
	}
}
