package com.garvero.beautytalk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * 密码输入框: hidden by default (CheckedChangedListenerPwd shows it); the listener gets each change.
 */
public class EditPwd extends AppCompatEditText {

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    private AfterTextChangedListener listener;

    public EditPwd(Context context) {
        this(context, null);
    }

    public EditPwd(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditPwd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }
}
