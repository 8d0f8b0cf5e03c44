package com.ixdezo.tv.ui.profile.subscription.purchase.info

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.base.dialog.BaseDialog
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt's base of the info dialog: members injected on attach, view models from the application's factory. */
abstract class HiltInfoDialog : BaseDialog() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as InfoDialogInjector).inject(this as InfoDialog)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
