/*
 * A compound view that inflates its own layout into itself and then wires up an EditText and a
 * clear view. It reads hint and inputType from the layout attributes. As its own TextWatcher, it
 * shows or hides the clear view after every change. As the clear view's click listener, it empties
 * the text, and that change in turn hides the clear view.
 */
package com.syrovan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syrovan.client.yun.R;

/**
 * A one-line text box with a clear button that shows while there is text. The layout may give it
 * android:hint and android:inputType.
 */
public class HMInput extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * The order matters: index 0 is read as the hint and index 1 as the input type.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    /**
     * Package-visible so that HMNewInput can reach the inner EditText directly.
     */
    final EditText editText;
    private final View clearButton;

    public HMInput(Context context) {
        this(context, null);
    }

    public HMInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hm_input, this, true);
        editText = (EditText) findViewById(R.id.hm_input_edit);
        clearButton = findViewById(R.id.hm_input_clear);
        // Several inputs share the child id, so the child must not restore another one's text.
        editText.setSaveEnabled(false);
        // attrs is null when the one-argument constructor is used; then neither value is found and
        // both defaults apply.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence hint = a.getText(0);
        if (hint != null) {
            editText.setHint(hint);
        }
        int inputType = a.getInt(1, 0);
        // 0, either absent or TYPE_NULL, keeps the input type the inflated layout already gave the
        // EditText.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // recycle() hands the TypedArray back, so it must come after both reads.
        a.recycle();
        editText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }

    /** The text as typed (callers trim it). */
    public String getText() {
        return editText.getText().toString();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** Makes it a search box: one line, and the keyboard's action key reads "search". */
    public void setup() {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    public void onClick(View v) {
        // Setting empty text triggers afterTextChanged, which then hides the clear view.
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only on changes, so until the first change the clear view keeps whatever visibility
        // the layout gave it.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
