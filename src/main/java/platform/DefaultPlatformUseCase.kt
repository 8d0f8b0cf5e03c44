package platform

import com.ixdezo.tv.usecase.PlatformRelatedUseCase

/** A platform with no needs of its own: nothing to do at start or on screen changes. */
class DefaultPlatformUseCase : PlatformRelatedUseCase {
    override fun execute() = Unit
    override fun onScreenOn() = Unit
    override fun onScreenOff() = Unit
}
