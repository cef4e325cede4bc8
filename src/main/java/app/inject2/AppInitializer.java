/*
 * BaseInjectActivity calls injectApp once through this type during onCreate.
 */
package app.inject2;

import com.it.swip.App;

public interface AppInitializer {

    void injectApp(App app);
}
