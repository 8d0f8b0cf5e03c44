/*
 * Turns backend asset responses (VOD items, live channels, sport events, quick filters and
 * promotion items) into the preview cards and detail models the TV grids and detail screens show.
 * The public methods take a list or a single response, pick a builder by the runtime subtype and,
 * for some lists, by the content group type or redirect tab, then delegate to private builders.
 * Every card builder first asks the inherited BaseLabelProvider for a label text and color pair,
 * then fills the card with image lists from imagePoolMapper and descriptive strings from
 * contentMapper. Security mode is chosen from the request group type and swaps in security-mode
 * labels, preview types and thumbnails. The class keeps no mutable state of its own, so each call
 * builds fresh objects from its arguments and the injected mappers.
 */
package asset.mapper

import app.freeaccess.FreeAccessManager
import app.label.BaseLabelProvider
import app.label.ContentMapper
import app.range.Interval
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.BroadcastStateResponse
import com.commonWildfire.dto.assets.LiveChannel
import com.commonWildfire.dto.assets.Movie
import com.commonWildfire.dto.assets.ParticipantResponse
import com.commonWildfire.dto.assets.SportEventResponse
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper
import com.commonWildfire.dto.assets.mapper.mapChannelType
import com.commonWildfire.dto.assets.mapper.toDomain
import com.commonWildfire.dto.billing.PaymentLabel
import com.commonWildfire.dto.content.RedirectItemResponse
import com.commonWildfire.dto.promozone.LanguageLocalizedElementsEntity
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.domain.model.asset.AssetAccessInfo
import com.ixdezo.android.domain.model.asset.info.AssetAdditionalInfo
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.ixdezo.tv.common.model.vod.LastViewed
import com.ixdezo.tv.common.model.vod.SportEventDetails
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreviewType
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.UiParticipant
import org.joda.time.LocalDateTime
import org.joda.time.Seconds
import securitymode.label.SecurityModeLabelMapper
import payment.PaymentLabelMapper
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import profile.ProfileRepository
import promozone.PromotionItem

/**
 * The parameters without val (the two label mappers and profileRepository) are only forwarded to
 * BaseLabelProvider, which provides createPaymentLabel and createSecurityModeLabel used across
 * this class. featureToggleProvider goes to the base class and is also kept as a field, because
 * createExpandedPreviews reads the security-mode configuration from it.
 */
