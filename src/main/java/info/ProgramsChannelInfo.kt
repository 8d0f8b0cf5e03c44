package info

/** The channel a programme list is asked for, as the channel row has it. */
data class ProgramsChannelInfo(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val number: Int,
    val type: String,
    val group: String,
)
