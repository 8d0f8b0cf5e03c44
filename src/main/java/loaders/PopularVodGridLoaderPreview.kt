package loaders

import com.brimetec.domain.navigation.GroupId

/** The loader card closing a popular-VOD row of a group that has more assets to load. */
data class PopularVodGridLoaderPreview(val groupId: GroupId, val title: String)
