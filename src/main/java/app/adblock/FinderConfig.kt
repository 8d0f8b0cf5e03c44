/*
 * Holds the regex that marks a segment URL as an ad and a flag that inverts that match, with
 * equality and hash built from both fields.
 */
package app.adblock

class FinderConfig(val rule: Regex, val reverse: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinderConfig) return false

        return rule == other.rule && reverse == other.reverse
    }

    override fun hashCode(): Int {
        var result = rule.hashCode()
        result = 31 * result + reverse.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("FinderConfig(")
        append("rule=$rule, ")
        append("reverse=$reverse")
        append(")")
    }
}
