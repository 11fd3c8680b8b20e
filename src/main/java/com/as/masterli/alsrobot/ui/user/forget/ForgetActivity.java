/*
 * Lets a user reset a forgotten password through either a phone number or an email address,
 * switching between the two with a pair of tabs. The presenter sends verification codes and checks
 * the final form; this activity collects input, validates the number or address before asking, and
 * calls back into it. After a successful send, a background thread counts down once per second and
 * posts messages to a Handler on the UI thread, which updates and finally re-enables the request
 * button. A country picker, started for result, sets the dialling prefix that both the code
 * request and the final submission attach to non-+86 numbers.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.user.countrycode.CountryActivity;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;
import com.as.masterli.alsrobot.utils.ToastUtil;
import com.as.masterli.alsrobot.utils.Utils;

/**
 * View half of the MVP pair: ForgetPresenter is built in createPresenter and reports back through
 * registerSuccess, sendCodeSuccess and sendEmailSuccess, all of which read the widgets bound
 * below.
 */
public class ForgetActivity extends BaseMvpActivity<ForgetView,ForgetPresenter> implements ForgetView {

    @BindView(R.id.login_input_phone_et)
    EditText phone;
    @BindView(R.id.login_input_email_et)
    EditText email;
    @BindView(R.id.login_password)
    EditText pwd;
    @BindView(R.id.login_password_sure)
    EditText pwdSure;
    @BindView(R.id.login_input_code_et)
    EditText code;

    @BindView(R.id.ib_clear)
    ImageButton ib_clear;
    @BindView(R.id.ib_email_clear)
    ImageButton ib_email_clear;
    @BindView(R.id.ib_pass_eye)
    ImageButton ib_pass_eye;

    @BindView(R.id.login_commit_btn)
    Button login_commit_btn;
    @BindView(R.id.login_request_code_btn)
    Button btnCode;
    @BindView(R.id.login_request_code_btn_email)
    Button btnCodeEmail;

    @BindView(R.id.rl_goSelect)
    RelativeLayout rl_goSelect;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;

    @BindView(R.id.tv_select_email)
    TextView tv_select_email;
    @BindView(R.id.tv_select_phone)
    TextView tv_select_phone;

    @BindView(R.id.tv_selected_country)
    TextView tv_selected_country;


    /**
     * Seconds left before the phone request button works again, decremented by the countdown
     * thread and read by handler to draw the label; the handler's reset sets it to 30, so only the
     * first countdown runs from 60.
     */
    private int phoneCountdown = 60; //手机验证码间隔，用于防止多次点击发送验证码
    private int emailCountdown = 60; //邮箱验证码间隔，用于防止多次点击发送验证码
    /**
     * Set true only once a send request has actually been issued for the latest tap; the success
     * callbacks start a countdown only when it is true.
     */
    private boolean sendCode;

    /**
     * Dialling prefix with its leading '+', replaced by the country picker result; "+86" and ""
     * mean the number is validated locally and sent as typed.
     */
    private String countryNumber = "+86";

    /**
     * Flips on each tap of the eye button; it starts false, so the first tap takes the masking
     * branch.
     */
    boolean showPassword = false;

    /**
     * Written on the UI thread in onDestroy and read by the countdown threads and both handlers,
     * hence volatile, so a loop stops within about one second after the activity is gone.
     */
    private volatile boolean destroyed;

