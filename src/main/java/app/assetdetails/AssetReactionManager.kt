/*
 * Sends like and dislike actions for an asset to AssetRepository and records each result in the
 * repository's local like and dislike state. toggleLike and toggleDislike pick a plain action, a
 * chain that first revokes the opposite reaction, or a plain revoke. Nothing runs until the
 * returned Single is subscribed, and the analytics calls fire only when a non-revoke path
 * succeeds.
 */
package app.assetdetails

import com.ixdezo.tv.analytics.AnalyticsEventTracker
import logging.Logger
import io.reactivex.Single
import com.brimetec.domain.asset.AssetRepository

class AssetReactionManager(
    private val assetRepository: AssetRepository,
    private val analyticsManager: AnalyticsEventTracker
) {
    /**
     * With isLiked false this only revokes the like; with isLiked true, isDisliked chooses between
     * the revoke-dislike-first chain and a plain like.
     */
    fun toggleLike(assetId: String, isLiked: Boolean, isDisliked: Boolean): Single<*> {
        return if (isLiked) {
            (if (isDisliked) executeLike(assetId, true) else executeLike(assetId, false))
                .doOnSuccess { analyticsManager.trackAssetDownloaded(assetId) }
        } else {
            revokeLike(assetId)
        }
    }

    /**
     * With isLiked true, isDisliked is passed as the second argument of executeDislike, so a true
     * value takes the revoke-like-first chain.
     */
    fun toggleDislike(assetId: String, isLiked: Boolean, isDisliked: Boolean): Single<*> {
        return if (isLiked) {
            (if (isDisliked) executeDislike(assetId, true) else executeDislike(assetId, false))
                .doOnSuccess { analyticsManager.trackAssetPreview(assetId) }
        } else {
            revokeDislike(assetId)
        }
    }

    private fun executeLike(assetId: String, isDisliked: Boolean): Single<*> {
        Logger.d("executeLike(). assetId: $assetId, isDisliked: $isDisliked")
        return if (isDisliked) likeWithRevoke(assetId) else likeAsset(assetId)
    }

    private fun executeDislike(assetId: String, isLiked: Boolean): Single<*> {
        Logger.d("executeDislike(). assetId: $assetId, isLiked: $isLiked")
        return if (isLiked) dislikeWithRevoke(assetId) else dislikeAsset(assetId)
    }

    /**
     * The like request is sent only if revoking the dislike reports true; otherwise the chain ends
     * with false and nothing is saved.
     */
    private fun likeWithRevoke(assetId: String): Single<*> {
        Logger.d("likeWithRevoke(). assetId: $assetId")
        return assetRepository
            .revokeDislike(assetId)
            .flatMap { unDisliked -> if (unDisliked) assetRepository.likeAsset(assetId) else Single.just(false) }
            .doOnSuccess { isLiked -> if (isLiked) assetRepository.saveLike(assetId, true) }
    }

    /**
     * Mirrors likeWithRevoke: dislike runs only after a successful revoke, and saveDislike gets
     * true only when the dislike call returns true.
     */
    private fun dislikeWithRevoke(assetId: String): Single<*> {
        Logger.d("dislikeWithRevoke(). assetId: $assetId")
        return assetRepository
            .revokeLike(assetId)
            .flatMap { unliked -> if (unliked) assetRepository.dislikeAsset(assetId) else Single.just(false) }
            .doOnSuccess { isDisliked -> if (isDisliked) assetRepository.saveDislike(assetId, true) }
    }

    /**
     * saveLike is called with false on every success, whatever value the like call emits.
     */
    private fun likeAsset(assetId: String): Single<*> {
        Logger.d("like(). assetId: $assetId")
        return assetRepository.likeAsset(assetId).doOnSuccess { assetRepository.saveLike(assetId, false) }
    }

    private fun dislikeAsset(assetId: String): Single<*> {
        Logger.d("dislike(). assetId: $assetId")
        return assetRepository.dislikeAsset(assetId).doOnSuccess { assetRepository.saveDislike(assetId, false) }
    }

    /**
     * removeLike runs on any successful revoke response; an error skips the local update and
     * reaches the subscriber.
     */
    private fun revokeLike(assetId: String): Single<*> {
        Logger.d("revokeLikeAction(). assetId: $assetId")
        return assetRepository.revokeLike(assetId).doOnSuccess { assetRepository.removeLike(assetId) }
    }

    private fun revokeDislike(assetId: String): Single<*> {
        Logger.d("revokeDislikeAction(). assetId: $assetId")
        return assetRepository.revokeDislike(assetId).doOnSuccess { assetRepository.removeDislike(assetId) }
    }
}
