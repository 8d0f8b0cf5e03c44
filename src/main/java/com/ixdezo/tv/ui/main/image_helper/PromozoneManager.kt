/*
 * Rotates through a list of promotion previews and shows each one for ten seconds. For each
 * preview it publishes the index and localized title in a state flow, writes the title into the
 * bound text view, and sets the preview image as the home background through HomeBackgroundHelper.
 * A single coroutine job runs the rotation, and every start cancels the previous job and continues
 * from the current preview. After the last preview the list is reset and the rotation begins again
 * from the first. Next and previous clicks are reported to analytics and restart the rotation on
 * the chosen preview.
 */
package com.ixdezo.tv.ui.main.image_helper

import timber.log.Timber
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.util.extension.buildImageUrl
import com.ixdezo.android.domain.model.image.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.language.LanguageProvider
import promozone.PromozoneState
import states.PromozoneScrollDirection

class PromozoneManager(
    private val homeBackgroundHelper: HomeBackgroundHelper,
    private val languageProvider: LanguageProvider,
    private val promozoneViewsHolder: PromozoneViewsHolder,
    private val analyticsManager: AnalyticsEventTracker,
) {
    /**
     * The running rotation, or null before the first start.
     */
    private var promozoneJob: Job? = null

    var isPromozoneActive = false
        private set
    var isPaused = false
        private set

    private var isPromozoneDisabled: Boolean = false

    private var contentArea: ContentArea? = null

    var currentPreview: VodPromotionPreview = VodPromotionPreview.createEmpty()
        private set
    var previews: List<VodPromotionPreview> = emptyList()
        private set

    private val mutableState: MutableStateFlow<PromozoneState> = MutableStateFlow(
        PromozoneState()
    )
    val state = mutableState.asStateFlow()

    val viewsHolder: PromozoneViewsHolder
        get() = promozoneViewsHolder

    val previewCount: Int
        get() = previews.size
    /**
     * This is -1 while currentPreview is not in the list, as after clearPromozone, and
     * startPromozone then begins at the first preview.
     */
    private val currentIndex: Int
        get() = previews.indexOf(currentPreview)
    /**
     * Also true for an empty list, where -1 >= -1.
     */
    private val isAtLastPreview: Boolean
        get() = currentIndex >= previewCount - 1
    private val localizedTitle: String
        get() {
            val preview = previews.firstOrNull { it == currentPreview }
            val localizationEntities = preview?.languageLocalizedElementsEntity

            // The language "uk" reads the "ua" entry. Any other language, or a missing entry,
            // gives an empty title.
            return when (languageProvider.currentLocale().language) {
                "uk" -> localizationEntities?.elements?.get("ua") ?: ""
                "ru" -> localizationEntities?.elements?.get("ru") ?: ""
                "en" -> localizationEntities?.elements?.get("en") ?: ""
                else -> ""
            }
        }
    private val currentPreviewUrl
        get() = currentPreview.images.filterIsInstance<Image>().buildImageUrl()

    val currentTitle
        get() = mutableState.value.title
    val progress
        get() = mutableState.value.index

    fun setCurrentPreview(vodPromotionPreview: VodPromotionPreview) {
        currentPreview = vodPromotionPreview
    }

    /**
     * The old state is cleared first: the rotation stops, currentPreview becomes the empty preview
     * and the index returns to 0. A later start therefore begins at the first preview of the new
     * list.
     */
    fun setPreviews(promo: List<VodPromotionPreview>) {
        clearPromozone()
        previews = promo
    }

    fun bindViews(view: RecyclerView?, button: AppCompatButton?) {
        promozoneViewsHolder.bindViews(view, button)
    }

    private suspend fun presentPreviewInternal(preview: VodPromotionPreview) {
        currentPreview = preview
        mutableState.update { it.copy(index = currentIndex, title = localizedTitle) }
        promozoneViewsHolder.textView?.text = currentTitle
        homeBackgroundHelper.setBackgroundType(ImageType(currentPreviewUrl))
        homeBackgroundHelper.setPromozoneState(Visible)
        // This delay is the display time of each preview, and cancelling the job here ends the
        // rotation.
        delay(10000L)
    }

    private fun clearPromozone() {
        Timber.tag("PROMOZONE_TAG").d("clear Promozone")

        previews = emptyList()

        stopPromozone()
        currentPreview = VodPromotionPreview.createEmpty()
        mutableState.update { it.copy(index = 0, title = "") }
        setPaused(false)
    }

    fun startPromozone() {
        if (isPromozoneDisabled) return

        stopPromozone()

        Timber.tag("PROMOZONE_TAG").d("start promozone")

        // Each start creates a fresh scope on the main thread, so promozoneJob is the only handle
        // that stops this rotation.
        promozoneJob = CoroutineScope(Dispatchers.Main).launch {

            val startIndex = currentIndex
            // With three previews and the current one at index 1, this shows index 1 and then
            // index 2. After index 2's ten seconds, resetAndStart starts a new job from index 0.
            previews.filterIndexed { index, _ -> index >= startIndex }.forEach { preview ->
                presentPreviewInternal(preview)
                // This is checked after the delay, so the last preview gets its full time before
                // the rotation starts over.
                if (isAtLastPreview) resetAndStart()
            }
        }
    }

    /** The gallery's promo zone came into view: the rotation goes on from the current preview. */
    fun resume() {
        setPaused(false)
        startPromozone()
    }

    /** The promo zone left the view: the rotation stops where it is. */
    fun pause() {
        setPaused(true)
        stopPromozone()
    }

    fun stopPromozone() {
        Timber.tag("PROMOZONE_TAG").d("stop promozone")
        // Only the job is cancelled. The current preview and state are kept, so the next start
        // continues from the same preview.
        promozoneJob?.takeIf { it.isActive }?.cancel()
    }

    fun enablePromozone() {
        isPromozoneDisabled = false
    }

    /**
     * This only blocks later starts; a rotation already running goes on until it is stopped.
     */
    fun disablePromozone() {
        isPromozoneDisabled = true
    }

    fun setActive(active: Boolean) {
        isPromozoneActive = active
    }

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    fun setContentArea(area: ContentArea?) {
        contentArea = area
    }

    fun onNextClicked() {
        analyticsManager.trackPromozoneScroll(
            area = contentArea, assetId = currentPreview.id, promozoneScrollDirection = PromozoneScrollDirection.RIGHT
        )

        // At the last preview, Next wraps around by clearing the state and restarting from the
        // first preview.
        if (isAtLastPreview.not()) selectPreview(currentIndex + 1)
        else resetAndStart()
    }

    fun onPreviousClicked() {
        analyticsManager.trackPromozoneScroll(
            area = contentArea,
            assetId = currentPreview.id,
            promozoneScrollDirection = PromozoneScrollDirection.LEFT
        )

        // There is no wrap at the first preview, but the click is still tracked.
        if (currentIndex > 0) selectPreview(currentIndex - 1)
    }

    /**
     * Restarting shows the chosen preview at once with a full ten seconds. Callers pass an index
     * from 0 to previewCount - 1.
     */
    private fun selectPreview(index: Int) {
        currentPreview = previews[index]
        startPromozone()
    }

    private fun resetAndStart() {
        setPaused(false)
        // The argument is read before clearPromozone empties previews, so the same list is stored
        // again and the new job starts at index 0.
        setPreviews(previews)
        startPromozone()
    }

    companion object
}
