package com.ixdezo.tv.base.fragment.callback_fragment

/** A result a call-back request screen reports to its host. */
interface CallbackState
