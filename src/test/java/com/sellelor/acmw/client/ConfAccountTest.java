/*
 * Tests IConfAccount and CommonService against the in-process server that AcmTestSupport starts,
 * checking the integer each call returns and the values written into Ice holders. Several calls
 * reuse one holder, so each assertion reads whatever the call just before it wrote. One test swaps
 * the DNIS proxy for AcmTestSupport.recorder to see the exact arguments the client sends, and puts
 * the real proxy back in a finally block so that later tests still reach the server.
 */
package com.sellelor.acmw.client;

import static com.sellelor.acmw.client.AcmTestSupport.newBillingCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Ice.StringHolder;

import acmmodule.DnisAccessPrx;
import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;

import com.sellelor.acmw.client.ice.IceProxy;
import com.sellelor.acmw.client.impl.CommonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 12 to 15: reservations, PINs, administration and phone-number look-ups.
 */
public class ConfAccountTest {
	/**
	 * Reading the account through AcmTestSupport loads that class first, which starts the server
	 * and registers the event listeners before any call here runs.
	 */
	private final IConfAccount account = AcmTestSupport.confAccount();

	@Test
	public void reservesSchedulesUpdatesAndDeletes() {
		// The account ID from reserveConf feeds scheduleConf, and the billing code that
		// scheduleConf writes into its holder feeds every later call in this test.
		StringHolder accountID = new StringHolder();
		assertEquals(0, account.reserveConf(Map.of("customerCode", "c1"), accountID));
		StringHolder billingCode = new StringHolder();
		assertEquals(0, account.scheduleConf(accountID.value, "bridge1", Map.of("hostCode", "1111"), billingCode));
		assertEquals(0, account.updateConf(billingCode.value, "bridge1", Map.of("guestCode", "2222"), new StringHolder()));
		StrMapHolder info = new StrMapHolder();
		assertEquals(0, account.getConfInfo(billingCode.value, info));
		// The update added guestCode while hostCode from scheduling is still there, so the server
		// keeps earlier fields across an update.
		assertEquals(Map.of("hostCode", "1111", "guestCode", "2222"), info.value);
		StrMapHolder byPasscode = new StrMapHolder();
		// Looking up by the guest passcode "2222", with 0 as the second argument, returns the same
		// map as the lookup by billing code.
		assertEquals(0, account.getConfInfoByPasscode("2222", 0, byPasscode));
		assertEquals(info.value, byPasscode.value);

		StringHolder deleted = new StringHolder();
		assertEquals(0, account.deleteConf(billingCode.value, deleted));
		assertEquals(billingCode.value, deleted.value);
		// After a delete, the same billing code answers -51, the code these tests also get for a
		// PIN, bridge name or limit that is already gone.
		assertEquals(-51, account.getConfInfo(billingCode.value, info));
		// Each of the four delete overloads runs on a freshly scheduled conference; scheduleConf
		// overwrites billingCode.value, so each delete acts on the newest one.
		assertEquals(0, account.scheduleConf(accountID.value, "bridge1", Map.of(), billingCode));
		assertEquals(0, account.deleteConfPermanently(billingCode.value, "bridge1", deleted));
		assertEquals(0, account.scheduleConf(accountID.value, "bridge1", Map.of(), billingCode));
		assertEquals(0, account.deleteConf(billingCode.value, "bridge1", deleted));
		assertEquals(0, account.scheduleConf(accountID.value, "bridge1", Map.of(), billingCode));
		assertEquals(0, account.deleteConfPermanently(billingCode.value, deleted));
		// A second permanent delete of the same code finds nothing and answers -51.
		assertEquals(-51, account.deleteConfPermanently(billingCode.value, deleted));

		// A null result holder is answered with -11 instead of a result.
		assertEquals(-11, account.getConfInfo(billingCode.value, null));
		assertEquals(-11, account.getConfInfoByPasscode("2222", 0, null));
	}

	@Test
	public void addsAndDeletesPins() {
		String billingCode = newBillingCode();
		StringHolder pins = new StringHolder();
		// The holder comes back as a comma-separated list in the order of the maps: "4321" as
		// given, then a PIN that the server assigns to the map holding only a name.
		assertEquals(0, account.addPin(billingCode, List.of(Map.of("pin", "4321"), Map.of("name", "Ann")), pins));
		String[] added = pins.value.split(",");
		assertEquals("4321", added[0]);
		assertEquals(0, account.deletePin(billingCode, "4321"));
		assertEquals(-51, account.deletePin(billingCode, "4321"));
		assertEquals(0, account.deletePin(billingCode, added[1]));
		assertEquals(0, account.addPin(billingCode, List.of(Map.of("pin", "5555")), pins));
		// deletePins removes every PIN of the billing code, so the single delete of "5555" that
		// follows answers -51.
		assertEquals(0, account.deletePins(billingCode));
		assertEquals(-51, account.deletePin(billingCode, "5555"));
	}

