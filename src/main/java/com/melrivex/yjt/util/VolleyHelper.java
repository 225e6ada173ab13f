/*
 * Builds Volley GET and POST requests with JSON object or JSON array bodies and adds them to the
 * application's shared request queue. Every public overload ends in one of two addRequest methods
 * that build the request. Every call passes shouldCache as false, and each built request adds a
 * UTF-8 Charset header to the caller's header map. Overloads without headers supply a fresh empty
 * map.
 */
package com.melrivex.yjt.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.network.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyHelper {

	public static void get(String url, Listener<JSONObject> listener, ErrorListener errorListener) {
		get(url, listener, errorListener, new HashMap<String, String>());
	}

	public static void post(String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		post(url, jsonRequest, listener, errorListener, new HashMap<String, String>());
	}

	public static void post(String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener, final Map<String, String> headers) {
		addRequest(Request.Method.POST, url, jsonRequest, listener, errorListener, headers, false);
	}

	public static void get(String url, Listener<JSONObject> listener, ErrorListener errorListener, final Map<String, String> headers) {
		addRequest(Method.GET, url, listener, errorListener, headers);
	}

	public static void post(String url, JSONArray jsonArray, Listener<JSONObject> listener, ErrorListener errorListener) {
		post(url, jsonArray, listener, errorListener, new HashMap<String, String>());
	}

	public static void post(String url, JSONArray jsonArray, Listener<JSONObject> listener, ErrorListener errorListener, Map<String, String> headers) {
		addRequest(Method.POST, url, jsonArray, listener, errorListener, headers, false);
	}

	private static void addRequest(int method, String url, Listener<JSONObject> listener, ErrorListener errorListener, final Map<String, String> headers) {
		// The cast picks the JSONObject overload, since a bare null would match the JSONArray one
		// too; a GET thus sends no body.
		addRequest(method, url, (JSONObject) null, listener, errorListener, headers, false);
	}

	private static void addRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener, final Map<String, String> headers, boolean shouldCache) {
		JsonObjectRequest request = new JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Writes into the map the caller passed, so a reused map keeps the Charset entry
				// after the request.
				headers.put("Charset", "UTF-8");
				return headers;
			}
		};
		request.setShouldCache(shouldCache);
		_Application.getInstance().getRequestQueue().add(request);
	}

	private static void addRequest(int method, String url, JSONArray jsonArray, Listener<JSONObject> listener, ErrorListener errorListener, final Map<String, String> headers, boolean shouldCache) {
		// Sends a JSON array body while the response still goes to a JSONObject listener.
		JsonArrayRequest request = new JsonArrayRequest(method, url, jsonArray, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				headers.put("Charset", "UTF-8");
				return headers;
			}
		};
		request.setShouldCache(shouldCache);
		_Application.getInstance().getRequestQueue().add(request);
	}

	public static void cancelPendingRequests(Object tag) {
		// Cancels every queued or in-flight request in the shared queue whose tag equals the given
		// object.
		_Application.getInstance().getRequestQueue().cancelAll(tag);
	}

}
