/*
 * EditText that takes over the paste menu action: it reads the clipboard text, turns it into a
 * spannable through EmojUtils.stringTransSpannable and appends it. Every other context-menu item
 * keeps the default EditText behaviour.
 */
package com.pritedor.imlibs.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.pritedor.imlibs.utils.EmojUtils;

/**
 * 文件描述：复写粘贴
 */

public class PastEditText extends EditText {

    private static final String TAG = "PastEditText";

    public PastEditText(Context context) {
        super(context);
    }

    public PastEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PastEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;
        if (id == android.R.id.paste) {// 复写本地粘贴ID
            ClipboardManager systemService = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = systemService.getText();
            Log.d(TAG, "paste: " + text);
            SpannableString spannableString = EmojUtils.stringTransSpannable(getContext(), text.toString());
            // The pasted text goes to the end of the field, not to the cursor, and any selected
            // text is not replaced.
            append(spannableString);
            consumed = true;
        } else {//还是用回系统的文本标签行为
            consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }
}
