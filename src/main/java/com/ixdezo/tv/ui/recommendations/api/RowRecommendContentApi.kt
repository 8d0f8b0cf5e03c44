/*
 * Publishes recommendations as Android notifications in the "recommendation" category, each tagged
 * with the item title and posted under the title's hash code as its id. updateAllGroupItem keeps
 * at most ten items and posts each through addOrUpdateGroupItem, which loads a logo, builds the
 * notification and posts it. On API 23 and above it first cancels active recommendations whose tag
 * matches none of the kept titles. Older versions skip that cleanup.
 */
package com.ixdezo.tv.ui.recommendations.api

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import com.ixdezo.tv.R
import km.RecommendItem
import io.reactivex.Completable
import io.reactivex.Single

class RowRecommendContentApi(
    private val context: Context,
    private val notificationManager: NotificationManager
) : BaseRecommendContentApi(), RecommendContentApi {
    /**
     * Posts nothing; it only returns the asset id's hash code widened to Long.
     */
    override fun addOrUpdateItem(
        assetId: String,
        title: String,
        imageUrl: String,
        categoryTitle: String,
        isNewEpisode: Boolean
    ): Single<Long> = Single.just(assetId.hashCode().toLong())

    override fun updateAllGroupItem(
        items: List<RecommendItem>,
        existingGroupId: Long
    ): Single<List<Long>> {
        // This only assembles the work, and nothing runs until the returned Single is subscribed.
        // concat subscribes to each item's Single after the previous one succeeds, so posts happen
        // one at a time in list order.
        val addOrUpdateActions = Single.concat(items.take(MAX_GROUP_ITEMS).map { addOrUpdateGroupItem(it) }).toList()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActiveNotifications()
                .flatMap { active ->
                    // Recommendations whose tag matches no current item are cancelled first
                    val forRemoval = active.filterNot { statusBarNotification ->
                        items.take(MAX_GROUP_ITEMS).any { item -> item.title == statusBarNotification.tag }
                    }
                    val cancelCalls = forRemoval.map { notification ->
                        createCancelCompletable(notification)
                    }
                    // Every cancel completes before any post starts, and a failing cancel ends the
                    // chain with nothing posted.
                    Completable.concat(cancelCalls).andThen(addOrUpdateActions)
                }
        } else {
            addOrUpdateActions
        }
    }

    /**
     * The list is read at subscription time. Only notifications in RECOMMENDATION_CATEGORY are
     * kept, so the app's other notifications are never cancelled here.
     */
    private fun getActiveNotifications() = Single.fromCallable {
        notificationManager.activeNotifications
            .filter { it.notification.category == RECOMMENDATION_CATEGORY }
    }

    /**
     * Tag and id both come from the title. Reposting a title already on screen replaces that
     * notification, and two items with the same title share one slot.
     */
    fun addOrUpdateGroupItem(item: RecommendItem): Single<Long> = loadBitmap(context, item.logoUrl)
        .flatMap { logo -> buildNotificationSingle(item.assetId, item.title, item.imageUrl, item.time, item.channelName, logo) }
        .doOnSuccess { notificationManager.notify(item.title, item.title.hashCode(), it) }
        .map { item.title.hashCode().toLong() }

    private fun createCancelCompletable(statusBarNotification: StatusBarNotification) =
        Completable.fromAction { notificationManager.cancel(statusBarNotification.tag, statusBarNotification.id) }

    private fun buildNotificationSingle(
        assetId: Long,
        title: String,
        imageUrl: String,
        time: String,
        channelName: String,
        bitmap: Bitmap?,
        progress: Int? = null
    ) = Single.fromCallable {
        buildNotification(assetId, title, imageUrl, time, channelName, bitmap, progress)
    }

    private fun buildNotification(
        assetId: Long,
        title: String,
        imageUrl: String,
        time: String,
        channelName: String,
        bitmap: Bitmap?,
        progress: Int? = null
    ): Notification {
        val pendingIntent = PendingIntent.getActivity(
            context, 0, createIntent(context, title, imageUrl), PendingIntent.FLAG_IMMUTABLE
        )

        // The asset id becomes the group key. A progress value, when given, shows as a determinate
        // bar out of 100, so 40 fills 40 percent.
        return NotificationCompat.Builder(context)
            .setGroup(assetId.toString())
            .setContentTitle(time)
            .setContentText(channelName)
            .setOnlyAlertOnce(true)
            .setLocalOnly(true)
            .setOngoing(true)
            .setCategory(RECOMMENDATION_CATEGORY)
            .setLargeIcon(bitmap)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .apply { progress?.also { setProgress(100, progress, false) } }
            .let { NotificationCompat.BigPictureStyle(it).build() }
            ?: throw IllegalStateException()
    }

    companion object {
        private const val MAX_GROUP_ITEMS = 10
        private const val RECOMMENDATION_CATEGORY = "recommendation"
    }
}
