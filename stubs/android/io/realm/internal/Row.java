// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): one stored row, read by column name.
package io.realm.internal;

public interface Row {
    Object getValue(String columnName);

    boolean isValid();
}
