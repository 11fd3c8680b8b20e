/*
 * Validates the sign-up form and, if it passes and the device is online, hands the request to
 * RegisterModel; the model's success events are passed on to the attached RegisterView. Each check
 * stops at the first failure with a single toast, so the user sees one error at a time.
 */
package com.as.masterli.alsrobot.ui.user.register;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private final RegisterModel registerModel;

    Context context;

    public RegisterPresenter(Context context) {
        super(context);
        this.context = context;
        // getView() is called only when a reply arrives, so the view attached at that moment
        // receives the event.
        registerModel = new RegisterModel(context, new RegisterModel.CallBack() {

            @Override
            public void registerSuccess() {
                getView().registerSuccess();
            }

            @Override
            public void sendCodeSuccess() {
                getView().sendCodeSuccess();
            }

            @Override
            public void sendEmailSuccess() {
                getView().sendEmailSuccess();
            }
        });
    }


    /**
     * 检查用户输入的数据是否有误
     */
    public void checkContent(String phone, String pwd, String pwdSure, String code, boolean select, boolean resultAgreement) {
        // resultAgreement selects the mode: true means phone and false means email. It decides the
        // empty-input message and whether the email format check below runs, and phone numbers get
        // no format check here.
        if (phone.equals("")) {
            if (resultAgreement) {
                ToastUtil.showToast(context, context.getString(R.string.error_phone_number));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.hint_email_address));
            }
            return;
        }
        if (!resultAgreement) {
            if (!LoginMatchUtils.isEmail(phone)) {
                ToastUtil.showToast(context, context.getString(R.string.format_error));
                return;
            }
        }
        if (pwd.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_pwd_empty));
            return;
        }
        if (!LoginMatchUtils.isPassword(pwd)) {
            ToastUtil.showToast(context, context.getString(R.string.hint_pwd_error));
            return;
        }
        // The confirmation is checked for emptiness before the code, but it is compared with pwd
        // only after the code check, so an empty code is reported before a mismatch.
        if (pwdSure.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_confirm_pwd_empty));
            return;
        }
        if (code.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_code_empty));
            return;
        }
        if (!pwd.equals(pwdSure)) {
            ToastUtil.showToast(context, context.getString(R.string.hint_check_pwd));
            return;
        }

        // A false select blocks registration with the check_deal message, and only after all field
        // checks have passed.
        if (!select) {
            ToastUtil.showToast(context, context.getString(R.string.check_deal));
            return;
        }

        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        // phone carries either the phone number or the email, depending on the mode; the raw pwd
        // goes to the model, which hashes it.
        registerModel.appRegister(phone, pwd, code);

    }

    /**
     * Only the connection is checked, and the number reaches the model unvalidated.
     */
    public void sendCode(String phone) {
        // 检查联网状态
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        registerModel.sendCode(phone);
    }

    public void sendEmail(String email) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        registerModel.sendEmail(email);
    }
}
