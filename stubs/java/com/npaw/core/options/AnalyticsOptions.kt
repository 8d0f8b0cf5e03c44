// Stand-in for the playback analytics SDK's options (com.npaw.core.options.AnalyticsOptions): the
// device description the app may set.
package com.npaw.core.options

class AnalyticsOptions {
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceType: String? = null
    var deviceCode: String? = null
    var deviceOsName: String? = null
    var deviceOsVersion: String? = null
}
