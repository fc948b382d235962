/*
 * Shows a bottom-anchored input dialog for a chat message and passes non-empty text to the
 * registered OnSendListener. The dialog is built on the first show5 call and reused after that.
 * The input field is looked up again after every show, and a send clears the field and dismisses
 * the dialog.
 */
package com.garvero.beautytalk.ui.video.chatinput;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.dialog.AlertDialog;

public class ChatInputDialog {
    private EditText inputView;
    private AlertDialog dialog;

    private OnSendListener listener;

    public void show5(final Context context) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_im)
                    .setClickListener(R.id.tv_send, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // inputView is read at click time, after show5 has assigned it at its
                            // end, not when the listener is built.
                            String text = inputView.getText().toString();
                            // Empty text does nothing, so the dialog stays open with the field
                            // unchanged.
                            if (!TextUtils.isEmpty(text)) {
                                if (listener != null) {
                                    listener.onSend(text);
                                }
                                inputView.setText("");
                                dialog.dismiss();
                            }
                        }
                    })
                    .fullScreen()
                    .setBottom()
                    .show();
        } else {
            dialog.show();
        }

        inputView = (EditText) dialog.findView(R.id.edt_input);
    }


    /**
     * The listener can be set before or after show5, since it is only read when send is clicked.
     */
    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}
