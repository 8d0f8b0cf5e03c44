/*
 * Builds the VOD control panel state for the details screen from one input model. The play button
 * comes from packing purchase, package, progress and free-access data into an AssetSource, mapping
 * it through the promo button mapper and then through mapAssetPlay. The watch-list, like, dislike,
 * not-recommended and download flags are copied straight from the details. mapSingle delegates
 * here, so both entry points give the same result.
 */
package app.details.mapping

import com.ixdezo.android.domain.model.asset.series.LastViewed
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.mapAssetPlay
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData.VodControlPanelData
import asset.mapper.toAssetType
import app.freeaccess.FeatureToggleManager
import app.details.input.VodControlPanelInput as ControlPanelSourceModel
import app.mapper.SingleMapper
import promo.button.PromoButtonMapper
import assetsource.AssetSource

class ControlPanelMapper(
	private val freeAccessFeatureProvider: FeatureToggleManager,
	private val buttonLabelUiMapper: PromoButtonMapper
) : SingleMapper<ControlPanelSourceModel, AssetDetailsControlPanelData> {

	/**
	 * Every field except options is read from source.details through with. The free-access flag is
	 * queried from the feature toggle on each call, so it reflects the toggle at mapping time.
	 */
	fun toVodControlPanelData(source: ControlPanelSourceModel): VodControlPanelData =
		with(source.details) {
			VodControlPanelData(
				playAction = buttonLabelUiMapper.mapSource(
					AssetSource(
						source.options,
						packages = paymentPackages,
						isPurchased = purchased,
						minPricePackage = minimalPriceProduct,
						purchaseState = purchaseState,
						type = assetType.toAssetType(),
						lastLocation = lastLocation,
						lastViewed = LastViewed(
							lastViewed.id,
							lastViewed.season,
							lastViewed.lastLocation,
							lastViewed.episode
						),
						isFreeAccess = freeAccessFeatureProvider.isFreeAccessEnabled(),
						hasFreeEpisode = hasFreeEpisode
					)
				).mapAssetPlay(),
				isInWatchList = isInWatchList,
				likeAmount = likeCount,
				dislikeAmount = dislikeCount,
				isLiked = isLiked,
				isDisliked = isDisliked,
				isNotRecommended = isNotRecommended,
				isDownloadable = isDownloadable
			)
		}

	override fun mapSingle(from: ControlPanelSourceModel): AssetDetailsControlPanelData =
		toVodControlPanelData(from)
}
