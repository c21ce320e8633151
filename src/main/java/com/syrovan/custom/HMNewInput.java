/*
 * Extends HMInput with a search action. init() must run before use: it applies the parent's search
 * setup, sets empty text (which hides the clear view) and registers this class for editor actions.
 * The keyboard action and collapse() both report to the one search listener, passing this view.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The search box of the device list: the keyboard's search key calls the search listener, and
 * collapse() (used by the back key) empties a box that holds text and searches again.
 */
public class HMNewInput extends HMInput implements TextView.OnEditorActionListener {

    /**
     * Null until set. With no listener, editor actions are not consumed, but collapse still
     * empties the box.
     */
    private OnClickListener searchListener;

    public HMNewInput(Context context) {
        this(context, null);
    }

    public HMNewInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSearchClickListener(OnClickListener listener) {
        searchListener = listener;
    }

    /** Starts empty, as a search box. */
    public void init() {
        setup();
        editText.setText("");
        editText.setOnEditorActionListener(this);
    }

    /** Returns true when there was text to close: it is emptied, searched for and the keyboard hidden. */
    public boolean collapse() {
        // An empty box returns false at once and leaves focus and the keyboard as they are.
        if (editText.length() == 0) {
            return false;
        }
        editText.setText("");
        if (searchListener != null) {
            searchListener.onClick(this);
        }
        editText.clearFocus();
        // getSystemService may return null, so the keyboard is hidden only when a manager exists.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on key release, so one press gives one search even if the key down
        // also reaches this method.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP;
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && searchListener != null) {
            searchListener.onClick(this);
            return true;
        }
        // Returning false lets the editor's default action handling run.
        return false;
    }
}
