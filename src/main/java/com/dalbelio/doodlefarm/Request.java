package com.dalbelio.doodlefarm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Request extends Thread {
	public class Response {
		public byte responseBody[];
		public String url;
	}
	
	static final int STATE_DONE = 0;
	static final int STATE_RUNNING = 1;
		
	protected DefaultHttpClient m_httpClient;
	protected HttpResponse m_response;
	protected HttpGet m_getRequest;
	protected HttpPost m_postRequest;
	protected byte[] m_result;
	protected int m_resultLen;
	protected String m_url;
	protected String m_method;
	protected List<NameValuePair> m_params;
	protected int m_recId;
	protected String m_err;
	protected NetListener mListener = null;
	volatile int mState;
	
	public Request() {
		m_httpClient = new DefaultHttpClient();
		m_params = new ArrayList<NameValuePair>(2);
	}
	
	/**
	 * Method sets handler which will called on completion of reuest
	 * @param h handler of request
	 */
	public void setListener(NetListener h) {
		mListener = h;
	}
	
	/**
	 * Method sets id of request
	 * @param id oid of request
	 */
	public void setRecId(int id) {
		m_recId = id;
	}
	
	/**
	 * Method sets request url
	 * @param url of request
	 */
	public void setUrl(String url) {
		m_url = url;	
	}
	
	public String getUrl() {
		return m_url;
	}
	
	/**
	 * Method sets request method
	 * @param method of request
	 */
	public void setMethod(String method) {
		m_method = method;
	}
		
	public String getMethod() {
		return m_method;
	}
	
	/**
	 * Method adds extra parameter to the request parameter list
	 * @param key parameter key
	 * @param value is parameter value
	 */
	public void addParam(String key, String value) {
		m_params.add(new BasicNameValuePair(key, value));
	}
	
	/**
	 * Method returns length of answer, received from server
	 * @return answer length
	 */
	public int getResultLen() {
		return m_resultLen;
	}
	
	/**
	 * Method returns byte array with server answer body
	 * @return bytes array with server answer body
	 */
	public byte[] getResult() {
		return m_result;
	}
	
	@Override
	public void run() {
		try {
			mState = STATE_RUNNING;
			m_resultLen = 0;
			
			if(m_method.compareToIgnoreCase("GET")==0) {
				m_getRequest = new HttpGet(getUrl());
				m_response = m_httpClient.execute(m_getRequest);
			} else if(m_method.compareToIgnoreCase("POST")==0) {
				m_postRequest = new HttpPost(getUrl());
				m_postRequest.setEntity(new UrlEncodedFormEntity(m_params));
				m_response = m_httpClient.execute(m_postRequest);
			} else if(m_method.compareToIgnoreCase("PUT")==0) {
				HttpPut putRequest = new HttpPut(getUrl());
				putRequest.setEntity(new UrlEncodedFormEntity(m_params));
				m_response = m_httpClient.execute(putRequest);
			} else if(m_method.compareToIgnoreCase("DELETE")==0) {
				m_response = m_httpClient.execute(new HttpDelete(getUrl()));
		    }
																	
			HttpEntity entity = m_response.getEntity();
			if(entity != null){
			    InputStream responseStream = entity.getContent();

			    int start;
			    int maxreads;
			    start = 0;
			    int cnt = 0;
			    m_resultLen = 0;
			    maxreads = 1000;
			    byte[] buffer = new byte[maxreads];
			    ByteArrayOutputStream body = new ByteArrayOutputStream();
			    // read until end of stream or until the request is stopped via setState
			    try {
			    do {
	
			    	cnt = responseStream.read(buffer, start, maxreads);
	
			        if (cnt<0) {
			    	    break;
			        }
	
			        body.write(buffer, 0, cnt);
			    }while(mState == STATE_RUNNING);
			    } finally {
			    	responseStream.close();
			    }

			    m_result = body.toByteArray();
			    body.close();
			    m_resultLen = m_result.length;
			    mState = STATE_DONE;
			    if(mListener != null){
			    	Response r = new Response();
			    	r.responseBody = m_result;
			    	r.url = getUrl();
			    	mListener.newResponse(r, m_response.getStatusLine().getStatusCode());
			    }
			}
			m_err = "Ok";

		} catch(ClientProtocolException e) {
			if(mListener != null){
				Response r = new Response();
		    	r.url = getUrl();
				mListener.newResponse(r, 0);
			}
		} catch(IOException e) {
			if(mListener != null){
				Response r = new Response();
		    	r.url = getUrl();
				mListener.newResponse(r, 0);
			}
		} 
		
	}
	
	/**
	 * Method sets state of request
	 * @param state state of thread execution
	 */
	public void setState(int state){
		mState = state;
	}
	
	private int readAnswerFromStream(InputStream is) {
		int pos = 0;
		try {
			for (;;) {
				int b = is.read();
				if (b < 0)
					break;
				m_result[pos++] = (byte) b;
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}
}
