package com.dalbelio.doodlefarm;

import java.nio.charset.StandardCharsets;

class ConfigUpdater implements NetListener{

	public void addUrl(String banner) {
		Request r = new Request();
		r.setUrl(banner);
		r.setMethod("GET");
		r.setListener(this);
		r.setRecId(0);
		r.start();
	}

	public static String	byte2String(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	@Override
	public void newResponse(Request.Response Response, int responseStatus) {
		// Non-200 responses never reach native code.
		if (responseStatus == 200) {
			String c = byte2String(Response.responseBody);
			newResponseNative(Response.url, c);
		}
	}

	public static native void newResponseNative(String url, String config);
}
