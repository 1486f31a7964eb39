/*
 * A dialog callback for the Yes button shown when a host was reached but the session did not sync.
 * It reconnects using whatever IP and port are in the activity's fields at click time.
 */
package io.norrolix.mobile.android;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import io.norrolix.mobile.android.full.download.x86.R;

import java.util.Arrays;

final class RetryConnectListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The IP text becomes a one-host list. The button given at construction is passed through
        // to the new SessionSyncTask.
        NorrolixConnectionActivity.connectFromRetry(this.activity, Arrays.asList(((EditText) this.activity.findCachedView(R.id.edtIp)).getText().toString()), Integer.parseInt(((EditText) this.activity.findCachedView(R.id.edtPort)).getText().toString()), this.button);
    }

    RetryConnectListener(NorrolixConnectionActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    final NorrolixConnectionActivity activity;
    final Button button;
}
