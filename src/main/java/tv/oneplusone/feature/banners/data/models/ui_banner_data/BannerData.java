package tv.oneplusone.feature.banners.data.models.ui_banner_data;

import android.os.Parcelable;

import com.ixdezo.android.core.objects.PopcornText;

/**
 * Parcelable so banner data can be passed in Bundles and Intents.
 */
public interface BannerData extends Parcelable {
    PopcornText getTitle();

    PopcornText getDescription();

    PopcornText getSubtitle();

    PopcornText getButtonText();

    BannerImages getImages();
}
