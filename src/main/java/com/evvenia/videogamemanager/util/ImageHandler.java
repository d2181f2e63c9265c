/*
 * Loads images into ImageViews with Glide and can attach a full-screen viewer that opens on tap.
 * init must run once with a Context, because every loader and the viewer use it; until then the
 * loaders return without doing anything. Image ids become URLs through APIHandler.getImgUrl with
 * an IMAGE_SIZES entry, whose dp width and height also set the decoded size. The Web variants
 * first clear any click viewer and then load through LoadImageFromUrl or its listener form. The
 * viewer variants then install a new click listener, so SetImageViewer has to come after the load.
 */
package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.network.APIHandler;
import com.stfalcon.imageviewer.StfalconImageViewer;

public class ImageHandler {

    /**
     * Shared by every method here, including the viewer's click callback. While it is null, the
     * loaders exit early.
     */
    public static Context context;
    public static void init(Context context) {
        ImageHandler.context = context;
    }

    /**
     * Each entry is passed to APIHandler.getImgUrl to choose the image variant. Its width and
     * height are dp values that the loaders convert to pixels for Glide's override.
     */
    public enum IMAGE_SIZES {
        COVER_SMALL_90_128("cover_small", 90, 128),
        SCREENSHOT_MED_569_320("screenshot_med", 569, 320),
        COVER_BIG_264_374("cover_big", 264, 374),
        LOGO_MED_284_160("logo_med", 284, 160),
        SCREENSHOT_BIG_889_500("screenshot_big", 889, 500),
        SCREENSHOT_HUGE_1280_720("screenshot_huge", 1280, 720),
        THUMB_90_90("thumb", 90, 90),
        MICRO_35_35("micro", 35, 35),
        P720_1280_720("720p", 1280, 720),
        P1080_1920_1080("1080p", 1920, 1080);

        private final String value;
        private final int width;
        private final int height;
        IMAGE_SIZES(String val, int width, int height) {
            this.value = val;
            this.width = width;
            this.height = height;
        }
        public String getString() {
            return value;
        }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }

