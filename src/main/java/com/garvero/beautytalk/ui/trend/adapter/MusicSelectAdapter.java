/*
 * Binds background-music rows for a selection list. Each row shows the track name, a
 * minutes:seconds duration, a download mark when a cached copy exists in the music directory, an
 * optional rounded cover and a play-status icon. The host calls setPlayingState, and rows show it
 * when they are next bound.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.db.MusicBean;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

public class MusicSelectAdapter extends BaseQuickAdapter {
    /**
     * Adapter position of the row that shows a play icon; -1 matches no row, since adapter
     * positions start at 0.
     */
    private int playingPosition = -1;
    private boolean playing;

    public MusicSelectAdapter(@Nullable List data) {
        super(R.layout.item_music_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMusic(helper, (MusicBean) item);
    }

    protected void bindMusic(BaseViewHolder helper, MusicBean music) {
        // musicTime is split into seconds and whole minutes; for example, 125 gives ss = 5, mm = 2
        // and the label "2:05".
        int ss = music.musicTime % 60;
        int mm = (music.musicTime - ss) / 60;
        String time = String.format("%01d:%02d", mm, ss);
        helper.setText(R.id.tv_music_name,music.musicName)
                .setText(R.id.tv_music_time,time)
                .addOnClickListener(R.id.tv_is_local);
        String url = music.musicUrl;
        helper.setText(R.id.tv_is_local, R.string.tx_used);
        // a downloaded copy is stored under a name derived from the url
        File file = new File(AudioCacheDir.getMusicDir(), FileNameUtil.getFileName(url));
        if (file.exists()) {
            helper.setVisible(R.id.iv_has_download, true);
        } else {
            helper.setVisible(R.id.iv_has_download, false);
        }
        if (!TextUtils.isEmpty(music.imgUrl)) {
            ImageLoader.loadRound(mContext, music.imgUrl, 10, (ImageView) helper.getView(R.id.iv_music_show));
        }
        if(playingPosition == helper.getAdapterPosition()) {
            // The icon depends on whether playback is running, and every other row hides it, which
            // also clears recycled rows.
            helper.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_audio_pause : R.drawable.ic_bg_music_pause)
                    .setVisible(R.id.iv_play_status,true);
        } else {
            helper.setVisible(R.id.iv_play_status,false);
        }

    }

    /**
     * Only stores the state; the caller must notify the adapter so that the affected rows are
     * rebound.
     */
    public void setPlayingState(int position, boolean playing) {
        this.playingPosition = position;
        this.playing = playing;
    }
}
