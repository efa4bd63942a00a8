/*
 * Shows a clear button next to an EditText only while the field holds text, and empties the field
 * when the button is tapped. bindClearButton creates one ClearButtonWatcher and registers it as
 * the text, focus and click listener, so all three callbacks work on the same field and button.
 * While typing, visibility changes only if the field has focus; a focus change in either direction
 * decides from the current text alone.
 */
package com.taldetec.shuntai.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ClearButtonHelper {

    public static void bindClearButton(EditText editText, View clearButton) {
        ClearButtonWatcher clearButtonWatcher = new ClearButtonWatcher(editText, clearButton);
        editText.addTextChangedListener(clearButtonWatcher);
        // An EditText keeps a single focus listener, so this replaces any focus listener set on
        // the field earlier.
        editText.setOnFocusChangeListener(clearButtonWatcher);
        clearButton.setOnClickListener(clearButtonWatcher);
    }

    static class ClearButtonWatcher implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener{
        private EditText editText;
        private View clearButton;

        public ClearButtonWatcher(EditText editText, View clearButton) {
            this.editText = editText;
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also runs after onClick empties the field, which hides the button again.
            // INVISIBLE keeps the button's layout space, so nearby views do not shift.
            if (!TextUtils.isEmpty(s.toString()) && editText.isFocused()) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            editText.setText("");
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
