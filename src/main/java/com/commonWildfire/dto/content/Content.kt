package com.commonWildfire.dto.content

import com.commonWildfire.dto.assets.Asset
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A content group of a content area, as the area's group list holds it: its kind and provider, the
 * shape of its pictures, whether its name is shown and whether it is an onboarding group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ContentGroupInfoResponse(
    var id: String? = null,
    var name: String? = null
) {
    var type: String? = null
    var provider: String? = null
    var imageAspectRatio: String? = null
    var displayName: Boolean? = null
    var onboarding: Boolean? = null
    var contentAreaId: String? = null
}

/** A content group with one page of its assets, also as a pageable list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContentGroupV1Response<T>(var assets: List<T> = emptyList()) : ContentGroupInfoResponse() {
    var pageableListAssets: PageableListAssets<T>? = null
}

/** One page of assets. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PageableListAssets<T>(var assets: List<T> = emptyList()) {
    /** Where the page starts in the whole list. */
    var pageableResponse: PageableResponse? = null

    /** The page's assets, as the network service reads them. */
    val vodList: List<T> get() = assets
}

/** A content group with one page of its assets, as the TV endpoints return it. */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TVContentGroupResponse(
    var id: String? = null,
    var name: String? = null,
    var onboarding: Boolean? = null,
    var assetList: List<Asset> = emptyList()
) {
    /** The filters the group offers over its assets. */
    var filters: List<ContentGroupFilterResponse> = emptyList()
    var type: String? = null
    /** The onboarding poster's title and text, the group's description and its background page. */
    var posterTitle: String? = null
    var posterDescription: String? = null
    var contentGroupDescription: String? = null
    var linkBackgroundPage: String? = null
    /** The leading card sending the viewer to a content area, if the group has one. */
    var redirectItem: RedirectItemResponse? = null
}

/** A filter of a content group: the value that selects it in a request, and its title. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContentGroupFilterResponse(var value: String = "", var title: String = "")

/** The position of a page in a pageable list. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PageableResponse(var offset: Int = 0)

class TVContentGroupResponseVod : TVContentGroupResponse()

class TVContentGroupResponseAssets : TVContentGroupResponse()

class TVContentGroupResponseLiveChannel : TVContentGroupResponse()

class TVContentGroupResponseV1 : TVContentGroupResponse() {
    /** Whether the group's events show as a table (two-team rows) rather than rows of two. */
    var isTableView: Boolean = false
    var pageableListAssets: PageableListAssets<Asset>? = null
}

/** Where a content group's leading card sends the viewer: a content area, with its title, text and art. */
@JsonIgnoreProperties(ignoreUnknown = true)
class RedirectItemResponse(
    var contentAreaId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var backdropUrl: String? = null,
)
