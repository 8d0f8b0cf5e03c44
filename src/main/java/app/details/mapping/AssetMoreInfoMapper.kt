/*
 * Converts asset details into the model shown on the more-info screen, choosing the variant by
 * runtime type: VOD details and sport event details each map to their own model, and any other
 * type throws IllegalArgumentException. Both branches copy the id, name, plot, parental rating and
 * trailers. Each branch also folds its collection of country strings into one comma-separated
 * string through the private join helper.
 */
package app.details.mapping

import com.commonWildfire.dto.assets.ParentalRating
import com.ixdezo.tv.common.model.vod.AssetDetails
import com.ixdezo.tv.common.model.vod.SportEventDetails
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel

class AssetMoreInfoMapper {

	/**
	 * Appends new after a comma, skips null or blank values and never starts with a comma; for
	 * example, folding "UA", "", "PL" from an empty string gives "UA", then "UA" again, then "UA,
	 * PL".
	 */
	private fun String.joinWithNonEmptyInfo(new: String?) =
		if (isBlank()) {
			if (new.isNullOrBlank()) this else new
		} else {
			if (new.isNullOrBlank()) this else "${this}, $new"
		}

	fun toMoreInfoModel(details: AssetDetails): AssetMoreInfoModel =
		when (details) {
			is VodDetails -> {
				val id = details.id
				val name = details.name
				val highLevelInformation = details.plot
				val characteristicInfo = details.countOfOrigin.fold("") { acc, new ->
					acc.joinWithNonEmptyInfo(new)
				}
				val episodeCount = details.episodeCount
				val trailerId = details.trailersList
				val ageRating: ParentalRating = details.parentalRating
				// Null device and audio lists become empty lists, so the VOD model never receives
				// null for either.
				val availableDevices = details.availableDevices.orEmpty()
				val credits = details.credits
				val ratings = details.ratings
				val audioLocalizations = details.audioLocalization.orEmpty()
				AssetMoreInfoModel.VodMoreInfoModel(
					id,
					name,
					highLevelInformation,
					characteristicInfo,
					ageRating,
					trailerId,
					episodeCount = episodeCount,
					availableDevices = availableDevices,
					credits = credits,
					ratings = ratings,
					audioLocalization = audioLocalizations
				)
			}

			is SportEventDetails -> {
				val id = details.id
				val name = details.name
				val highLevelInformation = details.plot
				val characteristicInfo = details.countryHost.fold("") { acc, new ->
					acc.joinWithNonEmptyInfo(new)
				}
				val ageRating = details.parentalRating
				val eventLocation = details.eventLocation
				val trailerId = details.trailersList
				AssetMoreInfoModel.SportEventMoreInfoModel(
					id,
					name,
					highLevelInformation,
					characteristicInfo,
					ageRating,
					trailerId,
					eventLocation = eventLocation
				)
			}

			else -> throw IllegalArgumentException("It is not available to create assetmoreinfomodel from this assetdetails: ${details::class.simpleName} type")
		}
}
