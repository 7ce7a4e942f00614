/*
 * Sets up a YouTube player screen: onCreate reads the model extra, binds the layout's player view
 * and starts initializing it with the key from resources, with this activity as the listener. The
 * success callback then plays from the stored model.
 */
package com.renraria;

import android.os.Bundle;

import com.renraria.Model.VideoModel;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video passed under "model": once the player is ready it loads model.keycode.
 */
public class VideoPlayActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    VideoModel model;
    YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Assigned before initialize, so the model is already set when the success callback reads
        // it.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        playerView = findViewById(R.id.playerView);
        playerView.initialize(getString(R.string.developer_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.loadVideo(model.keycode);
    }
}
