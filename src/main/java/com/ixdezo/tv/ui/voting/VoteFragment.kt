/*
 * Shows a vote screen where the user picks how many votes to buy with a seek bar, sees the
 * matching price and opens a payment dialog. The view model supplies the metadata and checks the
 * voting state. Its check failures reach showError through the events stream. Seek progress is
 * zero-based, while the count label, the live price lookup and the payment dialog's count all use
 * progress plus one. The payment and error dialogs are stored in activeDialog so that dismiss can
 * close whichever was shown last.
 */
package com.ixdezo.tv.ui.voting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.ixdezo.android.voting.model.exception.VotingIsOverException
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import compat.ColorCompat.getDrawable
import com.ixdezo.tv.util.extension.popToRoot
import databinding.VoteLayoutBinding
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import meltadex.BaseRightMeltaDex
import transformation.ImageTransformation
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import ui.util.ViewVisibilityUtils
import votedialog.VotingDialog

class VoteFragment : VoteBaseFragment(), VoteFragmentNavigation, BaseRightMeltaDex.ResultListener {

    private val viewModel by viewModels<VoteFragmentViewModel>()
    private lateinit var layoutBinding: VoteLayoutBinding
    private var activeDialog: BaseRightMeltaDex? = null
    private var hotKeyInterceptor: HotKeyInterceptor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layoutBinding = VoteLayoutBinding.inflate(inflater, container, false)
        // Binding runs once per view creation, and the seek listener installed inside it
        // recomputes the labels afterwards.
        bindVoteData(viewModel.metaData)
        return layoutBinding.root
    }

    private fun goBack() {
        activity?.onBackPressed()
    }

    private fun bindVoteData(data: VoteMetaData) {
        // This runs first so the seek bar's max and progress are set before the labels below read
        // getCurrentProgress.
        bindVoteCount(data)
        with(layoutBinding) {
            val glideOptions = GlideRequestOptions()
                .apply(GlideRequestOptions.bitmapTransform(ImageTransformation()))
                .error(R.drawable.img_content_placeholder_vote)
            Glide.with(imageVoteItem).load(data.variant?.imageUrl).apply(glideOptions).into(imageVoteItem)
            txtVoteTitle.text = data.variant?.title
            voteCountText.text = data.variant?.voteCount.toString()
            ViewVisibilityUtils.setVisible(voteCountText, data.variant?.showVoteCount == true)
            txtVoteProgressMin.text = formatProgressLabel(data)
            txtVoteType.text = data.voteType
            btnVoteOrder.text = data.orderButtonText
            // The initial price label uses count 1, which matches a starting progress of 0, and
            // later updates come from the seek listener with a null progress.
            txtVoteSubscriptionMoneyMin.text = buildLabel(data, 1)
            btnVoteOrder.setOnClickListener { onOrderClick(data) }
            btnVoteCancel.setOnClickListener { onCloseClick() }
        }
        // When no votes are available, the error dialog is shown over the form once binding ends.
        if (!viewModel.canVote()) {
            showError(Throwable("VoteCountError"))
        }
    }

    private fun onOrderClick(data: VoteMetaData) {
        // This rechecks the voting before payment opens, and a VotingIsOverException is posted to
        // events. openPurchase runs regardless and is gated only by canVote.
        viewModel.submitVote()
        openPurchase(data)
    }

    private fun onCloseClick() {
        close()
    }

    private fun bindVoteCount(data: VoteMetaData) {
        with(layoutBinding) {
            // Progress is zero-based, so availableVotes 5 gives max 4 and counts 1 to 5. A null
            // variant or vote count gives max 0.
            seekVoteCounter.max = data.variant?.availableVotes?.minus(1) ?: 0
            // With a single vote (max 0), the minimum label reads 0 rather than 1.
            txtVoteCountMin.text = if (seekVoteCounter.max > 0) "1" else seekVoteCounter.max.toString()
            txtVoteCountMax.text = data.variant?.availableVotes.toString()
            // Progress starts at 0 unless max is below 1, in which case it is pinned to max.
            seekVoteCounter.progress = if (seekVoteCounter.max < 1) seekVoteCounter.max else 0
            seekVoteCounter.keyProgressIncrement = 1
            seekVoteCounter.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Passing null makes buildLabel look up the price for the live count instead
                    // of a fixed one.
                    txtVoteSubscriptionMoneyMin.text = buildLabel(data, null)
                    txtVoteProgressMin.text = formatProgressLabel(data)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            val toNormal = getDrawable(requireContext(), R.drawable.seek_thumb_active)
            val toActive = getDrawable(requireContext(), R.drawable.seek_thumb)
            // A focused bar shows seek_thumb_active and an unfocused one shows seek_thumb. The
            // listener ignores its arguments and reads isFocused.
            seekVoteCounter.setOnFocusChangeListener { _, _ ->
                if (!seekVoteCounter.isFocused) {
                    seekVoteCounter.thumb = toActive
                } else {
                    seekVoteCounter.thumb = toNormal
                }
            }

            // Focus goes to the seek bar only when there is more than one count to choose from.
            // Otherwise it goes to the cancel button.
            val initFocus = if (seekVoteCounter.max > 0) seekVoteCounter else btnVoteCancel
            initFocus.requestFocus()
        }
    }

    private fun formatProgressLabel(data: VoteMetaData): String {
        return "${getCurrentProgress()} ${data.votesUnit}"
    }

    /**
     * prices is indexed by vote count, so seek progress 2 reads the entry for 3. A null entry
     * prints as "null" in the label.
     */
    fun buildLabel(data: VoteMetaData, progress: Int?): String {
        val valuePerUnit = data.prices[progress ?: getCurrentProgress()]?.toInt()
        val currency = data.currency
        val unitName = data.priceLabel
        return "$unitName $valuePerUnit $currency"
    }

    private fun getCurrentProgress(): Int =
        layoutBinding.seekVoteCounter.progress + 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached before submitVote, so a VotingIsOverException from the check
        // below opens the voting-over dialog.
        viewModel.events.observe(viewLifecycleOwner) { showError(it) }
        viewModel.submitVote()
    }

    private fun openPurchase(data: VoteMetaData) {
        // The navigator returned by findNavigator must implement VoteFragmentNavigation, or the
        // cast throws ClassCastException.
        if (viewModel.canVote()) (findNavigator(this) as VoteFragmentNavigation).toPaymentMethods(data)
        else showError(Throwable("VoteCountError"))
    }

    override fun onActionResult(action: String, data: Bundle) {
        when (action) {
            "action_order_purchased" -> {
                // The view model confirms the purchase and returns the start_watching_clicked
                // flag. True closes the whole voting flow, while false steps back once.
                if (viewModel.onActionResult(data)) close() else goBack()
            }
        }
    }

    override fun close() {
        // This pops the parent's child back stack to its root before the activity back press.
        parentFragment?.childFragmentManager?.popToRoot()
        activity?.onBackPressed()
    }

    override fun toPaymentMethods(data: VoteMetaData, isBonus: Boolean) {
        // The dialog gets a copy carrying the chosen count (progress plus one), while the bound
        // metadata keeps its own value.
        val dialog = PaymentDialog.createVote(data.copy(currentProgress = getCurrentProgress()))
        dialog.setResultListener(this)
        dialog.showDialog(childFragmentManager)
        // The dialog is kept so dismiss can close it, and any later dialog replaces this
        // reference.
        activeDialog = dialog
    }

    fun setHotKeyInterceptor(hotKeyInterceptor: HotKeyInterceptor) {
        this.hotKeyInterceptor = hotKeyInterceptor
    }

    companion object {
        fun newInstance() = VoteFragment()
    }

    fun showError(throwable: Throwable) {
        // The voting-over dialog cannot be cancelled by the user, and every other throwable shows
        // the generic error dialog.
        val dialog = if (throwable is VotingIsOverException) VotingDialog.newVotingOverInstance().also { dialog -> dialog.setCancelable(false) } else {
            VotingDialog.newErrorInstance()
        }
        dialog.showDialog(childFragmentManager)
        activeDialog = dialog
    }

    override fun dismiss() {
        // Only the most recently shown dialog is closed before stepping back.
        activeDialog?.dismiss()
        activity?.onBackPressed()
    }
}
