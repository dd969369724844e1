/*
 * Singleton that owns the ICE communicator, builds one typed proxy per ACM server service,
 * registers this client for a session id and keeps that session alive. The constructor runs at
 * class initialization: it reads the endpoints and all AcmClient* settings from Configuration,
 * adds the SDK version and creates the proxies. connect registers, starts the event thread and
 * blocks; that thread calls getEvent in a loop, and a failed fetch re-registers and resubscribes
 * every conference through ConfMgm. The session id is volatile because the event thread replaces
 * it while other threads read it.
 */
package com.sellelor.acmw.client.ice;

import Ice.Communicator;
import Ice.ObjectPrx;
import Ice.StringHolder;
import Ice.Util;

import acmmodule.AcmServerPrx;
import acmmodule.AcmServerPrxHelper;
import acmmodule.CommonServicePrx;
import acmmodule.CommonServicePrxHelper;
import acmmodule.ConfControlPrx;
import acmmodule.ConfControlPrxHelper;
import acmmodule.ConfPinPrx;
import acmmodule.ConfPinPrxHelper;
import acmmodule.ConfReservePrx;
import acmmodule.ConfReservePrxHelper;
import acmmodule.CustomerBridgePrx;
import acmmodule.CustomerBridgePrxHelper;
import acmmodule.DnisAccessPrx;
import acmmodule.DnisAccessPrxHelper;
import acmmodule.Event;
import acmmodule.EventHolder;
import acmmodule.PartyLimitPrx;
import acmmodule.PartyLimitPrxHelper;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.impl.ConfMgm;
import com.sellelor.acmw.client.util.TAG;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * ICE通讯管理
 */
public class IceMgm {

	private static final Logger log = LogManager.getLogger(IceMgm.class);

	private static IceMgm iceMgm = new IceMgm();

	private IceProxy iceProxy;

	private Map<String, String> clientConfigs = null;

	private volatile String ssid;

	private Communicator ic;

	private String endPoints;

	private GetIceEventTask getIceEventTask = new GetIceEventTask();

	private IceMgm() {
		endPoints = Configuration.getConfig(Configuration.acmServerEndPoints);
		log.info(TAG.UIF + "acm server: " + endPoints);
		String version = AcmClient.getInstance().getVersion();
		log.info(TAG.UIF + "sdk version: " + version);
		clientConfigs = Configuration
				.getConfigAll(Configuration.clientConfigsPrefix);
		// Overrides any AcmClient.Version entry from the ini file; the whole map is sent to the
		// server on each register call.
		clientConfigs.put(Configuration.clientConfigsPrefix + ".Version",
				version);
		log.info(TAG.UIF + "sdk configs: " + clientConfigs);

		iceProxy = IceProxy.getInstance();
		ic = Util.initialize();
		initIcePrx();
	}

	public static IceMgm getInstance() {
		return iceMgm;
	}

	/**
	 * 连接ACM服务器
	 */
	public boolean connect() {
		try {
			this.ssid = register();
			// A Thread can be started only once, so a second connect call fails with
			// IllegalThreadStateException, which is caught and returns false.
			getIceEventTask.start();
			// Blocks the calling thread until the communicator shuts down, so a successful connect
			// returns only then.
			ic.waitForShutdown();
		} catch (Exception e) {
			 log.error(TAG.UIF + "can not connect to server: " + e.getMessage(), e);
			return false;
		}
		return true;
	}

	/**
	 * 初始化Ice接口
	 */
	private void initIcePrx() {
		iceProxy.setAcmServerPrx(initAcmServerPrx());
		iceProxy.setConfControlPrx(initConfControlPrx());
		iceProxy.setCommonServicePrx(initCommonServicePrx());
		iceProxy.setConfReservePrx(initConfReservePrx());
		iceProxy.setConfPinPrx(initConfPinPrx());
		iceProxy.setDnisAccessPrx(initDnisAccessPrx());
		iceProxy.setCustomerBridgePrx(initCustomerBridgePrx());
		iceProxy.setPartyLimitPrx(initPartyLimitPrx());
	}

	private AcmServerPrx initAcmServerPrx() {
		// Proxy string is identity, colon, endpoints; endpoints "tcp -p 10000" give "AcmServer:tcp
		// -p 10000". uncheckedCast makes no remote call, so the server need not be reachable here.
		ObjectPrx acmServerBase = ic.stringToProxy("AcmServer:" + endPoints);
		return AcmServerPrxHelper.uncheckedCast(acmServerBase);
	}

