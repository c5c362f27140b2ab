package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/** Stand-in for MaterialSearchBar: a layout view holding one search field (its only child, an EditText); the placeholder is the field's hint. */
public class MaterialSearchBar extends FrameLayout {
    private final EditText searchEdit;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        addView(searchEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setPlaceHolder(CharSequence placeholder) {
        searchEdit.setHint(placeholder);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }
}
