package com.dalbelio.doodlefarm;

/**
 * Callback for a finished request. responseStatus is the HTTP status code, or 0 when the request
 * failed.
 */
public interface NetListener {
	void newResponse(Request.Response res, int responseStatus);
	
}
