package crew

/** A cast or crew member. */
data class Crew(val id: String, val name: String)
