// Stand-in for banner 1.4's loader.ImageLoaderInterface: makes and fills the page views of a Banner.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
