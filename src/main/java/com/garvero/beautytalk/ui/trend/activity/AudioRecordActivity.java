/*
 * Records a voice clip from the microphone into the cache directory and hands it to
 * PublishAudioActivity. The record view switches on whether recorder is null. The first tap asks
 * for RECORD_AUDIO and, if it is granted, prepares and starts an AAC MediaRecorder. The next tap
 * stops it, works out the length in whole seconds from startTime and opens the publish screen with
 * the file, the user's headUrl and the keyWord extra. recorder is nulled after each stop and
 * released in onDestroy if it is still set.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 录制语音动态: a tap starts recording, the next tap stops it and opens PublishAudioActivity.
 */
public class AudioRecordActivity extends SimpleActivity {

    private TextView mTvRecord;
    /**
     * Assigned when recording begins and reset to null on every stop, so the click handler can
     * choose between start and stop.
     */
    private MediaRecorder recorder;
    /**
     * Absolute path of the current clip, named <millis>.aac inside getCacheDir().
     */
    private String filePath;
    /**
     * Wall-clock milliseconds taken just after start; stopRecord reads it to compute the duration.
     */
    private long startTime;

    /**
     * keyWord travels as an extra and is handed unchanged to PublishAudioActivity after recording.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("录制语音");
        mTvRecord = findViewById(R.id.tv_record);
        mTvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startRecord() {
        // RxPermissions emits false when the user denies; then only a toast is shown and no
        // recorder is created.
        addSubscribe(new RxPermissions(context).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    ToastUtils.show("请允许录音权限");
                    return;
                }
                // MediaRecorder needs this order: source, then format, then encoder, then output
                // file, then prepare and start. Calling these out of order throws
                // IllegalStateException.
                filePath = new File(getCacheDir(), System.currentTimeMillis() + ".aac").getAbsolutePath();
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();
                // Read after start so the duration leaves out setup time.
                startTime = System.currentTimeMillis();
                mTvRecord.setText("点击结束");
            }
        }));
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example on a
            // tap right after starting. In that case the partial file is deleted, the label is
            // reset and the screen stays open.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            new File(filePath).delete();
            mTvRecord.setText(R.string.tx_start_record);
            ToastUtils.show("录音时间太短");
            return;
        }
        recorder.release();
        recorder = null;
        // Integer division truncates, so 2900 ms gives 2900 / 1000 = 2 seconds.
        int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
        PublishAudioActivity.startPublishAudio(context, filePath, MsApplication.customerCenter.headUrl, time,
                getIntent().getStringExtra("keyWord"));
        // The screen closes after the hand-off; the clip stays in the cache for the publish
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a recorder that is still set when the screen closes mid-recording, which frees
        // the microphone.
        if (recorder != null) {
            recorder.release();
        }
    }
}
