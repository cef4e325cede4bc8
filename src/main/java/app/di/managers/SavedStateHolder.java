package app.di.managers;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The saved state of a retained component: made from the activity's view-model creation extras,
 * which the activity hands over in onCreate and takes back in onDestroy.
 */
public final class SavedStateHolder {
    private CreationExtras extras;
    private SavedStateHandle handle;

    public boolean needsExtras() {
        return handle == null && extras == null;
    }

    public void setExtras(CreationExtras extras) {
        if (handle == null) {
            this.extras = extras;
        }
    }

    public void clear() {
        extras = null;
    }

    public SavedStateHandle getSavedStateHandle() {
        if (handle == null) {
            if (extras == null) {
                throw new IllegalStateException("The saved state is read before the activity's onCreate");
            }
            handle = SavedStateHandleSupport.createSavedStateHandle(extras);
            extras = null;
        }
        return handle;
    }
}
