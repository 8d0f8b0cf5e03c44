package groups

import com.brimetec.domain.navigation.GroupId

/** A row item that links to a whole content group, opened by its id under its title. */
data class ContentGroupLinkPreview(val groupId: GroupId, val title: String)
