/*
 * A Volley success callback for the once-a-day update check started in the activity's onCreate. It
 * stores the raw body in the shared holder and parses it as JSON with "version" and "url" fields.
 * If the version differs from the one built in, it shows a snackbar whose action opens the
 * download link. The check time is recorded only when parsing succeeds, so a malformed reply leads
 * to another check on the next launch.
 */
package io.norrolix.mobile.android;

import android.graphics.Color;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Ref;

import io.norrolix.mobile.android.full.download.x86.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of the update check
 */
final class UpdateCheckListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        responseHolder.element = response;

        try {
            // Shows Update Available message in a snackbar if the version differs
            JSONObject jsonObject = new JSONObject(responseHolder.element);
            // getString throws JSONException when either key is missing, which skips both the
            // snackbar and saving the check time.
            String newVersion = jsonObject.getString("version");
            final String downloadUrl = jsonObject.getString("url");

            String oldVersion = "2.5";
            // A plain string comparison, so any different value, older or newer, shows the
            // message.
            if (!oldVersion.equals(newVersion)) {
                // 5000 is the snackbar duration in milliseconds.
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.update_available) + " - v" + newVersion, 5000);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(R.string.show, new OpenUpdateListener(this, downloadUrl));
                snackbar.show();
            }

            NorrolixConnectionActivity.saveUpdateTime(activity, System.currentTimeMillis());
        } catch (JSONException e) {
            String message = "Json convert error" + e.getMessage();
            Log.e("nimbus_tag", message);
        }

    }

    UpdateCheckListener(NorrolixConnectionActivity activity, Ref.ObjectRef<String> responseHolder) {
        this.activity = activity;
        this.responseHolder = responseHolder;
    }

    final NorrolixConnectionActivity activity;
    final Ref.ObjectRef<String> responseHolder;
}
