/*
 * Implemented by the activity component; InjectableMainActivity casts component() to this type to
 * inject MoneyActivity's fields.
 */
package com.it.swip.ui.activity.main_activity;

public interface MoneyActivityInjector {
  void inject(MoneyActivity moneyActivity);
}
