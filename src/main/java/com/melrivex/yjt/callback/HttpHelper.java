/*
 * Static helpers that send JSON GET and POST requests through NetUtils and pass the outcome to a
 * JsonCallback. Each convenience overload narrows to one of two core methods: GETs end in
 * getWithParamsAndHeaders and POSTs in postWithBodyAndHeaders, and a non-empty token becomes a
 * tokenId header on the way. On success the parsed JSONObject goes straight to onSuccess. Every
 * Volley error goes through reportError, which turns it into one string for onFailure. The class
 * holds no state, so calls can come in any order.
 */
package com.melrivex.yjt.callback;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.NetUtils;
import com.melrivex.yjt.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();

    /**
     * A query value percent-encoded in UTF-8; null stays null.
     */
    protected static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        // URLEncoder turns spaces into '+', not %20, so "a b&c" becomes "a+b%26c". If the charset
        // name is rejected, the raw value is returned unencoded.
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.getMessage());
            return value;
        }
    }

    public static void get(String url, JsonCallback callback) {
        getWithParams(url, null, callback);
    }

    public static void getWithToken(String url, JsonCallback callback, String tokenId) {
        getWithParamsAndToken(url, null, callback, tokenId);
    }

    public static void getWithParams(String url, Map<String, String> params, JsonCallback callback) {
        // An empty token means getWithParamsAndToken adds no tokenId header.
        getWithParamsAndToken(url, params, callback, "");
    }

    public static void getWithParamsAndToken(String url, Map<String, String> params, final JsonCallback callback, String tokenId) {
        // A fresh header map is built for each call. The tokenId header is added only when
        // StringUtils.isEmpty rejects the token as not empty, so get() and getWithParams() send no
        // headers.
        Map<String, String> headers = new HashMap<>();
        if (!StringUtils.isEmpty(tokenId)) {
            headers.put("tokenId", tokenId);
        }
        getWithParamsAndHeaders(url, params, callback, headers);
    }

    public static void getWithParamsAndHeaders(String url, Map<String, String> params, final JsonCallback callback, Map<String, String> headers) {
        // Builds the query string by hand: the first pair gets '?' and every pair but the last
        // gets a trailing '&'. Values are appended as given, without encodeParam. For example,
        // {a=1, b=x y} on "/u" gives "/u?a=1&b=x%20y", with pairs in the map's iteration order.
        if (params != null) {
            Set<String> keySet = params.keySet();
            int i = 0;
            for (String key : keySet) {
                url += (i == 0 ? "?" : "") + key + "=" + params.get(key) + (i < keySet.size() - 1 ? "&" : "");
                i++;
            }
            // Spaces anywhere in the URL, base included, become %20; nothing else is escaped here.
            url = url.replaceAll(" ", "%20");
        }
        NetUtils.get(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportError(error, callback);
            }
        }, headers);
    }

    public static void postWithBody(String url, JSONObject json, final JsonCallback callback) {
        postWithBodyAndToken(url, json, callback, "");
    }

    public static void postWithBodyAndToken(String url, JSONObject body, final JsonCallback callback, String tokenId) {
        Map<String, String> headers = new HashMap<>();
        if (!StringUtils.isEmpty(tokenId)) {
            headers.put("tokenId", tokenId);
        }
        postWithBodyAndHeaders(url, body, callback, headers);
    }

    public static void postWithBodyAndHeaders(String url, JSONObject body, final JsonCallback callback, Map<String, String> headers) {
        NetUtils.post(url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportError(error, callback);
            }
        }, headers);
    }

    /**
     * ServerError gets a fixed network-error message followed by the raw response body, decoded
     * with the platform default charset. TimeoutError gets a fixed timeout message, and any other
     * error keeps Volley's own message. Null parts become "", so onFailure gets a string even when
     * Volley gives no message.
     */
    private static void reportError(VolleyError error, ResponseCallback callback) {
        String errorMessage = error.getMessage();
        String responseBody = null;
        if (error instanceof ServerError) {
            errorMessage = "网络连接错误";
            responseBody = new String(error.networkResponse.data);
        } else if (error instanceof TimeoutError) {
            errorMessage = "请求超时";
        }
        callback.onFailure((errorMessage == null ? "" : errorMessage) + (responseBody == null ? "" : responseBody));
    }
}
