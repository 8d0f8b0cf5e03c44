/*
 * Models profile menu rows as a sealed type whose shared id, image and title come from each
 * subclass's own fields.
 */
package profile.menu

import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.model.ProfileItemState

sealed class ProfileMenuItem(
    val id: String,
    val image: String,
    val title: String
) {
    data class ProfileItem(
        val profileId: String,
        val avatar: String,
        val nickname: String,
        val type: UserType,
        val state: ProfileItemState,
    ) : ProfileMenuItem(profileId, avatar, nickname)

    /**
     * Static entries pass an empty image to the base class.
     */
    data class StaticItem(val itemId: String, val itemTitle: String) : ProfileMenuItem(itemId, "", itemTitle)
}
