package format

/** The text a programme's details show for its description (EpgProgramDetail): the guide's text as it is. */
object ProgramDescriptionFormatter {
    fun build(text: String): String = text
}
