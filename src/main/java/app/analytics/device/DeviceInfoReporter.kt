/*
 * Sends the mapper's device property map to the analytics tracker as user properties on each call.
 */
package app.analytics.device

import com.ixdezo.tv.analytics.AnalyticsEventTracker

class DeviceInfoReporter(
    private val analyticsManager: AnalyticsEventTracker,
    private val hdrUserPropertiesMapper: DeviceInfoMapper
) {

    fun report() = analyticsManager.setUserProperties(hdrUserPropertiesMapper.buildDeviceProperties())
}
