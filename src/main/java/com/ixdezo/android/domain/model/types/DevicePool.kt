package com.ixdezo.android.domain.model.types

/** The kinds of device an asset may be played on. */
data class DevicePool(val devices: List<String>)
