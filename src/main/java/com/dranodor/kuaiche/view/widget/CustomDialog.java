/*
 * A Dialog built with the given theme whose content is the given layout resource.
 */
package com.dranodor.kuaiche.view.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
