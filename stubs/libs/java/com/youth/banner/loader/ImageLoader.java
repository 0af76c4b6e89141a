// Stand-in for banner (com.youth.banner.loader.ImageLoader): makes and fills the Banner's image
// views; the app decides how an image path is loaded.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
