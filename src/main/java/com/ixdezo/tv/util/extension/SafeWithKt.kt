package com.ixdezo.tv.util.extension

/** Runs [block] on the receiver when it is there (a view binding between create and destroy). */
inline fun <T : Any> T?.safeWith(block: T.() -> Unit) {
    this?.block()
}
