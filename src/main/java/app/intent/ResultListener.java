/*
 * Declares one callback that receives a NavigationData result.
 */
package app.intent;

import com.ixdezo.tv.navigation.NavigationData;

public interface ResultListener
{
    void onResult(final NavigationData result);
}
