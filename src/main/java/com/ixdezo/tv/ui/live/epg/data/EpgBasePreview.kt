/*
 * Models the rows shown in the EPG screens (programs, channels, content groups and day selectors)
 * as one sealed hierarchy, so a single list can hold mixed kinds and `when` checks over it stay
 * exhaustive. Each branch pairs real data classes with empty or placeholder singletons that fill a
 * list while nothing real is shown. AdapterPositionMarker tags channel and program items with a
 * role such as header, loading or empty, which sets apart rows of the same class. Many fields are
 * `var`, so an item's state can change after it is built without making a new instance.
 */
package com.ixdezo.tv.ui.live.epg.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.R
import kotlinx.parcelize.Parcelize
import app.firebase.time.ServerTimeOffset
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import java.util.Locale
import java.util.UUID

sealed class EpgBasePreview : WidgetPreview {

    /**
     * Role tags carried by items. Each is a parcelable data object, so a marker keeps its identity
     * and equality when an item is parcelled.
     */
    sealed class AdapterPositionMarker : Parcelable {
        @Parcelize
        data object Default : AdapterPositionMarker()

        @Parcelize
        data object FirsElementInList : AdapterPositionMarker()

        @Parcelize
        data object Header : AdapterPositionMarker()

        @Parcelize
        data object Empty : AdapterPositionMarker()

        @Parcelize
        data object Loading : AdapterPositionMarker()

        @Parcelize
        data object Bottom : AdapterPositionMarker()
    }

    sealed class ProgramBasePreview : EpgBasePreview() {

        /**
         * Placeholder for a program list with no real programs.
         */
        @Parcelize
        data object EmptyProgramPreview : ProgramBasePreview(), Parcelable

        @Parcelize
        data class ProgramPreview(
            val assetId: ProgramId,
            val contentGroupId: String,
            val start: Long,
            val finish: Long,
            val duration: Int,
            val formattedTime: String,
            val title: String = "",
            val description: String = "",
            val catchupState: CatchupState = CatchupState.NOT_AVAILABLE,
            val formattedDate: String,
            var isPlayingProgram: Boolean = false,
            val channelAdditionalInfo: ChannelAdditionalInfo,
            var adapterPositionMarker: AdapterPositionMarker = AdapterPositionMarker.Default
        ) : ProgramBasePreview(), Parcelable {
            // Elapsed part of the program in percent, 0 when the program has no length.
            fun getProgressPercent(): Long {
                // Length of the program in milliseconds, taken from the start and finish
                // timestamps.
                val programDurationMillis = finish - start
                // Uses the server-corrected clock. For start 1000, finish 5000 and now 3000: 2000
                // * 100 / 4000 = 50. The result is not clamped, so before start it is negative and
                // after finish it is above 100. Long division also truncates, so 2999 / 4000 of
                // the way gives 74.
                val passedProgramDurationMillis = ServerTimeOffset.now() - start
                return if (programDurationMillis != 0L) {
                    (passedProgramDurationMillis * 100) / programDurationMillis
                } else {
                    0L
                }
            }
        }
    }

