/*
 * Assigns a NearestStoreLauncher straight into MoneyActivity's nearestStoreLauncher field, which
 * must be visible within this package.
 */
package com.it.swip.ui.activity.main_activity;

import injectors.FieldInjector;
import storefinder.NearestStoreLauncher;

public final class MoneyActivityMembersInjector implements FieldInjector<MoneyActivity> {
  public static void injectNearestStoreLauncher(MoneyActivity instance,
      NearestStoreLauncher nearestStoreLauncher) {
    instance.nearestStoreLauncher = nearestStoreLauncher;
  }
}
