// Stand-in for the ad services info helper (AdServicesInfo, called from package ads): the ad
// services extension version of the device, 0 where the platform has none.
package ads

import android.os.Build
import android.os.ext.SdkExtensions

object AdServicesInfo {
    fun versionS(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
