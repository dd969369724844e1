/*
 * Stand-in for the ACM server, which can't be had here: a plain, in-memory replacement that serves
 * the eight objects of acmmodule.ice at the AcmServer.Endpoints of acmice.ini on the classpath.
 * This file: start and stop, sessions and their event queues (AcmServer), and CommonService.
 */
package acmstub;

import acmmodule.Event;
import acmmodule.EventHolder;
import acmmodule._AcmServerDisp;
import acmmodule._CommonServiceDisp;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import Ice.Current;
import Ice.StringHolder;

public class AcmServerStub extends _AcmServerDisp {
	static final int OK = 0;
	static final int FAILED = -51;
	static final int WRONG_SSID = -999;

	/**
	 * Key: session id; value: the events queued for that session.
	 */
	private final Map<String, BlockingQueue<Event>> sessions = new ConcurrentHashMap<String, BlockingQueue<Event>>();

	/**
	 * Key: billing code; value: the sessions subscribed to it.
	 */
	private final Map<String, Set<String>> subscribers = new ConcurrentHashMap<String, Set<String>>();

	private Ice.Communicator ic;

	public static void main(String[] args) {
		AcmServerStub server = new AcmServerStub();
		server.start();
		server.ic.waitForShutdown();
	}

	public void start() {
		Properties ini = new Properties();
		try (InputStream in = AcmServerStub.class.getResourceAsStream("/acmice.ini")) {
			ini.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Ice.InitializationData initData = new Ice.InitializationData();
		initData.properties = Ice.Util.createProperties();
		// More than one thread, so that a waiting getEvent does not hold back the other calls.
		initData.properties.setProperty("Ice.ThreadPool.Server.Size", "4");
		ic = Ice.Util.initialize(initData);
		Ice.ObjectAdapter adapter = ic.createObjectAdapterWithEndpoints("AcmServerStub",
				ini.getProperty("AcmServer.Endpoints"));
		adapter.add(this, Ice.Util.stringToIdentity("AcmServer"));
		adapter.add(new ConfControlStub(this), Ice.Util.stringToIdentity("ConfControl"));
		adapter.add(new CommonServiceStub(), Ice.Util.stringToIdentity("CommonService"));
		adapter.add(new AccountStub.ConfReserveStub(this), Ice.Util.stringToIdentity("ConfReserve"));
		adapter.add(new AccountStub.ConfPinStub(this), Ice.Util.stringToIdentity("ConfPin"));
		adapter.add(new AccountStub.DnisAccessStub(this), Ice.Util.stringToIdentity("DnisAccess"));
		adapter.add(new AccountStub.CustomerBridgeStub(this), Ice.Util.stringToIdentity("CustomerBridge"));
		adapter.add(new AccountStub.PartyLimitStub(this), Ice.Util.stringToIdentity("PartyLimit"));
		adapter.activate();
	}

	public void stop() {
		ic.destroy();
	}

	boolean known(String ssid) {
		return sessions.containsKey(ssid);
	}

	void subscribe(String ssid, String billingCode, boolean subscribe) {
		Set<String> set = subscribers.computeIfAbsent(billingCode, k -> ConcurrentHashMap.newKeySet());
		if (subscribe) {
			set.add(ssid);
		} else {
			set.remove(ssid);
		}
	}

	boolean isSubscribed(String ssid, String billingCode) {
		return subscribers.getOrDefault(billingCode, Set.of()).contains(ssid);
	}

	/**
	 * Queues a copy of the event for one session, or for every session subscribed to its billing
	 * code when ssid is null.
	 */
	void queue(String ssid, Event event) {
		Set<String> to = ssid != null ? Set.of(ssid) : subscribers.getOrDefault(event.billingCode, Set.of());
		for (String session : to) {
			BlockingQueue<Event> queue = sessions.get(session);
			if (queue != null) {
				Event copy = event.clone();
				copy.sid = session;
				queue.add(copy);
			}
		}
	}

	@Override
	public int register(Map<String, String> clientConfigs, StringHolder ssid, Current current) {
		ssid.value = UUID.randomUUID().toString();
		sessions.put(ssid.value, new LinkedBlockingQueue<Event>());
		return OK;
	}

	@Override
	public int getEvent(String ssid, EventHolder evt, Current current) {
		BlockingQueue<Event> queue = sessions.get(ssid);
		if (queue == null) {
			return WRONG_SSID;
		}
		try {
			evt.value = queue.poll(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return OK;
	}

	static class CommonServiceStub extends _CommonServiceDisp {
		/**
		 * Prefix of a +86 mobile number, its province and its area code.
		 */
		private static final String[][] CELL_AREAS = { { "+86138010", "Beijing", "010" },
				{ "+86139021", "Shanghai", "021" }, { "+86137075", "Guangdong", "0755" } };

		@Override
		public String[] getStandardAccessNumberAni(String ssid, String bridgeName, String dnis, String ani,
				Current current) {
			if (ani.startsWith("+")) {
				return new String[] { ani };
			}
			if (ani.startsWith("00")) {
				return new String[] { "+" + ani.substring(2) };
			}
			return new String[] { "+86" + (ani.startsWith("0") ? ani.substring(1) : ani) };
		}

		@Override
		public String[] getCellPhoneArea(String ssid, String cellPhoneNumber, Current current) {
			for (String[] area : CELL_AREAS) {
				if (cellPhoneNumber.startsWith(area[0])) {
					return new String[] { area[1], area[2] };
				}
			}
			return new String[0];
		}
	}
}
