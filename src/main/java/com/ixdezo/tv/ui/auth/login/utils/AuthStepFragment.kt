package com.ixdezo.tv.ui.auth.login.utils

import androidx.lifecycle.ViewModelProvider
import app.core2.AppDefaults
import com.ixdezo.tv.di.FragmentComponentHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The base of the sign-in steps (code, several accounts, personal
 * account, QR): like Hilt's fragment bases, it gives the view model factory the app's component.
 */
abstract class AuthStepFragment : AppDefaults(), FragmentComponentHolder {
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
