package io.norrolix.mobile.android;

/**
 * The app's QR code scanner screen.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