	@Test
	public void administersBridgesDnisAccessAndPartyLimits() {
		// Both values draw on the same counter, so they differ, for example "cust7003" and "7004",
		// and they never collide with codes from other tests in this JVM.
		String customer = "cust" + newBillingCode();
		String billingCode = newBillingCode();
		assertEquals(0, account.setCustomerCodeBridgeName(customer, "bridge1"));
		assertEquals(0, account.delCustomerCodeBridgeName(customer));
		assertEquals(-51, account.delCustomerCodeBridgeName(customer));

		assertEquals(0, account.setCustomerDnisAccess(customer, List.of("tollFree"), List.of("86"), List.of("1"), true));
		StrListHolder payTypes = new StrListHolder();
		StrListHolder callerPay = new StrListHolder();
		StrListHolder tollFree = new StrListHolder();
		assertEquals(0, account.getConfDnisAccess(billingCode, payTypes, callerPay, tollFree));
		// The customer's DNIS access does not show in this billing code's lookup, which starts
		// with no pay types.
		assertEquals(0, payTypes.value.length);
		assertEquals(0, account.setConfDnisAccess(billingCode, List.of("callerPay"), List.of("86", "852"), null));
		assertEquals(0, account.getConfDnisAccess(billingCode, payTypes, callerPay, tollFree));
		assertArrayEquals(new String[] { "callerPay" }, payTypes.value);
		assertArrayEquals(new String[] { "86", "852" }, callerPay.value);
		// The null toll-free list passed to setConfDnisAccess comes back as an empty array, not
		// null.
		assertEquals(0, tollFree.value.length);
		// A null holder in any position answers -11.
		assertEquals(-11, account.getConfDnisAccess(billingCode, payTypes, null, tollFree));

		assertEquals(0, account.setCustomerPartyLimit(customer, 50, 120, false));
		assertEquals(0, account.removeCustomerPartyLimit(customer, true));
		assertEquals(-51, account.removeCustomerPartyLimit(customer, true));
		assertEquals(0, account.setConfPartyLimit(billingCode, 10, 60, true));
		assertEquals(0, account.removeConfPartyLimit(billingCode, true));
		assertEquals(-51, account.removeConfPartyLimit(billingCode, true));
	}

	@Test
	public void nullPayTypesDropTheCountryLists() {
		IceProxy proxies = IceProxy.getInstance();
		DnisAccessPrx real = proxies.getDnisAccessPrx();
		List<Object[]> calls = new ArrayList<Object[]>();
		proxies.setDnisAccessPrx(AcmTestSupport.recorder(DnisAccessPrx.class, calls));
		try {
			assertEquals(0, account.setCustomerDnisAccess("c1", null, List.of("86"), List.of("1"), false));
			assertEquals(0, account.setCustomerDnisAccess("c1", List.of("tollFree"), List.of(), List.of("1"), false));
		} finally {
			proxies.setDnisAccessPrx(real);
		}
		// Entry 0 of each recorded call is the method name, so entries 3, 4 and 5 are the pay
		// types and the two country lists as sent. Null pay types go out as an empty array, with
		// both country lists null.
		assertArrayEquals(new String[0], (String[]) calls.get(0)[3]);
		assertNull(calls.get(0)[4]);
		assertNull(calls.get(0)[5]);
		// When pay types are given, the empty caller-pay list goes out as null while the toll-free
		// list is sent as it is.
		assertNull(calls.get(1)[4]);
		assertArrayEquals(new String[] { "1" }, (String[]) calls.get(1)[5]);
	}

	@Test
	public void looksUpPhoneNumbers() {
		// CommonService is built directly here. An unmatched number gives an empty array, while
		// ConnectTest shows null when the server is down.
		CommonService commonService = new CommonService();
		assertArrayEquals(new String[] { "+861062000001" },
				commonService.getStandardAccessNumberAni("bridge1", "4008", "01062000001"));
		assertArrayEquals(new String[] { "Beijing", "010" }, commonService.getCellPhoneArea("+8613801000000"));
		assertTrue(commonService.getCellPhoneArea("+14155550100").length == 0);
	}
}
