/*
 * A dialog button callback that does nothing, so the dialog simply closes when the button is
 * clicked. The two shared instances differ only in mode: one is used for OK buttons and the other
 * for No buttons.
 */
package io.norrolix.mobile.android;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener okListener = new NoOpDialogListener(0);
    public static final NoOpDialogListener cancelListener = new NoOpDialogListener(1);
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }

    public NoOpDialogListener(int mode) {
        this.mode = mode;
    }
}
