package com.garvero.beautytalk.ui.msg.nim;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.ui.msg.fragment.rongbase.GiftPanel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The chat screen's input: a text box and a send button in the screen's layout. Sending hands the
 * text to the listener's onUserTapped, which checks and sends it; the video button asks the listener
 * to start a call, the image button to pick an image, and the gift button opens or closes a gift grid
 * under the panel (from the listener's getGifts; none yet on the first tap) whose gifts go to the
 * listener's onGiftSelected. Holding the voice button records a voice message, which goes to the
 * listener's onMessageResent when the button is let go; the sticker button opens or closes a grid of the
 * stickers of each set in R.array.sticker_sets (the images in assets/sticker/&lt;set&gt;/), whose taps go to the
 * listener's onRemarkChanged(set, name).
 */
public class InputPanelController implements AitTextChangeListener {
    private Container container;
    private final ChatActionListener listener;
    private final Activity activity;
    private final EditText messageEdit;
    private SessionCustomization customization;
    private boolean robotMode;
    private MediaRecorder recorder;
    private File audioFile;
    private long recordStart;

    public InputPanelController(Container container, View rootView, ChatActionListener listener, Activity activity) {
        this.container = container;
        this.listener = listener;
        this.activity = activity;
        messageEdit = (EditText) rootView.findViewById(R.id.editTextMessage);
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputPanelController.this.container.proxy.onInputPanelExpand();
                }
            }
        });
        rootView.findViewById(R.id.iv_bt_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPanelController.this.listener.startVideoCall();
            }
        });
        rootView.findViewById(R.id.iv_bt_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPanelController.this.listener.openImagePicker();
            }
        });
        final ViewGroup gifts = (ViewGroup) rootView.findViewById(R.id.fl_chat_gifts);
        rootView.findViewById(R.id.iv_bt_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GiftBean> list = InputPanelController.this.listener.getGifts();
                if (gifts.getChildCount() == 0 && list != null) {
                    GiftPanel panel = new GiftPanel();
                    panel.setOnGiftClickListener(new GiftPanel.OnGiftClickListener() {
                        @Override
                        public void onGiftClick(GiftBean gift, View view) {
                            InputPanelController.this.listener.onGiftSelected(view, gift);
                        }
                    });
                    gifts.addView(panel.createView(InputPanelController.this.activity, list));
                }
                gifts.setVisibility(gifts.getVisibility() == View.VISIBLE || list == null ? View.GONE : View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.iv_bt_audio).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord(event.getAction() == MotionEvent.ACTION_CANCEL);
                }
                return true;
            }
        });
        final ViewGroup stickers = (ViewGroup) rootView.findViewById(R.id.fl_chat_stickers);
        rootView.findViewById(R.id.iv_bt_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickers.getChildCount() == 0) {
                    stickers.addView(createStickerGrid());
                }
                stickers.setVisibility(stickers.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEdit.getText().toString();
                messageEdit.setText("");
                InputPanelController.this.listener.onUserTapped(text);
            }
        });
    }

    private void startRecord() {
        audioFile = new File(activity.getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            cancel = true;
        }
        recorder.release();
        recorder = null;
        if (cancel) {
            audioFile.delete();
        } else {
            listener.onMessageResent(MessageBuilder.createAudioMessage(container.account, container.sessionType,
                    audioFile, duration));
        }
    }

    private View createStickerGrid() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(6);
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        AssetManager assets = activity.getAssets();
        try {
            for (final String set : activity.getResources().getStringArray(R.array.sticker_sets)) {
                for (String file : assets.list("sticker/" + set)) {
                    final String name = file.substring(0, file.lastIndexOf('.'));
                    ImageView image = new ImageView(activity);
                    InputStream in = assets.open("sticker/" + set + "/" + file);
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                    in.close();
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRemarkChanged(set, name);
                        }
                    });
                    grid.addView(image, size, size);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return grid;
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
    }

    /**
     * In a robot session the text goes to the robot; the panel looks the same.
     */
    public void switchRobotMode(boolean isRobot) {
        robotMode = isRobot;
    }

    public void addAitTextWatcher(AitManager aitManager) {
        messageEdit.addTextChangedListener(aitManager);
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        messageEdit.getEditableText().insert(start, content);
    }

    public int getEditSelectionStart() {
        return messageEdit.getSelectionStart();
    }

    /**
     * Hides the soft keyboard. Returns whether a panel of its own was open: always false (the gift grid is left as it is).
     */
    public boolean collapse(boolean immediately) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        }
        return false;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void onPause() {
        stopRecord(true);
        collapse(false);
    }

    public void onDestroy() {
        messageEdit.setOnFocusChangeListener(null);
    }
}
