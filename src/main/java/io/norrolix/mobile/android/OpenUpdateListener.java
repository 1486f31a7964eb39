/*
 * Turns a click into a view intent for the stored download URL, started through the activity of
 * the UpdateCheckListener given at construction; both references are final and set once.
 */
package io.norrolix.mobile.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the download URL of a new version from the update snackbar.
 */
final class OpenUpdateListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.updateCheckListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.downloadUrl)));
    }

    OpenUpdateListener(UpdateCheckListener updateCheckListener, String downloadUrl) {
        this.updateCheckListener = updateCheckListener;
        this.downloadUrl = downloadUrl;
    }

    final UpdateCheckListener updateCheckListener;
    final String downloadUrl;
}
