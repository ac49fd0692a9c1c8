/*
 * An AppCompatEditText subclass that adds nothing; it has only the constructor used when inflating
 * from XML.
 */
package com.dranodor.kuaiche.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class YEditText extends AppCompatEditText {
    public YEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
