/*
 * Backs the auto-play-next-movie screen by loading movies related to the current playback and
 * exposing them as a grid row, plus a debounced focused item. loadRelated fills relatedPreviews
 * and gridStateFlow on a background dispatcher; the logging, auto-play tracking and
 * next-movie-details calls then treat the first stored preview as the next movie and cast it to
 * VodGridPreview. Those calls do nothing useful until loadRelated has stored a non-empty list.
 * Both detail-opening paths end in the time manager's nextMovieEvent.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.LastPlayOriginHolder
import app.player.series.PlaybackDataHolder
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import com.ixdezo.tv.ui.main.grid.adapters.items.FilterRowBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.view_model.collectLastN
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import com.ixdezo.tv.usecase.playback.GetRelatedListForNextPlayingMovieUseCase
import app.grid.GridItem
import focus.GridAdapterFocusPositionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import com.ixdezo.tv.util.extension.debounceLastWithParam

open class AutoPlayNextMovieViewModel(
  private val getRelatedListForNextPlayingMovieUseCase: GetRelatedListForNextPlayingMovieUseCase,
  private val vodPlayerInfoHolder: PlaybackDataHolder,
  private val gridItemInfoCreator: GridItemMapper,
  private val analyticsManager: AnalyticsEventTracker,
  val gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
  val autoPlayNextMovieTimeManager: AutoPlayNextMovieTimeManager,
  private val lastPlayOriginHolder: LastPlayOriginHolder
) : ViewModel() {

  /**
   * Starts with no rows in INITIAL state and is replaced only when loadRelated gets a non-empty
   * result.
   */
  private val gridStateFlow: MutableStateFlow<GridState> =
    MutableStateFlow(GridState(listOf(), sizeState = GridState.State.INITIAL))
  val gridState = gridStateFlow.collectLastN(n = 4, scope = viewModelScope)

  /**
   * Holds GridItem.Empty until the first debounced preview is mapped.
   */
  private val focusedPreviewFlow = MutableStateFlow<GridItem>(GridItem.Empty)
  val focusedPreviewState: StateFlow<GridItem> = focusedPreviewFlow.asStateFlow()

  // Only the last preview submitted within the 100 ms window gets focused.
  private val debouncer: (WidgetPreview) -> Unit by lazy {
    debounceLastWithParam(
      delayMillis = 100L,
      coroutineContext = viewModelScope.coroutineContext,
      f = ::updateFocusedPreview
    )
  }

  /**
   * Written inside loadRelated's coroutine and read by the tracking and details methods; stays
   * empty until a non-empty related list arrives.
   */
  private var relatedPreviews: List<WidgetPreview> = emptyList()

  /**
   * False before loadRelated has published a row, since the initial state has an empty row list.
   */
  fun hasRelatedMovies(): Boolean {
    return gridStateFlow.value.listRows.isNotEmpty()
  }

  fun loadRelated() {
    // The use case runs on Dispatchers.Default, so the fetch and row building stay off the calling
    // thread.
    viewModelScope.launch(Dispatchers.Default) {
      val listRows = mutableListOf<GridBaseRowPreview<*>>()
      val currentPlaybackInfoList = vodPlayerInfoHolder.vodWrapper.relatedVod
      val assetsList = getRelatedListForNextPlayingMovieUseCase.execute(currentPlaybackInfoList)
      // On an empty result neither relatedPreviews nor the grid state change, so the previous
      // state, INITIAL at first, is kept.
      if (assetsList.isNotEmpty()) {
        listRows.add(buildRelatedRow(assetsList))
        relatedPreviews = assetsList
        gridStateFlow.update { value ->
          value.copy(
            listRows = listRows,
            sizeState = if (assetsList.isEmpty()) GridState.State.EMPTY else GridState.State.FILLED
          )
        }
      }
    }
  }

  fun logAutoplayNextMovie() {
    viewModelScope.launch(Dispatchers.Default) {
      // With nothing loaded, orEmpty sends an empty asset id rather than skipping the event.
      analyticsManager.trackAutoplayAsset(
        assetId = relatedPreviews.firstOrNull()?.let { (it as VodGridPreview).id }.orEmpty()
      )
    }
  }

  fun onAutoPlayNext(preview : VodGridPreview?) {
    // The origin is set before tracking, even when neither an explicit preview nor a loaded one
    // exists.
    lastPlayOriginHolder.setOrigin(PlayEventOrigin.Player.AutoPlay)
    (preview ?: relatedPreviews.firstOrNull() as VodGridPreview?)?.let {vodGridPreview ->
      analyticsManager.trackAssetViewed(assetId = vodGridPreview.id)
    }
  }

  fun openNextMovieDetails() {
    // Does nothing until related movies are loaded; only the first one is opened.
    if (relatedPreviews.isNotEmpty()) {
      val assetPreview = relatedPreviews.first() as VodGridPreview
      dispatchMetaInfo(
        AssetDetailsMetaInfo(
          assetId = assetPreview.id,
          assetType = AssetType.updateTypeForTV(assetPreview.assetType).jsonName.lowercase()
        )
      )
    }
  }

  fun openDetails(vodGridPreview: VodGridPreview) {
    dispatchMetaInfo(
      AssetDetailsMetaInfo(
        assetId = vodGridPreview.id,
        assetType = AssetType.updateTypeForTV(vodGridPreview.assetType).jsonName.lowercase()
      )
    )
  }

  /**
   * Both openNextMovieDetails and openDetails route through here to the time manager.
   */
  private fun dispatchMetaInfo(info: AssetDetailsMetaInfo) {
    autoPlayNextMovieTimeManager.nextMovieEvent(info)
  }

  /**
   * Rapid focus changes collapse, so only the last preview within 100 ms is mapped and emitted.
   */
  fun submitPreview(item: WidgetPreview) {
    debouncer(item)
  }

  private fun updateFocusedPreview(preview: WidgetPreview) {
    focusedPreviewFlow.update { createGridItem(preview) }
  }

  /**
   * filterIsInstance drops any preview that is not Parcelable, so the row can hold fewer items
   * than modules.
   */
  private fun buildRelatedRow(modules: List<WidgetPreview>): GridBaseRowPreview<*> {
    return GridBaseRowPreview.AutoPlayNextMovieRowPreview<WidgetPreview>(
      list = mutableListOf(
        FilterRowBasePreview.FilterVodRowPreview(modules.filterIsInstance<android.os.Parcelable>())
      ),
      contentGroupType = FilterRowBasePreview.FilterVodRowPreview::class.simpleName.orEmpty(),
      rowId = TAG_RELATED_MOVIES_MODULE
    )
  }

  private fun createGridItem(preview: WidgetPreview): GridItem {
    // A preview that is not a VodGridPreview throws here; the cast also smart-casts for the lines
    // below.
    preview as VodGridPreview
    // Sets highlighted on the caller's preview object itself before it is mapped to a GridItem.
    preview.highlighted = true
    return gridItemInfoCreator.toGridItem(preview)
  }

  companion object {
    private const val TAG_RELATED_MOVIES_MODULE = "RelatedRow"
  }
}
