/*
 * Puts an image into an ImageView, either from a drawable resource or from a URL. The chained
 * calls store the source in the instance fields, and into() reads them. A set url takes precedence
 * over resId. A URL load opens the stream and decodes the Bitmap on the RxJava io scheduler, then
 * sets the Bitmap on the main thread; a failure is only logged, and the view keeps its old image.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a url (fetched off the main thread) or from a resource into an ImageView.
 */
public class ImageLoader {

    private String url;
    private int resId;

    /**
     * The context is not used; each call returns a fresh loader with a null url and a resId of 0.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader loadUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader loadResource(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView imageView) {
        // With no url, resId is used directly, and it is 0 if loadResource was never called.
        if (url == null) {
            imageView.setImageResource(resId);
            return;
        }
        Observable.fromCallable(() -> {
                    try (InputStream in = new URL(url).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // decodeStream returns null for data that isn't an image. Throwing here
                        // sends that case to the error handler rather than setting a null bitmap.
                        if (bitmap == null) {
                            throw new IllegalArgumentException("not an image: " + url);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, e -> Log.w("ImageLoader", "load failed: " + url, e));
    }
}
