package com.norrano.icare.base.manager;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views, showing the placeholder while loading and when there is none.
 */
public class ImageToolManager {

    private static final ImageToolManager INSTANCE = new ImageToolManager();

    public static ImageToolManager getInstance() {
        return INSTANCE;
    }

    public void displayImageByImageUrl(ImageView imageView, String url, int placeholderRes) {
        // The placeholder shows while loading and again if loading fails, which includes a null
        // url.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
