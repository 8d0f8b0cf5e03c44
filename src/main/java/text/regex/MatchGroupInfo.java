package text.regex;

import kotlin.ranges.IntRange;
import java.util.List;

public interface MatchGroupInfo
{

    /**
     * getRange returns an IntRange and getGroups returns a raw List.
     */
    public IntRange getRange();

    public String getValue();

    public List getGroups();

    public MatchGroupInfo next();
}
