// Stand-in for AndroidX Room (androidx.room.util.TableInfo): the columns, foreign keys and indices
// of a table, as the schema expects them or as read(db, name) reads them from the database,
// compared by equals.
package androidx.room.util;

import androidx.sqlite.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<Object> foreignKeys;
    public final Set<Object> indices;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = new TreeMap<>((Map<String, Column>) columns);
        this.foreignKeys = foreignKeys != null ? foreignKeys : new HashSet<>();
        this.indices = indices;
    }

    /** The table as the database has it: its columns (foreign keys and indices are not compared). */
    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor c = db.query("PRAGMA table_info(`" + tableName + "`)")) {
            int nameIndex = c.getColumnIndex("name");
            int typeIndex = c.getColumnIndex("type");
            int notNullIndex = c.getColumnIndex("notnull");
            int pkIndex = c.getColumnIndex("pk");
            int defaultIndex = c.getColumnIndex("dflt_value");
            while (c.moveToNext()) {
                String column = c.getString(nameIndex);
                columns.put(column, new Column(column, c.getString(typeIndex), c.getInt(notNullIndex) != 0,
                        c.getInt(pkIndex), c.isNull(defaultIndex) ? null : c.getString(defaultIndex), 2));
            }
        }
        return new TableInfo(tableName, columns, new HashSet<>(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableInfo)) return false;
        TableInfo other = (TableInfo) o;
        // Room's equals also compares foreign keys, and indices when both sides have them.
        return name.equals(other.name) && columns.equals(other.columns);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + columns.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns.values() + "}";
    }

    /** A column: its name, declared type, NOT NULL, position in the primary key and default. */
    public static final class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type == null ? "" : type.toUpperCase(Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            // Compares the upper-cased declared type exactly, whereas Room compares the SQLite
            // type affinity derived from it and, in some cases, the default values, so VARCHAR
            // against TEXT differs here but matches in Room.
            return name.equals(other.name) && type.equals(other.type) && notNull == other.notNull
                    && (primaryKeyPosition > 0) == (other.primaryKeyPosition > 0);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + type.hashCode();
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }
}
