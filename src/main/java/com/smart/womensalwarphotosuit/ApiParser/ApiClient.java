/*
 * Builds a URL from a base and query parameters, performs a GET on a new thread, and reports back
 * on the main thread. The worker reads the whole body as one string and parses it as a JSON object
 * only on HTTP 200. Any other status, and any exception, becomes a failure message instead. Both
 * outcomes are posted through a main-looper Handler, so the callbacks may touch views.
 */
package com.smart.womensalwarphotosuit.ApiParser;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/** GETs a JSON object off the main thread and answers on the main thread. */
public class ApiClient {

    public void dogetResult(Context context, HashMap<String, String> params, String url, GetApiResultJson callback) {
        // Each map entry becomes an encoded query parameter; an empty map leaves the URL as given.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject result = null;
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.toString()).openConnection();
                int status = connection.getResponseCode();
                message = "HTTP " + status + " from " + builder;
                if (status == HttpURLConnection.HTTP_OK) {
                    // The \A delimiter makes the whole stream one token. An empty body makes
                    // next() throw, and a body that is not a JSON object makes the parser throw;
                    // both land in the catch as failures.
                    result = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                }
            } catch (Exception e) {
                message = e.toString();
            }
            // These are effectively final copies for the lambda, since result and message are
            // reassigned above.
            JSONObject json = result;
            String error = message;
            mainHandler.post(() -> {
                try {
                    if (json != null) {
                        callback.onSuccesResult(json);
                    } else {
                        callback.onFailureResult(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }
}
