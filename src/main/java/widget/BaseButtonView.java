package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's base button: an AppCompatButton that keeps the enabled state last asked for, so a
 * subclass can hold the view back while busy and restore that state afterwards.
 */
public class BaseButtonView extends AppCompatButton {

    protected boolean enabledState = true;

    public BaseButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
