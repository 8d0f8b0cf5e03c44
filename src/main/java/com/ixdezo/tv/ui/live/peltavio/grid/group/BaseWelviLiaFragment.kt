package com.ixdezo.tv.ui.live.peltavio.grid.group

import com.ixdezo.tv.ui.live.peltavio.BasePeltaVioFragment
import com.ixdezo.tv.ui.live.peltavio.PeltaVioFragment

/** A match centre group column: its views are its list, its observers the list's data. */
abstract class BaseWelviLiaFragment : BasePeltaVioFragment() {

    /** The match centre screen this column sits in (its parent fragment). */
    @get:JvmName("parentPeltaVioFragment")
    protected val peltaVioFragment: PeltaVioFragment get() = getPeltaVioFragment()

    abstract fun initAdapter()

    abstract fun observeData()

    override fun setupViews() = initAdapter()

    override fun setupObservers() = observeData()

    /** Gives focus back to the column's views. */
    fun restoreFocus() {
        view?.requestFocus()
    }
}