	private ConfControlPrx initConfControlPrx() {
		ObjectPrx confControlBase = ic.stringToProxy("ConfControl:"
				+ endPoints);
		return ConfControlPrxHelper.uncheckedCast(confControlBase);
	}

	private CommonServicePrx initCommonServicePrx() {
		ObjectPrx commonServiceBase = ic.stringToProxy("CommonService:"
				+ endPoints);
		return CommonServicePrxHelper.uncheckedCast(commonServiceBase);
	}

	private ConfReservePrx initConfReservePrx() {
		ObjectPrx confReserveBase = ic.stringToProxy("ConfReserve:" + endPoints);
		return ConfReservePrxHelper.uncheckedCast(confReserveBase);
	}

	private ConfPinPrx initConfPinPrx() {
		ObjectPrx confPinBase = ic.stringToProxy("ConfPin:" + endPoints);
		return ConfPinPrxHelper.uncheckedCast(confPinBase);
	}

	private DnisAccessPrx initDnisAccessPrx() {
		ObjectPrx dnisAccessBase = ic.stringToProxy("DnisAccess:" + endPoints);
		return DnisAccessPrxHelper.uncheckedCast(dnisAccessBase);
	}

	private CustomerBridgePrx initCustomerBridgePrx() {
		ObjectPrx customerBridgeBase = ic.stringToProxy("CustomerBridge:"
				+ endPoints);
		return CustomerBridgePrxHelper.uncheckedCast(customerBridgeBase);
	}

	private PartyLimitPrx initPartyLimitPrx() {
		ObjectPrx partyLimitBase = ic
				.stringToProxy("PartyLimit:" + endPoints);
		return PartyLimitPrxHelper.uncheckedCast(partyLimitBase);
	}

	/**
	 * 向ACM注册，失败时返回null
	 */
	public String register() {
		String ssid = "";
		try {
			StringHolder ssidHolder = new StringHolder();
			log.info(TAG.UIF + "ready to register.");
			// The server fills the holder with the new session id; any exception turns into a null
			// return.
			iceProxy.getAcmServerPrx().register(clientConfigs, ssidHolder);
			ssid = ssidHolder.value;
			log.info(TAG.UIF + "get SessionID: " + ssid);
		} catch (Exception e) {
			log.fatal(TAG.UIF + "register failed. exception:" + e);
			ssid = null;
		}
		return ssid;
	}

	/**
	 * 从ACM获取事件，失败时重新注册并重新订阅所有会议
	 */
	public Event getEvent() {
		EventHolder eventHolder = new EventHolder();
		int ret;
		try {
			// Zero means the holder contains the event; any other value, or an exception mapped to
			// Return_WrongSsid, leads to re-registration.
			ret = iceProxy.getAcmServerPrx().getEvent(ssid, eventHolder);
		} catch (Exception exception) {
			log.error(TAG.UIF + "can not get event: " + exception.getMessage(), exception);
			// A local failure counts as a wrong session id, so that it takes the same re-register
			// path as a non-zero server result.
			ret = AcmClient.Return_WrongSsid;
		}
		if (ret == 0) {
			return eventHolder.value;
		} else {
			log.error(TAG.UIF + "get event result: " + ret);
			// This local shadows the field and is stored only on success, so a failed attempt
			// keeps the old id and the next call retries.
			String ssid = register();
			if (ssid != null) {
				this.ssid = ssid;
				// Subscriptions are re-issued for the new session id through ConfMgm.
				ConfMgm.getInstance().subscribeAllConf();
			}
		}
		return null;
	}

	/**
	 * 取SSID，未取到时最多等待约10秒
	 */
	public String getSsid() {
		// Polls every 50 ms up to 200 times, about 10 s, until the id is non-blank, then returns
		// it even if it is still null or blank; an interrupt ends the wait early.
		if (ssid == null || ssid.trim().equals("")) {
			try {
				for (int i = 0; i < 200; i++) {
					Thread.sleep(50);
					if (ssid != null && !ssid.trim().equals("")) {
						break;
					}
				}
			} catch (InterruptedException e) {
				log.error(TAG.UIF + e.getMessage(), e);
			}
		}
		return ssid;
	}

	public IceProxy getIceProxy() {
		return iceProxy;
	}

}
