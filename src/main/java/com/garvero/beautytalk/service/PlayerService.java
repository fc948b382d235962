/*
 * Bound service that owns one MediaPlayer, created in onCreate and freed by release or onDestroy;
 * clients reach the instance through PlayerBinder.getService.
 */
package com.garvero.beautytalk.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * 音乐播放服务, bound by MainActivity through MsApplication's connection.
 */
public class PlayerService extends Service {
    private final PlayerBinder binder = new PlayerBinder();
    private MediaPlayer mediaPlayer;

    /**
     * Returns the service object itself, so a client bound in the same process calls its methods
     * directly.
     */
    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stops the music and frees the player.
     */
    public void release() {
        // The null check makes repeated calls harmless: the first frees the player and nulls the
        // field, later ones do nothing. Nothing creates a new player for this instance afterwards.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
