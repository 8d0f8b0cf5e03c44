/*
 * Shows a Compose error popup whose title, description, button text and result keys all come from
 * an ErrorDialogConfig passed through the fragment arguments. Build it with create(), because
 * config is read from those arguments with a non-null assertion. Confirming delivers an empty
 * bundle under resultOkKey and a back press delivers one under resultCancelKey. Either way the
 * dialog then dismisses with dismissAllowingStateLoss, and nothing is delivered when there is no
 * target.
 */
package com.ixdezo.tv.ui.error.dialog

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.ixdezo.tv.compose.ComposeDialogFragment
import app.ui.errordialog.ErrorDialogConfig
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

/**
 * fragmentTag defaults to "GeneralError", and create() keeps that default.
 */
class GeneralErrorPopupDialog(
    private var fragmentTag: String = "GeneralError"
) : ComposeDialogFragment() {

    // Kept in the arguments by create(), so a dialog the system recreates still has it.
    private val config: ErrorDialogConfig
        get() = requireArguments().getParcelable(ARG_CONFIG)!!

    override fun getFragmentTag(): String {
        return fragmentTag
    }

    override val screenInfo: ScreenConfig = ScreenConfig(
        type = ScreenType.DIALOG,
        name = GeneralErrorPopupDialog::class.simpleName
    )

    /**
     * Every config field is read while composing, so an instance without ARG_CONFIG throws at this
     * point.
     */
    @Composable
    override fun CreateContent() {
        InfoPopupDialogScreen(
            onMainButtonClick = ::onConfirm,
            title = config.title,
            description = config.description,
            mainButtonText = config.mainButtonText
        )
    }

    /**
     * Delivers an empty bundle under resultOkKey, then dismissAllowingStateLoss(). Nothing is delivered when there is no
     * target.
     */
    fun onConfirm() {
        val result = Bundle()
        getTarget()?.deliverResult(config.resultOkKey, result)
        dismissAllowingStateLoss()
    }

    /**
     * Same flow as onConfirm but under resultCancelKey, which lets the target tell a back press
     * apart from a confirmation.
     */
    override fun onBackPressed(): Boolean {
        val result = Bundle()
        getTarget()?.deliverResult(config.resultCancelKey, result)
        dismissAllowingStateLoss()
        return false
    }

    companion object {
        private const val ARG_CONFIG = "arg_config"

        /**
         * This is the only shown place that stores the config under ARG_CONFIG.
         */
        fun create(config: ErrorDialogConfig): GeneralErrorPopupDialog {
            return GeneralErrorPopupDialog().apply { arguments = bundleOf(ARG_CONFIG to config) }
        }
    }
}
