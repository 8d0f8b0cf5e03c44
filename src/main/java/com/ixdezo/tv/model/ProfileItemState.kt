package com.ixdezo.tv.model

/** How a profile shows in the change-profile menu: the one in use, one that can be picked, or one behind a password. */
enum class ProfileItemState { CURRENT, AVAILABLE, LOCKED }
