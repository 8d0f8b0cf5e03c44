package com.ixdezo.tv.ui.live.peltavio.grid.filters

import com.ixdezo.tv.ui.live.peltavio.BasePeltaVioFragment

/** A match centre filter column: its views are its list, its observers the list's data. */
abstract class BaseFiltersFragment : BasePeltaVioFragment() {

    abstract fun setupRecycler()

    abstract fun observeData()

    override fun setupViews() = setupRecycler()

    override fun setupObservers() = observeData()
}
