// Stand-in for AndroidX Room (androidx.room.Room): the builders of a database kept in a file of
// the app's databases, or in memory.
package androidx.room;

import android.content.Context;

public final class Room {
    private Room() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context.getApplicationContext() != null ? context.getApplicationContext() : context, klass, name);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> inMemoryDatabaseBuilder(Context context, Class<T> klass) {
        return new RoomDatabase.Builder<>(context.getApplicationContext() != null ? context.getApplicationContext() : context, klass, null);
    }
}
