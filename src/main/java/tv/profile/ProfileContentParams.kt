/*
 * Groups page and collection identifiers for a profile; any not passed take these defaults.
 */
package tv.profile

data class ProfileContentParams(
    val myVideoPageId: String = "MyVideo",
    val myAreaPageId: String = "MY_AREA",
    val livePageId: String = "LIVE_CHANNELS",
    val cgPopularId: String = "594b9afe64949f27650ebb46"
)
