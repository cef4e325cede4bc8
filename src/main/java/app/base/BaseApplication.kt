package app.base

import android.app.Application

/**
 * The application's own base, under the generated injection base (app/inject2/BaseInjectActivity).
 */
abstract class BaseApplication : Application()
