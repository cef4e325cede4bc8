// Stand-in for MPAndroidChart (a renderer; not served by any registry here): keeps what the app sets, draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
