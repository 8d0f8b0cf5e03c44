/*
 * Wraps java.util.regex matching for callers that use Kotlin ranges. findNext and matchEntire wrap
 * the Matcher and its input in a MatcherMatch, or return null when nothing matches. rangeOf and
 * rangeOfGroup turn a match's start and end into an IntRange. Each public method only delegates to
 * a private helper.
 */
package text.regex;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class MatcherUtils
{

    public static final MatchGroupInfo findNext(Matcher m, int from, CharSequence input)
    {
        return findAt(m, from, input);
    }

    public static final MatchGroupInfo matchEntire(Matcher m, CharSequence input)
    {
        return matchAt(m, input);
    }

    public static final IntRange rangeOf(MatchResult m)
    {
        return toRange(m);
    }

    public static final IntRange rangeOfGroup(MatchResult m, int i)
    {
        return toGroupRange(m, i);
    }

    private static final MatchGroupInfo findAt(Matcher matcher, int from, CharSequence input)
    {
        // find(from) resets the matcher and searches from index from; it throws
        // IndexOutOfBoundsException when from is negative or past the input length.
        if (!matcher.find(from)) return null;
        return new MatcherMatch(matcher, input);
    }

    private static final MatchGroupInfo matchAt(Matcher matcher, CharSequence input)
    {
        // matches() succeeds only if the whole region matches, whereas find accepts a match
        // anywhere in it.
        if (!matcher.matches()) return null;
        return new MatcherMatch(matcher, input);
    }

    private static final IntRange toRange(MatchResult m)
    {
        // until excludes the end, so a match with start 2 and end 5 gives the range 2..4.
        return RangesKt.until(m.start(), m.end());
    }

    private static final IntRange toGroupRange(MatchResult m, int i)
    {
        // For a group that took no part in the match, start(i) and end(i) are both -1, which gives
        // an empty range.
        return RangesKt.until(m.start(i), m.end(i));
    }
}
