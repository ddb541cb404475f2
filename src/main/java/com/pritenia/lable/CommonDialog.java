/*
 * Builds a permission-explanation dialog from a DialogEnum's icon, title and description, and
 * wires its allow and cancel buttons to a listener the caller supplies. The constructor fills the
 * views at once. Only show(listener) attaches the click handlers, so the plain show() leaves both
 * buttons without handlers. The handlers call only the listener, so closing the dialog is up to
 * the listener.
 */
package com.pritenia.lable;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritenia.util.DialogEnum;
import com.tsjad.driver.R;

/**
 * Explains a permission request: the type's icon, title and text, with an allow and a cancel
 * button that call the listener.
 */
public class CommonDialog extends Dialog {

    public interface DialogListener {
        void allow();

        void cancel();
    }

    public CommonDialog(Context context, DialogEnum type) {
        super(context);
        setContentView(R.layout.dialog_common);
        // Not cancelable, so neither the back key nor a touch outside closes it; the user has to
        // pick allow or cancel.
        setCancelable(false);
        ((ImageView) findViewById(R.id.dialog_icon)).setImageResource(type.icon);
        ((TextView) findViewById(R.id.dialog_title)).setText(type.title);
        ((TextView) findViewById(R.id.dialog_describe)).setText(type.describe);
    }

    public void show(DialogListener listener) {
        findViewById(R.id.dialog_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.allow();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });
        show();
    }
}
