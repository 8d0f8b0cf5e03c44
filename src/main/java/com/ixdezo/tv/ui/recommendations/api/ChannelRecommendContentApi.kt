/*
 * Keeps Android TV preview channels and their preview programs in step with app data through the
 * TV provider's ContentResolver. Lookups scan the Channels or PreviewPrograms tables and match
 * rows by internal provider id (and by channel id for programs), then emit an Optional row id. The
 * public methods chain these lookups with inserts, updates and deletes as RxJava Singles and
 * Completables. Most provider calls run only when the returned stream is subscribed, except the
 * update in addGroup's existing-channel branch. Results are row ids parsed from the provider's
 * returned Uris.
 */
package com.ixdezo.tv.ui.recommendations.api

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import android.util.Size
import com.ixdezo.tv.ui.recommendations.api.exceptions.ChannelCreationException
import com.ixdezo.tv.ui.recommendations.api.exceptions.ProgramCreationException
import model.GroupItem
import androidx.tvprovider.media.tv.BasePreviewProgram
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional

/**
 * Needs a Context whose contentResolver is used for every query, insert, update and delete, and
 * which is also passed to the logo helpers.
 */
class ChannelRecommendContentApi(
    private val context: Context
) : BaseContentApi(), RecommendContentApi {

    /**
     * Returns an unbuilt builder, so callers call build().toContentValues() themselves. The
     * external id stored as internal provider id is what findChannelIdByProviderId later matches
     * on.
     */
    private fun buildChannelValues(programId: String, groupName: String, groupDescription: String) =
        Channel.Builder()
            .setType("TYPE_PREVIEW")
            .setInternalProviderId(programId)
            .setDisplayName(groupName)
            .setDescription(groupDescription)

    /**
     * Makes no channel row. It defers createChannelRow until subscription and emits a preview
     * program builder tied to the given channel id.
     */
    private fun createChannel(
        internalProviderId: String,
        channelId: Long,
        title: String,
        description: String,
        posterArtUri: String,
        intentData: String
    ): Single<PreviewProgram.Builder> = Single.fromCallable {
        createChannelRow(
            internalProviderId,
            channelId,
            title,
            description,
            posterArtUri,
            intentData
        )
    }

    /**
     * Emits the number of rows the provider reports as deleted for the given program Uri.
     */
    private fun deleteProgram(itemUri: Uri): Single<Int> =
        Single.fromCallable { deleteRows(itemUri) }

    // Reads (program id, internal provider id, channel id) of every preview program
    private fun queryPrograms(itemsUri: Uri = TvContractCompat.PreviewPrograms.CONTENT_URI): Single<List<Triple<Long, String, Long>>> =
        Single.create { emitter ->
            try {
                // The projection holds only the three columns read below, so the index lookups
                // that follow depend on these names.
                val itemIds = arrayOf(
                    "_id",
                    "internal_provider_id",
                    "channel_id"
                )
                val programList = mutableListOf<Triple<Long, String, Long>>()
                context.contentResolver
                    .query(itemsUri, itemIds, null, null, null)
                    ?.use { playlistsCursor: Cursor ->
                        val hasRows = playlistsCursor.moveToFirst()
                        // Column indices are resolved before hasRows is checked, so a missing
                        // column throws even on an empty cursor and reaches onError.
                        val id = playlistsCursor.getColumnIndexOrThrow("_id")
                        val programId = playlistsCursor.getColumnIndexOrThrow("internal_provider_id")
                        val channelId = playlistsCursor.getColumnIndexOrThrow("channel_id")
                        // An empty cursor, or a null cursor where use never runs, leaves
                        // programList empty and the Single emits an empty list.
                        if (hasRows) {
                            do {
                                val internalProviderData = playlistsCursor.getString(programId)
                                val channel = playlistsCursor.getLong(channelId)
                                programList.add(
                                    Triple(playlistsCursor.getLong(id), internalProviderData, channel)
                                )
                            } while (playlistsCursor.moveToNext() && !emitter.c())
                        }
                    }
                // Emits a read-only copy, so later changes to the local list cannot reach
                // subscribers.
                emitter.onSuccess(programList.toList())
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }

    /**
     * Reads every row of the given table with no selection and keeps the _id of the first row
     * whose internal_provider_id equals programId. It emits an empty Optional when nothing matches
     * or the query returns null.
     */
    private fun findChannelId(itemsUri: Uri, programId: String): Single<Optional<Long>> =
        Single.create { emitter ->
            try {
                val columnList = arrayOf(
                    "_id",
                    "internal_provider_id"
                )
                var itemId: Long?
                context.contentResolver
                    .query(itemsUri, columnList, null, null, null)
                    ?.use { cursor ->
                        itemId = null

                        val hasRows = cursor.moveToFirst()
                        val id = cursor.getColumnIndexOrThrow("_id")
                        val internalProviderData =
                            cursor.getColumnIndexOrThrow("internal_provider_id")
                        if (hasRows) {
                            do {
                                // Kotlin == on strings compares content, and a null column value
                                // never equals a non-null programId.
                                if (cursor.getString(internalProviderData) == programId) {
                                    itemId = cursor.getLong(id)
                                    break
                                }
                            } while (cursor.moveToNext() && !emitter.c())
                        }

                    } ?: let {
                    // Reached only when query returns null, because the use block itself yields
                    // Unit.
                    itemId = null
                }
                emitter.onSuccess(Optional.ofNullable(itemId))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }

    /**
     * Like findChannelId, but a row must match both the provider id and the channel id. Given rows
     * (5,"a",1) and (7,"a",2), searching for "a" on channel 2 yields 7.
     */
    private fun findProgramId(
        itemsUri: Uri,
        programId: String,
        channel: Long
    ): Single<Optional<Long>> =
        Single.create { emitter ->
            try {
                val columnList = arrayOf(
                    "_id",
                    "internal_provider_id",
                    "channel_id"
                )
                var itemId: Long?
                context.contentResolver
                    .query(itemsUri, columnList, null, null, null)
                    ?.use { cursor ->
                        itemId = null

                        val hasRows = cursor.moveToFirst()
                        val id = cursor.getColumnIndexOrThrow("_id")
                        val internalProviderData =
                            cursor.getColumnIndexOrThrow("internal_provider_id")
                        val channelId = cursor.getColumnIndexOrThrow("channel_id")
                        if (hasRows) {
                            do {
                                if (cursor.getString(internalProviderData) == programId && cursor.getLong(
                                        channelId
                                    ) == channel
                                ) {
                                    itemId = cursor.getLong(id)
                                    break
                                }
                            } while (cursor.moveToNext() && !emitter.c())
                        }

                    } ?: let {
                    itemId = null
                }

                emitter.onSuccess(Optional.ofNullable(itemId))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }

    private fun findChannelIdByProviderId(programId: String): Single<Optional<Long>> {
        val itemsUri = TvContractCompat.Channels.CONTENT_URI

        return findChannelId(itemsUri, programId)
    }

    private fun findProgramIdFor(programId: String, channel: Long): Single<Optional<Long>> {
        val itemsUri = TvContractCompat.PreviewPrograms.CONTENT_URI

        return findProgramId(itemsUri, programId, channel)
    }

    private fun insertProgram(itemsUri: Uri, programValues: ContentValues): Single<Long> =
        Single.fromCallable { insertProgramRow(itemsUri, programValues) }

    /**
     * Requests the logo bitmap at 80 by 80 through the base class's loadBitmap.
     */
    private fun loadLogo(context: Context, posterArtUri: String): Single<Bitmap> =
        loadBitmap(context, posterArtUri, Size(80, 80))

    private fun removeChannel(channelId: Long): Completable =
        Completable.fromAction { deleteChannelRow(channelId) }

    /**
     * The bitmap is loaded first and then stored against channelId with ChannelLogoUtils. A load
     * error ends the Completable before anything is stored.
     */
    private fun saveLogo(
        context: Context,
        channelId: Long,
        logo: Uri
    ): Completable = loadLogo(context, logo.toString())
        .w { bitmap ->
            Completable.fromAction { ChannelLogoUtils.storeChannelLogo(context, channelId, bitmap) }
        }

    /**
     * Defers updateProgramRow, so the returned id is the one passed in and not the count of
     * updated rows.
     */
    private fun updateProgram(
        itemUri: Uri,
        values: BasePreviewProgram,
        itemId: Long
    ): Single<Long> =
        Single.fromCallable { updateProgramRow(itemUri, values, itemId) }

    // Updates the matching preview program if it already exists, otherwise inserts a new one
    fun addOrUpdateGroupItem(groupItem: GroupItem): Single<Long> =
        findProgramIdFor(groupItem.b(), groupItem.c())
        .v { itemId ->
            createChannel(
                groupItem.b(),
                groupItem.c(),
                groupItem.e(),
                groupItem.a(),
                groupItem.d(),
                groupItem.f()
            )
                .D { programValues ->
                    Pair(programValues, itemId)
                }
        }
        .v { pair ->
            if (pair.second.isPresent) {
                // Existing program: rewrites its own row Uri built from the found id and emits
                // that same id.
                updateProgram(
                    TvContract.buildPreviewProgramUri(pair.second.get()),
                    pair.first.build(),
                    pair.second.get()
                )
            } else {
                // No match: inserts a new row and emits its parsed id, or fails with
                // ProgramCreationException when the provider returns no Uri.
                insertProgram(
                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                    pair.first.build().toContentValues()
                )
            }
        }


    // Updates an existing channel; a new one is inserted, gets its logo and is passed to removeChannel
    override fun addGroup(
        externalGroupId: String,
        name: String,
        description: String,
        logoUrl: String,
        enabled: Boolean
    ): Single<Any> = findChannelIdByProviderId(externalGroupId)
        .v { channelId ->
            if (channelId.isPresent) {
                // This update runs immediately while the lambda executes, not on later
                // subscription. Its row count is ignored and the known channel id is emitted.
                val values = buildChannelValues(externalGroupId, name, description)

                context
                    .contentResolver
                    .update(
                        TvContract.buildChannelUri(channelId.get()),
                        values.build().toContentValues(),
                        null,
                        null
                    )
                Single.just(channelId.get())
            } else {
                // The insert is deferred until subscription. A null result Uri becomes
                // ChannelCreationException, which fails the whole Single, and the logo and
                // browsable steps are then skipped.
                Single.fromCallable {
                    val values = buildChannelValues(externalGroupId, name, description)

                    context
                        .contentResolver
                        .insert(TvContractCompat.Channels.CONTENT_URI, values.build().toContentValues())
                        ?.let { ContentUris.parseId(it) } ?: throw ChannelCreationException()
                }
                    .v { channelId ->
                        saveLogo(context, channelId, Uri.parse(logoUrl)).A(channelId)
                    }
                    .v { removeChannel(it).A(it) }
            }
        }

    // Deletes the group's current preview programs, then adds the given items
    override fun updateAllGroupItem(items: List<GroupItem>, groupId: Long): Single<Any> =
        queryPrograms()
    .D { it.filter { item -> item.third == groupId  }}
        .v ({ allDeleteItems ->
            val singleSources = allDeleteItems.map { deleteProgram(TvContract.buildPreviewProgramUri(it.first)) }
            val deleteSources = Single.concat(singleSources).I()
            // Single.concat subscribes to the item sources one after another in list order, so
            // programs are written in the order of items.
            val singleSourcesNew = items.map { addOrUpdateGroupItem(it) }
            val singleSourcesNewResult = Single.concat(singleSourcesNew)
                    deleteSources.e(singleSourcesNewResult).k0()
        })


    /**
     * The poster art string is parsed as a Uri without checks. The intent comes from the base
     * class's getDefaultProgramIntent, built from the provider id and intentData.
     */
    private fun createChannelRow(
        internalProviderId: String,
        channelId: Long,
        title: String,
        description: String,
        posterArtUri: String,
        intentData: String
    ): PreviewProgram.Builder {
        val builder = PreviewProgram.Builder()
            .setType(4)
            .setPosterArtUri(Uri.parse(posterArtUri))
            .setChannelId(channelId)
            .setInternalProviderId(internalProviderId)
            .setPosterArtAspectRatio(0)
            .setTitle(title)
            .setDescription(description)
            .setIntent(getDefaultProgramIntent(context, internalProviderId, intentData))
        return builder
    }

    private fun deleteRows(itemUri: Uri) =
        context.contentResolver.delete(itemUri, null, null)


    /**
     * Only calls requestChannelBrowsable for the id. An exception it throws becomes the error of
     * the Completable created in removeChannel.
     */
    private fun deleteChannelRow(channelId: Long) =
        TvContractCompat.requestChannelBrowsable(context, channelId)

    /**
     * ContentUris.parseId reads the trailing numeric path segment of the returned Uri as the new
     * row id.
     */
    private fun insertProgramRow(itemsUri: Uri, programValues: ContentValues): Long {
        val itemUri = context
            .contentResolver
            .insert(itemsUri, programValues) ?: throw ProgramCreationException()
        return ContentUris.parseId(itemUri)
    }

    private fun updateProgramRow(
        itemUri: Uri,
        values: BasePreviewProgram,
        itemId: Long
    ): Long {
        // The affected row count is discarded, so an update that matches no row still reports
        // itemId.
        context
            .contentResolver
            .update(itemUri, values.toContentValues(), null, null)
        return itemId
    }

    companion object
}
