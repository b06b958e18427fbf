/*
 * Builds request URLs for one service by filling operation templates, sends each as an HTTP GET
 * and returns the response body as an InputStream. Most calls share one lazily built HttpClient
 * that takes its connections from a thread-safe pool, while keepAliveUser builds a new client for
 * each call. The helper returns null on a non-200 status, a protocol error or an I/O error. Each
 * public method then hits a NullPointerException on that null, catches it and returns null, so
 * callers get either an open body stream or null.
 */
package com.solvirel.aarantvdroidtabapp.service_access_layer;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SolvirelClient {
		
	/**
	 * The system property solvirel.service.url overrides the default. Each template below appends
	 * its query straight after this value, so the base must end where a parameter can begin, as
	 * the default does with '?'.
	 */
	private static final String serviceBaseURL = System.getProperty("solvirel.service.url", "http://api.streamservice.example/api/v2/android/service.php?");
	
	/**
	 * String.format fills the %s slots in order. loginUser("a", "b", "c") gives
	 * ...operation=userLogin&loginToken=a:b&udid=c.
	 */
	private static final String loginRequestURL = serviceBaseURL + "operation=userLogin&loginToken=%s:%s&udid=%s";
	private static final String logoutRequestURL = serviceBaseURL + "operation=logoutUser&sid=%s";
	/**
	 * Channel id comes first and session id second here and in the removal template, although the
	 * methods take the session id first.
	 */
	private static final String addToFavoritesRequestURL = serviceBaseURL + "operation=addChannelToUserFavorites&channelId=%s&sid=%s";
	private static final String removeFromFavoritesRequestURL = serviceBaseURL + "operation=removeChannelFromUserFavorites&channelId=%s&sid=%s";
	private static final String keepAliveRequestURL = serviceBaseURL + "operation=keepAlive&sid=%s";
	private static final String getSubscribedChannelsRequestURL = serviceBaseURL + "operation=getSubscribedPlanChannels&sid=%s";

	
	/**
	 * Built on first use by getHttpClient and never reset here.
	 */
	private static HttpClient singularHttpClientInst = null ;
	
	/**
	 * Values are in milliseconds: 12 s to open a connection, 21 s of silence while reading, and 12
	 * s to wait for a pooled connection.
	 */
	private static final int HTTP_CONNECT_TIMEOUT = 12000;
	private static final int HTTP_RECEIVE_TIMEOUT = 21000;
	private static final int HTTP_CONNECTION_POOL_TIMEOUT = 12000;

	
	private static HttpClient getHttpClient()
	{
		if (singularHttpClientInst == null)
		{
			// This first client only supplies default params and a scheme registry. The timeouts
			// go on those params, and the client kept is a new one that wraps them in a
			// thread-safe connection manager.
			singularHttpClientInst = new DefaultHttpClient();
			HttpParams singularHttpParams = singularHttpClientInst.getParams();
			HttpConnectionParams.setConnectionTimeout(singularHttpParams, HTTP_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(singularHttpParams, HTTP_RECEIVE_TIMEOUT);
			ConnManagerParams.setTimeout(singularHttpParams, HTTP_CONNECTION_POOL_TIMEOUT);
			// The one shared client serves every thread, so its connections come from a thread-safe pool.
			singularHttpClientInst = new DefaultHttpClient(new ThreadSafeClientConnManager(singularHttpParams,
					singularHttpClientInst.getConnectionManager().getSchemeRegistry()), singularHttpParams);
		}
		
		return singularHttpClientInst;
		
	}
	
	/**
	 * Returns the response only for status 200. Any other status, or an exception from execute,
	 * yields null after a log entry or a printed stack trace.
	 */
	private static HttpResponse getHttpResponseForURL(String requestURL)
	{
		HttpGet getRequest = new HttpGet(requestURL);
		HttpResponse httpResponse = null;
		HttpClient currentHttpClientInst = getHttpClient();
		try
		{
			httpResponse = currentHttpClientInst.execute(getRequest);
			if(httpResponse.getStatusLine().getStatusCode() != 200)
			{
				Log.e("getHttpResponseForURL()", "HTTP error, invalid server status code: " + httpResponse.getStatusLine());
				// The unread body is consumed so that its connection goes back to the shared client.
				httpResponse.getEntity().consumeContent();
				httpResponse = null;
			}
			
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return httpResponse;
	}

	/**
	 * Same contract as getHttpResponseForURL, but a fresh client with the same three timeouts
	 * makes the request, so it never waits on the shared pool.
	 */
	private static HttpResponse getHttpResponseForURLUsingNewClient(String requestURL)
	{
		HttpGet getRequest = new HttpGet(requestURL);
		HttpResponse httpResponse = null;
		HttpClient currentHttpClientInst = new DefaultHttpClient();
		HttpParams singularHttpParams = currentHttpClientInst.getParams();
		HttpConnectionParams.setConnectionTimeout(singularHttpParams, HTTP_CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(singularHttpParams, HTTP_RECEIVE_TIMEOUT);
		ConnManagerParams.setTimeout(singularHttpParams, HTTP_CONNECTION_POOL_TIMEOUT);
		try
		{
			httpResponse = currentHttpClientInst.execute(getRequest);
			if(httpResponse.getStatusLine().getStatusCode() != 200)
			{
				Log.e("getHttpResponseForURL()", "HTTP error, invalid server status code: " + httpResponse.getStatusLine());
				httpResponse = null;
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return httpResponse;
	}

	
	/**
	 * Uri.encode escapes each value before formatting, so a password of "p&q" is sent as "p%26q"
	 * and cannot split the query.
	 */
	public static InputStream loginUser(String accessToken, String password,
			String deviceUDID) {
		InputStream retInputStream = null;
		String requestURL = String.format(loginRequestURL, 
				Uri.encode(accessToken),
				Uri.encode(password),
				Uri.encode(deviceUDID));

		try {
			HttpResponse httpResponse = getHttpResponseForURL(requestURL);
			// A null response makes getEntity throw. The catch below absorbs that, and the method
			// returns null.
			retInputStream = httpResponse.getEntity().getContent();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return retInputStream;
	}
	

	/**
	 * Synchronized on the class, like the two favorites calls and keepAliveUser, so at most one of
	 * these four runs at a time. loginUser, getUserChannels and getDVRListForChannel do not take
	 * this lock.
	 */
	public static synchronized InputStream logoutUser(String userSID) {
		InputStream retInputStream = null;
		// The session id goes into the URL as given, without the URI encoding that loginUser
		// applies.
		String requestURL = String.format(logoutRequestURL, userSID);
		
		try {
			HttpResponse httpResponse = getHttpResponseForURL(requestURL);
			retInputStream = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retInputStream;
	}


	
	public static synchronized InputStream addChannelToFavorites(
			String userSID, String channelIdForFav) {
		InputStream retInputStream = null;
		String requestURL = String.format(addToFavoritesRequestURL, 
				channelIdForFav,
				userSID);
		try {
			HttpResponse httpResponse = getHttpResponseForURL(requestURL);
			retInputStream = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retInputStream;
	}


	
	public static synchronized InputStream removeChannelFromFavorites(
			String userSID, String channelIdForFav) {
		InputStream retInputStream = null;
		String requestURL = String.format(
				removeFromFavoritesRequestURL, 
				channelIdForFav,
				userSID
				);
		try {
			HttpResponse httpResponse = getHttpResponseForURL(requestURL);
			retInputStream = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retInputStream;
	}



	public static InputStream getUserChannels(String userSID) {
		InputStream retInputStream = null;
		String requestURL = String.format(
				getSubscribedChannelsRequestURL, userSID);
		try {
			HttpResponse httpResponse = getHttpResponseForURL(requestURL);
			retInputStream = httpResponse.getEntity().getContent();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retInputStream;
	}
	
	/**
	 * The given URL is requested as it stands, with no template or session id added.
	 */
	public static InputStream getDVRListForChannel(String userSID, String dvrListURL) {
		InputStream retInputStream = null;

		try {
			HttpResponse httpResponse = getHttpResponseForURL(dvrListURL);
			retInputStream = httpResponse.getEntity().getContent();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retInputStream;
	}

	public static synchronized InputStream keepAliveUser(String userSID) {
		InputStream retInputStream = null;
		String requestURL = String.format(keepAliveRequestURL, userSID);
		
		try {
			// Takes the per-call client path, so this request runs outside the shared client's
			// pool.
			HttpResponse httpResponse = getHttpResponseForURLUsingNewClient(requestURL);
			retInputStream = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retInputStream;
	}

}