    /**
     * Shared fields let list code read a channel row's group, id, favourite flag and name without
     * knowing the subclass. itemUuid stays null for headers and loading rows, which do not set it.
     */
    sealed class ChannelBasePreview(
        open val adapterPositionMarker: AdapterPositionMarker = AdapterPositionMarker.Default,
        open val contentGroupId: String,
        open val itemUuid: String? = null,
        open var isFavorite: Boolean,
        open val isLiveChannel: Boolean,
        open val displayName: String?
    ) : EpgBasePreview() {

        /**
         * Empty-list row, marked Empty, with the fixed itemUuid "-1" and blank names.
         */
        @Parcelize
        data object EmptyChannelPreview : ChannelBasePreview(
            adapterPositionMarker = AdapterPositionMarker.Empty,
            contentGroupId = "",
            itemUuid = "-1",
            isFavorite = false,
            isLiveChannel = false,
            displayName = ""
        ), Parcelable

        @Parcelize
        data object FavoritePlugPreview : ChannelBasePreview(
            adapterPositionMarker = AdapterPositionMarker.Default,
            contentGroupId = "FAVORITES",
            itemUuid = "FAVORITES",
            isFavorite = true,
            isLiveChannel = false,
            displayName = "Plug favorites channel"
        ), Parcelable

        /**
         * Full channel row. It overrides the base properties, so reads through ChannelBasePreview
         * return these fields. The base also gets uuid as itemUuid and name as displayName. The
         * many `var` fields hold favourite, purchase and current-program state that can change
         * while the item is in a list.
         */
        @Parcelize
        data class ChannelPreview(
            override val contentGroupId: String,
            val index: Int,
            val uuid: String,
            val name: String,
            val image: String,
            val number: String?,
            var isPurchased: Boolean?,
            override var isFavorite: Boolean,
            val isCatchupEnable: Boolean,
            val isVirtual: Boolean,
            @DrawableRes var favoriteImage: Int?,
            var currentProgram: String?,
            var pastSavedDays: Int,
            var futureSavedDays: Int,
            var currentProgramFinish: Long?,
            var isProtected: Boolean,
            var purchaseState: AssetPreview.PurchaseState,
            var isFavoriteContentGroup: Boolean,
            override val isLiveChannel: Boolean,
            override val adapterPositionMarker: AdapterPositionMarker
        ) : ChannelBasePreview(
            adapterPositionMarker = adapterPositionMarker,
            contentGroupId = contentGroupId,
            itemUuid = uuid,
            isFavorite = isFavorite,
            isLiveChannel = isLiveChannel,
            displayName = name
        ), Parcelable {

            /**
             * Picks the favourite icon from purchase state.
             */
            companion object {
                /**
                 * Only `true` gives ic_favorite_with_bg; both `false` and `null` give
                 * ic_favorite_active.
                 */
                @DrawableRes
                fun getIconForPurchased(isPurchased: Boolean?): Int =
                    if (isPurchased == true) {
                        R.drawable.ic_favorite_with_bg
                    } else {
                        R.drawable.ic_favorite_active
                    }
            }
        }

        /**
         * Group header row with the Header marker. It is a plain class, not a data class, so
         * equality is by reference.
         */
        @Parcelize
        class ChannelHeaderPreview(
            val headerName: String,
            override val contentGroupId: String
        ) : ChannelBasePreview(
            adapterPositionMarker = AdapterPositionMarker.Header,
            contentGroupId = contentGroupId,
            displayName = headerName,
            isFavorite = false,
            isLiveChannel = false
        ), Parcelable

        /**
         * Loading row for one content group. It reuses contentGroupId as its displayName and, as a
         * plain class, compares by reference.
         */
        @Parcelize
        class LoadingPreview(
            override val contentGroupId: String
        ) : ChannelBasePreview(
            adapterPositionMarker = AdapterPositionMarker.Loading,
            contentGroupId = contentGroupId,
            displayName = contentGroupId,
            isFavorite = false,
            isLiveChannel = false
        ), Parcelable
    }

    sealed class ContentGroupBasePreview : EpgBasePreview() {
        @Parcelize
        data object EmptyContentGroupPreview : ContentGroupBasePreview(), Parcelable

        /**
         * With its defaults, this gives an empty uuid and name and a size of -1.
         */
        @Parcelize
        data class ContentGroupPreview(
            val uuid: String = "",
            val name: String = "",
            val size: Int = -1
        ) : ContentGroupBasePreview(), Parcelable
    }

    /**
     * Day selector entry. label is not open; each subclass builds it once in its constructor call
     * from day and formattedDate. finishTime and isSelected are mutable, so the selection can move
     * between days in place.
     */
    sealed class ProgramDaysPreview(
        open val channelId: String,
        open val uuid: String,
        open val day: String,
        open val formattedDate: String,
        open val startTime: Long,
        open var finishTime: Long,
        val label: String,
        open var isSelected: Boolean
    ) : EpgBasePreview() {

        /**
         * Fixes day to "Today" and builds label as "Today · " plus formattedDate. Because label is
         * not a constructor property here, it is left out of equals and copy and is always
         * rebuilt.
         */
        @Parcelize
        data class TodayPreview(
            override val channelId: String,
            override val uuid: String,
            override val formattedDate: String,
            override val startTime: Long,
            override var finishTime: Long,
            override var isSelected: Boolean
        ) : ProgramDaysPreview(
            channelId = channelId,
            uuid = uuid,
            day = "Today",
            formattedDate = formattedDate,
            startTime = startTime,
            finishTime = finishTime,
            label = "Today · $formattedDate",
            isSelected = isSelected
        ), Parcelable

        /**
         * The label capitalises the first letter of day with the device default locale, so
         * "monday" with formattedDate X gives "Monday · X". A day that already starts upper-case,
         * or is empty, is kept as it is.
         */
        @Parcelize
        data class AnotherDayPreview(
            override val channelId: String,
            override val uuid: String,
            override val day: String,
            override val formattedDate: String,
            override val startTime: Long,
            override var finishTime: Long,
            override var isSelected: Boolean
        ) : ProgramDaysPreview(
            channelId = channelId,
            uuid = uuid,
            day = day,
            formattedDate = formattedDate,
            startTime = startTime,
            finishTime = finishTime,
            label = "${
                day.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            } · $formattedDate",
            isSelected = isSelected
        ), Parcelable

        /**
         * Placeholder day. Its random channelId and uuid are made once, when the object is first
         * loaded, and then stay the same for the life of the process.
         */
        @Parcelize
        data object EmptyProgramDaysPreview : ProgramDaysPreview(
            channelId = UUID.randomUUID().toString(),
            uuid = UUID.randomUUID().toString(),
            day = "",
            formattedDate = "",
            startTime = 0L,
            finishTime = 0L,
            label = "",
            isSelected = false
        ), Parcelable
    }
}
