package platform

import com.ixdezo.tv.usecase.PlatformRelatedUseCase

/** A device with no platform of its own: nothing to do at any moment. */
class DefaultPlatformUseCase : PlatformRelatedUseCase {
    override fun execute() = Unit

    override fun onScreenOff() = Unit

    override fun onScreenOn() = Unit

    override fun onContentUpdateRequired() = Unit
}
