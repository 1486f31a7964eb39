/*
 * A shared, stateless Volley error callback that writes the error message to the log;
 * String.valueOf turns a null message into the text "null".
 */
package io.norrolix.mobile.android;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs error messages
 */
final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        String message = String.valueOf(error.getMessage());
        Log.e("nimbus_tag", message);
    }
}
