package app.core.rx

import io.reactivex.disposables.CompositeDisposable

/** A container of disposables, over a CompositeDisposable. */
class DisposableContainer(
    private val disposables: CompositeDisposable = CompositeDisposable()
) : io.reactivex.internal.disposables.DisposableContainer by disposables
