/*
 * Banner image loader: each item's path is turned into text with toString() and Picasso loads that
 * URL into the given ImageView.
 */
package com.pridenia.driver.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner images (their URLs) with Picasso.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(path.toString()).into(imageView);
    }
}
