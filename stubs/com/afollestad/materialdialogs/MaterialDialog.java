// Stand-in for material-dialogs' MaterialDialog (com.afollestad.material-dialogs): an AlertDialog with its builder.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class MaterialDialog extends AlertDialog {
    private EditText input;

    protected MaterialDialog(Context context) {
        super(context);
    }

    public EditText getInputEditText() {
        return input;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        private int inputType;
        private SingleButtonCallback onAny, onPositive;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            onAny = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            if (content != null) {
                dialog.setMessage(content);
            }
            if (inputCallback != null) {
                dialog.input = new EditText(context);
                dialog.input.setHint(inputHint);
                dialog.input.setText(inputPrefill);
                dialog.input.setInputType(inputType);
                dialog.setView(dialog.input);
                if (positiveText == null) {
                    positiveText = context.getText(android.R.string.ok);
                }
            }
            // One listener serves both buttons: positive runs onPositive and the input callback, then onAny.
            OnClickListener click = (d, button) -> {
                // Any button that is not positive counts as NEGATIVE here; the library's
                // DialogAction also has NEUTRAL, which this stub lacks.
                DialogAction which = button == BUTTON_POSITIVE ? DialogAction.POSITIVE : DialogAction.NEGATIVE;
                if (which == DialogAction.POSITIVE && onPositive != null) {
                    onPositive.onClick(dialog, which);
                }
                if (which == DialogAction.POSITIVE && inputCallback != null) {
                    inputCallback.onInput(dialog, dialog.input.getText());
                }
                if (onAny != null) {
                    onAny.onClick(dialog, which);
                }
            };
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, click);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, click);
            }
            dialog.show();
            return dialog;
        }
    }
}
