package profile.menu

import com.ixdezo.android.domain.model.content.ContentGroup

// Identifier of the default content group.
val ContentGroup.Companion.defaultGroupId: String get() = "5754c30dff94042b8022a2aa"
