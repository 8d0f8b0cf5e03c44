package com.ixdezo.tv.ui.live.new_epg.grid.days

import base.BaseFragment
import epgcontract.ChannelsContract

/** The base of the EPG's day column: its list set up and its model watched once its view is up, and the grid it tells. */
abstract class EpgDaysBaseFragment : BaseFragment() {
    protected open fun observeViewModel() = Unit

    override fun observeViewModels() = observeViewModel()

    /** The EPG grid holding the column, if any. */
    protected fun findChannelsContract(): ChannelsContract? = channelsContract()
}
