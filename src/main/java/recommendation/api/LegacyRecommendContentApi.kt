/*
 * Maps recommendation groups to notification groups. createGroup hands out the position of the
 * external id in an in-memory list, and uses nothing else it is given. addGroupItems posts one
 * notification per item under ids reserved for that group. The groupId must come from this
 * instance's createGroup, otherwise groups[groupId] throws.
 */
package recommendation.api

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.group.GroupItem
import io.reactivex.rxjava3.core.Single

/**
 * Publishes recommendation groups before API 26, as recommendation notifications: a group is its
 * external id's notification group, its items are that group's notifications, replaced on each update.
 */
class LegacyRecommendContentApi(
    private val context: Context,
    private val notificationManager: NotificationManager
) : RecommendContentApi {
    private val groups = mutableListOf<String>()
    private val posted = mutableMapOf<Long, Int>()

    override fun createGroup(externalId: String, name: String, description: String, logoRes: Int, isDefault: Boolean): Single<Long> =
        Single.fromCallable { (groups.indexOf(externalId).takeIf { it >= 0 } ?: groups.size.also { groups += externalId }).toLong() }

    @Suppress("DEPRECATION")
    override fun addGroupItems(items: List<GroupItem>, groupId: Long): Single<Int> =
        Single.fromCallable {
            // Each group owns ids from (groupId + 1) * 1000. Group 0 posts 1000, 1001, and so on,
            // while group 1 starts at 2000.
            val base = (groupId.toInt() + 1) * 1000
            // Cancels the previous update's notifications first, so fewer items leave no stale
            // ones.
            repeat(posted[groupId] ?: 0) { notificationManager.cancel(base + it) }
            items.forEachIndexed { index, item ->
                notificationManager.notify(base + index, Notification.Builder(context)
                    .setContentTitle(item.name).setContentText(item.description)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION).setGroup(groups[groupId.toInt()])
                    .setSmallIcon(context.applicationInfo.icon).build())
            }
            posted[groupId] = items.size
            items.size
        }
}
