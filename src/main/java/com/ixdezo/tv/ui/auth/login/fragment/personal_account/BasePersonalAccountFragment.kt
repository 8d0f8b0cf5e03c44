package com.ixdezo.tv.ui.auth.login.fragment.personal_account

import androidx.lifecycle.ViewModelProvider
import app.core2.AppDefaults
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** The personal account screen's base, as Hilt gives it: its view models come from the application component. */
abstract class BasePersonalAccountFragment : AppDefaults() {
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
