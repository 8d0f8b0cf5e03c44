/*
 * Shows the call-me-back popup for a subscription, taking its title and message strings from the
 * callback type passed in the arguments. Its state comes from SubscriptionCallbackMeViewModel,
 * which also serves as the callback screen host for the base fragment. It reports back to the
 * parent through fragment results. A successful callback sends a link-style toast description
 * under CALLBACK_SENT_RESULT, and closing sends an empty bundle under CALLBACK_CLOSE_RESULT.
 */
package com.ixdezo.tv.ui.profile.subscription.list.callback_screen

import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import subscription.callback.state.CallbackResult
import subscription.callback.state.SubscriptionCallbackMobileNumberFieldState as SubscriptionMobileNumberFieldState
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.base.fragment.callback_fragment.CallbackScreenHost
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

class SubscriptionCallbackMeFragment :
    BaseCallbackFragment<SubscriptionMobileNumberFieldState, CallbackResult>() {

    companion object {

        /**
         * This is the way shown to store the callback type. Without it, both text lookups find
         * null and use their generic fallback.
         */
        fun newInstance(subscriptionCallbackType: SubscriptionCallbackType) =
            SubscriptionCallbackMeFragment().apply {
                arguments = bundleOf(
                    "arg_navigation_callback_type" to subscriptionCallbackType
                )
            }
    }

    private val viewModel by viewModels<SubscriptionCallbackMeViewModel>()

    /**
     * The JvmName stops the generated getter of this delegated property from clashing on the JVM
     * with the getTitleRes() override below.
     */
    @get:JvmName("titleResValue")
    private val titleRes: Int by lazy {
        val parcelable = arguments?.let {
            // From API 33 the typed getParcelable is used. Older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "arg_navigation_callback_type",
                    SubscriptionCallbackType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("arg_navigation_callback_type") as? SubscriptionCallbackType
            }
        }
        // Default and SubscriptionPackageAdvice share the default title. A null or any other type
        // gets the generic title.
        when (parcelable) {
            SubscriptionCallbackType.Default -> R.string.callback_me_popup_title_default
            SubscriptionCallbackType.NoAvailableSubscriptions -> R.string.callback_me_popup_title_banned_user
            SubscriptionCallbackType.SubscriptionPackageAdvice -> R.string.callback_me_popup_title_default
            else -> R.string.callback_me_popup_title_generic
        }
    }

    @get:JvmName("messageResValue")
    private val messageRes: Int by lazy {
        val parcelable = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "arg_navigation_callback_type",
                    SubscriptionCallbackType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("arg_navigation_callback_type") as? SubscriptionCallbackType
            }
        }
        // Uses the same mapping as the title. The fallback for null or any other type is
        // callback_me_popup_title_generic, the same resource the title uses.
        when (parcelable) {
            SubscriptionCallbackType.Default -> R.string.callback_me_popup_message_default
            SubscriptionCallbackType.NoAvailableSubscriptions -> R.string.callback_me_popup_message_banned_user
            SubscriptionCallbackType.SubscriptionPackageAdvice -> R.string.callback_me_popup_message_default
            else -> R.string.callback_me_popup_title_generic
        }
    }

    override fun onCallbackResult(result: CallbackResult) {
        // Only a successful callback produces a fragment result. Any other result is ignored here.
        when (result) {
            is CallbackResult.ResultSuccess -> {
                sendCallbackSentResult()
            }
            else -> Unit
        }
    }


    override fun onCallbackClosed() {
        // The bundle is empty because the request key alone tells the listener that the popup was
        // closed.
        setFragmentResult(
            requestKey = "CALLBACK_CLOSE_RESULT",
            result = bundleOf()
        )
    }

    override fun getCallbackScreenHost(): CallbackScreenHost {
        return viewModel
    }

    @Composable
    override fun provideState(): SubscriptionMobileNumberFieldState = viewModel.state
        .collectAsStateWithLifecycle().value

    @StringRes
    override fun getTitleRes(): Int {
        return titleRes
    }

    @StringRes
    override fun getMessageRes(): Int {
        return messageRes
    }

    private fun sendCallbackSentResult() {
        val titleText = getString(R.string.callback_me_popup_dimmed_success_title)
        val linkTextForHtml = getString(R.string.callback_me_popup_dimmed_success_link)
        // The success toast carries both strings as text and link text. It is stored under
        // navigation_tips_type, wrapped in ToastNavigationData.
        val type = tv.oneplusone.core.ui.tv.domain.models.toast.ToastType.WithLinkType(
            text = titleText,
            linkText = linkTextForHtml
        )
        setFragmentResult("CALLBACK_SENT_RESULT", bundleOf("navigation_tips_type" to ToastNavigationData(type = type)))
    }
}
