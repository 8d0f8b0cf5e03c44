package com.ixdezo.config.firebase.model.vast

/**
 * A VAST configuration's mid-roll part: how ad segments are told apart in the ad stream's playlist
 * ([prConfig]), how its ad blocks play ([plConfig]) and where the ad stream comes from ([pbConfig]).
 */
data class MdConfig(val prConfig: PrConfig? = null, val plConfig: PlConfig? = null, val pbConfig: PbConfig? = null)

/** A playlist segment is an ad when its url matches [rule] (or, [reverse]d, when it does not). */
data class PrConfig(val rule: String = "", val reverse: Boolean = false)

/**
 * How ad blocks play: [bf] seconds of lead-in before a block, the block order [sh] (1 longest first,
 * 2 shortest first, 3 shuffled, else as found), at most [ct] blocks (0: no limit) and a timeout of
 * [tmo] seconds (0: none).
 */
data class PlConfig(val bf: Int = 0, val sh: Int = 0, val ct: Int = 0, val tmo: Int = 0)

/** The ad stream: the live channel [id] whose recording plays, [shf] hours from now. */
data class PbConfig(val id: String? = null, val shf: Int? = null)
