/*
 * Reads the classpath resource /acmice.ini once, during class initialization, into a static
 * Properties table and answers lookups by exact key or by key prefix. If the resource is absent,
 * load returns false and the table stays empty, so getConfig returns null and getConfigAll an
 * empty map. If parsing fails, the table may be partly filled.
 */
package com.sellelor.acmw.client.ice;

import com.sellelor.acmw.client.util.TAG;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class Configuration {

	private static final Logger log = LogManager
			.getLogger(Configuration.class);

	public static final String acmServerEndPoints = "AcmServer.Endpoints";

	public static final String clientConfigsPrefix = "AcmClient";

	private static final String configFile = "/acmice.ini";

	private static Properties iceCfg = new Properties();

	/**
	 * Opened in the static block and closed by load in every case, so the stream serves a single
	 * load.
	 */
	private static InputStream is = null;

	static {
		synchronized (Configuration.class) {
			is = Configuration.class.getResourceAsStream(configFile);
			load();
		}
	}

	/**
	 * 取配置项值
	 */
	public static String getConfig(String key) {
		return iceCfg.getProperty(key);
	}

	/**
	 * 取指定前缀的全部配置项值
	 */
	public static Map<String, String> getConfigAll(String prefix) {
		Map<String, String> configs = new HashMap<String, String>();
		Iterator<Object> it = iceCfg.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			// Plain startsWith with no separator, so the prefix "AcmClient" matches both
			// "AcmClient.X" and "AcmClientX".
			if (key.startsWith(prefix)) {
				configs.put(key, iceCfg.getProperty(key));
			}
		}
		return configs;
	}

	/**
	 * 加载配置文件
	 */
	private static boolean load() {
		try {
			if (is == null) {
				return false;
			}
			iceCfg.clear();
			iceCfg.load(is);
		} catch (Exception e) {
			log.error(TAG.UIF + e.getMessage(), e);
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					log.error(TAG.UIF + e.getMessage(), e);
				}
			}
		}
		return true;
	}

}
