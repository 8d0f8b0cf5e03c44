/*
 * Builds the promo button state for a source by sending AssetSource and EventSource to their own
 * branch logic, and gives any other source PromoButtonState.empty(). Each branch chooses a helper
 * mapper from the session state and the content flags, and the order of its checks decides which
 * case wins. The four helper mappers are built once for each instance from the constructor
 * dependencies and reused on every call.
 */
package promo.button

import actions.PromoButtonAction
import buttons.ButtonType
import com.ixdezo.android.domain.model.content.preview.EventState
import labels.ButtonLabelImageProvider
import mappers.AssetButtonMapper
import mappers.ContinueWatchingMapper
import mappers.LiveEventButtonMapper
import mappers.PromoButtonFactory
import mappers.PromoCardMapper
import app.mapper.SingleMapper
import models.AssetSource
import models.EventSource
import models.PromoButtonState
import models.PromoSource
import orders.PromoOrderIdProvider
import resources.ResourceProvider
import session.AuthStatus

internal class PromoButtonMapper(
    private val promoOrderIdProvider: PromoOrderIdProvider,
    private val resourcesProvider: ResourceProvider,
    private val userSessionState: AuthStatus,
    private val buttonLabelImageProvider: ButtonLabelImageProvider
) : SingleMapper<PromoSource, PromoButtonState> {

    /**
     * These are built in property initializers, so every constructor argument is already set when
     * the helpers capture it.
     */
    private val liveEventButtonMapper = LiveEventButtonMapper(buttonLabelImageProvider, resourcesProvider)
    private val assetButtonMapper = AssetButtonMapper(buttonLabelImageProvider, resourcesProvider)
    private val promoCardMapper = PromoCardMapper(userSessionState, promoOrderIdProvider, resourcesProvider, buttonLabelImageProvider)
    private val continueWatchingMapper = ContinueWatchingMapper(userSessionState, promoOrderIdProvider, resourcesProvider, buttonLabelImageProvider)

    override fun mapSingle(input: PromoSource): PromoButtonState = mapSource(input)

    fun mapSource(source: PromoSource): PromoButtonState = when (source) {
        is AssetSource -> mapAssetButton(source)
        is EventSource -> mapEventButton(source)
        else -> PromoButtonState.empty()
    }

    private fun mapAssetButton(source: AssetSource): PromoButtonState = source.run {
        when {
            // This case is checked first, so a free asset with any views uses mapFree even for an
            // active session. For example, isFree true with viewCount 3 never reaches mapActive.
            isFree && viewCount > 0 -> assetButtonMapper.mapFree(assetType, viewCount, lastViewed, isFree)

            userSessionState.isActive() -> {
                assetButtonMapper.mapActive(
                    genres = genres,
                    minimalPriceProduct = minimalPriceProduct,
                    isPurchased = isPurchased,
                    assetType = assetType,
                    viewCount = viewCount,
                    lastViewed = lastViewed,
                    isFree = isFree,
                    title = title,
                )
            }

            else -> {
                // Without an active session, the promo card is tried first, and only a null result
                // falls through to the chain below.
                promoCardMapper.mapPromo(
                    genres = genres,
                    assetId = id,
                    isPurchased = isPurchased,
                    minimalPriceProduct = minimalPriceProduct
                ) ?: run {
                    when {
                        // Fallback order: free, then authorized, then locked and purchased, which
                        // gives a Play primary button. Anything else gets a primary button with
                        // action None.
                        isFree -> assetButtonMapper.mapFree(assetType, viewCount, lastViewed, isFree)
                        userSessionState.isAuth() -> assetButtonMapper.mapAuthorized(title, minimalPriceProduct, assetType, viewCount, lastViewed, isFree)
                        // Comparing with == true means that both false and null fall through to
                        // the None button.
                        isLocked && isPurchased == true -> PromoButtonFactory.createButton(ButtonType.Primary, PromoButtonAction.Play, resourcesProvider, buttonLabelImageProvider)
                        else -> PromoButtonFactory.createButton(ButtonType.Primary, PromoButtonAction.None, resourcesProvider, buttonLabelImageProvider)
                    }
                }
            }
        }
    }

    private fun mapEventButton(source: EventSource): PromoButtonState = source.run {
        when {
            // An active session always uses the live event mapper, whatever the state of the
            // event.
            userSessionState.isActive() -> liveEventButtonMapper.mapActive(
                minimalPriceProduct = minimalPriceProduct,
                title = eventTitle,
                eventState = state,
                eventDate = eventDate,
                isLocked = isFree,
            )

            else -> continueWatchingMapper.mapPromo(
                assetId = eventId,
                minimalPriceProduct = minimalPriceProduct,
                isLocked = isFree
            ) ?: run {
                // Branches on the event state with no else, so every EventState subtype must have
                // a branch here for this to compile.
                when (source.state) {
                    is EventState.ComingSoon -> liveEventButtonMapper.mapComingSoon(eventDate, state, isFree)
                    is EventState.Live -> liveEventButtonMapper.mapLive(eventDate, state, isFree)
                    is EventState.Recorded -> liveEventButtonMapper.mapRecorded(eventDate, state, isFree, recordedUrl)
                }
            }
        }
    }

    companion object
}
