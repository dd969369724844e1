package com.sellelor.acmw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import Ice.StringHolder;

import acmstub.AcmServerStub;

import com.sellelor.acmw.client.event.AcmClientEvent;
import com.sellelor.acmw.client.ice.IceMgm;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Shared by the tests: the ACM server stand-in, started in-process before the one AcmClient of the
 * JVM, and a listener that keeps every event the client reports.
 */
public final class AcmTestSupport {
	private static AcmServerStub server = startServer();

	public static final List<AcmClientEvent> events = new CopyOnWriteArrayList<AcmClientEvent>();

	private static final AtomicInteger lastBillingCode = new AtomicInteger(7000);

	static {
		IConfMgm confMgm = AcmClient.getInstance().getConfMgm();
		confMgm.setConfListener(event -> events.add((AcmClientEvent) event));
		confMgm.setConfPropertyListener(event -> events.add((AcmClientEvent) event));
		// Registered, with every proxy in place.
		IceMgm.getInstance().getSsid();
	}

	private AcmTestSupport() {
	}

	private static AcmServerStub startServer() {
		AcmServerStub stub = new AcmServerStub();
		stub.start();
		return stub;
	}

	public static IConfMgm confMgm() {
		return AcmClient.getInstance().getConfMgm();
	}

	public static IConfAccount confAccount() {
		return AcmClient.getInstance().getConfAccount();
	}

	public static synchronized void stopServer() {
		server.stop();
	}

	/**
	 * Starts a new stand-in, which knows no session and no conference of the one before, and waits
	 * until the client has registered with it.
	 */
	public static synchronized void restartServer() {
		String oldSsid = IceMgm.getInstance().getSsid();
		server = startServer();
		await("a new session", () -> !oldSsid.equals(IceMgm.getInstance().getSsid()));
	}

	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static List<AcmClientEvent> events(String billingCode, int index) {
		List<AcmClientEvent> found = new ArrayList<AcmClientEvent>();
		for (AcmClientEvent event : events) {
			if (billingCode.equals(event.getBillingCode()) && event.getIndex() == index) {
				found.add(event);
			}
		}
		return found;
	}

	/**
	 * Waits for an event of that conference and index that matches, and gives the first one.
	 */
	public static AcmClientEvent awaitEvent(String billingCode, int index, Predicate<AcmClientEvent> matches) {
		List<AcmClientEvent> found = new ArrayList<AcmClientEvent>();
		await("event " + index + " of " + billingCode, () -> {
			events(billingCode, index).stream().filter(matches).findFirst().ifPresent(found::add);
			return !found.isEmpty();
		});
		return found.get(0);
	}

	public static String newBillingCode() {
		return String.valueOf(lastBillingCode.incrementAndGet());
	}

	/**
	 * Subscribes a new billing code and activates it on the stand-in's bridge.
	 */
	public static IConference activeConference() {
		String billingCode = newBillingCode();
		assertEquals(0, confMgm().subscribeConf(billingCode));
		IConference conf = confMgm().getConference(billingCode);
		assertEquals(0, conf.activate());
		await("bridge conference of " + billingCode, () -> conf.getBridgeConference("bridge1") != null);
		return conf;
	}

	/**
	 * Dials a party out and waits until the conference holds it.
	 */
	public static IParty dialout(IConference conf, String name, String phone, int role) {
		StringHolder partyID = new StringHolder();
		assertEquals(0, conf.dialout(new DialoutParty(name, new DialoutPhoneNumber(phone), role, null, null), partyID));
		await("party " + name, () -> conf.findParty(partyID.value) != null);
		return conf.findParty(partyID.value);
	}

	/**
	 * A proxy of the given Ice proxy type that makes no remote call: it keeps the name and
	 * arguments of each call and answers 0.
	 */
	public static <T> T recorder(Class<T> type, List<Object[]> calls) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			List<Object> call = new ArrayList<Object>();
			call.add(method.getName());
			call.addAll(Arrays.asList(args));
			calls.add(call.toArray());
			return method.getReturnType() == int.class ? 0 : null;
		}));
	}
}
