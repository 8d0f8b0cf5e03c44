package com.ixdezo.tv.ui.live.peltavio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ixdezo.tv.R
import meltadex.BaseRightMeltaDex

/**
 * Shown while the match centre has no groups: its button asks the groups column to retry
 * ("action_retry_request"); closing it otherwise reports "action_dialog_closed".
 */
class PeltaVioEmptyDialog : BaseRightMeltaDex() {
    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View =
        Button(inflater.context).apply {
            setText(R.string.button_retry)
            setOnClickListener {
                // Stored, then delivered once by the dismiss.
                setResult(ACTION_RETRY_REQUEST, Bundle())
                dismissQuietly()
            }
        }

    companion object {
        const val ACTION_RETRY_REQUEST = "action_retry_request"
    }
}
