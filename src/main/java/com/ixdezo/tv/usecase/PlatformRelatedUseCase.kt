package com.ixdezo.tv.usecase

/** What the device's platform does at the app's moments: after start, on screen off and on, and before content is updated. */
interface PlatformRelatedUseCase {
    fun execute()

    fun onScreenOff()

    fun onScreenOn()

    fun onContentUpdateRequired()
}
