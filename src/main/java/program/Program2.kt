/*
 * A value type whose equality and hash depend only on programTitle, so two instances with the same
 * title are equal.
 */
package program

class Program2(
    private val programTitle: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Program2) return false

        if (programTitle != other.programTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // This hash uses the same single field as equals, which keeps the two consistent.
        return programTitle.hashCode()
    }

    override fun toString(): String {
        return "Program(programTitle=$programTitle)"
    }
}
