// Stand-in for AndroidX Room (androidx.room.InvalidationTracker): tells its observers that tables
// they watch may have changed; the database reports each ended write transaction, and a DAO may
// report the tables it wrote.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.lifecycle.LiveData;

public class InvalidationTracker {
    private final RoomDatabase mDatabase;
    private final Set<String> mTables = new HashSet<>();
    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();

    /**
     * Ignores the shadow-table and view maps, which Room uses to resolve these to base tables.
     */
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        mDatabase = database;
        for (String table : tableNames) mTables.add(table.toLowerCase(Locale.US));
    }

    /**
     * Empty, whereas Room creates its temporary modification-log table and triggers here.
     */
    void internalInit(SupportSQLiteDatabase db) {
    }

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    /** Tells the observers of the given tables (all observers when none are given). */
    public void notifyObserversByTableNames(String... tables) {
        Set<String> changed = new HashSet<>();
        if (tables.length == 0) changed.addAll(mTables);
        for (String t : tables) changed.add(t.toLowerCase(Locale.US));
        for (Observer observer : mObservers) {
            Set<String> hit = new HashSet<>();
            for (String t : observer.mTables) if (changed.contains(t.toLowerCase(Locale.US))) hit.add(t);
            if (!hit.isEmpty()) observer.onInvalidated(hit);
        }
    }

    public void refreshVersionsAsync() {
        // Room reads its modification log and reports only changed tables; this stub reports every
        // known table.
        notifyObserversByTableNames();
    }

    private static final Executor QUERY_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Live data of a query: computed off the main thread while it has active observers, and
     * computed again each time one of the tables changes.
     */
    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        // Ignores inTransaction and uses one shared thread, where Room uses the database's query
        // or transaction executor.
        return new LiveData<T>() {
            private final Observer tableObserver = new Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (hasActiveObservers()) compute();
                }
            };

            private void compute() {
                QUERY_EXECUTOR.execute(() -> {
                    try {
                        postValue(computeFunction.call());
                    } catch (Exception e) {
                        throw new RuntimeException("Exception while computing database live data.", e);
                    }
                });
            }

            @Override
            protected void onActive() {
                InvalidationTracker.this.addObserver(tableObserver);
                compute();
            }

            @Override
            protected void onInactive() {
                InvalidationTracker.this.removeObserver(tableObserver);
            }
        };
    }

    public abstract static class Observer {
        final String[] mTables;

        protected Observer(String firstTable, String... rest) {
            String[] tables = Arrays.copyOf(rest, rest.length + 1);
            tables[rest.length] = firstTable;
            mTables = tables;
        }

        public Observer(String[] tables) {
            mTables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
