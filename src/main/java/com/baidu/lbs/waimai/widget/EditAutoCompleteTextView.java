/*
 * An auto-complete text field whose context-menu paste replaces the whole field with only the
 * digits found in the clipboard text, while other menu actions behave as in
 * AppCompatAutoCompleteTextView. Each method first asks InstantFixClassMap for an
 * IncrementalChange and, when one is returned, hands the call to it instead of running its own
 * body.
 */
package com.baidu.lbs.waimai.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class EditAutoCompleteTextView extends AppCompatAutoCompleteTextView{

    public EditAutoCompleteTextView(Context context) {
        super(context);
        InstantFixClassMap.get(5058, 33051);
    }

    public EditAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5058, 33052);
    }

    public EditAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(5058, 33053);
    }

    @Override
    public boolean onTextContextMenuItem(int id){
        IncrementalChange incrementalChange = InstantFixClassMap.get(5058, 33054);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(33054, this, new Integer(id))).booleanValue();
        } else {
            // The clipboard service is fetched for every menu action, though it is only read when
            // the id is paste.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // On paste, only the digits of the clipboard text are kept
            if(id == android.R.id.paste){
                CharSequence clipboardText = clipboardManager.getText();
                if(clipboardText != null){
                    // setText replaces the entire content rather than inserting at the cursor, so
                    // earlier text is lost; for example clipboard "12-34 5a" becomes "12345", and
                    // text holding no digits leaves the field empty while still reporting the
                    // paste as handled.
                    setText(clipboardText.toString().replaceAll("[^0-9]", ""));
                    return true;
                }
            }
            // super runs for every other menu id, and for paste when the clipboard has no text.
            return super.onTextContextMenuItem(id);
        }
    }
}
