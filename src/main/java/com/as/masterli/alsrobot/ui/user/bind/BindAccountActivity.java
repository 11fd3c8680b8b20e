/*
 * Lets a user whose social openid the backend did not accept link a phone number to it, or skip.
 * The openid and its type arrive as intent extras. The user picks a country code, requests an SMS
 * code and submits phone plus code, all through BindAccountPresenter. Requesting a code starts a
 * background countdown thread that posts to a main-thread Handler, which relabels the button; the
 * destroyed flag and the countdown field are shared by both. When binding finishes, every activity
 * is finished through AppManager and the home page opens.
 */
package com.as.masterli.alsrobot.ui.user.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.AppManager;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;
import com.as.masterli.alsrobot.ui.homepage.HomePageActivity;
import com.as.masterli.alsrobot.ui.user.countrycode.CountryActivity;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class BindAccountActivity extends BaseMvpActivity<BindAccoutnView,BindAccountPresenter> implements BindAccoutnView {
    @BindView(R.id.login_input_phone_et)
    EditText et_phone;
    @BindView(R.id.login_input_code_et)
    EditText et_code;
    @BindView(R.id.login_request_code_btn)
    Button btn_request_code;
    @BindView(R.id.rl_goSelect)
    RelativeLayout rl_goSelect;
    @BindView(R.id.tv_selected_country)
    TextView tv_selected_country;
    @BindView(R.id.ib_clear)
    ImageButton ib_clear;
    @BindView(R.id.finish_commit_btn)
    Button finish_commit_btn;
    /**
     * Seconds left on the resend timer. The worker thread counts it down and the handler reads it.
     * It is reset to 30 when a run ends, so only the first run lasts 60.
     */
    private int countdown = 60;
    /**
     * Volatile because the countdown thread polls it. onDestroy sets it to stop the loop and to
     * make the handler ignore late messages.
     */
    private volatile boolean destroyed = false;
    /**
     * Dialing prefix with its leading "+". The country picker replaces it, and finishCommit can
     * set it to "" when it is "+86".
     */
    private String countryNumber = "+86";
    private String type;
    private String openid;

    @Override
    public int getContentView() {
        return R.layout.activity_bind;
    }

    @Override
    public void initView() {
        // Submit starts disabled. Both text watchers below re-test both fields, so it is enabled
        // only while phone and code are both non-empty, whichever was typed last.
        finish_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
        finish_commit_btn.setClickable(false);

        // Passed unchanged to userAuth and skip.
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        Log.e("openid=","="+openid);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the phone field has text.
                if (s.toString().length() > 0) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }

                if (s.toString().length() > 0 && et_code.getText().toString().length() > 0) {
                    finish_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                    finish_commit_btn.setClickable(true);
                } else {
                    finish_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                    finish_commit_btn.setClickable(false);
                }
            }
        });

        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && et_phone.getText().toString().length() > 0) {
                    finish_commit_btn.setBackgroundResource(R.drawable.login_btn_background);
                    finish_commit_btn.setClickable(true);
                } else {
                    finish_commit_btn.setBackgroundResource(R.drawable.login_btn_background_false);
                    finish_commit_btn.setClickable(false);
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BindAccountPresenter createPresenter() {
        return new BindAccountPresenter(this);
    }



    @OnClick(R.id.ib_return)
    public void goBack() {
        finish();
    }

    /**
     * Created with the activity on the main thread, so messages from the countdown thread are
     * handled on the UI thread. -9 marks one tick and -8 the end of a run.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (destroyed){
                return;
            }
            if (msg.what == -9){
                btn_request_code.setText(getString(R.string.resend)+"("+countdown+")");
            }else if (msg.what == -8){
                btn_request_code.setText(getString(R.string.get_code));
                btn_request_code.setClickable(true);
                countdown = 30;
            }
        }
    };
    @OnClick(R.id.login_request_code_btn)
    public void requestCode(){
        // An empty prefix, left behind by finishCommit, is restored first; otherwise substring(1)
        // would throw on the empty string.
        if (countryNumber.equals("")){
            countryNumber = "+86";
        }
        // Strips the "+": with "+44", phone "7700900" is sent as "447700900" with lang "other".
        // For "+86" the prefix is dropped and lang is "cn".
        String mCountryNumber = countryNumber.substring(1, countryNumber.length());
        String phone=et_phone.getText().toString();
        String lang="cn";
        if (!countryNumber.equals("+86")) {
            lang = "other";
        } else {
            mCountryNumber="";
        }
        if (!phone.equals("")){
            getPresenter().sendCode(mCountryNumber+phone,lang);
            // The button stays unclickable for the countdown; only the -8 message re-enables it.
            btn_request_code.setClickable(false);
            btn_request_code.setText(getString(R.string.resend)+"("+countdown+")");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Ticks once a second until countdown reaches 0 or the activity is destroyed.
                    // The final -8 is sent either way, and the handler ignores it once destroyed
                    // is set.
                    while (countdown>0 && !destroyed){
                        handler.sendEmptyMessage(-9);
                        if (countdown<=0){
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        countdown--;
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }else{
            ToastUtil.showToast(this,getString(R.string.format_error));
        }
    }

    @OnClick(R.id.finish_commit_btn)
    public void finishCommit() {
        String phone = et_phone.getText().toString();
        if (!phone.equals("")){
            // For "+86" the stored prefix becomes "", so the phone is sent alone. Otherwise the
            // "+" is removed, so "+852" with "91234567" gives "85291234567".
            if (countryNumber.equals("+86")){
                countryNumber="";
            }
            getPresenter().userAuth(countryNumber.replace("+", "")+phone,et_code.getText().toString(),type,openid);
        }else{
            ToastUtil.showToast(this,getString(R.string.format_error));
        }
    }

    @Override
    public void bindFinish() {
        AppManager.getAppManager().finishAllActivity();
        startActivity(HomePageActivity.class);
        finish();
    }

    @OnClick(R.id.tv_skip)
    public void skip() {
        getPresenter().skip(type,openid);
    }

    @OnClick(R.id.rl_goSelect)
    public void goToSelectCountry(){
        // Request code 3 is matched in onActivityResult.
        startActivityForResult(CountryActivity.class, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the picker returns no data, this returns before the super call.
        if (data==null){
            return;
        }
        if (requestCode==3){
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            // Replaces the prefix used by the next code request and commit.
            countryNumber = bundle.getString("countryNumber");
            tv_selected_country.setText(countryName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the queue is cleared, so the worker stops and any message it
        // posts afterwards is ignored.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
