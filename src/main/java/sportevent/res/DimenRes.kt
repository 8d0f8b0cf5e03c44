package sportevent.res

import com.ixdezo.tv.R

/** Dimensions of the events list's cards. */
object DimenRes {
    val availabilityTipsMarginStart = R.dimen.sport_event_availability_tips_margin_start
    val availabilityTipsMarginTop = R.dimen.sport_event_availability_tips_margin_top
}
