package com.ixdezo.tv.ui.match_center;

import Kg.c_2;

public interface PeltaVioDataSource {

    /**
     * Each method returns a plain Object, so callers must cast the result themselves.
     */
    Object loadMatchDetails(c_2 cont);

    Object loadMatches(boolean flag, c_2 cont);

    Object loadHighlights(c_2 cont);
}
