package text.regex;

import java.util.List;

public interface MatchGroupInfo
{

    /**
     * getRange returns a Wg.h_2 and getGroups returns a raw List.
     */
    public Wg.h_2 getRange();

    public String getValue();

    public List getGroups();

    public MatchGroupInfo next();
}
