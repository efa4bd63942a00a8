/*
 * Receives either a loaded bitmap with its source and cache URIs, or the exception.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.net.Uri;

import app.imagemodel.ImageSource;

public interface ImageLoadCallback {
    void onImageLoaded(Bitmap bitmap, ImageSource source, Uri cacheFile, Uri largeCacheFile);

    void onImageError(Exception e);
}
