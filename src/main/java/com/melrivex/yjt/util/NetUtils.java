/*
 * Wraps Volley JSON requests: get and post build a JsonObjectRequest whose headers come from the
 * caller's map plus a charset entry, then enqueue it on the application-wide request queue.
 * Results reach the caller only through the two listeners passed in, and neither entry point
 * caches responses.
 */
package com.melrivex.yjt.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melrivex.yjt._Application;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义网络操作工具类
 */

public class NetUtils {

    private static void sendRequest(int method, String url,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener,
                                    final Map<String, String> headers) {
        // GET carries no body, so the JSON argument is null.
        addRequest(method, url, null, listener, errorListener, headers, false);
    }

    private static void addRequest(int method, String url, JSONObject json,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener,
                                   final Map<String, String> headers,
                                   boolean shouldCache) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, json, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // Writes into the caller's own map, so it must be non-null and mutable; the
                // Charset entry stays in that map afterwards and replaces any Charset value the
                // caller put there.
                headers.put("Charset", "UTF-8");
                return headers;
            }
        };
        //是否需要缓存
        request.setShouldCache(shouldCache);
        // Queuing returns at once; Volley later calls either the listener or the error listener.
        _Application.getInstance().getRequestQueue().add(request);
    }

    public static void get(String url,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener,
                           final Map<String, String> headers) {

        sendRequest(Request.Method.GET, url, listener, errorListener, headers);
    }

    public static void post(String url, JSONObject json,
                            Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener,
                            final Map<String, String> headers) {
        // The JSON object becomes the POST body; caching stays off as for GET.
        addRequest(Request.Method.POST, url, json, listener, errorListener, headers, false);
    }
}