    /**
     * Runs on the thread that created the activity, so the countdown thread changes btnCode only
     * through messages: -9 redraws the remaining seconds, -8 ends the countdown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (msg.what == -9) {
                btnCode.setText(getString(R.string.resend) + "(" + phoneCountdown
                        + ")");
            } else if (msg.what == -8) {
                btnCode.setText(getString(R.string.get_code));
                btnCode.setClickable(true);
                // Resets the interval for the next request; a later tap on the button then counts
                // down from 30.
                phoneCountdown = 30;

            }
        }
    };

    /**
     * Same protocol as handler, but for the email request button and emailCountdown, so the two
     * countdowns run independently.
     */
    Handler emailhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (msg.what == -9) {
                btnCodeEmail.setText(getString(R.string.resend) + "(" + emailCountdown
                        + ")");
            } else if (msg.what == -8) {
                btnCodeEmail.setText(getString(R.string.get_code));
                btnCodeEmail.setClickable(true);
                emailCountdown = 30;

            }
        }
    };



    @Override
    public ForgetPresenter createPresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_forget;
    }

    /**
     * Left empty; the presenter needs no setup beyond its constructor.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * True in phone mode, false in email mode; the text watchers use it to decide which identifier
     * field must be filled for the commit button to work.
     */
    boolean currentPhone = true;   //滑块当前选中项

    @Override
    public void initView() {


        // The commit button starts disabled until every required field holds text.
        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
        login_commit_btn.setClickable(false);


        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is hidden with INVISIBLE rather than GONE, so the row layout
                // does not shift as the field empties and fills.
                if(editable.toString().length() > 0) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }

                // Only phone mode lets this field decide the commit button; in email mode the
                // phone text is irrelevant.
                if (currentPhone) {
                    if (editable.toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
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
            public void onClick(View view) {
                phone.setText("");
            }
        });



        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0) {
                    ib_email_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_email_clear.setVisibility(View.INVISIBLE);
                }
                // Mirror of the phone watcher: the email field only counts while email mode is
                // active.
                if(!currentPhone) {
                    if(editable.toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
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
            public void onClick(View view) {
                email.setText("");
            }
        });

        ib_pass_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When showPassword is true the fields become visible plain text and the flag
                // clears; otherwise they are masked and the flag sets, with the icon changed to
                // match.
                if(showPassword) {
                    ib_pass_eye.setImageResource(R.mipmap.open_eye);
                    showPassword = false;
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ib_pass_eye.setImageResource(R.mipmap.close_eye);
                    showPassword = true;
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // first password field.
                pwd.setSelection(pwd.getText().length());
            }
        });

        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same rule appears in every field's watcher: the identifier for the current
                // mode, the code and both passwords must all be non-empty, whichever field
                // changed.
                if(currentPhone) {
                    if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if(email.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });

        pwdSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(currentPhone) {
                    if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if(email.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });

        // Covers typing in the code field, so entering the code last can still enable the commit
        // button.
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(currentPhone) {
                    if(phone.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                } else {
                    if(email.getText().toString().length() > 0 && code.getText().toString().length() > 0
                            && pwd.getText().toString().length() > 0 && pwdSure.getText().toString().length() > 0) {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                        login_commit_btn.setClickable(true);
                    } else {
                        login_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                        login_commit_btn.setClickable(false);
                    }
                }
            }
        });


    }

    /**
     * 请求验证码
     */
    @OnClick(R.id.login_request_code_btn)
    public void requestCode() {
        SoundPoolUtil.getInstance(ForgetActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
        // Cleared first so a tap that fails validation or is dropped cannot start a countdown from
        // a late success callback.
        sendCode = false;
        String phoneText = phone.getText().toString().trim();
        String emailText = email.getText().toString().trim();
        // Trimmed text is checked, so a number made only of spaces counts as empty.
        if(phoneText.equals("")) {
            ToastUtil.showToast(ForgetActivity.this,getString(R.string.error_phone_number));
            return;
        }
        // An empty prefix is handled like the default +86: the number must pass
        // LoginMatchUtils.judgePhoneNums before a code is requested.
        if(countryNumber.equals("")) {
            if(LoginMatchUtils.judgePhoneNums(phoneText)) {
                // When Utils.isFastActivity() returns true the tap is dropped, and sendCode stays
                // false.
                if(Utils.isFastActivity())
                    return;
                getPresenter().sendCode(phoneText);
                sendCode = true;
            } else {
                ToastUtil.showToast(ForgetActivity.this, getString(R.string.error_phone_number));
            }
        } else {
            if(countryNumber.equals("+86")) {
                if(LoginMatchUtils.judgePhoneNums(phoneText)) {
                    if(Utils.isFastActivity())
                        return;
                    getPresenter().sendCode(phoneText);
                    sendCode = true;
                } else {
                    ToastUtil.showToast(ForgetActivity.this, getString(R.string.error_phone_number));
                }
            } else {
                // Other countries skip local validation and send the prefix digits joined to the
                // number, e.g. "+44" with "12345" gives "4412345".
                String newPhone = countryNumber.substring(1,countryNumber.length()) + phoneText;
                if(Utils.isFastActivity())
                    return;
                getPresenter().sendCode(newPhone); //修改发送的号码
                sendCode = true;
            }
        }
    }


    @OnClick(R.id.login_request_code_btn_email)
    public void requestCodeEmail() {
        SoundPoolUtil.getInstance(ForgetActivity.this).play(SoundPoolUtil.SOUND_NORMAL);
        sendCode = false;
        String phoneText = phone.getText().toString().trim();
        String emailText = email.getText().toString().trim();

        // Only an address accepted by LoginMatchUtils.isEmail is sent; otherwise a format error is
        // shown and nothing is requested.
        if(LoginMatchUtils.isEmail(emailText)) {
            if(Utils.isFastActivity())
                return;
            getPresenter().sendEmail(emailText);
            sendCode = true;
        } else {
            ToastUtil.showToast(ForgetActivity.this,getString(R.string.format_error));
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.forget_close)
    public void back() {
        finish();
    }

    /**
     * 确认
     */
    @OnClick(R.id.login_commit_btn)
    public void loginCommit() {
        // Passwords and the code are trimmed too, so leading or trailing spaces never reach the
        // presenter.
        String phoneText = phone.getText().toString().trim();
        String emailText = email.getText().toString().trim();
        String pwdText = pwd.getText().toString().trim();
        String pwdText_sure = pwdSure.getText().toString().trim();

        String codeText = code.getText().toString().trim();
        if (Utils.isFastActivity())
            return;
        if(currentPhone) {
            // Outside +86 the account is the country digits and the number, as the code was requested for.
            if (!phoneText.equals("") && !countryNumber.equals("") && !countryNumber.equals("+86")) {
                phoneText = countryNumber.substring(1) + phoneText;
            }
            // The final flag tells checkContent the account is a phone number, built with the same
            // prefix rule as requestCode.
            getPresenter().checkContent(phoneText,pwdText,pwdText_sure,codeText,true);
        } else {
            // In email mode the address goes as typed, with false marking it as an email account.
            getPresenter().checkContent(emailText,pwdText,pwdText_sure,codeText,false);
        }
    }

    @Override
    public void registerSuccess() {
        Intent intent = new Intent();
        // Returns the typed number without any country prefix, as result code 1; in email mode the
        // phone field was cleared, so the extra is an empty string.
        intent.putExtra("phone", phone.getText().toString().trim());
        setResult(1, intent);
        ForgetActivity.this.finish();
    }

    @Override
    public void sendCodeSuccess() {
        // Starts the countdown only if requestCode set sendCode for the latest tap and no
        // countdown is already running.
        if (sendCode && btnCode.isClickable()) {
            // Disabling the button here makes the isClickable check above reject a second success
            // while this countdown runs.
            btnCode.setClickable(false);
            btnCode.setText(getString(R.string.resend) + "(" + phoneCountdown + ")");
            new Thread(new Runnable() {
                public void run() {
                    // With 60 seconds the loop posts -9 showing 60, sleeps, drops to 59, and so
                    // on; after the message for 1 it decrements to 0 and exits.
                    while (phoneCountdown > 0 && !destroyed) {
                        handler.sendEmptyMessage(-9);
                        if (phoneCountdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        phoneCountdown--;
                    }
                    // Sent even when the loop ended because the activity was destroyed; the
                    // handler then ignores it through the destroyed check.
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }

    @Override
    public void sendEmailSuccess() {
        // Same countdown as sendCodeSuccess, driving btnCodeEmail through emailhandler with its
        // own counter.
        if (sendCode && btnCodeEmail.isClickable()) {
            btnCodeEmail.setClickable(false);
            btnCodeEmail.setText(getString(R.string.resend) + "(" + emailCountdown + ")");
            new Thread(new Runnable() {
                public void run() {
                    while (emailCountdown > 0 && !destroyed) {
                        emailhandler.sendEmptyMessage(-9);
                        if (emailCountdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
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

    @OnClick(R.id.rl_select_phone)
    public void selectPhone() {
        rl_goSelect.setVisibility(View.VISIBLE);
        rl_phone.setVisibility(View.VISIBLE);
        rl_email.setVisibility(View.GONE);
        rl_email.setFocusable(true);
        // The mode flag is set before the fields are cleared, so the watchers fired by those
        // setText calls test the phone rule and leave the commit button disabled.
        currentPhone = true;
        // Switching modes discards the other identifier, both passwords and the code, so nothing
        // typed for one mode is submitted in the other.
        email.setText("");
        pwdSure.setText("");
        pwd.setText("");
        code.setText("");
        tv_select_email.setTextColor(getResources().getColor(R.color.white));
        tv_select_phone.setTextColor(getResources().getColor(R.color.clickable_true_color));
        btnCode.setVisibility(View.VISIBLE);
        btnCodeEmail.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_select_email)
    public void selectEmail() {
        // Email mode hides the country row, but countryNumber keeps its value for a later return
        // to phone mode.
        rl_goSelect.setVisibility(View.INVISIBLE);
        rl_phone.setVisibility(View.GONE);
        rl_email.setVisibility(View.VISIBLE);
        if(email.getText().toString().equals("")) {
            rl_email.setFocusable(true);
        }
        tv_select_email.setTextColor(getResources().getColor(R.color.clickable_true_color));
        tv_select_phone.setTextColor(getResources().getColor(R.color.white));
        // As in selectPhone, the flag changes before the clears so the watchers check the email
        // rule.
        currentPhone = false;
        phone.setText("");
        pwdSure.setText("");
        pwd.setText("");
        code.setText("");
        btnCode.setVisibility(View.GONE);
        btnCodeEmail.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so a running countdown thread stops looping, then both queues are
        // emptied so no pending -9 or -8 touches the buttons after teardown.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        emailhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.ll_phone)
    public void goToSelectCountry() {
        if (Utils.isFastActivity())
            return;
        // Request code 3 is the one onActivityResult matches to read the chosen country.
        startActivityForResult(CountryActivity.class, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a result gives no data, which leaves the current prefix and
        // label unchanged.
        if(data == null) {
            return;
        }
        switch (requestCode) {
            case 3: {
                Bundle extras = data.getExtras();
                // The extras carry the display name and the prefix with its '+', shown together as
                // "name(+prefix)" and used by later code requests.
                String countryName = extras.getString("countryName");
                countryNumber = extras.getString("countryNumber");
                tv_selected_country.setText(countryName + "(" + countryNumber + ")");
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
