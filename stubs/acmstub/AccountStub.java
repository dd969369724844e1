/*
 * Stand-in for the ACM server's account objects (ConfReserve, ConfPin, DnisAccess, CustomerBridge
 * and PartyLimit), which can't be had here: each keeps in memory what it is given.
 */
package acmstub;

import static acmstub.AcmServerStub.FAILED;
import static acmstub.AcmServerStub.OK;
import static acmstub.AcmServerStub.WRONG_SSID;

import acmmodule.StrListHolder;
import acmmodule.StrMapHolder;
import acmmodule._ConfPinDisp;
import acmmodule._ConfReserveDisp;
import acmmodule._CustomerBridgeDisp;
import acmmodule._DnisAccessDisp;
import acmmodule._PartyLimitDisp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import Ice.Current;
import Ice.StringHolder;

public class AccountStub {

	static class ConfReserveStub extends _ConfReserveDisp {
		private final AcmServerStub server;
		private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
		/**
		 * Key: billing code; value: the scheduled conference's properties.
		 */
		private final Map<String, Map<String, String>> confs = new HashMap<String, Map<String, String>>();
		private int lastID;

		ConfReserveStub(AcmServerStub server) {
			this.server = server;
		}

		@Override
		public synchronized int reserveConf(String ssid, Map<String, String> confProperty, StringHolder accountID,
				Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			accountID.value = "A" + (++lastID);
			accounts.put(accountID.value, new HashMap<String, String>(confProperty));
			return OK;
		}

		@Override
		public synchronized int scheduleConf(String ssid, String accountBillingCode, String bridgeName,
				Map<String, String> confProperty, StringHolder billingCode, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			if (!accounts.containsKey(accountBillingCode)) {
				return FAILED;
			}
			billingCode.value = String.valueOf(80000 + (++lastID));
			confs.put(billingCode.value, new HashMap<String, String>(confProperty));
			return OK;
		}

		@Override
		public synchronized int updateConf(String ssid, String billingCode, String bridgeName,
				Map<String, String> confProperty, StringHolder responseDetail, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			if (!confs.containsKey(billingCode)) {
				return FAILED;
			}
			confs.get(billingCode).putAll(confProperty);
			responseDetail.value = billingCode;
			return OK;
		}

		@Override
		public synchronized int getConfInfo(String ssid, String billingCode, StrMapHolder confInfo, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			if (!confs.containsKey(billingCode)) {
				return FAILED;
			}
			confInfo.value = confs.get(billingCode);
			return OK;
		}

		@Override
		public synchronized int getConfInfoByPasscode(String ssid, String passcode, int type, StrMapHolder confInfo,
				Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			for (Map<String, String> conf : confs.values()) {
				if (passcode.equals(conf.get("hostCode")) || passcode.equals(conf.get("guestCode"))) {
					confInfo.value = conf;
					return OK;
				}
			}
			return FAILED;
		}

		@Override
		public synchronized int deleteConf(String ssid, String billingCode, String bridgeName,
				StringHolder responseDetail, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			if (confs.remove(billingCode) == null) {
				return FAILED;
			}
			responseDetail.value = billingCode;
			return OK;
		}

		@Override
		public synchronized int deleteConfPermanently(String ssid, String billingCode, String bridgeName,
				StringHolder responseDetail, Current current) {
			return deleteConf(ssid, billingCode, bridgeName, responseDetail, current);
		}
	}

	static class ConfPinStub extends _ConfPinDisp {
		private final AcmServerStub server;
		/**
		 * Key: billing code; value: its PINs.
		 */
		private final Map<String, List<String>> pins = new HashMap<String, List<String>>();
		private int lastPin = 100000;

		ConfPinStub(AcmServerStub server) {
			this.server = server;
		}

		@Override
		public synchronized int addPin(String ssid, String billingCode, Map<String, String>[] pinInfoList,
				StringHolder added, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			List<String> kept = pins.computeIfAbsent(billingCode, k -> new ArrayList<String>());
			List<String> addedPins = new ArrayList<String>();
			for (Map<String, String> pinInfo : pinInfoList) {
				String pin = pinInfo.get("pin");
				addedPins.add(pin == null || pin.isEmpty() ? String.valueOf(++lastPin) : pin);
			}
			kept.addAll(addedPins);
			added.value = String.join(",", addedPins);
			return OK;
		}

