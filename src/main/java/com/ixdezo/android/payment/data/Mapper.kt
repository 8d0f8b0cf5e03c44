package com.ixdezo.android.payment.data

/** Turns one payment API model into another. */
fun interface Mapper<I, O> {
    fun mapSingle(input: I): O
}
