/*
 * Handles clicks on the two connection buttons of NorrolixConnectionActivity, picking its
 * behaviour from the mode given at construction. Both modes first wipe the browser's local data.
 * Mode 0 then checks the typed IP and port and connects. Mode 1 starts a QR scan whose result
 * returns to the activity's onActivityResult.
 */
package io.norrolix.mobile.android;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

public final class ConnectButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                // Clearing comes before either connection path, so a new connection starts without
                // the tabs, cookies and web data of the previous session.
                NorrolixConnectionActivity.runClearBrowserData((NorrolixConnectionActivity)this.target);
                NorrolixConnectionActivity.runValidateAndConnect((NorrolixConnectionActivity)this.target);
                break;
            case 1:
                NorrolixConnectionActivity.runClearBrowserData((NorrolixConnectionActivity)this.target);
                NorrolixConnectionActivity activity = (NorrolixConnectionActivity)this.target;
                IntentIntegrator integrator = new IntentIntegrator(activity);
                // The scan uses the app's own CaptureActivity, allows rotation and accepts only QR
                // codes; the scanned text is delivered to the activity passed to the integrator.
                integrator.setCaptureActivity(CaptureActivity.class);
                integrator.setOrientationLocked(false);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                integrator.setPrompt("Scan QR code from Nimbus Desktop");
                integrator.initiateScan();
                break;
            default:
                throw null;
        }

    }

    /**
     * target is typed Object and is cast on every click, so it must be a
     * NorrolixConnectionActivity or the click throws ClassCastException.
     */
    public ConnectButtonListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final int mode;
    public final Object target;
}
