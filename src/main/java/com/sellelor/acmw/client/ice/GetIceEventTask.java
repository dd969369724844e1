/*
 * Background thread that repeatedly asks IceMgm for the next event and passes each non-null one to
 * the IceEventParser singleton; IceMgm.connect starts it after registering.
 */
package com.sellelor.acmw.client.ice;

import acmmodule.Event;

import com.sellelor.acmw.client.impl.IceEventParser;
import com.sellelor.acmw.client.util.TAG;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GetIceEventTask extends Thread {
	private static final Logger log = LogManager
			.getLogger(GetIceEventTask.class);

	private IceEventParser iceEventParser = IceEventParser.getInstance();

	@Override
	public void run() {
		while (true) {
			try {
				Event event = IceMgm.getInstance().getEvent();
				// Null means the fetch failed and IceMgm has already tried to re-register, so the
				// loop just asks again; any exception is logged and the loop continues.
				if (event != null) {
					log.debug(TAG.UIF + "get ice event: " + "billingCode="
							+ event.billingCode + "; id=" + event.id
							+ "; name="
							+ IceEventID.IceEventIdMap.get(event.id) + ", SID="
							+ event.sid);
					iceEventParser.parseEvent(event);
				}
			} catch (Exception e) {
				log.error(TAG.UIF + e.getMessage(), e);
			}
		}
	}
}