		@Override
		public synchronized int deletePin(String ssid, String billingCode, String pin, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			return pins.getOrDefault(billingCode, new ArrayList<String>()).remove(pin) ? OK : FAILED;
		}

		@Override
		public synchronized int deletePins(String ssid, String billingCode, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			return pins.remove(billingCode) != null ? OK : FAILED;
		}
	}

	static class DnisAccessStub extends _DnisAccessDisp {
		private final AcmServerStub server;
		/**
		 * Key: customer code, or billing code; value: pay types, caller-pay and toll-free country
		 * codes.
		 */
		private final Map<String, String[][]> customers = new HashMap<String, String[][]>();
		private final Map<String, String[][]> confs = new HashMap<String, String[][]>();

		DnisAccessStub(AcmServerStub server) {
			this.server = server;
		}

		@Override
		public synchronized int setCustomerDnisAccess(String ssid, String customerCode, String[] payTypes,
				String[] interCallerPayCountryCodes, String[] interTollFreeCountryCodes, boolean forceUpdateAllConf,
				Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			customers.put(customerCode, new String[][] { payTypes, interCallerPayCountryCodes, interTollFreeCountryCodes });
			return OK;
		}

		@Override
		public synchronized int setConfDnisAccess(String ssid, String billingCode, String[] payTypes,
				String[] interCallerPayCountryCodes, String[] interTollFreeCountryCodes, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			confs.put(billingCode, new String[][] { payTypes, interCallerPayCountryCodes, interTollFreeCountryCodes });
			return OK;
		}

		@Override
		public synchronized int getConfDnisAccess(String ssid, String billingCode, StrListHolder payTypes,
				StrListHolder interCallerPayCountryCodes, StrListHolder interTollFreeCountryCodes, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			String[][] access = confs.getOrDefault(billingCode, new String[3][0]);
			payTypes.value = access[0];
			interCallerPayCountryCodes.value = access[1];
			interTollFreeCountryCodes.value = access[2];
			return OK;
		}
	}

	static class CustomerBridgeStub extends _CustomerBridgeDisp {
		private final AcmServerStub server;
		private final Map<String, String> bridgeNames = new HashMap<String, String>();

		CustomerBridgeStub(AcmServerStub server) {
			this.server = server;
		}

		@Override
		public synchronized int setCustomerBridge(String ssid, String customerCode, String bridgeName,
				Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			bridgeNames.put(customerCode, bridgeName);
			return OK;
		}

		@Override
		public synchronized int deleteCustomerBridge(String ssid, String customerCode, Current current) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			return bridgeNames.remove(customerCode) != null ? OK : FAILED;
		}
	}

	static class PartyLimitStub extends _PartyLimitDisp {
		private final AcmServerStub server;
		/**
		 * Key: customer code, or billing code; value: party limit, maximum minutes, and 1 when the
		 * conference is to be destroyed at the limit.
		 */
		private final Map<String, int[]> customers = new HashMap<String, int[]>();
		private final Map<String, int[]> confs = new HashMap<String, int[]>();

		PartyLimitStub(AcmServerStub server) {
			this.server = server;
		}

		private int set(String ssid, Map<String, int[]> limits, String code, int partyLimit, int maxMinutes,
				boolean isDestroyConf) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			limits.put(code, new int[] { partyLimit, maxMinutes, isDestroyConf ? 1 : 0 });
			return OK;
		}

		private int remove(String ssid, Map<String, int[]> limits, String code) {
			if (!server.known(ssid)) {
				return WRONG_SSID;
			}
			return limits.remove(code) != null ? OK : FAILED;
		}

		@Override
		public synchronized int setCustomerPartyLimit(String ssid, String customerCode, int partyLimit,
				int maxMinutes, boolean isDestroyConf, Current current) {
			return set(ssid, customers, customerCode, partyLimit, maxMinutes, isDestroyConf);
		}

		@Override
		public synchronized int removeCustomerPartyLimit(String ssid, String customerCode, boolean updateAllConfs,
				Current current) {
			return remove(ssid, customers, customerCode);
		}

		@Override
		public synchronized int setConfPartyLimit(String ssid, String billingCode, int partyLimit, int maxMinutes,
				boolean isDestroyConf, Current current) {
			return set(ssid, confs, billingCode, partyLimit, maxMinutes, isDestroyConf);
		}

		@Override
		public synchronized int removeConfPartyLimit(String ssid, String billingCode, boolean useCustomerPartyLimit,
				Current current) {
			return remove(ssid, confs, billingCode);
		}
	}
}
