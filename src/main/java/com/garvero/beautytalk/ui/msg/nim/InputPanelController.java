package com.garvero.beautytalk.ui.msg.nim;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.ui.msg.fragment.rongbase.GiftPanel;

import java.util.List;

/**
 * The chat screen's input: a text box and a send button in the screen's layout. Sending hands the
 * text to the listener's onUserTapped, which checks and sends it; the video button asks the listener
 * to start a call, the image button to pick an image, and the gift button opens or closes a gift grid
 * under the panel (from the listener's getGifts; none yet on the first tap) whose gifts go to the
 * listener's onGiftSelected.
 */
public class InputPanelController implements AitTextChangeListener {
    private Container container;
    private final ChatActionListener listener;
    private final Activity activity;
    private final EditText messageEdit;
    private SessionCustomization customization;
    private boolean robotMode;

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
        rootView.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEdit.getText().toString();
                messageEdit.setText("");
                InputPanelController.this.listener.onUserTapped(text);
            }
        });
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

    /**
     * There is no voice recording in this panel.
     */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        collapse(false);
    }

    public void onDestroy() {
        messageEdit.setOnFocusChangeListener(null);
    }
}
