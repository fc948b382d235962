/*
 * Reformats its text after every edit: all non-digits are dropped, the digits are cut to eleven,
 * and spaces are inserted after the third and seventh digits. The watcher writes the formatted
 * text back into the same Editable, guarded by a flag against re-entry, and only then passes it to
 * the optional listener.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框: digits only, shown as "138 1234 5678" (so callers strip the spaces); the listener
 * gets the formatted text.
 */
public class EditPhoneNum extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    private AfterTextChangedListener listener;
    private boolean formatting;

    public EditPhoneNum(Context context) {
        this(context, null);
    }

    public EditPhoneNum(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditPhoneNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit is eleven digits plus two spaces, 13 characters. format still cuts the digits
        // to eleven if a 13-character paste holds more.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // s.replace triggers this same watcher again. The flag makes that nested call
                // return at once, so formatting is not repeated and the listener fires once per
                // edit.
                formatting = true;
                String formatted = format(s.toString());
                // The text is replaced only when formatting changed it, so already formatted input
                // is left as it is.
                if (!formatted.equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
                formatting = false;
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    private static String format(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the fourth and eighth digits: "13812345678" becomes "138 1234
            // 5678", and "1381" becomes "138 1".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
