package com.ixdezo.tv.usecase

/** What a TV platform (a maker's firmware) needs done at start and when the screen turns off or on. */
interface PlatformRelatedUseCase {
    fun execute()
    fun onScreenOn()
    fun onScreenOff()
}
