import Ice.StringHolder;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.DialoutParty;
import com.sellelor.acmw.client.DialoutPhoneNumber;
import com.sellelor.acmw.client.IConfMgm;
import com.sellelor.acmw.client.IConference;
import com.sellelor.acmw.client.IParty;

/**
 * A caller of the library: subscribes the conference whose billing code is the first argument,
 * activates it, dials out a host and a guest, mutes the guest, locks the conference and closes it.
 */
public class AcmClientExample {

	public static void main(String[] args) throws InterruptedException {
		String billingCode = args.length > 0 ? args[0] : "1001";
		AcmClient client = AcmClient.getInstance();
		System.out.println("version: " + client.getVersion());

		IConfMgm confMgm = client.getConfMgm();
		confMgm.setConfListener(event -> System.out.println("conference event: " + event));
		confMgm.setConfPropertyListener(event -> System.out.println("property event: " + event));
		System.out.println("subscribeConf: " + confMgm.subscribeConf(billingCode));

		IConference conf = confMgm.getConference(billingCode);
		System.out.println("activate: " + conf.activate());

		StringHolder hostID = new StringHolder();
		StringHolder guestID = new StringHolder();
		DialoutParty host = new DialoutParty("Host", new DialoutPhoneNumber("+8613800000001"),
				IParty.Role.HOST, null, null);
		DialoutParty guest = new DialoutParty("Guest", new DialoutPhoneNumber("86", "10", "62000002", null, null),
				IParty.Role.GUEST, null, null);
		System.out.println("dialout host: " + conf.dialout(host, hostID) + ", party id " + hostID.value);
		System.out.println("dialout guest: " + conf.dialout(guest, guestID) + ", party id " + guestID.value);

		// The parties join the model when the server's events arrive.
		for (int i = 0; i < 50 && conf.getPartyList().size() < 2; i++) {
			Thread.sleep(100);
		}

		System.out.println("muteParty guest: " + conf.muteParty(guestID.value, false));
		System.out.println("lock: " + conf.lock());
		Thread.sleep(500);

		String bridgeName = conf.getBridgeConferences().keySet().iterator().next();
		System.out.println("lock state: " + conf.getBridgeConference(bridgeName).getLockState());
		for (IParty party : conf.getPartyList()) {
			System.out.println("party " + party.getPartyID() + ": " + party.getPartyName() + ", "
					+ party.getPhoneNumber().getPhoneNumber() + ", role " + party.getRole());
		}

		System.out.println("close: " + conf.close());
		Thread.sleep(500);
		// The client's connection and polling threads are not daemon threads.
		System.exit(0);
	}
}
