/*
 * Switches an EditPwd between plain and masked text as a compound button toggles, then puts the
 * cursor back at the end of the text.
 */
package com.garvero.beautytalk.widget.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.garvero.beautytalk.widget.EditPwd;

/**
 * 显示/隐藏密码: checked shows the password in the field, unchecked hides it; the cursor stays at
 * the end.
 */
public class CheckedChangedListenerPwd implements CompoundButton.OnCheckedChangeListener {

    private EditPwd editPwd;

    public CheckedChangedListenerPwd(EditPwd editPwd) {
        this.editPwd = editPwd;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor to the start, so it is put back
        // after the last character.
        editPwd.setSelection(editPwd.getText().length());
    }
}
