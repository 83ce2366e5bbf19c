/*
 * Fetches config text by HTTP GET and passes it, with its URL, to native code: addUrl starts a
 * request that reports back to this object, and newResponse forwards the body decoded as UTF-8.
 */
package com.dalbelio.doodlefarm;

import java.nio.charset.StandardCharsets;

import org.apache.http.HttpStatus;

class ConfigUpdater implements NetListener{

	public void addUrl(String url) {
		Request r = new Request();
		r.setUrl(url);
		r.setMethod("GET");
		r.setListener(this);
		r.setRecId(0);
		r.start();
	}

	public static String	byte2String(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	@Override
	public void newResponse(Request.Response response, int responseStatus) {
		// Responses with any other status are dropped, so the native side is told nothing when a
		// fetch fails.
		if (responseStatus == HttpStatus.SC_OK) {
			String config = byte2String(response.responseBody);
			newResponseNative(response.url, config);
		}
	}

	public static native void newResponseNative(String url, String config);
}
