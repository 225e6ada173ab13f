/*
 * Narrows ResponseCallback to JSON object results, which HttpHelper delivers as parsed response
 * bodies.
 */
package com.melrivex.yjt.callback;

import org.json.JSONObject;

public interface JsonCallback extends ResponseCallback<JSONObject> {
    void onSuccess(JSONObject t);
}