class ContentPreviewMapper(
    paymentLabelUiMapper: PaymentLabelMapper,
    securityModePaymentLabelUiMapper: SecurityModeLabelMapper,
    profileRepository: ProfileRepository,
    private val minimalPriceResponseMapper: MinimalPriceResponseMapper,
    private val paymentLabelResponseMapper: PaymentLabelResponseMapper,
    private val contentMapper: ContentMapper,
    private val eventChannelInfoResponseMapper: EventChannelInfoResponseMapper,
    private val imagePoolMapper: ImagePoolMapper,
    private val featureToggleProvider: FreeAccessManager
) : BaseLabelProvider(
    profileRepository,
    paymentLabelUiMapper,
    featureToggleProvider,
    securityModePaymentLabelUiMapper
) {

    /**
     * Builds the sport event card for createExpandedPreviews. The same EventLiveOrRecordPreview
     * type is built whatever the broadcast state, and eventType carries the live, recorded or
     * coming-soon distinction instead.
     */
    private fun createSportEventPreview(
        response: SportEventResponse,
        groupId: String,
        type: ContentGroup.Type
    ): WidgetPreviewExpanded {
        // Unlike the VOD cards, the label here is driven by accessInfo.available and the available
        // product type rather than by purchased and minimalPriceProduct. When accessInfo is null
        // both arguments are null and the base label logic decides what to show.
        val (label, labelColor) = createPaymentLabel(
            response.accessInfo?.available,
            response.accessInfo?.availableProduct?.productType
        )
        // timestamp is eventAiringTime as a Long, the same value calculateProgressPercent reads as
        // an epoch-millisecond instant. progressOffset becomes 0 whenever the event is not live or
        // now lies outside its airing window. participants stays null when the response has none,
        // rather than becoming an empty list.
        return SportEventBasePreview.EventLiveOrRecordPreview(
            id = response.id,
            assetType = response.type.jsonName,
            providerName = response.providerName.orEmpty(),
            parentGroupId = groupId,
            accessInfo = createAssetAccessInfo(response),
            previewType = type,
            eventType = mapEventType(response.broadcastState),
            eventName = response.name,
            timestamp = response.eventAiringTime.toLong(),
            paymentAvailabilityText = label,
            availabilityColor = labelColor,
            channelAlt = response.eventEpgProgramInfo?.channelName.orEmpty(),
            eventPosterImage = response.imageUrl,
            backdropImageUrl = response.backdropImageUrl,
            title = response.name,
            description = response.shortDescription.orEmpty(),
            participants = response.participants?.map { participant ->
                mapParticipant(participant)
            },
            progressOffset = calculateProgressPercent(response = response) ?: 0,
            duration = response.duration
        )
    }

    // Share of a live event that has already been aired, in percent; null when not live or not airing now
    private fun calculateProgressPercent(response: SportEventResponse): Int? {
        // Only a LIVE broadcast state goes further. RECORDED, any other state and a null state all
        // return null.
        val eventType = mapEventType(response.broadcastState)
        if (eventType != EventType.Live) return null
        // Joda's LocalDateTime(long) reads the value as milliseconds since the epoch in the
        // default time zone, and the end of the window is the start plus duration seconds.
        val startTime = LocalDateTime(response.eventAiringTime.toLong())
        val endTime = startTime.plusSeconds(response.duration)
        val currentTime = LocalDateTime.now()
        // Whether the exact start or end instant counts as inside is decided by Interval.contains.
        val interval = Interval.of(startTime, endTime)
        return if (interval.contains(currentTime)) {
            // Example: start 20:00, duration 5400 s, now 20:30 gives secondsBetween 1800 and
            // totalDuration 5400, so 1800 * 100 / 5400 = 33 after integer division. Multiplying by
            // 100 before dividing keeps the result from collapsing to 0 at every moment before the
            // end.
            val secondsBetween = Seconds.secondsBetween(startTime, currentTime).seconds
            val totalDuration = Seconds.secondsBetween(startTime, endTime).seconds
            (secondsBetween * 100 / totalDuration)
        } else {
            // Reached when now is before the start or past the end, for example a LIVE state on an
            // event whose window has already closed.
            null
        }
    }

    /**
     * isAvailable is false when accessInfo is missing. Both products go through
     * toAccessInfoProduct on a possibly null value, so that extension receives null whenever
     * accessInfo or the product itself is absent.
     */
    private fun createAssetAccessInfo(response: SportEventResponse): AssetAccessInfo {
        return AssetAccessInfo(
            isAvailable = response.accessInfo?.available ?: false,
            availableProduct = response.accessInfo?.availableProduct.toAccessInfoProduct(),
            purchasedProduct = response.accessInfo?.purchasedProduct.toAccessInfoProduct(),
        )
    }

    /**
     * Known uppercase device keys from allowedDevices become display names. Any other key,
     * including a lowercase spelling of a known one, is returned unchanged: "ANDROID_TV" becomes
     * "Android TV", while "CAR" stays "CAR". Used for availableDevices in the episode, movie and
     * sport event details.
     */
    private fun mapDeviceName(deviceName: String): String = when (deviceName) {
        "MOBILE" -> "Android"
        "TABLET" -> "iOS"
        "TV" -> "Smart TV"
        "STB" -> "STB"
        "WEB" -> "Web"
        "ANDROID_TV" -> "Android TV"
        "APPLE_TV" -> "Apple TV"
        else -> deviceName
    }

    /**
     * Builds details for a single episode. Duration, lastLocation and both numbers come from
     * episode.lastViewed, each falling back to 0 when null. seasons is always empty here.
     * Remote audio tracks fall back to
     * additionalInfo only when localizedAudioTracks is null, not when it is empty. Fast-forward
     * defaults to allowed when the flag is null.
     */
    private fun createEpisodeDetails(
        episode: TvEpisode,
        viewedId: String,
        viewedName: String,
        viewedAssetId: String?,
        additionalInfo: AssetAdditionalInfo
    ): VodDetails {
        // lastViewed is built from the caller's viewedId, viewedName and viewedAssetId (null
        // becomes an empty string), while the progress figures are read from episode.lastViewed,
        // so the two sources are independent. parentAssetId is the show id, and episodeName
        // receives the show's name.
        return VodDetails(
            id = episode.id,
            providerName = episode.providerName ?: "",
            name = episode.name,
            plot = episode.plot,
            shortPlot = episode.shortPlot ?: "",
            providerExternalId = episode.providerExternalId ?: "",
            releaseDate = episode.releaseYear,
            images = imagePoolMapper.mapToImageEntity(episode),
            parentalRating = episode.parentalRating,
            ratings = episode.ratings,
            assetType = episode.type,
            isPurchased = episode.purchased,
            duration = episode.lastViewed.episodeDuration ?: 0,
            avgDurationInMin = 0,
            genres = episode.genres,
            isDrmRequired = episode.isDrmRequired,
            lastViewed = LastViewed(
                id = viewedId,
                assetId = viewedAssetId.orEmpty(),
                assetType = episode.type,
                assetName = viewedName,
            ),
            isPopular = episode.isPopular,
            channelLogo = episode.channelLogoUrl,
            availableDevices = episode.allowedDevices?.map(::mapDeviceName),
            paymentLabel = paymentLabelResponseMapper.mapSingle(episode.paymentLabel),
            minimalPriceProduct = episode.minimalPriceProduct?.let {
                // Mapped only when a minimal price product exists; otherwise minimalPriceProduct
                // stays null.
                minimalPriceResponseMapper.mapSingle(it)
            },
            parentAssetId = episode.tvShowId,
            tracks = episode.localizedAudioTracks
                ?: additionalInfo.audioLocalizations?.map { it.language },
            subtitle = episode.localizedSubtitles?.map { localizedSubtitle ->
                localizedSubtitle.localizedLanguage
            },
            audioLocalization = episode.mediaSourceAudioTrackLanguages.toAudioLocalizations(),
            pinProtected = episode.isProtected,
            purchaseState = getPurchaseState(episode.purchased),
            hasFreeEpisode = false,
            lastAudioTrackId = episode.audioTrackLanguageCode,
            lastLocation = episode.lastViewed.lastLocation ?: 0,
            closingCreditsStart = episode.closingCreditsStart,
            isInWatchList = episode.isInWatchlist,
            isLiked = episode.isLiked,
            likeCount = episode.likesCount,
            isDisliked = episode.isDisliked,
            dislikeCount = episode.dislikeCount,
            isFastForwardEnabled = episode.fastForwardingCatchUpEnabled ?: true,
            notRecommended = episode.notRecommended() ?: false,
            countOfOrigin = episode.countryOrigin?.toList().orEmpty(),
            isDownloadable = episode.isDownloadable,
            introEnd = episode.introEnd ?: 0,
            trailersList = episode.streams.filter { it.type == StreamType.Trailer },
            paymentPackages = episode.assetPaymentPackages.orEmpty()
                .map { paymentPackage -> paymentPackage.toDomain() },
            seasons = emptyList(),
            crew = episode.crew.sortCrews(),
            seasonNumber = episode.lastViewed.seasonNumber ?: 0,
            episodeNumber = episode.lastViewed.episodeNumber ?: 0,
            episodeName = episode.tvShowName
        )
    }

    /**
     * Same shape as the episode builder, but duration and lastLocation come straight from the
     * movie and no parentAssetId or episodeName is passed. Season and episode numbers are set to
     * -1, where the episode builder uses 0 for missing values.
     */
    private fun createMovieDetails(
        movie: Movie,
        viewedId: String,
        viewedName: String,
        viewedAssetId: String?,
        additionalInfo: AssetAdditionalInfo
    ): VodDetails {
        // Audio tracks follow the same rule as for episodes: additionalInfo languages are used
        // only when localizedAudioTracks is null, so an empty list from the movie is kept as
        // empty.
        return VodDetails(
            id = movie.id,
            providerName = movie.providerName ?: "",
            name = movie.name,
            plot = movie.plot,
            shortPlot = movie.shortPlot ?: "",
            providerExternalId = movie.providerExternalId ?: "",
            releaseDate = movie.releaseYear,
            images = imagePoolMapper.mapToImageEntity(movie),
            parentalRating = movie.parentalRating,
            ratings = movie.ratings,
            assetType = movie.type,
            isPurchased = movie.purchased,
            duration = movie.duration,
            avgDurationInMin = 0,
            genres = movie.genres,
            isDrmRequired = movie.isDrmRequired,
            lastViewed = LastViewed(
                id = viewedId,
                assetId = viewedAssetId.orEmpty(),
                assetType = movie.type,
                assetName = viewedName,
            ),
            isPopular = movie.isPopular,
            channelLogo = movie.channelLogoUrl,
            availableDevices = movie.allowedDevices?.map(::mapDeviceName),
            paymentLabel = paymentLabelResponseMapper.mapSingle(movie.paymentLabel),
            minimalPriceProduct = movie.minimalPriceProduct?.let {
                minimalPriceResponseMapper.mapSingle(it)
            },
            tracks = movie.localizedAudioTracks
                ?: additionalInfo.audioLocalizations?.map { it.language },
            subtitle = movie.localizedSubtitles?.map { localizedSubtitle ->
                localizedSubtitle.localizedLanguage
            },
            audioLocalization = movie.mediaSourceAudioTrackLanguages.toAudioLocalizations(),
            pinProtected = movie.isProtected,
            purchaseState = getPurchaseState(movie.purchased),
            hasFreeEpisode = false,
            lastAudioTrackId = movie.audioTrackLanguageCode,
            lastLocation = movie.lastLocation,
            closingCreditsStart = movie.closingCreditsStart,
            isInWatchList = movie.isInWatchlist,
            isLiked = movie.isLiked,
            likeCount = movie.likesCount,
            isDisliked = movie.isDisliked,
            dislikeCount = movie.dislikeCount,
            isFastForwardEnabled = movie.fastForwardingCatchUpEnabled ?: true,
            notRecommended = movie.notRecommended() ?: false,
            countOfOrigin = movie.countryOrigin?.toList().orEmpty(),
            isDownloadable = movie.isDownloadable,
            introEnd = movie.introEnd ?: 0,
            trailersList = movie.streams.filter { it.type == StreamType.Trailer },
            paymentPackages = movie.assetPaymentPackages.orEmpty()
                .map { paymentPackage -> paymentPackage.toDomain() },
            seasons = emptyList(),
            crew = movie.crew.sortCrews(),
            seasonNumber = -1,
            episodeNumber = -1
        )
    }

    /**
     * Collapses the broadcast state into three UI kinds. Null and every state other than LIVE or
     * RECORDED count as ComingSoon, so an unrecognised state shows as upcoming.
     */
    private fun mapEventType(response: BroadcastStateResponse?): EventType {
        return when (response) {
            BroadcastStateResponse.LIVE -> EventType.Live
            BroadcastStateResponse.RECORDED -> EventType.Record
            else -> EventType.ComingSoon
        }
    }

    /**
     * Field-for-field copy into the UI participant, with score passed through as it is.
     */
    private fun mapParticipant(response: ParticipantResponse): UiParticipant {
        return UiParticipant(
            id = response.id,
            title = response.title,
            logoUrl = response.logoUrl,
            score = response.score
        )
    }

    /**
     * Single VOD card used by createExpandedPreviews for items that are neither channels nor sport
     * events, outside security mode and the "epg" tab.
     */
    private fun createVodPreview(
        vod: Vod,
        groupId: String,
        type: ContentGroup.Type,
        forceLastViewed: Boolean
    ): WidgetPreviewExpanded {
        // The label pair comes back as text first, then color, from purchased and the minimal
        // price product type.
        val (availableLabel, availableLabelColor) = createPaymentLabel(
            vod.purchased,
            vod.minimalPriceProduct?.productType
        )

        // Fall back to background images only when the asset has no images of its own
        val shouldUseBackdropImages = vod.images.isNullOrEmpty() && vod.imagesSource.isNullOrEmpty()
        // Example: images is an empty list and imagesSource is null, so the background pool is
        // used; if imagesSource has entries, the asset's own images are used even when images is
        // empty.
        val imageEntityResponses = if (shouldUseBackdropImages) {
            imagePoolMapper.mapToBackgroundImageEntity(vod)
        } else {
            imagePoolMapper.mapToImageEntity(vod)
        }

        // An episode card is keyed by tvShowId, so the card stands for the show. lastLocation and
        // duration are filled only for movies and are 0 otherwise, and episodeNumber is null for
        // anything but an episode. contentGroupId is always the groupId passed in, unlike
        // createVodPreviews, which prefers the item's own group id.
        return VodGridPreview(
            id = if (vod is TvEpisode) vod.tvShowId else vod.id,
            providerName = vod.providerName.orEmpty(),
            assetType = vod.type,
            images = imageEntityResponses,
            title = vod.name,
            content = contentMapper.createDescription(vod),
            plot = vod.shortPlot.orEmpty(),
            lastLocation = if (vod is Movie) vod.lastLocation else 0,
            duration = if (vod is Movie) vod.duration else 0,
            availability = availableLabel,
            availabilityColor = availableLabelColor,
            episodeNumber = (vod as? TvEpisode)?.episodeNumber,
            channelLogo = vod.channelLogoUrl,
            playInfo = contentMapper.createRentExpiration(vod),
            ratingInfo = contentMapper.createViewingPeriod(vod),
            purchased = vod.purchased ?: false,
            ageRating = contentMapper.mapAgeLimit(vod.parentalRating.value),
            pinProtected = vod.isProtected,
            contentGroupId = groupId,
            contentGroupType = type,
            isOnboarding = forceLastViewed,
            pinValidated = vod.isPinValidated,
            viewingPermitted = vod.paymentLabel.viewingPermitted,
            contentForAutoPlayNextMovie = contentMapper.createTimeLeftBeforeEnd(vod)
        )
    }

    /**
     * Builds a VodGridPreview for every item with no subtype dispatch, keeping input order and
     * size. A null list yields an empty list. Images always come from the asset's own pool, with
     * no background fallback.
     */
    fun createVodPreviews(
        vods: List<Vod>?,
        defaultGroupId: String,
        contentGroupType: ContentGroup.Type,
        forceLastViewed: Boolean
    ): List<WidgetPreviewExpanded> {
        // super here reaches the same inherited createPaymentLabel that unqualified calls reach,
        // since this class does not override it.
        return vods.orEmpty().map { vod ->
            val (label, labelColor) = super.createPaymentLabel(
                vod.purchased,
                vod.minimalPriceProduct?.productType
            )
            // Example: episode "e1" of show "s1" gets card id "s1", so two episodes of the same
            // show produce two cards with the same id.
            val assetId = if (vod is TvEpisode) {
                vod.tvShowId
            } else {
                vod.id
            }

            // contentGroupId uses the item's own contentGroupId when it is non-null and
            // defaultGroupId otherwise, so one list can hold cards from several groups.
            VodGridPreview(
                id = assetId,
                providerName = vod.providerName.orEmpty(),
                assetType = vod.type,
                images = imagePoolMapper.mapToImageEntity(vod),
                title = vod.name,
                content = contentMapper.createDescription(vod),
                plot = vod.shortPlot.orEmpty(),
                lastLocation = (vod as? Movie)?.lastLocation ?: 0,
                duration = (vod as? Movie)?.duration ?: 0,
                availability = label,
                availabilityColor = labelColor,
                episodeNumber = (vod as? TvEpisode)?.episodeNumber,
                channelLogo = vod.channelLogoUrl,
                playInfo = contentMapper.createRentExpiration(vod),
                ratingInfo = contentMapper.createViewingPeriod(vod),
                purchased = vod.purchased ?: false,
                ageRating = contentMapper.mapAgeLimit(vod.parentalRating.value),
                pinProtected = vod.isProtected,
                contentGroupId = vod.contentGroupId ?: defaultGroupId,
                contentGroupType = contentGroupType,
                isOnboarding = forceLastViewed,
                pinValidated = vod.isPinValidated,
                viewingPermitted = vod.paymentLabel.viewingPermitted,
                contentForAutoPlayNextMovie = contentMapper.createTimeLeftBeforeEnd(vod)
            )
        }
    }

    /**
     * Only episodes and movies get real details. Any other Vod, including a TvShow passed here,
     * yields VodDetails.DEFAULT.
     */
    fun createVodDetails(
        response: Vod,
        viewedId: String,
        viewedName: String,
        viewedAssetId: String?,
        additionalInfo: AssetAdditionalInfo
    ): VodDetails {
        // The viewing arguments pass unchanged to whichever builder matches, and only the two
        // subtypes reach a builder.
        return when (response) {
            is TvEpisode -> createEpisodeDetails(
                episode = response,
                viewedId = viewedId,
                viewedName = viewedName,
                viewedAssetId = viewedAssetId,
                additionalInfo = additionalInfo
            )
            is Movie -> createMovieDetails(
                movie = response,
                viewedId = viewedId,
                viewedName = viewedName,
                viewedAssetId = viewedAssetId,
                additionalInfo = additionalInfo
            )
            else -> VodDetails.DEFAULT
        }
    }

    /**
     * Detail model for a sport event. lastViewed points at the event itself: its id is the event
     * id and its assetId is the providerExternalId, or empty. A null paymentLabel is replaced by a
     * default PaymentLabel() so mapSingle always receives a value. Audio tracks come only from the
     * event, with no fallback list, since no additionalInfo is taken.
     */
    fun createSportEventDetails(
        sportEvent: SportEventResponse
    ): SportEventDetails {
        // eventAiringEndTime falls back to 0L, backgroundImage to an empty string, and a null
        // eventEpgProgramInfo stays null instead of going through the channel info mapper.
        return SportEventDetails(
            id = sportEvent.id,
            providerName = sportEvent.providerName ?: "",
            name = sportEvent.name,
            plot = sportEvent.description.orEmpty(),
            shortPlot = sportEvent.shortDescription.orEmpty(),
            providerExternalId = sportEvent.providerExternalId ?: "",
            releaseDate = sportEvent.releaseYear,
            images = imagePoolMapper.mapToImageEntity(sportEvent),
            parentalRating = sportEvent.parentalRating,
            ratings = sportEvent.ratings,
            assetType = sportEvent.type,
            isPurchased = sportEvent.purchased,
            duration = sportEvent.duration,
            avgDurationInMin = 0,
            genres = sportEvent.genres,
            lastViewed = LastViewed(
                id = sportEvent.id,
                assetId = sportEvent.providerExternalId.orEmpty(),
                assetType = sportEvent.type,
                assetName = sportEvent.name,
            ),
            isPopular = sportEvent.isPopular,
            channelLogo = sportEvent.channelLogoUrl,
            availableDevices = sportEvent.allowedDevices?.map(::mapDeviceName),
            paymentLabel = paymentLabelResponseMapper.mapSingle(sportEvent.paymentLabel ?: PaymentLabel()),
            minimalPriceProduct = sportEvent.minimalPriceProduct?.let {
                minimalPriceResponseMapper.mapSingle(it)
            },
            tracks = sportEvent.localizedAudioTracks,
            subtitle = sportEvent.localizedSubtitles?.map { localizedSubtitle ->
                localizedSubtitle.localizedLanguage
            },
            audioLocalization = sportEvent.mediaSourceAudioTrackLanguages.toAudioLocalizations(),
            pinProtected = sportEvent.isProtected,
            purchaseState = getPurchaseState(sportEvent.purchased),
            hasFreeEpisode = false,
            lastAudioTrackId = sportEvent.audioTrackLanguageCode,
            lastLocation = sportEvent.lastLocation,
            closingCreditsStart = sportEvent.closingCreditsStart,
            isInWatchList = sportEvent.isInWatchlist,
            isLiked = sportEvent.isLiked,
            likeCount = sportEvent.likesCount,
            isDisliked = sportEvent.isDisliked,
            dislikeCount = sportEvent.dislikeCount,
            isFastForwardEnabled = sportEvent.fastForwardingCatchUpEnabled ?: true,
            notRecommended = sportEvent.notRecommended() ?: false,
            countOfOrigin = sportEvent.countryOrigin?.toList().orEmpty(),
            isDownloadable = sportEvent.isDownloadable,
            introEnd = sportEvent.introEnd ?: 0,
            paymentPackages = sportEvent.assetPaymentPackages.orEmpty()
                .map { paymentPackage -> paymentPackage.toDomain() },
            assetAccessInfo = createAssetAccessInfo(sportEvent),
            eventAiringTime = sportEvent.eventAiringTime.toLong(),
            eventAiringEndTime = sportEvent.eventAiringEndTime ?: 0L,
            eventState = sportEvent.broadcastState.toEventState(),
            eventLocation = sportEvent.eventLocation.orEmpty(),
            countryHost = sportEvent.countries?.toList().orEmpty(),
            playOptions = sportEvent.playOptions.toPlayOptions(),
            backgroundImage = sportEvent.imageUrl.orEmpty(),
            eventEpgProgramInfo = sportEvent.eventEpgProgramInfo?.let { eventEpgProgramInfo ->
                eventChannelInfoResponseMapper.mapSingle(eventEpgProgramInfo)
            }
        )
    }

    /**
     * Combines a show with one of its episodes. Titles, plots, images, ratings, purchaseState,
     * watchlist and like counters come from tvShow, while isPurchased, duration, playback
     * position, audio, intro, closing credits and season and episode numbers come from the
     * episode. isPurchased therefore reads the episode and purchaseState reads the show.
     */
    fun createTvShowEpisodeDetails(
        tvShow: TvShow,
        episode: TvEpisode,
        additionalInfo: AssetAdditionalInfo
    ): VodDetails {
        // lastViewed mixes sources: id, assetId and name belong to the episode, while duration,
        // episode number, position and season come from tvShow.lastViewed, with 0 for each null.
        return VodDetails(
            id = tvShow.id,
            providerName = tvShow.providerName ?: "",
            name = tvShow.name,
            plot = tvShow.plot,
            shortPlot = tvShow.shortPlot ?: "",
            providerExternalId = tvShow.providerExternalId ?: "",
            releaseDate = tvShow.releaseYear,
            images = imagePoolMapper.mapToImageEntity(tvShow),
            parentalRating = tvShow.parentalRating,
            ratings = tvShow.ratings,
            assetType = tvShow.type,
            isPurchased = episode.purchased,
            duration = episode.duration,
            avgDurationInMin = tvShow.avgDuration,
            genres = tvShow.genres,
            isDrmRequired = tvShow.isDrmRequired,
            lastViewed = LastViewed(
                id = episode.id,
                assetId = episode.providerExternalId.orEmpty(),
                assetType = AssetType.TvEpisode,
                assetName = episode.name,
                duration = tvShow.lastViewed.episodeDuration ?: 0,
                episodeNumber = tvShow.lastViewed.episodeNumber ?: 0,
                position = tvShow.lastViewed.lastLocation ?: 0,
                season = tvShow.lastViewed.seasonNumber ?: 0,
            ),
            paymentLabel = paymentLabelResponseMapper.mapSingle(tvShow.paymentLabel),
            minimalPriceProduct = tvShow.minimalPriceProduct?.let {
                // hasFreeEpisode below is a case-sensitive match on the episode's label type:
                // "FREE" gives true, and "free" or any other value gives false.
                minimalPriceResponseMapper.mapSingle(it)
            },
            parentAssetId = tvShow.id,
            tracks = tvShow.localizedAudioTracks
                ?: additionalInfo.audioLocalizations?.map { it.language },
            subtitle = tvShow.localizedSubtitles?.map { localizedSubtitle ->
                localizedSubtitle.localizedLanguage
            },
            audioLocalization = episode.mediaSourceAudioTrackLanguages.toAudioLocalizations(),
            pinProtected = tvShow.isProtected,
            purchaseState = getPurchaseState(tvShow.purchased),
            hasFreeEpisode = episode.paymentLabel.type == "FREE",
            lastAudioTrackId = episode.audioTrackLanguageCode,
            lastLocation = episode.lastLocation,
            closingCreditsStart = episode.closingCreditsStart,
            isInWatchList = tvShow.isInWatchlist,
            isLiked = tvShow.isLiked,
            likeCount = tvShow.likesCount,
            isDisliked = tvShow.isDisliked,
            dislikeCount = tvShow.dislikeCount,
            isFastForwardEnabled = tvShow.fastForwardingCatchUpEnabled ?: true,
            notRecommended = tvShow.notRecommended() ?: false,
            countOfOrigin = tvShow.countryOrigin?.toList().orEmpty(),
            isDownloadable = tvShow.isDownloadable,
            introEnd = episode.introEnd ?: 0,
            trailersList = tvShow.streams.filter { it.type == StreamType.Trailer },
            paymentPackages = tvShow.assetPaymentPackages.orEmpty()
                .map { paymentPackage -> paymentPackage.toDomain() },
            seasons = tvShow.seasons,
            crew = tvShow.crew.sortCrews(),
            seasonNumber = episode.seasonNumber,
            episodeNumber = episode.episodeNumber
        )
    }

    /**
     * Show details without a chosen episode, with the resume data taken from tvShow.lastViewed.
     * lastViewed.id is the last viewed assetId or an empty string, and its assetId is the show's
     * providerExternalId. Example: seasonNumber 2 and episodeNumber 5 appear both inside
     * lastViewed and as the top-level numbers, and all-null values give 0 in both places.
     */
    fun createTvShowDetails(
        tvShow: TvShow,
        additionalInfo: AssetAdditionalInfo
    ): VodDetails {
        // audioLocalization comes from additionalInfo rather than from a media source, and
        // lastAudioTrackId is null, because no episode is selected here.
        return VodDetails(
            id = tvShow.id,
            providerName = tvShow.providerName ?: "",
            name = tvShow.name,
            plot = tvShow.plot,
            shortPlot = tvShow.shortPlot ?: "",
            providerExternalId = tvShow.providerExternalId ?: "",
            releaseDate = tvShow.releaseYear,
            images = imagePoolMapper.mapToImageEntity(tvShow),
            parentalRating = tvShow.parentalRating,
            ratings = tvShow.ratings,
            assetType = tvShow.type,
            isPurchased = tvShow.purchased,
            duration = tvShow.lastViewed.episodeDuration ?: 0,
            avgDurationInMin = tvShow.avgDuration,
            genres = tvShow.genres,
            isDrmRequired = tvShow.isDrmRequired,
            lastViewed = LastViewed(
                id = tvShow.lastViewed.assetId.orEmpty(),
                assetId = tvShow.providerExternalId ?: "",
                assetType = AssetType.TvEpisode,
                assetName = tvShow.lastViewed.episodeName ?: "",
                duration = tvShow.lastViewed.episodeDuration ?: 0,
                episodeNumber = tvShow.lastViewed.episodeNumber ?: 0,
                position = tvShow.lastViewed.lastLocation ?: 0,
                season = tvShow.lastViewed.seasonNumber ?: 0,
            ),
            paymentLabel = paymentLabelResponseMapper.mapSingle(tvShow.paymentLabel),
            minimalPriceProduct = tvShow.minimalPriceProduct?.let {
                minimalPriceResponseMapper.mapSingle(it)
            },
            parentAssetId = tvShow.id,
            tracks = tvShow.localizedAudioTracks
                ?: additionalInfo.audioLocalizations?.map { it.language },
            subtitle = tvShow.localizedSubtitles?.map { localizedSubtitle ->
                localizedSubtitle.localizedLanguage
            },
            audioLocalization = additionalInfo.audioLocalizations.orEmpty(),
            pinProtected = tvShow.isProtected,
            purchaseState = getPurchaseState(tvShow.purchased),
            hasFreeEpisode = false,
            lastAudioTrackId = null,
            lastLocation = tvShow.lastViewed.lastLocation ?: 0,
            closingCreditsStart = tvShow.closingCreditsStart,
            isInWatchList = tvShow.isInWatchlist,
            isLiked = tvShow.isLiked,
            likeCount = tvShow.likesCount,
            isDisliked = tvShow.isDisliked,
            dislikeCount = tvShow.dislikeCount,
            isFastForwardEnabled = tvShow.fastForwardingCatchUpEnabled ?: true,
            notRecommended = tvShow.notRecommended() ?: false,
            countOfOrigin = tvShow.countryOrigin?.toList().orEmpty(),
            isDownloadable = tvShow.isDownloadable,
            introEnd = tvShow.introEnd ?: 0,
            trailersList = tvShow.streams.filter { it.type == StreamType.Trailer },
            paymentPackages = tvShow.assetPaymentPackages.orEmpty()
                .map { paymentPackage -> paymentPackage.toDomain() },
            seasons = tvShow.seasons,
            crew = tvShow.crew.sortCrews(),
            seasonNumber = tvShow.lastViewed.seasonNumber ?: 0,
            episodeNumber = tvShow.lastViewed.episodeNumber ?: 0
        )
    }

    /**
     * Builds the standard channel preview. The program is an empty placeholder, to be filled
     * elsewhere. purchased is false when the channel's is null. Images use the
     * background pool.
     */
    private fun createLiveChannelPreview(channel: LiveChannel, groupId: String): WidgetPreviewExpanded {
        // The label text and color come from the inherited payment label rules, using the
        // channel's purchased flag and price product type.
        val (label, labelColor) = createPaymentLabel(
            channel.purchased,
            channel.minimalPriceProduct?.productType
        )

        // isValid, catchupId and the asset type are copied from the channel, and channelType is
        // converted with mapChannelType. currentProgramName and previewInfo start as empty
        // strings.
        return ChannelBasePreview.ChannelPreview(
            id = channel.id,
            groupId = GroupId(groupId),
            currentProgramName = "",
            logo = channel.logo.orEmpty(),
            number = channel.number,
            channelName = channel.displayName,
            program = Program.createEmpty(),
            availability = label,
            availabilityColor = labelColor,
            previewInfo = "",
            isValid = channel.isValid,
            purchased = channel.purchased ?: false,
            backgroundImages = imagePoolMapper.mapToBackgroundImageEntity(channel),
            catchupId = channel.catchupId,
            assetType = channel.type,
            channelType = channel.channelType.mapChannelType()
        )
    }

    /**
     * Security-mode channel card. It differs from createLiveChannelPreview only in using the
     * security-mode label, previewType SECURITY_MODE and a thumbnail URL.
     */
    private fun createSecurityModeChannelPreview(
        channel: LiveChannel,
        groupId: String,
        configuration: SecurityModeConfig?
    ): WidgetPreviewExpanded {
        val (label, labelColor) = super.createSecurityModeLabel(
            channel.purchased,
            channel.minimalPriceProduct?.productType
        )

        // thumbnailUrl is looked up by channel id in the configuration's thumbnails map. A null
        // configuration, a null map or a missing key all give null.
        return ChannelBasePreview.ChannelPreview(
            id = channel.id,
            groupId = GroupId(groupId),
            currentProgramName = "",
            logo = channel.logo.orEmpty(),
            number = channel.number,
            channelName = channel.displayName,
            program = Program.createEmpty(),
            availability = label,
            availabilityColor = labelColor,
            previewInfo = "",
            isValid = channel.isValid,
            purchased = channel.purchased ?: false,
            backgroundImages = imagePoolMapper.mapToBackgroundImageEntity(channel),
            catchupId = channel.catchupId,
            assetType = channel.type,
            channelType = channel.channelType.mapChannelType(),
            previewType = ChannelPreviewViewType.SECURITY_MODE,
            thumbnailUrl = configuration?.thumbnails?.get(channel.id)
        )
    }

    /**
     * Same fields as createLiveChannelPreview, but typed as WidgetPreviewWithId for
     * createVodPreviewsWithId. ChannelPreview satisfies both return types.
     */
    private fun createLiveChannelWithIdPreview(channel: LiveChannel, groupId: String): WidgetPreviewWithId {
        val (label, labelColor) = createPaymentLabel(channel.purchased, channel.minimalPriceProduct?.productType)

        return ChannelBasePreview.ChannelPreview(
            id = channel.id,
            groupId = GroupId(groupId),
            currentProgramName = "",
            logo = channel.logo.orEmpty(),
            number = channel.number,
            channelName = channel.displayName,
            program = Program.createEmpty(),
            availability = label,
            availabilityColor = labelColor,
            previewInfo = "",
            isValid = channel.isValid,
            purchased = channel.purchased ?: false,
            backgroundImages = imagePoolMapper.mapToBackgroundImageEntity(channel),
            catchupId = channel.catchupId,
            assetType = channel.type,
            channelType = channel.channelType.mapChannelType()
        )
    }

    /**
     * The card's id and providerName come from the filter, while the aspect ratio, group type and
     * group id come from the group, so every card built from one group shares those three values.
     */
    private fun createCompilationPreview(filter: QuickFilter, group: ContentGroup): CompilationGridPreview {
        return CompilationGridPreview(
            filter = filter,
            compilationAspectRatio = group.imageAspectRatio,
            contentGroupType = group.type,
            contentGroupId = group.uuid,
            id = filter.id,
            providerName = filter.displayName
        )
    }

    /**
     * Security-mode VOD preview. The label follows the security-mode label rules, and the rest of
     * the preview reads purchased. Images are the asset's own, else its background ones, both
     * through imagePoolMapper.
     */
    private fun createSecurityModeVodPreview(
        vod: Vod,
        groupId: String,
        type: ContentGroup.Type,
        forceLastViewed: Boolean
    ): WidgetPreviewExpanded {
        // Uses the inherited security-mode label rules instead of the payment label rules used by
        // the other VOD cards.
        val (availableLabel, availableLabelColor) = super.createSecurityModeLabel(
            vod.purchased,
            vod.minimalPriceProduct?.productType
        )
        // Episodes are keyed by their show id, as in the other VOD cards.
        val assetId = if (vod is TvEpisode) {
            vod.tvShowId
        } else {
            vod.id
        }

        // Apart from the label, images and previewType SECURITY_MODE, the fields match
        // createVodPreview, including the always-passed groupId.
        return VodGridPreview(
            id = assetId,
            providerName = vod.providerName.orEmpty(),
            assetType = vod.type,
            // Own images first, then background images when there are none
            images = imagePoolMapper.mapToImageEntity(vod).ifEmpty { imagePoolMapper.mapToBackgroundImageEntity(vod) },
            title = vod.name,
            content = contentMapper.createDescription(vod),
            plot = vod.shortPlot.orEmpty(),
            lastLocation = (vod as? Movie)?.lastLocation ?: 0,
            duration = (vod as? Movie)?.duration ?: 0,
            availability = availableLabel,
            availabilityColor = availableLabelColor,
            episodeNumber = (vod as? TvEpisode)?.episodeNumber,
            channelLogo = vod.channelLogoUrl,
            playInfo = contentMapper.createRentExpiration(vod),
            ratingInfo = contentMapper.createViewingPeriod(vod),
            purchased = vod.purchased ?: false,
            ageRating = contentMapper.mapAgeLimit(vod.parentalRating.value),
            pinProtected = vod.isProtected,
            contentGroupId = groupId,
            contentGroupType = type,
            isOnboarding = forceLastViewed,
            previewType = VodGridPreviewType.SECURITY_MODE,
            pinValidated = vod.isPinValidated,
            viewingPermitted = vod.paymentLabel.viewingPermitted,
            contentForAutoPlayNextMovie = contentMapper.createTimeLeftBeforeEnd(vod)
        )
    }

    /**
     * Card for "epg" redirect rows. It holds a subset of the VodGridPreview fields: no episode
     * number, purchased flag, PIN fields, group type or onboarding flag. contentGroupId comes from
     * the item itself, or is empty, since no group id is passed in.
     */
    private fun createPopularVodPreview(vod: Vod): WidgetPreviewExpanded {
        val (availableLabel, availableLabelColor) = super.createPaymentLabel(
            vod.purchased,
            vod.minimalPriceProduct?.productType
        )
        // An episode card takes its show's id, as in the other VOD cards.
        val assetId = if (vod is TvEpisode) {
            vod.tvShowId
        } else {
            vod.id
        }

        return PopularVodGridPreview(
            id = assetId,
            providerName = vod.providerName.orEmpty(),
            assetType = vod.type,
            images = imagePoolMapper.mapToImageEntity(vod),
            title = vod.name,
            content = contentMapper.createDescription(vod),
            plot = vod.shortPlot.orEmpty(),
            lastLocation = (vod as? Movie)?.lastLocation ?: 0,
            duration = (vod as? Movie)?.duration ?: 0,
            availability = availableLabel,
            availabilityColor = availableLabelColor,
            channelLogo = vod.channelLogoUrl,
            playInfo = contentMapper.createRentExpiration(vod),
            ratingInfo = contentMapper.createViewingPeriod(vod),
            ageRating = contentMapper.mapAgeLimit(vod.parentalRating.value),
            contentGroupId = vod.contentGroupId.orEmpty()
        )
    }

    /**
     * Main entry for expanded widget rows. Live channels get a security-mode or standard card
     * depending on requestContentGroupType, and sport events get the event card. Other items get
     * the popular card when redirectToTab is "epg", and otherwise a security-mode or regular VOD
     * card. The request type decides security mode, while the response type is what the cards
     * record.
     */
    fun createExpandedPreviews(
        vods: List<Vod>?,
        redirectToItem: RedirectItemResponse?,
        redirectToTab: String?,
        groupId: String,
        responseContentGroupType: ContentGroup.Type,
        requestContentGroupType: ContentGroup.Type,
        forceLastViewed: Boolean
    ): List<WidgetPreviewExpanded> {
        // Output order follows the input. The list is mutable so a redirect card can be put in
        // front afterwards.
        val contentList = vods.orEmpty().map { vod ->
            when (vod) {
                is LiveChannel -> {
                    // getSecurityModeConfig is called again for each live channel in a
                    // security-mode request, not once per list.
                    if (requestContentGroupType == ContentGroup.Type.SECURITY_MODE) {
                        createSecurityModeChannelPreview(
                            channel = vod,
                            groupId = groupId,
                            configuration = featureToggleProvider.getSecurityModeConfig()
                        )
                    } else {
                        createLiveChannelPreview(channel = vod, groupId = groupId)
                    }
                }
                is SportEventResponse -> createSportEventPreview(
                    response = vod,
                    groupId = groupId,
                    type = responseContentGroupType
                )
                else -> {
                    // The "epg" check comes first, so even in a security-mode request an "epg"
                    // redirect yields popular cards. The match is exact and case-sensitive, and a
                    // null tab never matches.
                    if (redirectToTab == "epg") {
                        createPopularVodPreview(vod)
                    } else if (requestContentGroupType == ContentGroup.Type.SECURITY_MODE) {
                        createSecurityModeVodPreview(vod, groupId, responseContentGroupType, forceLastViewed)
                    } else {
                        createVodPreview(vod, groupId, responseContentGroupType, forceLastViewed)
                    }
                }
            }
        }.toMutableList()

        // Both the redirect item and its contentAreaId must be non-null. Example: three items plus
        // a redirect give four cards, with the redirect card at index 0. Its null text fields
        // become empty strings.
        if (redirectToItem != null && redirectToItem.contentAreaId != null) {
            contentList.add(
                index = 0,
                element = SportEventBasePreview.RedirectToPreview(
                    id = redirectToItem.contentAreaId.orEmpty(),
                    parentGroupType = responseContentGroupType.name,
                    redirectToTab = redirectToTab.orEmpty(),
                    title = redirectToItem.title.orEmpty(),
                    description = redirectToItem.description.orEmpty(),
                    parentGroupId = groupId,
                    imageUrl = redirectToItem.backdropUrl.orEmpty(),
                    logoUrl = "" // the redirect item carries no logo
                )
            )
        }

        // Returns a read-only copy of the list.
        return contentList.toList()
    }

    /**
     * Like createVodPreviews, but live channels get channel cards and contentGroupId is always
     * groupId. There is no security-mode, sport event or "epg" branch.
     */
    fun createVodPreviewsWithId(
        vods: List<Vod>?,
        groupId: String,
        contentGroupType: ContentGroup.Type,
        forceLastViewed: Boolean
    ): List<WidgetPreviewWithId> {
        // Everything that is not a LiveChannel, whatever its subtype, becomes a VodGridPreview,
        // and output order and size match the input.
        val contentList = vods.orEmpty().map { vod ->
            when (vod) {
                is LiveChannel -> createLiveChannelWithIdPreview(vod, groupId)
                else -> {
                    val (label, labelColor) = super.createPaymentLabel(
                        vod.purchased,
                        vod.minimalPriceProduct?.productType
                    )
                    // Episodes are keyed by their show id here as well.
                    val assetId = if (vod is TvEpisode) {
                        vod.tvShowId
                    } else {
                        vod.id
                    }

                    VodGridPreview(
                        id = assetId,
                        providerName = vod.providerName.orEmpty(),
                        assetType = vod.type,
                        images = imagePoolMapper.mapToImageEntity(vod),
                        title = vod.name,
                        content = contentMapper.createDescription(vod),
                        plot = vod.shortPlot.orEmpty(),
                        lastLocation = (vod as? Movie)?.lastLocation ?: 0,
                        duration = (vod as? Movie)?.duration ?: 0,
                        availability = label,
                        availabilityColor = labelColor,
                        episodeNumber = (vod as? TvEpisode)?.episodeNumber,
                        channelLogo = vod.channelLogoUrl,
                        playInfo = contentMapper.createRentExpiration(vod),
                        ratingInfo = contentMapper.createViewingPeriod(vod),
                        purchased = vod.purchased ?: false,
                        ageRating = contentMapper.mapAgeLimit(vod.parentalRating.value),
                        pinProtected = vod.isProtected,
                        contentGroupId = groupId,
                        contentGroupType = contentGroupType,
                        isOnboarding = forceLastViewed,
                        pinValidated = vod.isPinValidated,
                        viewingPermitted = vod.paymentLabel.viewingPermitted,
                        contentForAutoPlayNextMovie = contentMapper.createTimeLeftBeforeEnd(vod)
                    )
                }
            }
        }
        return contentList
    }

    /**
     * Maps promotion items one to one, and a null list gives an empty list.
     */
    fun createPromotionPreviews(instantLinks: List<PromotionItem>?): List<VodPromotionPreview> {
        // A null id becomes an empty string, and providerName is always blank. Only the Parcelable
        // entries of imgList are kept as images, so other entries are dropped. The asset type
        // string is parsed with AssetType.fromJson, and a null localization block becomes a
        // default instance.
        return instantLinks.orEmpty().map { instantLink ->
            VodPromotionPreview(
                id = instantLink.id.orEmpty(),
                providerName = "",
                assetType = AssetType.fromJson(instantLink.assetType),
                images = instantLink.imgList.filterIsInstance<android.os.Parcelable>(),
                title = instantLink.headline.orEmpty(),
                subtitle = instantLink.description.orEmpty(),
                languageLocalizedElementsEntity = instantLink.languageLocalizedElementsEntity ?: LanguageLocalizedElementsEntity(),
                contentGroupId = instantLink.promoZoneId
            )
        }
    }

    /**
     * Channel card built from the domain live channel model rather than the response DTO. The
     * number falls back to 0, and isValid is always true. The logo is the image pool's poster URL,
     * and backgroundImages always holds exactly one ImageEntity, even when the pool or its url is
     * null. channelType is passed through as it is.
     */
    fun createDomainLiveChannelPreview(
        response: com.ixdezo.android.domain.model.asset.live.LiveChannel,
        groupId: String
    ): WidgetPreviewWithId {
        // The label receives the product type enum's name as a string, or null when there is no
        // price product.
        val (label, labelColor) = super.createPaymentLabel(
            response.isPurchased,
            response.minimalPriceProduct?.productType?.name
        )

        return ChannelBasePreview.ChannelPreview(
            id = response.uuid,
            groupId = GroupId(groupId),
            currentProgramName = "",
            logo = response.imagePool?.posterUrl.orEmpty(),
            number = response.number ?: 0,
            channelName = response.name,
            program = Program.createEmpty(),
            availability = label,
            availabilityColor = labelColor,
            previewInfo = "",
            isValid = true,
            purchased = response.isPurchased ?: false,
            backgroundImages = listOf(ImageEntity(response.imagePool?.url)),
            assetType = AssetType.LiveChannel,
            channelType = response.channelType
        )
    }

    /**
     * A null filter list gives an empty list, and every filter is paired with the same content
     * group.
     */
    fun createCompilationPreviews(quickFilters: List<QuickFilter>?, contentGroup: ContentGroup): List<CompilationGridPreview> {
        return quickFilters.orEmpty().map { quickFilter -> createCompilationPreview(quickFilter, contentGroup) }
    }
}
