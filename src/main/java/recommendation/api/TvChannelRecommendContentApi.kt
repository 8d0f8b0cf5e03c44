/*
 * Keeps one preview channel per external id in the TV provider and fills it with preview programs.
 * createGroup updates the channel found for the id, or inserts one and, for the default group,
 * asks the system to show it. The channel's row id is the group id that addGroupItems later takes.
 * addGroupItems deletes that channel's programs before inserting the new ones, so each call
 * replaces the list.
 */
package recommendation.api

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.net.Uri
import app.group.GroupItem
import io.reactivex.rxjava3.core.Single

/**
 * Publishes recommendation groups as preview channels of the TV provider (API 26+): a group is a
 * channel found by its external id (internal_provider_id) or inserted, its items are the
 * channel's preview programs, replaced on each update.
 */
class TvChannelRecommendContentApi(private val context: Context) : RecommendContentApi {

    override fun createGroup(externalId: String, name: String, description: String, logoRes: Int, isDefault: Boolean): Single<Long> =
        Single.fromCallable {
            val values = ContentValues().apply {
                put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
                put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, externalId)
                put(TvContract.Channels.COLUMN_DISPLAY_NAME, name)
                put(TvContract.Channels.COLUMN_DESCRIPTION, description)
            }
            // An existing channel gets its type, name and description rewritten but keeps its row
            // id, so group ids handed out earlier stay valid.
            val existing = findRow(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, externalId)
            if (existing != null) {
                context.contentResolver.update(TvContract.buildChannelUri(existing), values, null, null)
                existing
            } else {
                val uri = context.contentResolver.insert(TvContract.Channels.CONTENT_URI, values)
                    ?: throw IllegalStateException("Channel not created: $externalId")
                // Browsable is requested only for a newly inserted default channel. An existing
                // channel is left as it is.
                ContentUris.parseId(uri).also { if (isDefault) TvContract.requestChannelBrowsable(context, it) }
            }
        }

    override fun addGroupItems(items: List<GroupItem>, groupId: Long): Single<Int> =
        Single.fromCallable {
            val resolver = context.contentResolver
            // Deleting first means an empty items list leaves the channel with no programs.
            resolver.delete(TvContract.PreviewPrograms.CONTENT_URI, "${TvContract.PreviewPrograms.COLUMN_CHANNEL_ID}=?", arrayOf(groupId.toString()))
            // Counts only the inserts the provider accepted (insert gave a uri), so the result can
            // be below items.size.
            items.count { item ->
                val values = ContentValues().apply {
                    put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, groupId)
                    put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, item.externalItemId)
                    put(TvContract.PreviewPrograms.COLUMN_TITLE, item.name)
                    put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, item.description)
                    put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, item.logoUrl)
                }
                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values) != null
            }
        }

    private fun findRow(uri: Uri, column: String, value: String): Long? =
        context.contentResolver.query(uri, arrayOf("_id", column), null, null, null)?.use { cursor ->
            var id: Long? = null
            // Reads the rows one by one and compares the column in code, stopping at the first
            // match. It gives null when no row matches or the query returns no cursor.
            while (id == null && cursor.moveToNext()) {
                if (cursor.getString(1) == value) id = cursor.getLong(0)
            }
            id
        }
}
