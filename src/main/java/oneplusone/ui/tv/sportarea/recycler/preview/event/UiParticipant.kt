package oneplusone.ui.tv.sportarea.recycler.preview.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A side of a sport event as its card shows it: name, logo and score (null before it starts). */
@Parcelize
data class UiParticipant(val id: String, val title: String, val logoUrl: String?, val score: Int?) : Parcelable
