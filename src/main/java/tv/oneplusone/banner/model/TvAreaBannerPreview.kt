/*
 * Wraps each kind of area banner model in a parcelable preview item that carries a banner key, the
 * banner's display data, optional colors and a string id. The sealed base holds those shared
 * values. PromoBannerPreview takes the key and data from the wrapped promo banner, while
 * AuthBannerPreview and BlockedBannerPreview supply fixed keys. Every subclass writes its own
 * parcel format: writeToParcel writes the wrapped banner, then the colors when the type has them,
 * then the id, and its CREATOR reads them back in exactly that order. Any change to a subclass's
 * fields must be made on both sides, or unparcelling reads the wrong values.
 */
package tv.oneplusone.banner.model

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import tv.oneplusone.feature.banners.data.models.area_banners.auth_banner.AuthBanner
import tv.oneplusone.feature.banners.data.models.area_banners.blocked_banner.BlockedBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerData

/**
 * Base of all preview kinds. bannerItemColors defaults to null and no subclass passes it up, so it
 * is non-null only through the overrides in subclasses whose constructors require colors; the
 * others return null. The id is declared by WidgetPreviewWithId and supplied by each subclass.
 */
sealed class TvAreaBannerPreview(
    open val bannerKey: String?,
    open val bannerData: BannerData,
    open val bannerItemColors: BannerItemColors? = null,
) : WidgetPreviewWithId, Parcelable {

    /**
     * Empty companion; it declares nothing itself but lets other code attach extension functions
     * or properties to TvAreaBannerPreview.Companion.
     */
    companion object {}

    /**
     * Groups the promo variants. The wrapped promo banner is the only source for bannerKey and
     * bannerData, so a subclass only has to pass its banner up. Each variant has its own default
     * id, used when callers omit it, e.g. "1" here and "0" for LightStartBannerPreview.
     */
    sealed class PromoBannerPreview(open val promoBanner: PromoAreaBanner) :
        TvAreaBannerPreview(promoBanner.bannerKey, promoBanner.bannerData) {

        /**
         * As a data class, its equals, hashCode and copy use the private banner field as well as
         * id, so two previews with the same banner and the default id compare equal.
         */
        data class SuperPowerBannerPreview(
            private val superPowerBanner: PromoAreaBanner.SuperPowerAreaBanner,
            override val id: String = "1",
        ) : PromoBannerPreview(superPowerBanner), Parcelable {
            /**
             * Returns 0, declaring no special content such as file descriptors; every variant here
             * does the same.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcel layout is the wrapped banner, then the id string. bannerKey and bannerData
             * are not written, because after reading, the base constructor derives them again from
             * the unparcelled banner.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(superPowerBanner, flags)
                dest.writeString(id)
            }

            /**
             * Android finds a parcelable's factory through a static field named CREATOR; naming
             * the companion CREATOR provides that field for this class.
             */
            companion object CREATOR : Parcelable.Creator<SuperPowerBannerPreview> {
                /**
                 * readParcelable uses this class's class loader to resolve the wrapped banner's
                 * class. The !! operators make a null banner or id in the parcel throw
                 * NullPointerException instead of building a preview with missing fields.
                 */
                override fun createFromParcel(parcel: Parcel): SuperPowerBannerPreview {
                    return SuperPowerBannerPreview(
                        parcel.readParcelable(SuperPowerBannerPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                /**
                 * Returns an array of nulls of the requested size for the framework to fill; a
                 * size of 0 gives an empty array.
                 */
                override fun newArray(size: Int): Array<SuperPowerBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same two-part layout as SuperPowerBannerPreview, banner then id, with default id "2".
         */
        data class SuperPowerPlusBannerPreview(
            private val superPowerPlusBanner: PromoAreaBanner.SuperPowerPlusAreaBanner,
            override val id: String = "2",
        ) : PromoBannerPreview(superPowerPlusBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(superPowerPlusBanner, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<SuperPowerPlusBannerPreview> {
                override fun createFromParcel(parcel: Parcel): SuperPowerPlusBannerPreview {
                    return SuperPowerPlusBannerPreview(
                        parcel.readParcelable(SuperPowerPlusBannerPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SuperPowerPlusBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same two-part layout as SuperPowerBannerPreview, with default id "3".
         */
        data class SuperPowerB2BBannerPreview(
            private val superPowerB2BBanner: PromoAreaBanner.SuperPowerB2BAreaBanner,
            override val id: String = "3",
        ) : PromoBannerPreview(superPowerB2BBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(superPowerB2BBanner, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<SuperPowerB2BBannerPreview> {
                override fun createFromParcel(parcel: Parcel): SuperPowerB2BBannerPreview {
                    return SuperPowerB2BBannerPreview(
                        parcel.readParcelable(SuperPowerB2BBannerPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SuperPowerB2BBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Unlike most variants, the wrapped banner here is public. Colors are required and
         * override the base's null default. Default id "4".
         */
        data class SuperPowerState2BannerPreview(
            val superPowerState2Banner: PromoAreaBanner.SuperPowerState2AreaBanner,
            override val bannerItemColors: BannerItemColors,
            override val id: String = "4",
        ) : PromoBannerPreview(superPowerState2Banner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout is banner, then the colors written inline by BannerItemColors itself rather
             * than as a nested parcelable, then id. Because writeToParcel records no class name
             * for the colors, createFromParcel must call BannerItemColors.createFromParcel at the
             * same position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(superPowerState2Banner, flags)
                bannerItemColors.writeToParcel(dest, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<SuperPowerState2BannerPreview> {
                /**
                 * Reads in write order: banner, colors, id. Swapping the colors and id reads would
                 * misparse the parcel.
                 */
                override fun createFromParcel(parcel: Parcel): SuperPowerState2BannerPreview {
                    return SuperPowerState2BannerPreview(
                        parcel.readParcelable(SuperPowerState2BannerPreview::class.java.classLoader)!!,
                        BannerItemColors.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SuperPowerState2BannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Wraps the warning variant of the plus banner; two-part layout, with default id "5".
         */
        data class SuperPowerWarningBannerPreview(
            private val superPowerWarningBanner: PromoAreaBanner.SuperPowerPlusWarningAreaBanner,
            override val id: String = "5",
        ) : PromoBannerPreview(superPowerWarningBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(superPowerWarningBanner, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<SuperPowerWarningBannerPreview> {
                override fun createFromParcel(parcel: Parcel): SuperPowerWarningBannerPreview {
                    return SuperPowerWarningBannerPreview(
                        parcel.readParcelable(SuperPowerWarningBannerPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SuperPowerWarningBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Colored variant with the same three-part layout as SuperPowerState2BannerPreview;
         * default id "6".
         */
        data class NasnagaBannerPreview(
            private val nasnagaBanner: PromoAreaBanner.NasnagaAreaBanner,
            override val bannerItemColors: BannerItemColors,
            override val id: String = "6",
        ) : PromoBannerPreview(nasnagaBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(nasnagaBanner, flags)
                bannerItemColors.writeToParcel(dest, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<NasnagaBannerPreview> {
                override fun createFromParcel(parcel: Parcel): NasnagaBannerPreview {
                    return NasnagaBannerPreview(
                        parcel.readParcelable(NasnagaBannerPreview::class.java.classLoader)!!,
                        BannerItemColors.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<NasnagaBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Three-part layout as above. Its banner field has the same name, nasnagaBanner, as in the
         * previous class but holds the warning type. Default id "7".
         */
        data class NasnagaWarningBannerPreview(
            private val nasnagaBanner: PromoAreaBanner.NasnagaWarningAreaBanner,
            override val bannerItemColors: BannerItemColors,
            override val id: String = "7",
        ) : PromoBannerPreview(nasnagaBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(nasnagaBanner, flags)
                bannerItemColors.writeToParcel(dest, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<NasnagaWarningBannerPreview> {
                override fun createFromParcel(parcel: Parcel): NasnagaWarningBannerPreview {
                    return NasnagaWarningBannerPreview(
                        parcel.readParcelable(NasnagaWarningBannerPreview::class.java.classLoader)!!,
                        BannerItemColors.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<NasnagaWarningBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Three-part layout: banner, inline colors, id. Default id "9".
         */
        data class KinoUltraBannerPreview(
            private val kinoUltraBanner: PromoAreaBanner.KinoUltraAreaBanner,
            override val bannerItemColors: BannerItemColors,
            override val id: String = "9",
        ) : PromoBannerPreview(kinoUltraBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(kinoUltraBanner, flags)
                bannerItemColors.writeToParcel(dest, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<KinoUltraBannerPreview> {
                override fun createFromParcel(parcel: Parcel): KinoUltraBannerPreview {
                    return KinoUltraBannerPreview(
                        parcel.readParcelable(KinoUltraBannerPreview::class.java.classLoader)!!,
                        BannerItemColors.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<KinoUltraBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Three-part layout with default id "8".
         */
        data class KinoUltraWarningBannerPreview(
            private val kinoUltraBanner: PromoAreaBanner.KinoUltraWarningAreaBanner,
            override val bannerItemColors: BannerItemColors,
            override val id: String = "8",
        ) : PromoBannerPreview(kinoUltraBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(kinoUltraBanner, flags)
                bannerItemColors.writeToParcel(dest, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<KinoUltraWarningBannerPreview> {
                override fun createFromParcel(parcel: Parcel): KinoUltraWarningBannerPreview {
                    return KinoUltraWarningBannerPreview(
                        parcel.readParcelable(KinoUltraWarningBannerPreview::class.java.classLoader)!!,
                        BannerItemColors.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<KinoUltraWarningBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Two-part layout, banner then id, with default id "0".
         */
        data class LightStartBannerPreview(
            private val lightStartBanner: PromoAreaBanner.LightStartAreaBanner,
            override val id: String = "0",
        ) : PromoBannerPreview(lightStartBanner), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(lightStartBanner, flags)
                dest.writeString(id)
            }

            companion object CREATOR : Parcelable.Creator<LightStartBannerPreview> {
                override fun createFromParcel(parcel: Parcel): LightStartBannerPreview {
                    return LightStartBannerPreview(
                        parcel.readParcelable(LightStartBannerPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LightStartBannerPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Not a promo variant. The key is always the fixed string "AuthPromoOrderId" and only
     * bannerData comes from the wrapped banner, so the key can only be changed here. It has no
     * colors, so bannerItemColors stays null.
     */
    data class AuthBannerPreview(
        private val authBanner: AuthBanner,
        override val id: String = "0",
    ) : TvAreaBannerPreview("AuthPromoOrderId", authBanner.bannerData), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the banner, then the id. The fixed key is not written, because the constructor
         * sets it again on unparcelling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(authBanner, flags)
            dest.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<AuthBannerPreview> {
            override fun createFromParcel(parcel: Parcel): AuthBannerPreview {
                return AuthBannerPreview(
                    parcel.readParcelable(AuthBannerPreview::class.java.classLoader)!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AuthBannerPreview?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the fixed key "return_fttb_blocked" and takes bannerData from the wrapped banner.
     * Colors are required, and the default id is "1".
     */
    data class BlockedBannerPreview(
        private val blockedBanner: BlockedBanner,
        override val bannerItemColors: BannerItemColors,
        override val id: String = "1",
    ) : TvAreaBannerPreview(
        "return_fttb_blocked", blockedBanner.bannerData
    ), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same three-part order as the colored promo variants: banner, inline colors, id.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(blockedBanner, flags)
            bannerItemColors.writeToParcel(dest, flags)
            dest.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<BlockedBannerPreview> {
            /**
             * Only the banner, colors and id come from the parcel; the constructor rebuilds the
             * fixed key.
             */
            override fun createFromParcel(parcel: Parcel): BlockedBannerPreview {
                return BlockedBannerPreview(
                    parcel.readParcelable(BlockedBannerPreview::class.java.classLoader)!!,
                    BannerItemColors.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BlockedBannerPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
