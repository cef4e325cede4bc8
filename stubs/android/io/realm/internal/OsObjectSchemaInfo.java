// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): the schema of one model class: its name and field names.
package io.realm.internal;

import java.util.List;

public class OsObjectSchemaInfo {
    private final String className;
    private final List<String> fieldNames;

    public OsObjectSchemaInfo(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = fieldNames;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
}
