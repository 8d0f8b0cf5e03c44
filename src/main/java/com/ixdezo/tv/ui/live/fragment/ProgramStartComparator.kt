/*
 * Orders programs by ascending start value, using compareValues on each program's start.
 */
package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.android.domain.model.live.epg.Program

class ProgramStartComparator : Comparator<Program> {
    override fun compare(first: Program, second: Program): Int {
        return compareValues(first.start, second.start)
    }
}
