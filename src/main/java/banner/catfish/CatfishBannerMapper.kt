/*
 * Turns each catfish banner type into ready-to-show banner content: four text fields, one image
 * and a details flag. The type is matched in one exhaustive when. Each non-empty branch builds its
 * texts by handing string resource ids to PopcornTextFactory. The image name is first read as a
 * string resource through the injected ResourceProvider and then turned into an asset image URL.
 * No state is kept between calls.
 */
package banner.catfish

import app.text.PopcornTextFactory
import bannerresources.R
import com.ixdezo.android.core.objects.PopcornImageSource
import resources.ResourceProvider
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerImages
import tv.oneplusone.feature.banners.data.models.ui_banner_data.CatfishBannerData
import tv.oneplusone.feature.banners.data.type.CatfishBannerType

/**
 * Holds only the resource provider, which is used solely to look up image names; the text fields
 * never go through it.
 */
internal class CatfishBannerMapper(
    private val resourcesProvider: ResourceProvider
) : CatfishDataProducer {
    /**
     * The when has no else branch, so a new CatfishBannerType value will not compile until it gets
     * a branch here; every branch sets isDetailsAvailable explicitly.
     */
    override fun toBannerData(source: CatfishBannerType): CatfishBannerData = when (source) {
        // NONE builds no texts and reads no resources; it returns whatever
        // CatfishBannerData.getEmpty supplies.
        CatfishBannerType.NONE -> CatfishBannerData.getEmpty()
        // The description comes from the premium set-top-box promo-card string, not a catfish key.
        // The close button shares catfish_do_not_show_again with SUPER_POWER_PLUS, so editing that
        // resource changes both banners.
        CatfishBannerType.SUPER_POWER_STATE_2 -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_superpower_i_have_a_code_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_i_have_promo_card_description_tv, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_superpower_i_have_a_code_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_do_not_show_again, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_superpower_i_have_a_code_image))),
            isDetailsAvailable = false
        )
        // The image key here is catfish_light_start itself, with no _image suffix; the string
        // stored under that key is what ASSETS.getImageUrl receives.
        CatfishBannerType.LIGHT_START -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_light_start_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_light_start_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_light_start_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_light_start_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_light_start))),
            isDetailsAvailable = false
        )
        // SUPER_POWER takes all four texts and its image from premium_set_top_box_* keys. Its
        // primary button uses the plain key, while SUPER_POWER_PLUS below uses
        // premium_set_top_box_primary_button_tv.
        CatfishBannerType.SUPER_POWER -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_catfish_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_catfish_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.premium_set_top_box_catfish))),
            isDetailsAvailable = false
        )
        // SUPER_POWER_PLUS and SUPER_POWER_PLUS_WARNING read the same
        // premium_plus_set_top_box_banner image and differ only in their four texts.
        CatfishBannerType.SUPER_POWER_PLUS -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_catfish_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_catfish_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.premium_set_top_box_primary_button_tv, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_do_not_show_again, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.premium_plus_set_top_box_banner))),
            isDetailsAvailable = false
        )
        // The warning variant has its own primary and secondary button keys, so its close label is
        // not the shared do-not-show-again string.
        CatfishBannerType.SUPER_POWER_PLUS_WARNING -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_warning_catfish_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_warning_catfish_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_warning_catfish_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.premium_plus_set_top_box_warning_catfish_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.premium_plus_set_top_box_banner))),
            isDetailsAvailable = false
        )
        // As in every branch, the image string is looked up again through the provider on each
        // call; nothing is cached between calls.
        CatfishBannerType.AUTH_CATFISH -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_auth_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_auth_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_auth_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_auth_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.auth_catfish))),
            isDetailsAvailable = false
        )
        // BLOCKED pairs the catfish_content_blocked_* texts with the catfish_block_restriction
        // image, whose key follows a different naming pattern than the texts.
        CatfishBannerType.BLOCKED -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_content_blocked_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_content_blocked_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_content_blocked_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_content_blocked_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_block_restriction))),
            isDetailsAvailable = false
        )
        // The description key is catfish_kino_ultra_descriptor, whereas the warning branch below
        // uses catfish_kino_ultra_warning_description; both branches read
        // catfish_kino_ultra_image.
        CatfishBannerType.KINO_ULTRA -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_descriptor, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_kino_ultra_image))),
            isDetailsAvailable = false
        )
        // Uses the same image as KINO_ULTRA and changes only the four texts, so giving one of
        // these banners a different image needs a new key.
        CatfishBannerType.KINO_ULTRA_WARNING -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_warning_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_warning_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_warning_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_kino_ultra_warning_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_kino_ultra_image))),
            isDetailsAvailable = false
        )
        // All four texts come from the catfish_age_21_verification_* family, and the image is read
        // under the bare family key.
        CatfishBannerType.AGE_21_VERIFICATION -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.catfish_age_21_verification_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.catfish_age_21_verification_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_age_21_verification_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.catfish_age_21_verification_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.catfish_age_21_verification))),
            isDetailsAvailable = false
        )
        // NASNAGA and NASNAGA_WARNING share nas_naga_image and differ in their texts and in
        // isDetailsAvailable.
        CatfishBannerType.NASNAGA -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_title, ""),
            description = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_description, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_primary_button, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_secondary_button, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.nas_naga_image))),
            isDetailsAvailable = false
        )
        // The only banner with isDetailsAvailable set to true; every other type has no details.
        CatfishBannerType.NASNAGA_WARNING -> CatfishBannerData(
            title = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_title_warning, ""),
            description = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_description_warning, ""),
            actionButtonTitle = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_primary_button_warning, ""),
            closeButtonTitle = PopcornTextFactory.createPopcornText(R.string.nasnaga_catfish_secondary_button_warning, ""),
            bannerImages = BannerImages(PopcornImageSource.ASSETS.getImageUrl(resourcesProvider.getStringOrEmpty(R.string.nas_naga_image))),
            isDetailsAvailable = true
        )
    }
}
