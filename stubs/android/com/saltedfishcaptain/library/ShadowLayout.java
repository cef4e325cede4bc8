// Stand-in for the ShadowLayout library view (not served by any registry here): a plain FrameLayout
// that draws no shadow; the layouts and the card views extend or inflate it as a container.
package com.saltedfishcaptain.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
