package info

/** The channel whose programmes the EPG lists, as its row shows it. */
data class ChannelInfo(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val title: String,
    val number: Int,
    val genre: String,
)
