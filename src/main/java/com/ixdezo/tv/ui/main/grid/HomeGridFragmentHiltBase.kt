package com.ixdezo.tv.ui.main.grid

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.ui.main.grid.ui.AbstractHomeGridFragment
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/** The application component injects the home grid through this. */
interface HomeGridFragmentInjector {
    fun injectHomeGridFragment(fragment: HomeGridFragment)
}

/**
 * Hilt's base of the home grid (the glue its plugin generates): injected once on attach, its view
 * models made by the component's factory.
 */
abstract class Hilt_HomeGridFragment<VM : GridViewModel> : AbstractHomeGridFragment<VM>() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as HomeGridFragmentInjector)
                .injectHomeGridFragment(this as HomeGridFragment)
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
