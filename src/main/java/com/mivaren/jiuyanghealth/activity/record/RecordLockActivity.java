/*
 * Guards the health record behind a six-digit PIN. PasswordKeyBoard feeds keys into the password
 * buffer, RoundLockView shows how many digits are entered, and a full buffer triggers
 * checkPassword. With no "recordPwd" preference, the first full entry is saved as the PIN;
 * otherwise the entry must match it. On success the "jumpUrl" extra opens in NewWebActivity and
 * this page finishes.
 */
package com.mivaren.jiuyanghealth.activity.record;

import android.os.Bundle;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.PasswordKeyBoard;
import com.mivaren.jiuyanghealth.widget.RoundLockView;

/*
 * 健康档案密码锁：第一次输入的6位密码即为档案密码，之后输入须一致
 */
public class RecordLockActivity extends BaseActivity {
    private static final int PASSWORD_LENGTH = 6;
    private RoundLockView roundLockView;
    /**
     * Holds at most PASSWORD_LENGTH digits and is reset to empty after a wrong entry.
     */
    private StringBuilder password = new StringBuilder();
    private String jumpUrl;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_lock);
        Bundle mBundle = getIntent().getExtras();
        if (checkParamIsEmpty(mBundle, "jumpUrl")) {
            return;
        }
        jumpUrl = mBundle.getString("jumpUrl");
        // The title depends on whether a PIN is already stored; on first use it shows the
        // set-password title.
        setTitle(BaseUtils.isEmpty(BaseUtils.getPreference(this, "recordPwd")) ? "设置档案密码" : "输入档案密码");
        roundLockView = (RoundLockView) findViewById(R.id.lock_view);
        PasswordKeyBoard keyBoard = (PasswordKeyBoard) findViewById(R.id.key_board);
        keyBoard.setOnMyClickLickstener(new PasswordKeyBoard.OnMyClickListener() {
            @Override
            public void onMyClick(String s) {
                // "delete" removes the last digit and does nothing when the buffer is empty.
                if (s.equals("delete")) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                } else if (s.length() == 1 && Character.isDigit(s.charAt(0)) && password.length() < PASSWORD_LENGTH) {
                    password.append(s);
                }
                // Redraws the indicator after every key, including keys that were ignored.
                roundLockView.updateNum(password.length());
                // Checks whenever the buffer holds six digits after a key; for example, pressing
                // 1, 2, 3, 4, 5, 6 calls checkPassword on the 6.
                if (password.length() == PASSWORD_LENGTH) {
                    checkPassword();
                }
            }
        });
    }

    private void checkPassword() {
        String recordPwd = BaseUtils.getPreference(this, "recordPwd");
        if (BaseUtils.isEmpty(recordPwd)) {
            // The first full entry becomes the stored PIN and then falls through to open the page.
            BaseUtils.setPreference(this, "recordPwd", password.toString());
        } else if (!recordPwd.equals(password.toString())) {
            showToast("密码错误,请重新输入");
            // Clearing both the buffer and the indicator lets the user start over.
            password.setLength(0);
            roundLockView.updateNum(0);
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("url", jumpUrl);
        ActivityUtil.startActivity(this, NewWebActivity.class, mBundle);
        // Finishing keeps the lock page out of the back stack.
        finish();
    }
}
