package com.ixdezo.tv.di

import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A fragment whose Hilt base asks the fragment itself for its component: it answers with the app's component. */
interface FragmentComponentHolder : GeneratedComponentManagerHolder {
    override fun generatedComponent(): Any =
        ((this as Fragment).requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()!!
}
