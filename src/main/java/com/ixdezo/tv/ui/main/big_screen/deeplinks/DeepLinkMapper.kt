/*
 * Checks and parses deep-link strings that carry one of two package names. isSupportedDeepLink
 * gates links by package name, separator, '?' count and a known segment. mapToDeepLink strips a
 * leading package name and splits off the query through parseDeepLink. It then picks a type from
 * the path's leading segment and returns the remainder as the content id, together with the parsed
 * sources. Callers check support first, because parseDeepLink throws when there is more than one
 * '?'.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks

import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkType
import deeplink.DeepLink
import deeplink.DeepLinkSource
import logging.Logger

class DeepLinkMapper {

    /**
     * Accepts a link only if it contains one of the package names, has "://" after them, has at
     * most one '?', and a supported segment appears in the part before the '?'.
     */
    fun isSupportedDeepLink(source: String): Boolean {
        if (source.contains("com.kyivstar.tv.tvapp") ||
            source.contains("com.kyivstar.tv.androidtv")
        ) {
            val preparedLink =
                source
                    .removePrefix("com.kyivstar.tv.tvapp")
                    .removePrefix("com.kyivstar.tv.androidtv")

            if (!preparedLink.contains("://")) return false

            // Example: after the package name, "://movie42?source=X" becomes "movie42?source=X",
            // which splits into "movie42" and "source=X".
            val preparedList = preparedLink.removePrefix("://").split("?")
            if (preparedList.size > 2) return false

            // Matching is a case-sensitive substring test anywhere in the path, so "movie42"
            // passes through "movie".
            val segment = supportedSegments.find { preparedList.first().contains(it) }

            return segment != null
        }

        return false
    }

    // Splits the link at '?' into its uri and the sources read from the query.
    fun parseDeepLink(source: String): Pair<String, List<DeepLinkSource>> {
        val splitList = source.split("?")

        return when (splitList.size) {
            0 -> source to emptyList()

            1 -> splitList[0] to emptyList()

            2 -> {
                val uri = splitList[0]
                // Each '&'-separated pair must split into exactly two parts: "source=X" becomes
                // Source("X"), "k=v" becomes Unknown("k", "v"), and "flag" or "a=b=c" is dropped.
                val paramsUri = splitList[1].split("&").map { keyValuePair ->
                    val list = keyValuePair.split("=")
                    if (list.size == 2) {
                        if (list[0] == "source") {
                            DeepLinkSource.Source(list[1])
                        } else {
                            DeepLinkSource.Unknown(list[0], list[1])
                        }
                    } else {
                        null
                    }
                }
                uri to paramsUri.filterNotNull()
            }

            else -> throw IllegalArgumentException("Can't be more then one '?' in deeplink")
        }
    }

    fun mapToDeepLink(source: String): DeepLink {
        val cleanLink = source
            .removePrefix("com.kyivstar.tv.tvapp")
            .removePrefix("com.kyivstar.tv.androidtv")

        val (uri, deepLinkSources) = parseDeepLink(cleanLink)

        // Prefixes are tested top down, so the catch-all "://" must stay after the named segments;
        // for example "://abc" becomes a CONTENT_AREA with id "abc".
        val linkAndType = when {
            uri.startsWith("://packages") -> "packages" to null
            uri.startsWith("://app") -> DeepLink.EMPTY.toPair()
            uri.startsWith("://group") -> "group" to DeepLinkType.CONTENT_GROUP
            uri.startsWith("://movie") -> "movie" to DeepLinkType.MOVIE
            uri.startsWith("://series") -> "series" to DeepLinkType.SERIES
            uri.startsWith("://live") -> "live" to DeepLinkType.LIVE_CHANEL
            uri.startsWith("://sport_event") -> "sport_event" to DeepLinkType.SPORT_EVENT
            uri.startsWith("://START_PAGE_LIVE") ->
                "START_PAGE_LIVE" to DeepLinkType.START_PAGE_LIVE
            uri.startsWith("://") -> "" to DeepLinkType.CONTENT_AREA
            else -> {
                Logger.tag("DeepLink").log("Unknown deeplink uri - $cleanLink")
                DeepLink.EMPTY.toPair()
            }
        }

        // Removes the matched segment together with its "://", so "://movie42" with "movie" gives
        // "42"; replace removes every occurrence, not only the leading one.
        val contentId = uri.replace("://${linkAndType.first}", "")
        return DeepLink(contentId, linkAndType.second, deepLinkSources)
    }

    companion object {
        /**
         * The segments isSupportedDeepLink looks for; the START_PAGE_LIVE and bare content-area
         * forms that mapToDeepLink handles are not listed.
         */
        private val supportedSegments = listOf(
            "packages",
            "app",
            "group",
            "movie",
            "series",
            "live",
            "sport_event"
        )
    }
}
