/*
 * A banner's PopcornText texts and its images; being Parcelable, the data can be written into
 * parcels and bundles.
 */
package tv.oneplusone.feature.banners.data.models.ui_banner_data

import android.os.Parcelable

import com.ixdezo.android.core.objects.PopcornText

interface BannerData : Parcelable {
    val title: PopcornText

    val description: PopcornText

    val actionButtonTitle: PopcornText

    val closeButtonTitle: PopcornText

    val bannerImages: BannerImages
}
