/*
 * Drives a sign-up screen where the account is either a phone number or an email address, plus a
 * verification code and a password typed twice. The currentPhone flag picks the mode. The two tab
 * handlers swap the visible rows and clear the inputs, and every text watcher reads the flag to
 * decide which account field must be filled before the submit button turns clickable. Code
 * requests go to the presenter, which calls back sendCodeSuccess or sendEmailSuccess; these start
 * a background thread that ticks a counter each second and posts messages to a main-thread Handler
 * that relabels the button. Submission passes the fields and the terms checkbox to the presenter's
 * checkContent, and registerSuccess hands the phone text back to the caller.
 */
package com.as.masterli.alsrobot.ui.user.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.user.countrycode.CountryActivity;
import com.as.masterli.alsrobot.ui.web.WebDealActivity;
import com.as.masterli.alsrobot.utils.Contants;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;

/**
 * 注册Activity
 */
public class RegisterActivity extends BaseMvpActivity<RegisterView, RegisterPresenter> implements RegisterView {
    @BindView(R.id.login_input_phone_et)
    EditText phone;
    @BindView(R.id.login_input_email_et)
    EditText email;
    @BindView(R.id.login_commit_btn)
    Button login_commit_btn;
    @BindView(R.id.ib_clear)
    ImageButton ib_clear;
    @BindView(R.id.ib_email_clear)
    ImageButton ib_email_clear;
    @BindView(R.id.ib_pass_eye)
    ImageButton ib_pass_eye;
    @BindView(R.id.login_password)
    EditText pwd;
    @BindView(R.id.login_password_sure)
    EditText pwdSure;
    @BindView(R.id.login_request_code_btn)
    Button btnCode;//获取手机验证码
    @BindView(R.id.login_request_code_btn_email)
    Button btnCodeEmail;//获取邮箱验证码
    @BindView(R.id.login_input_code_et)
    EditText code;
    @BindView(R.id.tv_select_phone)
    TextView tv_select_phone;
    @BindView(R.id.tv_select_email)
    TextView tv_select_email;
    @BindView(R.id.rl_goSelect)
    RelativeLayout rl_goSelect;//选择国家
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.tv_selected_country)
    TextView tv_selected_country;
    @BindView(R.id.tv_xy)
    TextView tv_xy;//协议
    @BindView(R.id.tv_ys)
    TextView tv_ys;//隐私
    @BindView(R.id.cb_deal)
    CheckBox cb_deal;//条款CB
    
    /**
     * The first press of the eye button takes the else branch: it sets the closed-eye icon and
     * masks both password fields. The next press shows them as plain text again, so the flag is
     * true while the text is masked.
     */
    boolean showPassword = false;
    /**
     * Seconds shown on the phone code button. It starts at 60, the countdown thread decrements it,
     * and the handler resets it to 30 when a countdown ends, so every later countdown runs from
     * 30.
     */
    private int phoneCountdown = 60;
    private int emailCountdown = 60;
    /**
     * Dialing prefix with its leading plus sign, replaced by the country picker result. "+86" or
     * an empty value means the number is used as typed. Any other value has its first character
     * dropped and its digits prepended to the number.
     */
    private String countryNumber = "+86";
    /**
     * Set false at the start of each code request and true only once the presenter was actually
     * called; the success callbacks check it before starting a countdown.
     */
    private boolean sendCode;
    /**
     * Written on the main thread in onDestroy and read in the countdown threads' loop condition,
     * so volatile makes the write visible and each thread stops within about one sleep interval.
     */
    private volatile boolean destroyed = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. As a field
     * initializer it is built with the activity on the main thread, so handleMessage may touch
     * views. Message -9 shows the current count, and -8 restores the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A countdown thread can still post -8 after onDestroy has emptied the queue. This
            // check drops such messages so no view is touched after destruction.
            if (destroyed) {
                return;
            }
            if (msg.what == -9) {
                btnCode.setText(getString(R.string.resend) + "(" + phoneCountdown + ")");
            } else if (msg.what == -8) {
                btnCode.setText(getString(R.string.get_code));
                btnCode.setClickable(true);
                // Happens only after the thread has left its loop, so the new value never races
                // with the decrement.
                phoneCountdown = 30;

            }
        }
    };

    /**
     * Mirror of handler for the email code button and emailCountdown, with the same message codes
     * and the same reset to 30.
     */
    Handler emailhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (msg.what == -9) {
                btnCodeEmail.setText(getString(R.string.resend) + "(" + emailCountdown + ")");
            } else if (msg.what == -8) {
                btnCodeEmail.setText(getString(R.string.get_code));
                btnCodeEmail.setClickable(true);
                emailCountdown = 30;

            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // 初始化按钮为灰色
        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
        // The button starts disabled; only the text watchers below enable it, and only when all
        // four required fields are non-empty.
        login_commit_btn.setClickable(false);

        // 监听账号框的内容变化
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 根据账号框、密码框和验证码框内容判断按钮是不是可以点击
                if (editable.toString().length() > 0) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }
                // In email mode this watcher only toggles the clear button, because the phone row
                // is hidden and the email watcher owns the button state.
                if (currentPhone) {
                    // Only emptiness is checked here; a one-character entry in each field is
                    // enough to enable submit.
                    if (editable.toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }

            }
        });

        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this clear button and
                // disables submit.
                phone.setText("");
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //删除输入的汉字
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if (c >= 19968 && c <= 40959) {
                            //Unicode中的汉字范围
                            s.delete(i, i + 1);
                        }
                    }
                }
                // 根据账号框、密码框和验证码框内容判断按钮是不是可以点击
                if (s.toString().length() > 0) {
                    ib_email_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_email_clear.setVisibility(View.INVISIBLE);
                }

                // Same rule as the phone watcher, with the email text taking the place of the
                // phone number.
                if (!currentPhone) {
                    if (s.toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });

        ib_email_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email.setText("");
            }
        });

        ib_pass_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    ib_pass_eye.setImageResource(R.mipmap.open_eye);
                    showPassword = false;
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters without masking
                    // while still using a password-style keyboard.
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ib_pass_eye.setImageResource(R.mipmap.close_eye);
                    showPassword = true;
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor to the end of pwd after the input type change; the cursor in
                // pwdSure is not moved.
                pwd.setSelection(pwd.getText().length());
            }
        });

        // 监听密码框的内容变化
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Both password watchers and the code watcher cover both modes, choosing the phone or
            // email field by currentPhone, so the button state is right whichever field was typed
            // last.
            @Override
            public void afterTextChanged(Editable editable) {
                // 根据账号框、密码框和验证码框内容判断按钮是不是可以点击
                if (currentPhone) {
                    if (phone.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if (email.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });
        // 监听确认密码框的内容变化
        pwdSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 根据账号框、密码框和验证码框内容判断按钮是不是可以点击
                if (currentPhone) {
                    if (phone.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if (email.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });
        // 监听验证码框的内容变化
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 根据账号框、密码框和验证码框内容判断按钮是不是可以点击
                if (currentPhone) {
                    if (phone.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if (email.getText().toString().length() > 0 &&
                            code.getText().toString().length() > 0 &&
                            pwd.getText().toString().length() > 0 &&
                            pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });
        // setFlags replaces the paint's whole flag set with just the underline flag, rather than
        // adding it to the existing flags.
        tv_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        tv_ys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
    }


    @OnClick({R.id.tv_xy})
    public void xieyi(){
        // Both legal links need the network because they open a web page. Without it a toast is
        // shown and nothing opens.
        if (!IsNet.isNets(RegisterActivity.this)) {
            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.network_error));
            return;
        }
        if (Utils.isFastActivity()){
            return;
        }
        Bundle bundle = new Bundle();
        // The agreement link opens the same URL for every language, unlike the privacy link below.
        bundle.putString("Url", Contants.xieyi_zh);
        startActivity(WebDealActivity.class, bundle);
    }

    @OnClick({R.id.tv_ys})
    public void yinsi(){
        if (!IsNet.isNets(RegisterActivity.this)) {
            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.network_error));
            return;
        }
        if (Utils.isFastActivity()){
            return;
        }
        String url;
        // A language of "zh" picks the Chinese privacy page; any other language gets the English
        // one.
        if (LocaleManager.getLanguage(this).equals("zh")) {
            url = Contants.yinis_zh;
        } else {
            url = Contants.yinis_en;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        startActivity(WebDealActivity.class, bundle);
    }

    //获取手机验证码
    @OnClick({R.id.login_request_code_btn})
    public void requestCode() {
        // The click sound plays before validation, so it is heard even when the request is
        // rejected.
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        // Cleared first so that a success callback arriving for an earlier request cannot start a
        // countdown when this request fails validation.
        sendCode = false;
        String str = phone.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
        if (str.equals("")) {
            ToastUtil.showToast(RegisterActivity.this, getString(R.string.error_phone_number));
        } else if (!countryNumber.equals("") && !countryNumber.equals("+86")) {
            // When Utils.isFastActivity returns true, the method exits before sendCode is set, so
            // no countdown can follow.
            if(Utils.isFastActivity()){
                return;
            }
            getPresenter().sendCode(countryNumber.substring(1, countryNumber.length()) + str);
            sendCode = true;
        } else if (LoginMatchUtils.judgePhoneNums(str)) {
            if(Utils.isFastActivity()){
                return;
            }
            // Under +86, or with no country picked, the bare number is sent, and only after it
            // passes judgePhoneNums.
            getPresenter().sendCode(str);
            sendCode = true;
        } else {
            ToastUtil.showToast(RegisterActivity.this, getString(R.string.error_phone_number));
        }
    }

    //获取邮箱验证码
    @OnClick({R.id.login_request_code_btn_email})
    public void requestCodeEmail() {
        SoundPoolUtil.getInstance(this).play(SoundPoolUtil.SOUND_NORMAL);
        sendCode = false;
        String str = phone.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
        // Only the email field matters here; the phone text read above plays no part in the
        // request.
        if (LoginMatchUtils.isEmail(emailStr)) {
            if(Utils.isFastActivity()){
                return;
            }
            getPresenter().sendEmail(emailStr);
            sendCode = true;
        } else {
            ToastUtil.showToast(RegisterActivity.this, getString(R.string.format_error));
        }
    }

    @OnClick({R.id.iv_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.login_commit_btn})
    public void loginCommit() {
        String phoneStr = phone.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
        String pwdStr = pwd.getText().toString().trim();
        String pwdSureStr = pwdSure.getText().toString().trim();
        String codeStr = code.getText().toString().trim();
        // The fields are read before this check, but nothing is sent when it returns early.
        if(Utils.isFastActivity()){
            return;
        }
        if (currentPhone){
            // Outside +86 the account is the country digits and the number, as the code was requested for.
            if (!phoneStr.equals("") && !countryNumber.equals("") && !countryNumber.equals("+86")) {
                // substring(1) drops the plus sign, so "+1" with "5550100" becomes "15550100",
                // matching the value requestCode sent.
                phoneStr = countryNumber.substring(1) + phoneStr;
            }
            // The final boolean tells the presenter whether the account is a phone number (true)
            // or an email (false).
            getPresenter().checkContent(phoneStr,pwdStr,pwdSureStr,codeStr,cb_deal.isChecked(),true);
        } else {
            getPresenter().checkContent(emailStr,pwdStr,pwdSureStr,codeStr,cb_deal.isChecked(),false);
        }
    }

    @Override
    public void registerSuccess() {
        Intent intent = new Intent();
        // The caller receives the trimmed phone text under the key "phone" with result code 1.
        intent.putExtra("phone", phone.getText().toString().trim());
        setResult(1, intent);
        finish();
    }

    @Override
    public void sendCodeSuccess() {
        // sendCode is true only when requestCode or requestCodeEmail actually reached the
        // presenter. A failed validation leaves it false, so no countdown starts. Both buttons
        // share this one flag. No second countdown starts while one is running.
        if (sendCode && btnCode.isClickable()) {
            // Disabling the button also makes the isClickable check fail on later callbacks until
            // the handler re-enables it.
            btnCode.setClickable(false);//设置不可点击
            btnCode.setText(getString(R.string.resend) + "(" + phoneCountdown + ")");
            // With the count at 60, the loop posts 60, sleeps, and decrements, down to a last post
            // of 1; the count then reaches 0, the loop exits, and -8 restores the label, about 60
            // seconds in all. The loop also exits when destroyed is set, and -8 is still posted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (phoneCountdown > 0 && !destroyed) {
                        handler.sendEmptyMessage(-9);
                        if (phoneCountdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The counter is changed on this background thread and read by the handler
                        // on the main thread for each label.
                        phoneCountdown--;
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }

    @Override
    public void sendEmailSuccess() {
        // Mirror of sendCodeSuccess for the email button, using emailCountdown and emailhandler.
        // The shared sendCode flag is checked the same way.
        if (sendCode && btnCodeEmail.isClickable()) {
            btnCodeEmail.setClickable(false);//设置不可点击
            btnCodeEmail.setText(getString(R.string.resend) + "(" + emailCountdown + ")");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (emailCountdown > 0 && !destroyed) {
                        emailhandler.sendEmptyMessage(-9);
                        if (emailCountdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        emailCountdown--;
                    }
                    emailhandler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the queues are emptied, so the threads stop looping and any
        // message posted after the removal is ignored by handleMessage.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        emailhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 选择国家地区
     */
    @OnClick({R.id.rl_goSelect})
    public void goToSelectCountry() {
        if(Utils.isFastActivity()){
            return;
        }
        // Request code 3 is the value onActivityResult matches to read the chosen country.
        startActivityForResult(CountryActivity.class, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the picker without result data keeps the current country and prefix.
        // resultCode is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == 3) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            // The value is expected to start with the plus sign, because requestCode and
            // loginCommit drop its first character.
            countryNumber = bundle.getString("countryNumber"); //获取的国家地区电话编号
            // The label shows the name with the prefix, for example "Name(+1)".
            tv_selected_country.setText(countryName + "(" + countryNumber + ")");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * true means phone mode, which is the default layout; the two tab handlers flip it, and every
     * watcher reads it.
     */
    boolean currentPhone = true;

    @OnClick({R.id.tv_select_phone})
    public void selectPhone() {
        rl_goSelect.setVisibility(View.VISIBLE);
        rl_phone.setVisibility(View.VISIBLE);
        rl_email.setVisibility(View.GONE);
        rl_email.setFocusable(true);
        // The flag is set before the fields are cleared, so the watchers fired by setText("")
        // already judge phone mode and disable submit.
        currentPhone = true;
        email.setText("");
        pwdSure.setText("");
        pwd.setText("");
        code.setText("");
        tv_select_email.setTextColor(getResources().getColor(R.color.white));
        tv_select_phone.setTextColor(getResources().getColor(R.color.clickable_true_color));
        // Only the button is swapped; a running email countdown keeps going on its thread while
        // its button is hidden.
        btnCode.setVisibility(View.VISIBLE);
        btnCodeEmail.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_select_email})
    public void selectEmail() {
        // INVISIBLE keeps the country row's space in the layout, while the phone row is removed
        // entirely with GONE.
        rl_goSelect.setVisibility(View.INVISIBLE);
        rl_phone.setVisibility(View.GONE);
        rl_email.setVisibility(View.VISIBLE);
        if (email.getText().toString().equals("")) {
            rl_email.setFocusable(true);
        }
        currentPhone = false;
        tv_select_email.setTextColor(getResources().getColor(R.color.clickable_true_color));
        tv_select_phone.setTextColor(getResources().getColor(R.color.white));
        currentPhone = false;
        // Clearing happens after currentPhone is false, so the fired watchers check the email
        // field and leave submit disabled until every field is filled again.
        phone.setText("");
        pwdSure.setText("");
        pwd.setText("");
        code.setText("");
        btnCode.setVisibility(View.GONE);
        btnCodeEmail.setVisibility(View.VISIBLE);
    }
}
