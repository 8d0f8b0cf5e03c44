package app.intent;

import navigation.NavigationData;

public interface ResultListener
{
    /**
     * Called with the NavigationData result.
     */
    void onResult(final NavigationData result);
}
