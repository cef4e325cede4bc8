package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Base of the app's buttons. enabledState holds the enabled state last asked for, which a
 * subclass may apply later (LoaderButtonView does once loading ends).
 */
public class BaseButtonView extends AppCompatButton {

    protected boolean enabledState = true;

    public BaseButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
