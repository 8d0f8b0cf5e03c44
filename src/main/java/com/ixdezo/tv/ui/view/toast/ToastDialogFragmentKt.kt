/*
 * Renders one toast from a ToastData. The box is inset from the top and end by the data's padding
 * in dp, and it aligns its child to the top end. The toast type decides which tip composable is
 * shown. Error and Info pass the message. RemovedFromFavorites passes the title and image URL
 * carried by the type itself. The three Added types take no arguments. Any other type draws
 * nothing inside the padded box.
 */
package com.ixdezo.tv.ui.view.toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.ui.live.new_epg.tips.EpgNoticeTipsCompose
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipAddedDownloadsCompose
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipAddedRecordCompose
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipAddedToFavoritesCompose
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipRemovedFromFavoritesCompose
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsCompose
import toastdata.ToastData
import toastdata.ToastType

@Composable
fun TipsHolder(toastNavigationData: ToastData) {

    // The padding value becomes dp on both top and end, so 16 gives 16.dp on each. Start and
    // bottom stay at zero.
    val backgroundModifier = Modifier
        .padding(
            top = toastNavigationData.padding.dp,
            end = toastNavigationData.padding.dp
        )

    Box(
        modifier = backgroundModifier,
        contentAlignment = Alignment.TopEnd,
    ) {
        when (toastNavigationData.type) {
            ToastType.Error -> {
                EpgTipsCompose(
                    message = toastNavigationData.message,
                )
            }

            ToastType.Info -> {
                EpgNoticeTipsCompose(
                    message = toastNavigationData.message,
                )
            }

            is ToastType.RemovedFromFavorites -> {
                // This cast gives access to title and imageUrl. The is-branch above guarantees
                // that it succeeds.
                val data = toastNavigationData.type as ToastType.RemovedFromFavorites
                EpgTipRemovedFromFavoritesCompose(
                    title = data.title,
                    imageUrl = data.imageUrl
                )
            }

            ToastType.AddedToFavorites -> {
                EpgTipAddedToFavoritesCompose()
            }

            ToastType.AddedToDownloads -> {
                EpgTipAddedDownloadsCompose()
            }

            ToastType.AddedToRecordings -> {
                EpgTipAddedRecordCompose()
            }

            else -> {

            }
        }
    }
}
