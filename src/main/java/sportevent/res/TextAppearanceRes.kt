package sportevent.res

import com.ixdezo.tv.R

/** Text styles of the events list's cards. */
object TextAppearanceRes {
    val availabilityTips = R.style.SportEventAvailabilityTips
}
