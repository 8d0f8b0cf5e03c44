/*
 * Six deep-link kinds, from a live channel to content areas, movies and series.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks;

public enum DeepLinkType {
    LIVE_CHANEL,
    START_PAGE_LIVE,
    CONTENT_AREA,
    CONTENT_GROUP,
    MOVIE,
    SERIES
}
