package loaders

import com.brimetec.domain.navigation.GroupId

/** The loader card closing a VOD row of a group that has more assets to load. */
data class VodGridLoaderPreview(val groupId: GroupId, val title: String)
