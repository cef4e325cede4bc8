/*
 * Launch screen that asks for fine and coarse location and then, on every path shown, runs one
 * start sequence: an optional PIN reset, deep-link handling from the launch intent, and a minimum
 * client version check. onCreate sets up the window and hands the request to PermissionRequester,
 * together with permissionLauncher and a callback. Results from the launcher go to
 * handlePermissionResult, and both of its branches continue into checkPinThenStart. The lazily
 * created LauncherViewModel does the start work, and onDestroy cancels its pending calls.
 */
package com.it.swip.ui.activity.launcher_activity

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import com.it.swip.R
import com.it.swip.log.LogManager as AppLogger
import app.device.PermissionRequester
import app.device.PreferenceStore
import launcher.LauncherViewModel
import location2.LocationController
import timber.log.Timber

class LauncherActivity : BaseActivity() {

  /**
   * Created on first access, normally from checkPinThenStart; if the screen is destroyed before
   * that, onDestroy creates it just to cancel its calls.
   */
  private val viewModel by lazy { createViewModel() }

  companion object {

    private fun runAfterPermissionCheck(activity: LauncherActivity) {
      AppLogger.log("LauncherActivity Выполняем код для запуска!")
      // The controller is built with a fresh MutableLiveData that nothing here observes; it is not
      // stored anywhere in this class.
      LocationController(activity = activity, locationLiveData = MutableLiveData())
      activity.checkPinThenStart()
    }

    private fun handlePermissionResult(
        activity: LauncherActivity,
        permissions: Map<String, Boolean>
    ) {
      // Both grants must be exactly true; a missing key counts as denied, so fine=false with
      // coarse=true takes the else branch.
      val isAccessFineAndCoarseLocation = with(permissions) {
        (this[ACCESS_FINE_LOCATION] == true) && (this[ACCESS_COARSE_LOCATION] == true)
      }

      if (isAccessFineAndCoarseLocation) {
        AppLogger.log("LauncherActivity РАЗРЕШЕНИЕ на ЛОКАЦИЮ есть! isAccessFineAndCoarseLocation")

        LocationController(activity = activity, locationLiveData = MutableLiveData())
        activity.checkPinThenStart()
      } else {
        // The background location entry is only logged; it was never requested, so it usually
        // prints null.
        AppLogger.log("LauncherActivity НЕТ РАЗРЕШЕНИЯ ДЛЯ ЛОКАЦИИ! ACCESS_FINE_LOCATION ${permissions[ACCESS_FINE_LOCATION]} ACCESS_COARSE_LOCATION ${permissions[ACCESS_COARSE_LOCATION]} ACCESS_BACKGROUND_LOCATION ${permissions[ACCESS_BACKGROUND_LOCATION]}")
        activity.checkPinThenStart()
      }
    }

    private fun createViewModel() = LauncherViewModel()
  }

  private fun checkPinThenStart() {
    // Defaults to true, so the PIN is reset unless HAS_PIN has been stored as false.
    if (PreferenceStore.getBoolean("HAS_PIN", defValue = true))
      viewModel.resetPinCode()

    initViewModel()
  }

  private fun initViewModel() {
    viewModel.run {
      // The deep link is handled before the version check is started.
      handleDeepLink(intent)

      checkMinimumClientVersion(
          activity = this@LauncherActivity,
          isFinishing = isFinishing,
          showFragmentAllowingStateLoss = ::showFragmentAllowingStateLoss
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Timber.tag("screens_swip_app").d("LauncherActivity")
    @Suppress("DEPRECATION")
    overridePendingTransition(R.anim.fadein, R.anim.slide_in_empty)
    setContentView(R.layout.activity_launcher)

    // Hide the navigation bars
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // insetsController exists only from API 30; on older devices only the edge-to-edge change
    // above applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowInsetsController = window.insetsController
      if (windowInsetsController != null) {
        windowInsetsController.hide(WindowInsets.Type.navigationBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      }
    }

    PermissionRequester.requestPermissions(
        activity = this,
        requestPermissionLauncher = permissionLauncher,
        permissions = listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
    ) { runAfterPermissionCheck(this@LauncherActivity) }
  }

  /**
   * Initialized while the activity is constructed, before onCreate, because
   * registerForActivityResult must be called before the activity reaches STARTED.
   */
  private val permissionLauncher = registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions ->
    handlePermissionResult(this, permissions)
  }

  override fun onDestroy() {
    super.onDestroy()

    viewModel.cancelPendingCalls()
  }
}
