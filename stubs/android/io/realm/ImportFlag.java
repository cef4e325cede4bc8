// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): the flags that tell a copy into Realm how to treat unset fields.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
