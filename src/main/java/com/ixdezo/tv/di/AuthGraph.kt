package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.auth.changePassword.ChangeAuthPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeViewModel
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFieldBinder
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.splashscreen.SplashActivityViewModel

/**
 * The sign-in part of the application component (splash, sign-in, profiles, warnings and errors):
 * it injects the part's activities and fragments through the first commit's field injectors and
 * creates the part's view models. AppComponent implements the part's *Injector interfaces by
 * delegating here. What the data part holds is asked of component.data.
 */
class AuthGraph(private val component: AppComponent) {
    private val data get() = component.data

    fun inject(fragment: ForgotPasswordFragment) {
        ForgotPasswordFieldBinder.injectDataStore(fragment, data.authDataStore)
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        SplashActivityViewModel::class.java -> SplashActivityViewModel(data.deepLinkHandleUseCase)
        ChooseAuthTypeViewModel::class.java -> ChooseAuthTypeViewModel(data.remoteConfig)
        ChangeAuthPasswordViewModel::class.java -> ChangeAuthPasswordViewModel(data.passwordChangeUseCase)
        else -> null
    }
}
