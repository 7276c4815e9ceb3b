/*
 * Hosts a search text field typed into through an on-screen InAppKeyboard and reports the query to
 * a SearchTextListener. onCreateView inflates the layout, connects the keyboard to the EditText's
 * input connection, and wires two callbacks. Both call onSearchQuery with the latest text and
 * keyboard.getSelectedItemType(): one fires when the text changes, the other when a content type
 * is picked on the keyboard. The listener may be set at any time, because each event checks it for
 * null.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.obtevik.ui.InAppKeyboard;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.Logger;

public class KeyboardFragment extends Fragment {

    private SearchTextListener listener;
    /**
     * Last text seen by the watcher; it stays null until the first change, so picking a content
     * type before typing reports a null query.
     */
    private String searchText;

    public void setSearchListener(SearchTextListener searchListener) {
        this.listener = searchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_keyboard, container, false);
        final EditText searchEditText = (EditText) rootView.findViewById(R.id.search_text);
        final InAppKeyboard keyboard = (InAppKeyboard) rootView.findViewById(R.id.keyboard);// Find the keyboard

        // Re-sends the current text with keyboard.getSelectedItemType() rather than the
        // selectedType argument.
        keyboard.setOnContentTypeItemSelectionListener(new InAppKeyboard.ContentTypeSelectionListener() {
            @Override
            public void onContentTypeSelected(String selectedType) {
                if (listener != null)
                    listener.onSearchQuery(searchText, keyboard.getSelectedItemType());
            }
        });
        searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT); // Set InputType.
        // Keys pressed on the in-app keyboard are sent through this connection, so they reach the
        // EditText and fire the text watcher.
        keyboard.setInputConnection(searchEditText.onCreateInputConnection(new EditorInfo())); // Use this method to make the keyboard attach to the EditText.

        Logger.debug("inputtext" + searchEditText.getText().toString());
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = "" + s.toString();
                if (listener != null)
                    listener.onSearchQuery(searchText, keyboard.getSelectedItemType());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default handling.
                return false;

            }
        });

        return rootView;
    }


    /**
     * Implemented by SearchFragmentNew, which receives every query change.
     */
    interface SearchTextListener {
        void onSearchQuery(CharSequence searchText, String selectedType);
    }
}
