package com.ixdezo.tv.ui.view.meltadex

import android.os.Bundle
import meltadex.BaseRightMeltaDex

/** A side panel that may offer a retry; its results go to the opener through sendResult. */
abstract class BaseMeltaDexFragment : BaseRightMeltaDex() {

    /** Whether the panel offers a retry; a panel offers one unless it says otherwise. */
    open val isRetryAvailable: Boolean get() = true

    fun sendResult(action: String, data: Bundle, closeDialog: Boolean = false) = setResult(action, data, closeDialog)
}
