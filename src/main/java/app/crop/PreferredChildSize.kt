package app.crop

import android.graphics.Rect
import android.util.Size

// Crop rect before scaling together with the child sizes used for scaling.
data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size
)
