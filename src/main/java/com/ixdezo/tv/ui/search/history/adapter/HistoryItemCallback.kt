package com.ixdezo.tv.ui.search.history.adapter

import androidx.lifecycle.LifecycleOwner

/** The screen that shows the history row: its view lifecycle bounds the history's observation. */
interface HistoryItemCallback {
    fun provideLifecycleOwner(): LifecycleOwner
}
