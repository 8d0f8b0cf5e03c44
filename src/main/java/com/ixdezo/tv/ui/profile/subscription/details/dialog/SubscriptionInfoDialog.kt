/*
 * Shows three strings passed in the fragment's arguments: newInstance stores them under three
 * keys, and provideView reads them back and stacks one TextView for each, in header, title,
 * message order.
 */
package com.ixdezo.tv.ui.profile.subscription.details.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** A side dialog telling one thing about the subscription: its heading, the row's title and its text. */
class SubscriptionInfoDialog : HiltSubscriptionInfoDialog() {

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        val args = requireArguments()
        return LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            // A key missing from the arguments shows as an empty line instead of failing.
            listOf(ARG_HEADER, ARG_TITLE, ARG_MESSAGE).forEach { key ->
                addView(TextView(context).apply { text = args.getString(key).orEmpty() })
            }
        }
    }

    companion object {
        private const val ARG_HEADER = "info_header"
        private const val ARG_TITLE = "info_title"
        private const val ARG_MESSAGE = "info_message"

        /**
         * The texts go into the arguments rather than fields, so they survive the system
         * recreating the fragment.
         */
        fun newInstance(header: String, title: String, message: String) = SubscriptionInfoDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_HEADER, header)
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
