package com.ixdezo.tv.ui.auth.login.fragment.personal_account

import com.ixdezo.tv.ui.auth.login.utils.AuthStepFragment

/** The personal account screen's base, as Hilt gives it: its view models come from the application component. */
abstract class BasePersonalAccountFragment : AuthStepFragment()
