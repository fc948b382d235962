/*
 * A player card for one audio. It shows the cover and duration from AudioData and sends taps to
 * the remove, cover or play handling. It plays through the app's shared AudioPlayerManager, which
 * calls setPlaying back to switch the icon. setAudioData must run before any tap, play or
 * setCover, since all of them read audioData. The setters return this so they can be chained.
 */
package com.garvero.beautytalk.ui.trend.widget.audio_play_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.AudioData;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

/**
 * 音频播放控件: cover, play button and duration of one audio; a native (just recorded) audio also
 * shows the remove button and lets the cover be chosen.
 */
public class AudioPlayerView extends FrameLayout implements View.OnClickListener {

    private ImageView ivCover;
    private ImageView ivPlay;
    private TextView tvDuration;
    private ImageView ivRemove;

    /**
     * Set only by setAudioData and null until then.
     */
    private AudioData audioData;
    private OnAudioClickListener onAudioClickListener;
    private AudioStateListener audioStateListener;
    /**
     * Must be set before a remove tap, or a cover tap on native audio, because onClick calls it
     * directly.
     */
    private AudioActionListener audioActionListener;

    public AudioPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_player, this, true);
        ivCover = findViewById(R.id.iv_audio_cover);
        ivPlay = findViewById(R.id.iv_audio_play);
        tvDuration = findViewById(R.id.tv_audio_duration);
        ivRemove = findViewById(R.id.iv_audio_remove);
        ivCover.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivRemove.setOnClickListener(this);
    }

    public AudioPlayerView setAudioData(AudioData audioData) {
        this.audioData = audioData;
        ImageLoader.loadImage(getContext(), audioData.getPhotoUrl(), ivCover);
        // A duration of 15 shows as 15 followed by a double quote mark.
        tvDuration.setText(audioData.getDuration() + "\"");
        ivRemove.setVisibility(audioData.isNative() ? VISIBLE : GONE);
        return this;
    }

    public AudioPlayerView setOnAudioClickListener(OnAudioClickListener onAudioClickListener) {
        this.onAudioClickListener = onAudioClickListener;
        return this;
    }

    public AudioPlayerView setAudioStateListener(AudioStateListener audioStateListener) {
        this.audioStateListener = audioStateListener;
        return this;
    }

    public AudioPlayerView setAudioActionListener(AudioActionListener audioActionListener) {
        this.audioActionListener = audioActionListener;
        return this;
    }

    public void setCover(String coverUrl) {
        // Also writes the cover into audioData, so later reads of the data see the new cover.
        audioData.setPhotoUrl(coverUrl);
        ImageLoader.loadImage(getContext(), coverUrl, ivCover);
    }

    /**
     * Plays this audio through the app's one player, which stops any other audio first.
     */
    public void play() {
        MsApplication.getAudioPlayerManager().play(this, audioData.getAudioUrl());
    }

    void setPlaying(boolean playing) {
        // Called by AudioPlayerManager on start and stop. It is package-private, so only classes
        // in this package can call it.
        ivPlay.setImageResource(playing ? R.drawable.ic_audio_pause : R.drawable.ic_audio_play);
    }

    /**
     * A tap on a playing audio stops it. Otherwise the click listener decides (the feed checks
     * payment first); without one the audio plays at once.
     */
    @Override
    public void onClick(View v) {
        // The checks run in this order: remove, then cover on native audio, then stop if playing,
        // then the click listener, then plain play. A cover tap on non-native audio therefore
        // falls through and toggles playback just like the play button.
        if (v == ivRemove) {
            audioActionListener.onAudioRemoveClick();
        } else if (v == ivCover && audioData.isNative()) {
            audioActionListener.onCoverSelectClick();
        } else if (MsApplication.getAudioPlayerManager().isPlaying(this)) {
            MsApplication.getAudioPlayerManager().stop();
        } else if (onAudioClickListener != null) {
            onAudioClickListener.onAudioClick(audioData, this);
        } else {
            play();
        }
    }

    public interface OnAudioClickListener {
        void onAudioClick(AudioData audioData, AudioPlayerView playerView);
    }

    /**
     * 发布页对录音的操作.
     */
    public interface AudioActionListener {
        void onAudioDeleteClick();

        void onAudioRemoveClick();

        void onCoverSelectClick();
    }

    /**
     * Screens that hold a player mark themselves with it; it has no callbacks.
     */
    public interface AudioStateListener {
    }
}
