package com.ixdezo.android.payment.data

/** Maps each element of a list, keeping the mapped ones the filter accepts. */
fun <I, O> Mapper<I, O>.asListMapper(filter: (O) -> Boolean = { true }): Mapper<List<I>, List<O>> =
    Mapper { list -> list.map(::mapSingle).filter(filter) }
