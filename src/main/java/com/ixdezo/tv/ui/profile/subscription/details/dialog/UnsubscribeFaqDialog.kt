/*
 * Shows an unsubscribe FAQ screen in one of two layouts, chosen by a boolean argument. newInstance
 * stores the flag in the arguments bundle, isUpaUser reads it back, and provideView inflates the
 * matching binding. It then wires that layout's dismissButton to dismissQuietly.
 */
package com.ixdezo.tv.ui.profile.subscription.details.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import meltadex.BaseRightMeltaDex as BaseMeltaDexFragment
import app.ui.binding.UnsubscribeFaqBinding
import app.ui.binding.UnsubscribeFaqUpaBinding

class UnsubscribeFaqDialog : BaseMeltaDexFragment() {

    companion object {
        /**
         * newInstance is what supplies "is_upa_user". A plain constructor leaves arguments null,
         * so the default layout is shown.
         */
        fun newInstance(isUpaUser: Boolean) = UnsubscribeFaqDialog().apply {
            arguments = Bundle().apply { putBoolean("is_upa_user", isUpaUser) }
        }
    }

    /**
     * Read lazily because arguments are attached after construction. A missing bundle or key gives
     * false.
     */
    private val isUpaUser by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean("is_upa_user") ?: false }

    override fun provideView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? {

        return if (isUpaUser) {
            UnsubscribeFaqUpaBinding.inflate(inflater, container, false).apply {
                dismissButton.bindDismissListener()
            }.root
        } else {
            UnsubscribeFaqBinding.inflate(inflater, container, false).apply {
                dismissButton.bindDismissListener()
            }.root
        }
    }

    private fun Button.bindDismissListener() {
        setOnClickListener { dismissQuietly() }
    }
}
