package com.sydalix.obsidianpro.ui.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of the preview's tip list. Its colour tells the kind of tip: 101 a mode notice, 102 low
 * power, 103 an error.
 */
public class NoticeTextView extends TextView {

    public NoticeTextView(Context context) {
        super(context);
    }

    public NoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewType(int type) {
        switch (type) {
            case 102:
                setBackgroundColor(0xCCE08A00);
                break;
            case 103:
                setBackgroundColor(0xCCD32F2F);
                break;
            default:
                setBackgroundColor(0x99000000);
                break;
        }
        setTextColor(Color.WHITE);
    }

    public void setMessageText(String message) {
        setText(message);
    }
}
