/*
 * Client entry point whose construction kicks off the server connection on a separate thread and
 * exposes the shared conference-management and account singletons.
 */
package com.sellelor.acmw.client.impl;

import com.sellelor.acmw.client.AcmClient;
import com.sellelor.acmw.client.IConfAccount;
import com.sellelor.acmw.client.IConfMgm;
import com.sellelor.acmw.client.ice.IceMgm;

public class AcmClientImp extends AcmClient {
	
	private String version = "1.0.1";
	private IConfMgm confMgm = ConfMgm.getInstance();
	private IConfAccount confAccount = ConfAccount.getInstance();
	
	public AcmClientImp(){
		// The constructor returns without waiting for connect(), so the connection may still be in
		// progress when the new client is first used.
		IceMsgReadingDaemonThread iceMsgReadingDaemonThread = new IceMsgReadingDaemonThread();
		iceMsgReadingDaemonThread.start();
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public IConfMgm getConfMgm() {
		return confMgm;
	}

	@Override
	public IConfAccount getConfAccount() {
		return confAccount;
	}

	// Connects to the ICE server in the background
	private static class IceMsgReadingDaemonThread extends Thread{
		 @Override
	     public void run() {
			 IceMgm.getInstance().connect();
		 }
	}

}
