/*
 * Shows a full-screen themed dialog with a title, a message, a text field and cancel and commit
 * buttons. The caller customizes these after construction through the setters and hide methods.
 * Button clicks go to the listeners given to setClickListener, with which set to 0 for cancel and
 * 1 for commit. A button without a listener just dismisses the dialog.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTitle, mMessage, cancel_text, commit_text;
    private EditText mEditText;
    private DialogInterface.OnClickListener commitListener, cancelListener;
    private View view_line;

    public ConfirmDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        // The content view must be set before initViews, because each findViewById searches it,
        // and the layout has to hold every id looked up there.
        this.setContentView(R.layout.confirm_dialog);
        this.mContext = context;
        initViews();
        initEvents();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    void initViews() {
        mTitle = (TextView) this.findViewById(R.id.dialog_title);
        mMessage = (TextView) this.findViewById(R.id.dialog_message);
        mEditText = (EditText) this.findViewById(R.id.dialog_edit);
        cancel_text = (TextView) this.findViewById(R.id.cancel_text);
        commit_text = (TextView) this.findViewById(R.id.commit_text);
        view_line = this.findViewById(R.id.view_line);
    }

    void initEvents() {
        cancel_text.setOnClickListener(this);
        commit_text.setOnClickListener(this);
    }

    /**
     * When a listener is set, the dialog is not dismissed here, so the listener must call dismiss
     * itself to close it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                if (cancelListener == null) {
                    this.dismiss();
                } else {
                    cancelListener.onClick(this, 0);
                }
                break;
            case R.id.commit_text:
                if (commitListener == null) {
                    this.dismiss();
                } else {
                    commitListener.onClick(this, 1);
                }
                break;
        }
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public void hideEditText() {
        if (mEditText != null)
            mEditText.setVisibility(View.GONE);
    }

    /**
     * Hides view_line as well, so the separator goes away together with the cancel button.
     */
    public void hideCancel() {
        cancel_text.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    public void hideMessage() {
        mMessage.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMsg(CharSequence title) {
        mMessage.setText(title);
    }

    /**
     * Besides emptying the text, this also drops any pending input-method composing text.
     */
    public void clearEdit() {
        mEditText.setText("");
        mEditText.clearComposingText();
    }

    /**
     * The color resource is resolved through the passed context, not the one stored at
     * construction.
     */
    public void setTitleColor(Context mContext, int resourceid) {
        mTitle.setTextColor(mContext.getResources().getColor(resourceid));
    }

    public void setMsgColor(Context mContext, int resourceid) {
        mMessage.setTextColor(mContext.getResources().getColor(resourceid));
    }

    public EditText getEditText_view() {
        return mEditText;
    }

    public TextView getCancel_text() {
        return cancel_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text.setText(cancel_text);
    }

    public TextView getCommit_text() {
        return commit_text;
    }

    public void setCommit_text(String commit_text) {
        this.commit_text.setText(commit_text);
    }

    /**
     * The commit listener comes first, then cancel; passing null for either brings back the
     * dismiss-only behavior for that button.
     */
    public void setClickListener(DialogInterface.OnClickListener commitListener,
                                 DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        this.commitListener = commitListener;
    }
}
