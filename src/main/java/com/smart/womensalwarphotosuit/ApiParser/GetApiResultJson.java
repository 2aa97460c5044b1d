/*
 * Callback pair for ApiClient, both called on the main thread: the parsed object on success, a
 * message on failure.
 */
package com.smart.womensalwarphotosuit.ApiParser;

import org.json.JSONException;
import org.json.JSONObject;

public interface GetApiResultJson {
    void onSuccesResult(JSONObject result) throws JSONException;

    void onFailureResult(String messgae) throws JSONException;
}
