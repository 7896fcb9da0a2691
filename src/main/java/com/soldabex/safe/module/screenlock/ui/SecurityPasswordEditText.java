// The lock screen's password box: digits typed into editText; a full-length entry is handed to the listener.
package com.soldabex.safe.module.screenlock.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SecurityPasswordEditText extends LinearLayout {
    /** Digits in a password. */
    public static final int PASSWORD_LENGTH = 4;

    public EditText editText;
    private OnInputListener listener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index 1: the entry is complete.
                if (s.length() == PASSWORD_LENGTH && listener != null) {
                    listener.inputComplete(1, s.toString());
                }
            }
        });
    }

    public void setOnEditTextListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void clearInput() {
        editText.setText("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public interface OnInputListener {
        void inputComplete(int index, String pswd);
    }
}
