package oneplusone.feature.shared.advertising.data.type

/** The screen an ad banner is asked for. */
enum class ScreenType { MATCH_CENTER }
