/*
 * Hosts the language dialog by inflating its view binding in createView. It supplies BaseDialog
 * with a dialog-type ScreenConfig through analyticDialogModel.
 */
package com.ixdezo.tv.ui.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.databinding.DialogLanguageBinding
import com.ixdezo.tv.base.dialog.BaseDialog
import kotlin.properties.Delegates

class LanguageDialogFragment : BaseDialog() {
    /**
     * Delegates.notNull throws if the binding is read before createView assigns it.
     */
    private var layout: DialogLanguageBinding by Delegates.notNull()
    /**
     * The screen is named by the class's simple name, and the config is built once per fragment
     * instance.
     */
    private val analyticsScreen =
        ScreenConfig(
            ScreenType.DIALOG,
            LanguageDialogFragment::class.simpleName
        )

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        layout = DialogLanguageBinding.inflate(inflater, container, false)
        return layout.root
    }

    override val analyticDialogModel: ScreenConfig get() = analyticsScreen
}
