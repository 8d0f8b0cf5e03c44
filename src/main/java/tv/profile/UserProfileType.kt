/*
 * Each nested profile type pairs a ProfileKind with its content identifiers. The kids type
 * overrides the video, live and popular ids, and both keep the default myAreaPageId.
 */
package tv.profile

import com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model.StyleConfig
import kotlin.properties.Delegates
import profile.ProfileKind

sealed class UserProfileType(private val profileKind: ProfileKind, val contentParams: ProfileContentParams) {
    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    var styleConfig: StyleConfig by Delegates.notNull()

    class DefaultProfileType : UserProfileType(
        ProfileKind.Default,
        ProfileContentParams(
            myVideoPageId = "MyVideo",
            cgPopularId = "594b9afe64949f27650ebb46"
        )
    )

    class KidsProfileType : UserProfileType(
        profileKind = ProfileKind.Kids,
        contentParams = ProfileContentParams(
            myVideoPageId = "myvideo_kids",
            livePageId = "live_kids",
            cgPopularId = "63726f5331b49c2da6d85315"
        )
    )
}
