package com.ixdezo.tv.cache

import com.ixdezo.android.domain.model.login.User
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Passes on each switch to another profile of the account. */
class SwitchProfileListener {
    private val switches = PublishSubject.create<User>()

    fun onProfileSwitched(user: User) = switches.onNext(user)

    fun observeSwitches(): Observable<User> = switches
}
