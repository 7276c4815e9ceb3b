/*
 * Builds its whole key grid in the constructor as horizontal LinearLayouts of TextViews: one row
 * per KEY_ROWS string, plus a content-type row. Every click goes to onClick. Each key's tag holds
 * what it types, and the content-type views are also kept in typeViews, which onClick uses to tell
 * them apart from typing keys. Typing needs setInputConnection first; until then, key clicks do
 * nothing. Content-type picks still update the selection and notify the listener set with
 * setOnContentTypeItemSelectionListener.
 */
package com.brimevo.obtevik.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * On-screen keyboard of the TV search: letter, digit, space and delete keys that type into the
 * input connection it is given (an EditText's), and a row of content types to search in, of which
 * one is selected ("Refine your Search" at first).
 */
public class InAppKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * Letters a to z, then digits 0 to 9, seven to a row; the last row holds only "9".
     */
    private static final String[] KEY_ROWS = {"abcdefg", "hijklmn", "opqrstu", "vwxyz01", "2345678", "9"};
    private static final String KEY_SPACE = " ";
    /**
     * Backspace character used only as the delete key's tag to recognise it in onClick; it is
     * never committed as text.
     */
    private static final String KEY_DELETE = "\b";
    /**
     * The first entry is the initial selection.
     */
    private static final String[] CONTENT_TYPES = {"Refine your Search", "All", "Movies", "TV Shows", "Live TV", "Comedy", "Music Videos"};

    private InputConnection inputConnection;
    private ContentTypeSelectionListener contentTypeListener;
    private final List<TextView> typeViews = new ArrayList<>();
    private String selectedType = CONTENT_TYPES[0];

    public InAppKeyboard(Context context) {
        this(context, null);
    }

    public InAppKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String row : KEY_ROWS) {
            LinearLayout rowLayout = newRow();
            for (int i = 0; i < row.length(); i++) {
                rowLayout.addView(newKey(String.valueOf(row.charAt(i)), String.valueOf(row.charAt(i))));
            }
            // Only the final one-character row ("9") gets the space and delete keys added after
            // its key.
            if (row.length() == 1) {
                rowLayout.addView(newKey(getResources().getString(R.string.keyboard_space), KEY_SPACE));
                rowLayout.addView(newKey(getResources().getString(R.string.keyboard_delete), KEY_DELETE));
            }
            addView(rowLayout);
        }
        LinearLayout typeRow = newRow();
        for (String type : CONTENT_TYPES) {
            // With null as the typed value, the tag starts null and the content description falls
            // back to the label; the tag is set to the type name just below.
            TextView typeView = newKey(type, null);
            typeView.setBackgroundResource(R.drawable.keyboard_content_type);
            typeView.setTag(type);
            // Only the first type starts selected, because selectedType still holds
            // CONTENT_TYPES[0] at this point.
            typeView.setSelected(type.equals(selectedType));
            typeViews.add(typeView);
            typeRow.addView(typeView);
        }
        addView(typeRow);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newKey(String label, String typed) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setMinWidth(getResources().getDimensionPixelSize(R.dimen.keyboard_key_size));
        key.setMinHeight(getResources().getDimensionPixelSize(R.dimen.keyboard_key_size));
        key.setTextColor(getResources().getColor(R.color.keyboard_key_text));
        key.setBackgroundResource(R.drawable.keyboard_key);
        key.setFocusable(true);
        key.setClickable(true);
        // Letter, digit, space and delete keys take their typed value; content-type keys, whose
        // typed value is null, take their label.
        key.setContentDescription(typed == null ? label : typed);
        key.setTag(typed);
        key.setOnClickListener(this);
        return key;
    }

    /** Where the keys type: the EditText's input connection. */
    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setOnContentTypeItemSelectionListener(ContentTypeSelectionListener listener) {
        this.contentTypeListener = listener;
    }

    /** The content type now selected. */
    public String getSelectedItemType() {
        return selectedType;
    }

    @Override
    public void onClick(View view) {
        String value = (String) view.getTag();
        // Checked before the input connection, so picking a content type works even when no input
        // connection is set.
        if (typeViews.contains(view)) {
            selectedType = value;
            for (TextView typeView : typeViews) {
                // Afterwards exactly one type view is selected, the clicked one; clicking the type
                // that is already selected still notifies the listener.
                typeView.setSelected(typeView == view);
            }
            if (contentTypeListener != null) {
                contentTypeListener.onContentTypeSelected(value);
            }
            return;
        }
        if (inputConnection == null) {
            return;
        }
        if (KEY_DELETE.equals(value)) {
            // With text selected, delete replaces the selection with empty text; with none, it
            // removes one character before the cursor, so "abc|" becomes "ab|".
            CharSequence selected = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selected)) {
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else {
            // Letter, digit and space keys commit their tag text, with the cursor placed after it.
            inputConnection.commitText(value, 1);
        }
    }

    /** Told of each content type the user picks. */
    public interface ContentTypeSelectionListener {
        void onContentTypeSelected(String selectedType);
    }
}
