package detailcontract

import androidx.fragment.app.FragmentManager

/** A screen that lends its fragment manager to the router that fills its detail pane. */
interface FragmentManagerContract {
    fun provideFragmentManager(): FragmentManager?
}
