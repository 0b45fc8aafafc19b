/*
 * Reports the outcome of a crop: the output Uri with four integers, or the thrown failure.
 */
package app.imageload;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface CropCallback {
    void onCropFailed(@NonNull Throwable th);

    void onCropped(@NonNull Uri uri, int i, int i2, int i3, int i4);
}
