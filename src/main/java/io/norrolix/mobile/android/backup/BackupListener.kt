/*
 * Callbacks for the session tasks: onFinished takes the success flag, and updateButton takes it
 * with the sync flag, a button and the address.
 */
package io.norrolix.mobile.android.backup

import android.widget.Button

/**
 * Told the outcome of the session's load (SessionSyncTask) and save (SaveBrowserDataTask).
 */
interface BackupListener {

    fun onFinished(success: Boolean)

    fun updateButton(success: Boolean, sessionSynced: Boolean, button: Button, currentIp: String, currentPort: String)
}
