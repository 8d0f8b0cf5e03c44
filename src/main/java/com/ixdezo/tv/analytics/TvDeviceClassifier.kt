/*
 * Scores a device against several TV signals: UI mode, a key layout file, the leanback and live TV
 * features, a TV settings launcher, the home app's package name, two installed packages and a
 * missing touchscreen. Each detected signal adds its integer weight to a double score. The isTv
 * verdict comes only from the leanback feature. The score only decides the gray-area flag, which
 * is set when a non-leanback device lands within 0.5 of the threshold. Every probe is stateless
 * and independent of the others, so the order of the checks does not change the result.
 */
package com.ixdezo.tv.analytics

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import java.io.File

class TvDeviceClassifier {

    /**
     * Default cut-off for the gray-area test; with the default weights the highest possible score
     * is 2+5+5+2+1+1+1+1+1 = 19.
     */
    private val threshold: Double = 7.0

    fun classify(
        context: Context,
        threshold: Double = this.threshold,
        uiModeWeight: Int = 2,
        keyLayoutWeight: Int = 5,
        leanbackFeatureWeight: Int = 5,
        leanbackLauncherWeight: Int = 1,
        tvSettingsWeight: Int = 2,
        tvRecommendationsWeight: Int = 1,
        partnerCustomizerWeight: Int = 1,
        liveTvWeight: Int = 1,
        touchscreenWeight: Int = 1
    ): TvAnalyzerResult {

        // Example with default weights on a non-leanback device: key layout (5) + TV settings (2)
        // = 7.0, which is within 0.5 of 7.0 and so is gray; key layout (5) + no touchscreen (1) =
        // 6.0, which is not.
        var score = 0.0

        // Every detected TV signal adds its weight to the score
        if (isTelevisionUiMode(context)) score += uiModeWeight
        if (hasKeyLayoutFile()) score += keyLayoutWeight
        if (hasLeanbackFeature(context)) score += leanbackFeatureWeight

        if (hasTvSettingsLauncher(context)) score += tvSettingsWeight
        if (isLeanbackLauncher(context)) score += leanbackLauncherWeight

        if (hasTvRecommendationsPackage(context)) score += tvRecommendationsWeight
        if (hasPartnerCustomizerPackage(context)) score += partnerCustomizerWeight
        if (hasLiveTvFeature(context)) score += liveTvWeight
        if (lacksTouchscreen(context)) score += touchscreenWeight

        // The verdict ignores the score entirely and queries the leanback feature a second time.
        val isTv = hasLeanbackFeature(context)
        // A non-leanback device scoring close to the threshold is ambiguous
        val isGrayArea = !isTv && kotlin.math.abs(score - threshold) <= 0.5

        return TvAnalyzerResult(
            isTv,
            score,
            isGrayArea
        )
    }

    private fun isTelevisionUiMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
                Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Only checks that this fixed path exists; the file's contents are never read.
     */
    private fun hasKeyLayoutFile(): Boolean =
        File("/system/usr/keylayout/Generic.kl").exists()

    private fun hasLeanbackFeature(context: Context): Boolean =
        try {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }

    private fun hasTvSettingsLauncher(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage("com.android.tv.settings")
        }
        // resolveActivity returns null when no launcher activity of that package matches, so null
        // means the settings app is absent.
        return context.packageManager.resolveActivity(intent, 0) != null
    }

    private fun isLeanbackLauncher(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // A null anywhere in the chain yields false; otherwise this is a case-insensitive
        // substring match on the package name of the resolved home activity.
        return info?.activityInfo?.packageName?.contains("leanback", ignoreCase = true) == true
    }

    private fun hasTvRecommendationsPackage(context: Context): Boolean =
        try {
            // Only success matters and the returned info is discarded; an uninstalled package
            // throws NameNotFoundException, which maps to false.
            context.packageManager.getPackageInfo("com.google.android.tvrecommendations", 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }

    private fun hasPartnerCustomizerPackage(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo("com.android.tv.settings.partnercustomizer", 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }

    private fun hasLiveTvFeature(context: Context): Boolean =
        try {
            context.packageManager.hasSystemFeature("android.software.live_tv")
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }

    private fun lacksTouchscreen(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
}
