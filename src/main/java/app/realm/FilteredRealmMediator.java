package app.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps another RealmProxyMediator and limits it to a subset of its model classes. The constructor
 * computes the allowed set once. Most operations check the class with checkClassAllowed and then
 * forward to the delegate. getModelClasses and getExpectedObjectSchemaInfo report only allowed
 * classes, so the Realm schema sees the reduced set. With a null delegate the set is empty, every
 * checked call throws IllegalArgumentException, and transformerApplied returns true.
 */
public class FilteredRealmMediator extends RealmProxyMediator {

  /**
   * May be null; the computed class set is then empty.
   */
  private final RealmProxyMediator delegate;

  /**
   * Unmodifiable and fixed at construction; it always holds only classes the delegate itself
   * knows.
   */
  private final Set<Class<? extends RealmModel>> allowedClasses;

  @SuppressWarnings("unchecked")
  public FilteredRealmMediator(@Nullable RealmProxyMediator delegate,
                               @NonNull Collection<Class<? extends RealmModel>> allowedClasses,
                               boolean excludeClasses) {
    this.delegate = delegate;
    Set<Class<? extends RealmModel>> classes = new HashSet<>();
    if (delegate != null) {
      @SuppressWarnings("unchecked")
      Set<Class<? extends RealmModel>> modelClasses = delegate.getModelClasses();

      // Include mode keeps the given classes the delegate has, and exclude mode keeps the
      // delegate's classes that were not given. Example: delegate {A,B,C} with given {B,D} yields
      // {B} or {A,C}. D is never kept.
      if (!excludeClasses) {
        for (Class<? extends RealmModel> clazz : allowedClasses) {
          if (modelClasses.contains(clazz)) {
            classes.add(clazz);
          }
        }
      } else {
        for (Class clazz : modelClasses) {
          if (!allowedClasses.contains(clazz)) {
            classes.add(clazz);
          }
        }
      }
    }

    this.allowedClasses = Collections.unmodifiableSet(classes);
  }

  private void checkClassAllowed(Class<? extends RealmModel> clazz) {
    // Rejects any class outside the computed set, naming it by its simple name.
    if (!allowedClasses.contains(clazz)) {
      throw new IllegalArgumentException(
          clazz.getSimpleName() + " is not part of the schema for this Realm");
    }
  }

  @Override
  @Nullable
  public <E extends RealmModel> E copyOrUpdate(@NonNull Realm realm, @Nullable E obj, boolean update,
                                               @NonNull Map<RealmModel, RealmObjectProxy> cache,
                                               @NonNull Set<ImportFlag> flags) {
    // The object's runtime class may be a generated proxy subclass, so it is mapped back to the
    // model class before checking.
    checkClassAllowed(Util.getOriginalModelClass(obj.getClass()));
    //noinspection ConstantConditions
    return this.delegate.copyOrUpdate(realm, obj, update, cache, flags);
  }

  @Override
  public ColumnInfo createColumnInfo(@NonNull Class<? extends RealmModel> clazz,
                                     @NonNull OsSchemaInfo schemaInfo) {
    // Here the class argument is checked as passed, with no proxy unwrapping.
    checkClassAllowed(clazz);
    //noinspection ConstantConditions
    return this.delegate.createColumnInfo(clazz, schemaInfo);
  }

  @Override
  @Nullable
  public <E extends RealmModel> E createDetachedCopy(@NonNull E realmObject, int maxDepth,
                                                     @NonNull Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Unwraps a possible proxy class before checking, as copyOrUpdate does.
    checkClassAllowed(Util.getOriginalModelClass(realmObject.getClass()));
    //noinspection ConstantConditions
    return this.delegate.createDetachedCopy(realmObject, maxDepth, cache);
  }

  /**
   * No class check here. The call is forwarded to the delegate's getClazz unchanged.
   */
  @Override
  protected <T extends RealmModel> Class<T> getClazzImpl(String className) {
    //noinspection ConstantConditions
    return this.delegate.getClazz(className);
  }

  @Override
  @NonNull
  public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfo() {
    // Builds a fresh map on each call, copying only the delegate entries whose class is allowed.
    Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
    for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : this.delegate.getExpectedObjectSchemaInfo().entrySet()) {
      if (allowedClasses.contains(entry.getKey())) {
        infoMap.put(entry.getKey(), entry.getValue());
      }
    }
    return infoMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends RealmModel>> getModelClasses() {
    // Returns the same unmodifiable set on every call.
    return this.allowedClasses;
  }

  @Override
  protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
    // Classes outside the allowed set throw instead of getting a name.
    checkClassAllowed(clazz);
    //noinspection ConstantConditions
    return this.delegate.getSimpleClassName(clazz);
  }

  /**
   * No class check here. The call is forwarded to the delegate's hasPrimaryKey unchanged.
   */
  @Override
  protected boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
    //noinspection ConstantConditions
    return this.delegate.hasPrimaryKey(clazz);
  }

  @Override
  public long insert(@NonNull Realm realm, @NonNull RealmModel object,
                @NonNull Map<RealmModel, Long> cache) {
    // Unwraps the object's proxy class first, so managed objects of allowed classes pass.
    checkClassAllowed(Util.getOriginalModelClass(object.getClass()));
    //noinspection ConstantConditions
    return this.delegate.insert(realm, object, cache);
  }

  @Override
  public long insertOrUpdate(@NonNull Realm realm, @NonNull RealmModel obj,
                @NonNull Map<RealmModel, Long> cache) {
    // Same unwrap-and-check as insert before forwarding.
    checkClassAllowed(Util.getOriginalModelClass(obj.getClass()));
    //noinspection ConstantConditions
    return this.delegate.insertOrUpdate(realm, obj, cache);
  }

  @Override
  public <E extends RealmModel> boolean isEmbedded(@NonNull Class<E> clazz) {
    // Even a plain class argument goes through getOriginalModelClass before the check.
    checkClassAllowed(Util.getOriginalModelClass(clazz));
    //noinspection ConstantConditions
    return this.delegate.isEmbedded(clazz);
  }

  @Nullable
  @Override
  public <E extends RealmModel> E newInstance(Class<E> clazz, Object json,
                                              Row lastDataRow,
                                              ColumnInfo columnInfo,
                                              boolean update, List<String> excludeFields) {
    // Checks clazz as passed, then forwards every argument to the delegate.
    checkClassAllowed(clazz);
    return this.delegate.newInstance(clazz, json, lastDataRow, columnInfo, update,
        excludeFields);
  }

  @Override
  public boolean transformerApplied() {
    // True when there is no delegate; otherwise the delegate's own answer.
    return this.delegate == null || this.delegate.transformerApplied();
  }

  @Override
  public <E extends RealmModel> void updateEmbeddedObject(@NonNull Realm realm, @NonNull E objectToUpdate,
                                                          @NonNull E newObject, @NonNull Map<RealmModel, RealmObjectProxy> cache,
                                                          @NonNull Set<ImportFlag> flags) {
    // Only newObject's class is checked; objectToUpdate is forwarded without a check.
    checkClassAllowed(Util.getOriginalModelClass(newObject.getClass()));
    //noinspection ConstantConditions
    this.delegate.updateEmbeddedObject(realm, objectToUpdate, newObject, cache, flags);
  }
}
