package tv.oneplusone.core.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One way of sorting filtered content, as the backend offers it: its id (sent back to sort) and title. */
@Parcelize
data class Sorting(val id: String?, val title: String) : Parcelable
