/*
 * Receives changes from a crop view: its crop rectangle and two scale values.
 */
package app.imageload;

import android.graphics.RectF;

public interface CropViewListener {
    void onCropRectChanged(RectF rectF);

    void onScaleChanged(float f, float f2);
}
