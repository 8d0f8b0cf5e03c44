/*
 * Gets the SearchTvHistoryDB from AppModule.provideSearchHistoryDatabase for the Context; a null
 * database makes checkNotNull throw NullPointerException.
 */
package app.di4;

import android.content.Context;

import com.brimetec.data.search.local.SearchTvHistoryDB;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class SearchHistoryDbModule implements Provider {

    public static SearchTvHistoryDB provideSearchHistoryDb(AppModule app, Context context) {
        return Preconditions.checkNotNull(app.provideSearchHistoryDatabase(context));
    }
}
