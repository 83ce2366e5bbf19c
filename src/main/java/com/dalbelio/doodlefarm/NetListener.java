package com.dalbelio.doodlefarm;

/**
 * Callback for a finished request. downloadRef is passed along with the response.
 */
public interface NetListener {
	void newResponse(Request.Response res, int downloadRef);
	
}
