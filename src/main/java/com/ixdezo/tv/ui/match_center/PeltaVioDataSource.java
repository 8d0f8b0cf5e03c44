package com.ixdezo.tv.ui.match_center;

import kotlin.coroutines.Continuation;

public interface PeltaVioDataSource {

    /**
     * Each method returns a plain Object, so callers must cast the result themselves.
     */
    Object loadMatchDetails(Continuation cont);

    Object loadMatches(boolean flag, Continuation cont);

    Object loadHighlights(Continuation cont);
}
