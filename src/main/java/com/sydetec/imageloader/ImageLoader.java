package com.sydetec.imageloader;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Loads the image that the options describe, bound to the application or to a view's lifecycle.
 */
public interface ImageLoader {

    void load(@NonNull ImageOptions options);

    void loadView(@NonNull View view, @NonNull ImageOptions options);
}
