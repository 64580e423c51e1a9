/*
 * Shows the loading layout in a themed dialog that the back key can cancel but a touch outside it
 * cannot.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.app.Dialog;
import android.content.Context;

import com.mivaren.jiuyanghealth.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_Light_AreaScreenDialogAct);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.loading_dialog);
    }
}
