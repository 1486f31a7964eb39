package io.norrolix.mobile.android;

import android.view.View;

public final class ConnectButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                NorrolixConnectionActivity.runClearBrowserData((NorrolixConnectionActivity)this.target);
                NorrolixConnectionActivity.runValidateAndConnect((NorrolixConnectionActivity)this.target);
                break;
            case 1:
                NorrolixConnectionActivity.runClearBrowserData((NorrolixConnectionActivity)this.target);
                NorrolixConnectionActivity activity = (NorrolixConnectionActivity)this.target;
                d.c.c.t.a.a integrator = new d.c.c.t.a.a(activity);
                integrator.c(CaptureActivity.class);
                integrator.e(false);
                integrator.d(d.c.c.t.a.a.e);
                integrator.f("Scan QR code from Nimbus Desktop");
                integrator.a();
                break;
            default:
                throw null;
        }

    }

    public ConnectButtonListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final int mode;
    public final Object target;
}
