package tv.info.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog

/**
 * An info panel over the screen: an optional title, a description and two buttons. The primary
 * button reports PRIMARY_ACTION to the opener and closes; the secondary one only closes.
 */
abstract class BaseServiceInfoFragment : AbstractQRCodeDialog() {
    abstract val trackingScreen: ScreenConfig
    abstract val description: String
    abstract val primaryButtonText: String
    abstract val secondaryButtonText: String

    /** The line above the description; none by default. */
    open val panelTitle: String? get() = null

    override fun getAnalyticsRecord(): ScreenConfig = trackingScreen

    private var primaryButton: Button? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            panelTitle?.let { addView(TextView(context).apply { text = it }) }
            addView(TextView(context).apply { text = description })
            primaryButton = Button(context).apply {
                text = primaryButtonText
                setOnClickListener {
                    sendDialogResult(PRIMARY_ACTION, Bundle())
                    dismiss()
                }
            }
            addView(primaryButton)
            addView(Button(context).apply {
                text = secondaryButtonText
                setOnClickListener { dismiss() }
            })
        }

    override fun requestInitialFocus() {
        primaryButton?.requestFocus()
    }

    companion object {
        const val PRIMARY_ACTION = "info_primary_action"
    }
}