    /**
     * Shows the loading drawable at once, then starts the real request into the same view, which
     * replaces the first one. A null URL or a failed download ends on the no-image icon.
     */
    public static void LoadImageFromUrl(ImageView imageView, String image_url, IMAGE_SIZES imageSize, float scale) {
        if (context == null || imageView == null)
            return;

        // The pixel size is dpToPx times scale, truncated. For COVER_BIG_264_374 at scale 0.5,
        // where dpToPx gives 528 and 748, the override is 264 by 374.
        int width = (int) (Util.dpToPx(context, imageSize.getWidth()) * scale);
        int height = (int) (Util.dpToPx(context, imageSize.getHeight()) * scale);

        Glide.with(context)
                .load(R.drawable.load_icon_cover_size)
                .override(width, height)
                .into(imageView);

        if (image_url == null) {
            Glide.with(context)
                    .load(R.drawable.no_image_found_icon)
                    .override(width, height)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(image_url)
                    .placeholder(R.drawable.load_icon_cover_size)
                    .error(R.drawable.no_image_found_icon)
                    .override(width, height)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Same flow as LoadImageFromUrl but with no scale factor. The listener is attached only to the
     * final request, so it reports on the no-image icon when the URL is null and on the download
     * otherwise.
     */
    public static void LoadImageFromUrlWithListener(ImageView imageView, String image_url, IMAGE_SIZES imageSize, RequestListener<Drawable> listener) {
        if (context == null || imageView == null)
            return;

        int width = Util.dpToPx(context, imageSize.getWidth());
        int height = Util.dpToPx(context, imageSize.getHeight());

        Glide.with(context)
                .load(R.drawable.load_icon_cover_size)
                .override(width, height)
                .into(imageView);

        if (image_url == null) {
            Glide.with(context)
                    .load(R.drawable.no_image_found_icon)
                    .override(width, height)
                    .listener(listener)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(image_url)
                    .placeholder(R.drawable.load_icon_cover_size)
                    .error(R.drawable.no_image_found_icon)
                    .override(width, height)
                    .listener(listener)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Loads with no size override and the plain load_icon placeholder. Unlike LoadImageFromWeb, it
     * leaves any existing click listener on the view.
     */
    public static void LoadImageFromWebNoOverride(ImageView imageView, String image_id, IMAGE_SIZES imageSize) {
        if (context == null || imageView == null)
            return;

        String full_image_url = APIHandler.getImgUrl(image_id, imageSize);
        if (full_image_url == null)
            Glide.with(context)
                    .load(R.drawable.no_image_found_icon)
                    .into(imageView);
        else {
            Glide.with(context)
                    .load(full_image_url)
                    .placeholder(R.drawable.load_icon)
                    .error(R.drawable.no_image_found_icon)
                    .into(imageView);
        }
    }

    /**
     * Clears any viewer first, so a tap cannot open an image bound to this view earlier. A null
     * URL from getImgUrl shows the no-image icon.
     */
    public static void LoadImageFromWeb(ImageView imageView, String image_id, IMAGE_SIZES imageSize, float scale) {
        RemoveImageViewer(imageView);

        String image_url = APIHandler.getImgUrl(image_id, imageSize);
        LoadImageFromUrl(imageView, image_url, imageSize, scale);
    }

    /**
     * imageSize only sets the display dimensions here; the thumbnail URL depends on videoId alone.
     */
    public static void LoadYoutubeThumbnail(ImageView imageView, String videoId, IMAGE_SIZES imageSize, float scale) {
        RemoveImageViewer(imageView);

        String thumbnailUrl = APIHandler.getYoutubeThumbnailUrl(videoId);
        LoadImageFromUrl(imageView, thumbnailUrl, imageSize, scale);
    }

    public static void LoadImageFromWeb(ImageView imageView, String image_id, IMAGE_SIZES imageSize) {
        LoadImageFromWeb(imageView, image_id, imageSize, 1);
    }

    /**
     * The load clears listeners, so SetImageViewer must run last for a tap to open the viewer. The
     * viewer uses the same size as the inline image.
     */
    public static void LoadImageFromWebWithViewerWithListener(ImageView imageView, String image_id, IMAGE_SIZES imageSize, RequestListener<Drawable> listener) {
        RemoveImageViewer(imageView);

        String image_url = APIHandler.getImgUrl(image_id, imageSize);
        LoadImageFromUrlWithListener(imageView, image_url, imageSize, listener);
        SetImageViewer(imageView, image_id, imageSize);
    }

    public static void LoadImageFromWebWithViewer(ImageView imageView, String image_id, IMAGE_SIZES imageSize) {
        LoadImageFromWebWithViewer(imageView, image_id, imageSize, imageSize);
    }

    /**
     * Lets the inline image and the viewer use different variants, for example a small cover
     * inline and a big screenshot on tap.
     */
    public static void LoadImageFromWebWithViewer(ImageView imageView, String image_id, IMAGE_SIZES imageSize, IMAGE_SIZES viewerSize) {
        LoadImageFromWeb(imageView, image_id, imageSize);
        SetImageViewer(imageView, image_id, viewerSize);
    }

    /**
     * currentImage is what appears inline; the viewer pages through all image_ids starting at
     * start_position.
     */
    public static void LoadImageFromWebWithMultiViewer(ImageView imageView, String currentImage, String[] image_ids, int start_position, IMAGE_SIZES imageSize, IMAGE_SIZES viewerSize) {
        LoadImageFromWeb(imageView, currentImage, imageSize);
        SetImageViewer(imageView, image_ids, start_position, viewerSize);
    }

    public static void LoadImageFromWebWithMultiViewer(ImageView imageView, String currentImage, String[] image_ids, int start_position, IMAGE_SIZES imageSize, float scale, IMAGE_SIZES viewerSize) {
        LoadImageFromWeb(imageView, currentImage, imageSize, scale);
        SetImageViewer(imageView, image_ids, start_position, viewerSize);
    }

    /**
     * A null id leaves the view with no click listener; any other id becomes a one-item gallery.
     */
    public static void SetImageViewer(ImageView imageView, String image_id, IMAGE_SIZES size) {
        RemoveImageViewer(imageView);

        if (image_id == null)
            return;

        String[] image_ids = { image_id };

        SetImageViewer(imageView, image_ids, 0, size);
    }

    public static void SetImageViewer(ImageView imageView, String[] image_ids, int start_position, IMAGE_SIZES size) {
        RemoveImageViewer(imageView);

        // With null or empty ids, the listener stays cleared and nothing opens on tap.
        if (image_ids == null || image_ids.length == 0)
            return;

        // URLs are resolved once, when the viewer is set, and not on each tap; the click lambda
        // captures this array.
        final String[] image_urls = new String[image_ids.length];
        for (int i = 0; i < image_urls.length; i++)
            image_urls[i] = APIHandler.getImgUrl(image_ids[i], size);

        imageView.setOnClickListener((view) -> {
            // Each tap builds and shows a new viewer. This loader runs for each page the viewer
            // displays, loading that URL at the viewer size, with the block icon on error.
            new StfalconImageViewer.Builder<>(context, image_urls, (imageView1, url) -> {
                int width = Util.dpToPx(context, size.getWidth());
                int height = Util.dpToPx(context, size.getHeight());

                Glide.with(context)
                        .load(url)
                        .override(width, height)
                        .placeholder(R.drawable.load_icon)
                        .error(R.drawable.ic_baseline_block_24)
                        .into(imageView1);
            })
                    .withStartPosition(start_position)
                    .withTransitionFrom(imageView)
                    .show();
        });
    }

    private static void RemoveImageViewer(ImageView imageView) {
        if (imageView != null)
            imageView.setOnClickListener(null);
    }

}
