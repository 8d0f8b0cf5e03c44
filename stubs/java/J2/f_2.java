// Stand-in for AndroidX Room (androidx.room.util.TableInfo), under the name the callers use: the
// columns (a_2), foreign keys and indices of a table, as the schema expects them or as a(db, name)
// reads them from the database, compared by equals.
package J2;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class f_2 {
    public final String name;
    public final Map<String, a_2> columns;
    public final Set<Object> foreignKeys;
    public final Set<Object> indices;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public f_2(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = new TreeMap<>((Map<String, a_2>) columns);
        this.foreignKeys = foreignKeys != null ? foreignKeys : new HashSet<>();
        this.indices = indices;
    }

    /** The table as the database has it: its columns (foreign keys and indices are not compared). */
    public static f_2 a(N2.g_2 db, String tableName) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor c = db.G0("PRAGMA table_info(`" + tableName + "`)")) {
            int nameIndex = c.getColumnIndex("name");
            int typeIndex = c.getColumnIndex("type");
            int notNullIndex = c.getColumnIndex("notnull");
            int pkIndex = c.getColumnIndex("pk");
            int defaultIndex = c.getColumnIndex("dflt_value");
            while (c.moveToNext()) {
                String column = c.getString(nameIndex);
                columns.put(column, new a_2(column, c.getString(typeIndex), c.getInt(notNullIndex) != 0,
                        c.getInt(pkIndex), c.isNull(defaultIndex) ? null : c.getString(defaultIndex), 2));
            }
        }
        return new f_2(tableName, columns, new HashSet<>(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof f_2)) return false;
        f_2 other = (f_2) o;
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
    public static final class a_2 {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type == null ? "" : type.toUpperCase(Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) return false;
            a_2 other = (a_2) o;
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
