/*
 * Shows one video in a WebView by loading an embed page. It passes the activity's pause, resume
 * and destroy on to that WebView, so playback stops and its resources are released along with the
 * activity.
 */
package com.evvenia.videogamemanager.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.evvenia.videogamemanager.databinding.MainYoutubeViewerBinding;

/**
 * Plays the video whose id comes in the "videoId" extra, in the embedded player page.
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Read once per process: a set system property replaces the embed base, and onCreate appends
     * the video id and an autoplay query to it.
     */
    private static final String playerUrl = System.getProperty("videogamemanager.player_url", "https://www.youtube.com/embed/");

    private MainYoutubeViewerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainYoutubeViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebSettings settings = binding.ytWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page start video and sound without a tap, which the autoplay query relies on.
        settings.setMediaPlaybackRequiresUserGesture(false);
        binding.ytWebView.setWebChromeClient(new WebChromeClient());
        binding.ytWebView.loadUrl(playerUrl + getIntent().getStringExtra("videoId") + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        binding.ytWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.ytWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        binding.ytWebView.destroy();
        super.onDestroy();
    }
}
