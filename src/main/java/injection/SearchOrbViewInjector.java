package injection;

import com.ixdezo.tv.ui.view.SearchOrbView;

/** What injects a SearchOrbView (its device maker); the application component implements it. */
public interface SearchOrbViewInjector {
    void injectSearchOrbView(SearchOrbView searchOrbView);
}
