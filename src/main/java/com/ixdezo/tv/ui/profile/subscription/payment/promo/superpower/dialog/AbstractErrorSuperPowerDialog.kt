/*
 * Builds a dialog that shows a superpower error and a QR code. Subclasses supply the title,
 * subtitle, description and an optional balance text, and these are written into an inflated
 * layout binding. createContentView must run before onViewCreated, because it sets the lateinit
 * binding. On view creation the dialog fills the texts, observes the view model's QR code flow,
 * marks loading finished, starts the data load and wires the close button to dismiss the dialog.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.asLiveData
import app.ui.binding.ErrorSuperPowerLayoutBinding
import com.ixdezo.tv.util.extension.observeWith
import com.ixdezo.tv.util.manager.loader.LoaderState
import views.dpToPx
import views.setVisible
import tv.oneplusone.qr_code.models.QRCodeScreenType

abstract class AbstractErrorSuperPowerDialog : HiltAbstractErrorSuperPowerDialog() {

    private lateinit var layout: ErrorSuperPowerLayoutBinding

    abstract fun getErrorDescriptionText(): String
    abstract fun getTitleText(): String
    abstract fun getSubtitleText(): String

    /**
     * An empty string hides the balance view in populateViews, so subclasses without a balance
     * need not override this.
     */
    open fun getBalanceText(): String {
        return ""
    }

    /**
     * A null bitmap is ignored, so the image shown before it stays in place.
     */
    private fun observeQRCode(qrCodeBitmap: Bitmap?) {
        qrCodeBitmap?.let {
            layout.qrCodeImage.setImageBitmap(it)
        }
    }

    private fun populateViews() {
        layout.titleText.text = getTitleText()
        layout.subtitleText.text = getSubtitleText()
        layout.errorBodyDescription.text = getErrorDescriptionText()
        getBalanceText().also { text ->
            layout.balanceText.setVisible(text.isNotEmpty())
            layout.balanceText.text = text
        }

        // This screen type drops the title, and the description gets an 18 dp top margin,
        // converted to pixels by dpToPx.
        if (screenType is QRCodeScreenType.SuperPowerErrorUnavailable126) {
            layout.titleText.visibility = View.GONE

            layout.errorBodyDescription.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = dpToPx(18)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the root is returned to the caller rather than added to
        // container here.
        layout = ErrorSuperPowerLayoutBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateViews()
        observeWith(this, viewModel.qrCodeFlow.asLiveData(), ::observeQRCode)
        // The loader is set to finished before loadData is called.
        viewModel.loaderManager.setState(LoaderState.FinishLoading)
        viewModel.loadData()

        layout.closeButton.setOnClickListener {
            dismissDialog()
        }
    }

    override fun requestInitialFocus() {
        viewModel.focusRequester.requestFocus()
    }
}
