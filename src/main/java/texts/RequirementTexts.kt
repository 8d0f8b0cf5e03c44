package texts

/** The texts (string resources) of a password requirement hint: its title, subtitle and message. */
interface RequirementTexts {
    val title: Int
    val subtitle: Int
    val message: Int
}
