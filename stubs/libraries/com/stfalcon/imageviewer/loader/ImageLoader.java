// Small stand-in for the StfalconImageViewer library (com.github.stfalcon-studio:StfalconImageViewer), written from the app's calls.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/**
 * Fills a viewer page's ImageView with one image.
 */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
