/*
 * Holds a series asset. The constructor takes a nullable id and name and turns them into the
 * non-null uuid and name an Asset needs. Its images and genres reach Asset callers through the
 * overrides below.
 */
package com.ixdezo.android.domain.model.asset.series

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.AssetAccessInfoProduct
import com.ixdezo.android.domain.model.asset.GenresList
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.asset.subtitle.LocalizedSubtitle
import com.ixdezo.android.domain.model.image.ImagePool
import com.ixdezo.android.domain.model.types.DevicePool

/** A series: its provider, images, devices, purchase and price, genres, year, subtitles and intro end (-1 unknown). */
class Series(
    id: String?,
    name: String?,
    override val providerName: String,
    val poolOfImages: ImagePool? = null,
    val devicePool: DevicePool = DevicePool(emptyList()),
    val purchased: Boolean? = null,
    val paymentLabel: PaymentLabel? = null,
    val minimalPriceProduct: MinimalPriceProduct? = null,
    val genres: List<String>? = null,
    override val releaseYear: Int? = null,
    val subtitles: List<LocalizedSubtitle> = emptyList(),
    val assetPaymentPackages: List<AssetAccessInfoProduct> = emptyList(),
    val introEndPosition: Int = -1,
) : Asset() {
    /**
     * A null id becomes an empty uuid, so two series built without ids end up with the same uuid.
     */
    override val uuid: String = id.orEmpty()
    /**
     * The parameter name is used here, not the property, so a null name gives an empty one.
     */
    override val name: String = name.orEmpty()
    override val type: AssetType get() = AssetType.SERIES
    /**
     * Asset callers reach the images through this getter, which returns poolOfImages as given.
     */
    override val imagePool: ImagePool? get() = poolOfImages
    /**
     * A new GenresList is built on each read; null genres give null.
     */
    override val genresList: GenresList? get() = genres?.let(::GenresList)
}
