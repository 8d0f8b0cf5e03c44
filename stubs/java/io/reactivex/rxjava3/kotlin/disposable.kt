// Stand-in for RxKotlin 3 (io.reactivex.rxjava3.kotlin.addTo): adds a disposable to a composite
// disposable and returns it.
@file:JvmName("DisposableKt")

package io.reactivex.rxjava3.kotlin

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable =
    apply { compositeDisposable.add(this) }
