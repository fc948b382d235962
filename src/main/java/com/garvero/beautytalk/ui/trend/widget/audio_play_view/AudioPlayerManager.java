/*
 * Plays audio from a URL for one AudioPlayerView at a time and switches that view's play icon on
 * start and stop. play always stops the previous player first. stop releases the player and resets
 * the icon of the view that owned it.
 */
package com.garvero.beautytalk.ui.trend.widget.audio_play_view;

import android.media.MediaPlayer;

import com.garvero.beautytalk.util.LogUtil;

import java.io.IOException;

/**
 * 音频播放管理: one MediaPlayer for the whole app, so starting an audio stops the one playing.
 */
public class AudioPlayerManager {
    public static final String TAG = "AudioPlayerManager";

    /**
     * Non-null from play until stop. isPlaying relies on this, so it reports true even while the
     * audio is still preparing.
     */
    private MediaPlayer mediaPlayer;
    private AudioPlayerView playingView;

    public void play(AudioPlayerView view, String url) {
        stop();
        // Set before the player exists, so stop always has a view to reset.
        playingView = view;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        // The icon switches to pause before the audio is ready; a failed source resets it through
        // stop.
        view.setPlaying(true);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.e(TAG, "play failed: " + e.getMessage());
            stop();
        }
    }

    public boolean isPlaying(AudioPlayerView view) {
        return mediaPlayer != null && playingView == view;
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playingView.setPlaying(false);
        }
    }
}
