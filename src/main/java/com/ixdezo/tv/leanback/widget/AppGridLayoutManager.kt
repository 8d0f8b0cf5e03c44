package com.ixdezo.tv.leanback.widget

import androidx.recyclerview.widget.RecyclerView

/** The app's own grid layout manager, neither a linear nor a grid one of the recycler library. */
abstract class AppGridLayoutManager : RecyclerView.LayoutManager()
