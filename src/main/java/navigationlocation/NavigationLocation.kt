package navigationlocation

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation

/**
 * Where opening a content group is reported from: "show all" of a row is the row's content group,
 * a bazaar (match centre) group and event rows keep their own places, recommendations and
 * compilations (chips) theirs, the rest is a content group.
 */
fun resolveNavigationLocation(
    shouldOpenAll: Boolean,
    contentGroupType: ContentGroup.Type,
    isBazaar: Boolean,
): NavigationTypeLocation = when {
    shouldOpenAll -> NavigationTypeLocation.CONTENT_GROUP
    isBazaar || contentGroupType == ContentGroup.Type.MATCH_CENTER -> NavigationTypeLocation.MATCH_CENTER
    contentGroupType == ContentGroup.Type.EVENT -> NavigationTypeLocation.EVENT
    contentGroupType == ContentGroup.Type.RECOMMENDATIONS -> NavigationTypeLocation.REC_CONTENT_GROUP
    contentGroupType == ContentGroup.Type.COMPILATIONS -> NavigationTypeLocation.CHIPS
    else -> NavigationTypeLocation.CONTENT_GROUP
}
