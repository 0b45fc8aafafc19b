/*
 * Receives the result of an asynchronous bitmap load: either the bitmap with its ImageInfo and two
 * strings, or the exception that stopped it.
 */
package app.imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imagemodel.ImageInfo;

public interface BitmapLoadCallback {
    void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ImageInfo imageInfo, @NonNull String str, @Nullable String str2);

    void onLoadFailed(@NonNull Exception exc);
}
