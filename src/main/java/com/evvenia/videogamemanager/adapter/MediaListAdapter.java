/*
 * Shows a game's media as a row of thumbnails. Video items show a thumbnail with a play-button
 * overlay and an optional title, and tapping one opens VideoActivity. Image items load into a
 * multi-image viewer that gets the ids of all images and the tapped image's index. numVideos
 * converts an adapter position into that image index. When the game has no media, the adapter
 * shows one placeholder item.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.activity.VideoActivity;
import com.evvenia.videogamemanager.data.GameInfoFull;
import com.evvenia.videogamemanager.data.helpers.Media;
import com.evvenia.videogamemanager.util.ImageHandler;
import com.evvenia.videogamemanager.util.ImageHandler.IMAGE_SIZES;

import java.util.Arrays;
import java.util.Base64;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ViewHolder> {

    private final Context mContext;
    private final Media[] mMedia;
    private final IMAGE_SIZES mSize;
    private final float mScale;

    /**
     * Example: for media [video, video, image, image], numVideos is 2, so position 3 maps to image
     * index 1.
     */
    private int numVideos;  // number of leading videos, used to offset the index of images

    public MediaListAdapter(Context context, GameInfoFull game) {
        this.mContext = context;
        this.mMedia = game.getMedia();
        this.mSize = IMAGE_SIZES.LOGO_MED_284_160;
        this.mScale = 1f;

        setNumVideos();
    }

    public MediaListAdapter(Context context, GameInfoFull game, IMAGE_SIZES size) {
        this.mContext = context;
        this.mMedia = game.getMedia();
        this.mSize = size;
        this.mScale = 1f;

        setNumVideos();
    }

    public MediaListAdapter(Context context, GameInfoFull game, IMAGE_SIZES size, float scale) {
        this.mContext = context;
        this.mMedia = game.getMedia();
        this.mSize = size;
        this.mScale = scale;

        setNumVideos();
    }

    private void setNumVideos() {
        // If mMedia is null, numVideos keeps its default of 0.
        if (this.mMedia == null) return;

        this.numVideos = 0;
        for (int i = 0; i < this.mMedia.length; i++) {
            if (this.mMedia[i].isVideo()) this.numVideos++;
            else break;  // we assume all videos are sorted first
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.helper_media_layout, parent, false);
        return new MediaListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // In the invalid case, the single placeholder row gets the fallback icon and nothing else
        // is bound.
        if (!isValid()) {
            holder.imageView.setImageResource(R.drawable.no_image_found_icon);
            return;
        }

        Media item = getItem(position);

        // isValid has passed at this point, so getAllImagesInMedia is non-null. The id array is
        // rebuilt on every bind.
        String[] images = Arrays.stream(this.getAllImagesInMedia())
                .map(Media::getId).toArray(String[]::new);
        if (item.isImage()) {
            // position - numVideos matches the image's index in images only while every video
            // comes before every image.
            ImageHandler.LoadImageFromWebWithMultiViewer(holder.imageView, item.getId(), images,
                    position - this.numVideos, mSize, this.mScale, ImageHandler.IMAGE_SIZES.P1080_1920_1080);
            // Clearing the foreground removes a play-button overlay left by a recycled video
            // holder.
            holder.imageView.setForeground(null);
            holder.titleView.setVisibility(View.GONE);
        } else if (item.isVideo()) {
            ImageHandler.LoadYoutubeThumbnail(holder.imageView, item.getId(), mSize, mScale);
            holder.imageView.setForeground(mContext.getDrawable(R.drawable.yt_play_button));
            if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                holder.titleView.setText(item.getTitle());
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(v -> startVideo(item.getId()));
        }
    }

    @Override
    public int getItemCount() {
        // Reports one item when there is no media, so the placeholder row appears.
        return isValid() ? this.mMedia.length : 1;
    }

    private boolean isValid() {
        return this.mMedia != null && this.mMedia.length > 0;
    }

    public Media getItem(int position) {
        // Returns Media.DEFAULT_MEDIA when there is no media, so the placeholder position never
        // indexes the array.
        return this.isValid() ? this.mMedia[position] : Media.DEFAULT_MEDIA;
    }


    public Media[] getAllImagesInMedia() {
        // Returns null for null or empty media. Callers must check isValid first, as
        // onBindViewHolder does.
        if (this.mMedia == null || !this.isValid()) return null;
        return Arrays.stream(this.mMedia).filter(Media::isImage).toArray (Media[]::new);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        ViewHolder(View view) {
            super(view);

            this.imageView = view.findViewById(R.id.image);
            this.titleView = view.findViewById(R.id.title);
        }
    }


    private String getEmbeddedVideoHtml(String videoId) {
        String html = "" +
            "<html>\n" +
            "  <body>\n" +
            "<iframe id=\"player\" type=\"text/html\" width=\"120\" height=\"80\"\n" +
            "  src=\"http://www.youtube.com/embed/tRdinx5GAT0?enablejsapi=1\"\n" +
            "  frameborder=\"0\"></iframe>\n" +
            "  </body>\n" +
            "</html>";
        return Base64.getEncoder().encodeToString(html.getBytes());
    }

    private void startVideo(String videoId) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        // VideoActivity reads the clip under the "videoId" extra key, so the key must match on
        // both sides.
        intent.putExtra("videoId", videoId);
        mContext.startActivity(intent);
    }
}
