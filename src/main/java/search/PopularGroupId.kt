package search

import grouping.PopularGroupType
import grouping.toGroupIdValue

/** The popular group's id for a viewer who is (or is not) signed in. */
fun contentGroupIdFor(isAuth: Boolean): String =
    toGroupIdValue(if (isAuth) PopularGroupType.SIGNED_IN else PopularGroupType.GUEST)
