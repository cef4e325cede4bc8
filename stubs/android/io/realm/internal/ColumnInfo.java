// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): the column names of one model class, by field name.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnInfo {
    private final Map<String, String> columns = new LinkedHashMap<>();

    public void addColumn(String fieldName, String columnName) {
        columns.put(fieldName, columnName);
    }

    public String getColumnName(String fieldName) {
        return columns.get(fieldName);
    }

    public Map<String, String> getColumns() {
        return columns;
    }
}
