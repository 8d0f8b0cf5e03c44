package com.ixdezo.tv.ui.main.big_screen.deeplinks

/**
 * Builds a movie deep link, appending the content id directly after "movie".
 */
fun movieDeepLink(contentId: String) = "com.kyivstar.tv.tvapp://movie${contentId}"
