/*
 * A dialog button callback used in two activity dialogs. Mode 0 is the No answer after a failed
 * session sync and opens the browser with the current settings anyway. Mode 1 is the Yes answer
 * after a failed save and starts the save task again.
 */
package io.norrolix.mobile.android;

import android.content.DialogInterface;

/**
 * Saves the settings and launches the browser (mode 0) or sends the browser data to the host again (mode 1)
 */
public final class SaveOrConnectDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                NorrolixConnectionActivity.runSaveAndLaunch((NorrolixConnectionActivity)this.activity);
                break;
            case 1:
                NorrolixConnectionActivity.runSaveBrowserData((NorrolixConnectionActivity)this.activity);
                break;
            default:
                throw null;
        }

    }

    /**
     * activity is cast on each click, so it must be a NorrolixConnectionActivity.
     */
    public SaveOrConnectDialogListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public final int mode;
    public final Object activity;
}
