/*
 * Builds its view in the constructor. Cancel dismisses; confirm disables itself, shows a progress
 * message, sends the clear request through NetWorkManager and shows the result when the callback
 * arrives.
 */
package com.ixdevia.base.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.network.NetWorkManager;

import ixdevia.dsnetwork.IxdeviaNetWork;

/**
 * Asks before deleting the login user's data on the server, then says whether that worked.
 */
public class ClearServerDataDialog extends Dialog {
    public ClearServerDataDialog(final Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_clear);
        final TextView message = (TextView) findViewById(R.id.clear_message);
        final View confirm = findViewById(R.id.clear_confirm);
        findViewById(R.id.clear_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled during the request so that repeated taps cannot send several clear
                // requests.
                confirm.setEnabled(false);
                message.setText(R.string.clearing);
                // A new NetWorkManager for each tap also sets the server host again before the
                // post.
                new NetWorkManager(context).clearServerData(new IxdeviaNetWork.Callback() {
                    @Override
                    public void onResult(boolean ok) {
                        message.setText(ok ? R.string.clear_ok : R.string.clear_fail);
                        // Enabled again only after a failure, so the user can retry; after success
                        // the button stays disabled.
                        confirm.setEnabled(!ok);
                    }
                });
            }
        });
    }
}
