/*
 * Compares two chars, optionally ignoring case, and turns a char into a String through
 * CharFormatter.
 */
package text.regex;

/**
 * Symbol compare...
 */
abstract class CharCompare extends CharCompareBase
{

    public static final boolean regionMatches(char first, char second, boolean ignoreCase)
    {
        if (first == second) return true;
        if (!ignoreCase) return false;

        char u1 = Character.toUpperCase(first);
        char u2 = Character.toUpperCase(second);
        // Both case forms are checked because some characters match only after one of the two
        // conversions; 'a' and 'A' already match at the upper-case step.
        return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
    }

    public static String charToString(char c)
    {
        return CharFormatter.format(c);
    }
}
