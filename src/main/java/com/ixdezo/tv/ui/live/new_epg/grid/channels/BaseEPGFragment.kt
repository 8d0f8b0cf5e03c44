package com.ixdezo.tv.ui.live.new_epg.grid.channels

import base.BaseFragment
import com.ixdezo.tv.ui.live.new_epg.grid.EPGGridFragment

/** The base of the EPG's channel column: its views set up and its model watched once its view is up, and the grid holding it. */
abstract class BaseEPGFragment : BaseFragment() {
    abstract fun initViews()

    abstract fun observeData()

    override fun setupRecyclerView() = initViews()

    override fun observeViewModels() = observeData()

    /** The EPG grid holding the column, if any (under the two names the column calls it). */
    val gridFragment: EPGGridFragment? get() = parentFragment as? EPGGridFragment

    val navigationDelegate: EPGGridFragment? get() = gridFragment
}
