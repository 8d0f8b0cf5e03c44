/*
 * Builds the season row and episode row of a TV-show details grid, mutates them as the selection
 * changes, and requests episode pages using per-season pagination state. addSeasonRows,
 * createSeasonRow and createEpisodeRow produce a season row and an episode row that starts with
 * placeholder cards. fillEpisodeRow later swaps in real episodes, and resetEpisodeRow puts the
 * placeholders back. Requests go through the shared PaginationManager, where each season number
 * maps to a manager whose offset and limit shape the repository call; updatePagination and
 * updateItemCount adjust that state. Every episode list this class assigns ends with one
 * EpisodeEmptyPreview item.
 */
package app.assetdetails

import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.TvSeason
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SeasonRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonItemInfo
import com.ixdezo.tv.util.extension.formatDuration
import io.reactivex.Single
import kotlin.math.max
import manager.wrapper.PaginationManager
import com.brimetec.domain.asset.AssetRepository
import resources.ResourceProvider
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional
import util.isEmptyOrNull

class SeasonGridBuilder(
    private val assetRepository: AssetRepository,
    private val resourcesProvider: ResourceProvider,
    private val paginationManager: PaginationManager,
    private val imagePoolMapper: ImagePoolMapper,
) {
    companion object {
        /**
         * Number of placeholder episode cards shown before real episodes are filled in.
         */
        private const val EPISODES_DEFAULT_SIZE = 10
        /**
         * Page size used by updatePagination to turn a remote episode count into a page count.
         */
        private const val EPISODES_PAGINATION_STEP = 10
    }

    /**
     * Appends the season row and then the episode row to listRow, in that order. It then calls
     * onSuccess synchronously with the same two row objects.
     */
    fun addSeasonRows(
        seasons: Collection<TvSeason>,
        seasonNumber: Int,
        listRow: MutableList<GridBaseRowPreview<*>>,
        episodeNumber: Int,
        duration: Int,
        onSuccess: (Pair<GridBaseRowPreview<*>, GridBaseRowPreview<*>>) -> Unit,
    ) {
        val temporaryRow = createSeasonRow(
            seasons = seasons as List<TvSeason>,
            selectedSeason = seasonNumber,
            selectedEpisode = episodeNumber,
            selectedDuration = duration
        )

        // Starts with placeholder cards and selectedEpisode 0; fillEpisodeRow replaces them once
        // episodes are loaded.
        val episodeRow = createEpisodeRow()

        listRow.add(temporaryRow)
        listRow.add(episodeRow)

        onSuccess.invoke(temporaryRow to episodeRow)
    }

    /**
     * Wraps a single EpisodeRowPreview of 11 items (10 placeholders plus the trailing empty item)
     * in a one-element EpisodeListRowPreview.
     */
    fun createEpisodeRow(): GridBaseRowPreview<*> {
        val emptyEpisodes = createPlaceholderEpisodes()
        val episodeRowPreview = EpisodeRowPreview(episodeList = emptyEpisodes, selectedEpisode = 0)
        return GridBaseRowPreview.EpisodeListRowPreview(listOf(episodeRowPreview))
    }

    /**
     * Only the season whose number equals selectedSeason is marked selected, shows selectedEpisode
     * as viewed, and gets a play-info line; every other season shows episode 1 and empty play
     * info. Example: seasons 1, 2 and 3 with selectedSeason 2 and selectedEpisode 4 give season 2
     * "episode 4" plus a subtitle built from selectedDuration and 4, while seasons 1 and 3 show
     * episode 1 and "". If no number matches, nothing is selected.
     */
    fun createSeasonRow(
        seasons: List<TvSeason>,
        selectedSeason: Int,
        selectedEpisode: Int,
        selectedDuration: Int,
    ): GridBaseRowPreview<*> {
        val seasonPreviews = seasons.map { season ->
            val viewedEpisode = if (season.number == selectedSeason) selectedEpisode else 1
            // seasonName and itemInfo.seasonNumber are built from the same resource and number, so
            // they carry identical text.
            val subtitle = resourcesProvider.getFormattedString(
                R.string.season_with_number,
                season.number
            )
            val name = resourcesProvider.getFormattedString(R.string.season_with_number, season.number)
            val info = SeasonItemInfo(
                seasonNumber = name,
                viewedEpisode = resourcesProvider.getFormattedString(R.string.episode_number, viewedEpisode),
                playInfo = if (season.number == selectedSeason)
                    buildEpisodeSubtitle(selectedDuration, selectedEpisode)
                else ""
            )
            SeasonGridPreview(
                seasonName = subtitle,
                isSelected = season.number == selectedSeason,
                seasonNumber = season.number,
                itemInfo = info
            )
        }

        // The row holds one SeasonRowPreview whose selection is the season number, not a list
        // index.
        return GridBaseRowPreview.SeasonListRowPreview(listOf(SeasonRowPreview(seasonPreviews, selectedSeason)))
    }

    /**
     * An empty assetId short-circuits to an empty list without touching pagination.
     */
    fun loadTvShowSeason(assetId: String, seasonNumber: Int): Single<List<TvEpisode>> {
        if (assetId.isEmpty()) return Single.just(emptyList())
        val manager = paginationManager.obtainSeasonManager(seasonNumber)
        // The repository is queried only when this season's manager reports isFinished, using its
        // current offset and limit; otherwise an empty list is returned.
        if (manager.isFinished) {
            return assetRepository.getTvShowSeason(
                assetId,
                seasonNumber,
                manager.paginationRange.offset,
                manager.paginationRange.limit
            )
        }

        return Single.just(emptyList())
    }

    /**
     * Uses only a manager that already exists in seasonManagers(); a season without one yields an
     * empty list.
     */
    fun loadSeasonForAdditional(assetId: String, additionalData: VodAdditional): Single<List<TvEpisode>> {
        val wrapper = paginationManager.seasonManagers()[additionalData.seasonNumber]
        wrapper?.managerRef?.let {
            // Widens the limit so the page reaches the requested episode. Example: with offset 0
            // and limit 10, episodeNumber 15 gives max(16, 10) = 16, while episodeNumber 3 gives
            // max(4, 10) = 10.
            val requestPage = max(
                a = additionalData.episodeNumber - it.paginationRange.offset + 1,
                b = it.paginationRange.limit
            )
            return assetRepository.getTvShowSeason(
                assetId,
                additionalData.seasonNumber,
                it.paginationRange.offset,
                requestPage
            )
        }

        return Single.just(emptyList())
    }

    /**
     * Returns the same instance this class reads and updates, so callers share its per-season
     * state.
     */
    fun getPaginationManager(): PaginationManager = paginationManager

    /**
     * Does nothing when the season has no manager in seasonManagers().
     */
    fun updateItemCount(season: Int, page: Int) {
        val manager = paginationManager.seasonManagers()[season]
        manager?.managerRef?.updateItemCount(page)
    }

    /**
     * Replaces the episode list with one preview per loaded episode. An item is selected only when
     * newSeason is true and its number equals newEpisode, yet selectedEpisode is set to newEpisode
     * either way.
     */
    fun fillEpisodeRow(
        episodeAdapterItem: EpisodeRowPreview,
        seasonEpisodes: List<TvEpisode>,
        newEpisode: Int,
        newSeason: Boolean,
    ) {
        val detailGridItems = seasonEpisodes.map { episode ->
            val imagesList = if (!episode.imagesSource.isEmptyOrNull()) imagePoolMapper.mapToImageEntity(episode)
            else episode.images

            FentaRioBasePreview.EpisodePreview(
                episode = episode,
                isSelected = newSeason && episode.episodeNumber == newEpisode,
                playInfo = buildEpisodeSubtitle(episode.duration, episode.episodeNumber),
                lastLocation = episode.lastLocation,
                imageList = imagesList.orEmpty().filterIsInstance<android.os.Parcelable>().toMutableList()
            )
        }.toMutableList<FentaRioBasePreview>()

        // Keeps the same trailing empty item that the placeholder list has.
        detailGridItems.add(FentaRioBasePreview.EpisodeEmptyPreview)

        episodeAdapterItem.episodeList = detailGridItems
        episodeAdapterItem.selectedEpisode = newEpisode
    }

    /**
     * Restores the placeholder list but leaves selectedEpisode as it was.
     */
    fun resetEpisodeRow(episodeAdapterItem: EpisodeRowPreview) {
        val detailGridItems = createPlaceholderEpisodes()

        episodeAdapterItem.episodeList = detailGridItems
    }

    private fun createPlaceholderEpisodes(): MutableList<FentaRioBasePreview> {
        return List(EPISODES_DEFAULT_SIZE) {
            FentaRioBasePreview.EpisodeDefaultPreview
        }.toMutableList<FentaRioBasePreview>().apply {
            add(FentaRioBasePreview.EpisodeEmptyPreview)
        }
    }

    fun updateSeasonSelection(
        seasonAdapterItem: SeasonRowPreview,
        newSeason: Int,
        selectedEpisode: Int,
    ) {
        // Builds new SeasonGridPreview and SeasonItemInfo objects, leaving the old list's items
        // untouched. Only isSelected changes; all text fields are carried over as they were.
        val seasonGridItems = seasonAdapterItem.seasonList.map { season ->
            SeasonGridPreview(
                seasonName = season.seasonName,
                isSelected = season.seasonNumber == newSeason,
                seasonNumber = season.seasonNumber,
                itemInfo = SeasonItemInfo(
                    seasonNumber = season.itemInfo.seasonNumber,
                    viewedEpisode = season.itemInfo.viewedEpisode,
                    playInfo = season.itemInfo.playInfo
                )
            )
        }

        seasonAdapterItem.seasonList = seasonGridItems
        seasonAdapterItem.selectedSeason = newSeason
    }

    /**
     * Takes the first season marked selected and mutates it in place, first its viewed-episode
     * text and then its play info, and returns that same object. The result is null when no season
     * is selected.
     */
    fun updateSelectedSeason(
        seasonAdapterItem: SeasonRowPreview,
        episode: TvEpisode,
        newSeason: Boolean,
    ): SeasonGridPreview? {
        return seasonAdapterItem.seasonList.find { it.isSelected }
            ?.let { selectedSeason ->
                val updatedSeason = updateSeasonTitle(selectedSeason, episode, newSeason)
                return updateSeasonSubtitle(updatedSeason, episode, newSeason)
            }
    }

    /**
     * The value returned by obtainSeasonManager is discarded; the manager is read back from
     * seasonManagers() below.
     */
    fun updatePagination(season: Int, remoteSeasonItemCount: Int) {
        paginationManager.obtainSeasonManager(season)
        // paginationSize is the number of 10-item pages rounded up, and resetIndex is true only
        // for an exact multiple. Example: 25 gives 2 + 1 = 3 with resetIndex false, 30 gives 3
        // with resetIndex true, and 0 gives 0 with resetIndex true.
        val resetIndex = remoteSeasonItemCount.mod(EPISODES_PAGINATION_STEP) == 0
        val paginationSize = remoteSeasonItemCount / EPISODES_PAGINATION_STEP + (if (resetIndex) 0 else 1)
        val manager = paginationManager.seasonManagers()[season]
        manager?.managerRef?.restoreState(resetIndex, paginationSize)
    }

    /**
     * Produces "<duration> <separator> <episode N>". When formatDuration yields an empty string,
     * the minutes_left text formatted with 1 is used instead.
     */
    private fun buildEpisodeSubtitle(duration: Int, episodeNumber: Int): String {
        val durationText = duration.formatDuration(resourcesProvider)
        return String.format(
            "%s %s %s",
            if (durationText.isEmpty()) resourcesProvider.getFormattedString(R.string.minutes_left, 1) else durationText,
            resourcesProvider.getStringOrEmpty(R.string.separator),
            resourcesProvider.getFormattedString(R.string.episode_number, episodeNumber)
        )
    }

    /**
     * Mutates the given object in place, and only when newSeason is true.
     */
    private fun updateSeasonTitle(
        selectedSeason: SeasonGridPreview,
        episode: TvEpisode,
        newSeason: Boolean,
    ): SeasonGridPreview {
        return selectedSeason.apply {
            if (newSeason) {
                itemInfo.viewedEpisode =
                    resourcesProvider.getFormattedString(R.string.episode_number, episode.episodeNumber)
            }
        }
    }

    private fun updateSeasonSubtitle(
        season: SeasonGridPreview,
        episode: TvEpisode,
        newSeason: Boolean,
    ): SeasonGridPreview {
        return season.apply {
            // Play info is rewritten when the season has none yet, even if newSeason is false, so
            // a selected season without a play line gets one.
            if (itemInfo.playInfo.isEmpty() || newSeason) {
                itemInfo.playInfo = buildEpisodeSubtitle(episode.duration, episode.episodeNumber)
            }
        }
    }

}
