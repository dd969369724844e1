/*
 * Holds a single AcmClientImp, created when the class loads, and getInstance hands every caller
 * that same object. The constants are its int result codes, where zero is success and each failure
 * has its own negative value.
 */
package com.sellelor.acmw.client;

import com.sellelor.acmw.client.impl.AcmClientImp;

public abstract class AcmClient {

	private static final AcmClient client = new AcmClientImp();

	public final static int Return_Success = 0;
	public final static int Return_AcmTimeout = -1;

	public final static int Return_AcmCasDisc = -2;
	public final static int Return_BrdError = -3;
	public final static int Return_CltParaErr = -11;
	public final static int Return_CltNotSend = -12;

	public final static int Return_BrdFailed = -51;
	public final static int Return_WrongSsid = -999;
	public final static int Return_NotInit = -9999;
	
	
	public static AcmClient getInstance() {
		return client;
	}
	public abstract String getVersion();
	
	abstract public IConfMgm getConfMgm();
	
	abstract public IConfAccount getConfAccount();
}
