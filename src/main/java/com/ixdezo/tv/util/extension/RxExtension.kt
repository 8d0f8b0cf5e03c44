package com.ixdezo.tv.util.extension

import ep.a_2
import so.v_2

/**
 * Returns what e builds, with R and then F applied to the upstream with a_2.c().
 */
fun <T : Any> v_2<T>.observeIO(): v_2<T> = e {
    it.R(a_2.c())
        .F(a_2.c())
}
