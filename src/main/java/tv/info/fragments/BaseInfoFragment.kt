package tv.info.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import kotlinx.coroutines.launch

/**
 * An info dialog about a service the user can't get yet: a title, a description, the screen type's
 * QR code and two buttons. The primary button reports [ACTION_PRIMARY] to the opener and closes
 * the dialog; the secondary one just closes it.
 */
abstract class BaseInfoFragment : AbstractQRCodeDialog() {
    abstract val trackingScreen: ScreenConfig
    open val balanceTitle: String get() = ""
    abstract val description: String
    abstract val primaryButtonText: String
    abstract val secondaryButtonText: String

    private var primaryButton: Button? = null

    override fun getAnalyticsRecord(): ScreenConfig = trackingScreen

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val qrImage = ImageView(context)
        lifecycleScope.launch { viewModel.qrBitmapFlow.collect { it?.let(qrImage::setImageBitmap) } }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            listOf(balanceTitle, description).filter { it.isNotEmpty() }.forEach { addView(TextView(context).apply { text = it }) }
            addView(qrImage)
            primaryButton = Button(context).apply {
                text = primaryButtonText
                setOnClickListener {
                    sendDialogResult(ACTION_PRIMARY, arguments ?: Bundle())
                    dismiss()
                }
            }
            addView(primaryButton)
            addView(Button(context).apply {
                text = secondaryButtonText
                setOnClickListener { dismiss() }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.generateQrCode()
    }

    override fun requestInitialFocus() {
        primaryButton?.requestFocus()
    }

    companion object {
        const val ACTION_PRIMARY = "info_primary_action"
    }
}

/** The info dialog for a service that is unavailable: no balance line. */
abstract class BaseServiceInfoFragment : BaseInfoFragment()
