package com.dalbelio.doodlefarm;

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
		String ret = "";
		{
			for (int i=0;i<b.length; i++) {
				// One char per byte, sign-extended: byte 0xE9 becomes U+FFE9, so no UTF-8 decoding
				// happens.
				char c = (char) b[i];
				ret += c;
			}
		}
		return ret;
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
