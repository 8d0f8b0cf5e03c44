package com.ixdezo.tv.ui.auth.login.utils

import androidx.lifecycle.ViewModelProvider
import app.core2.AppDefaults
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base of the sign-in steps missing from the first commit (code, several accounts, personal
 * account, QR): like Hilt's fragment bases, it gives the view model factory the app's component.
 */
abstract class AuthStepFragment : AppDefaults(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any =
        (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()!!

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
