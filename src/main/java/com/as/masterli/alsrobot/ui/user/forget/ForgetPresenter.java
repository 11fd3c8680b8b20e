/*
 * Validates the password-update form and the network state before handing requests to ForgetModel,
 * and relays the model's success callbacks to the attached ForgetView. A validation failure or a
 * missing connection is shown as a toast and stops the request.
 */
package com.as.masterli.alsrobot.ui.user.forget;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.LoginMatchUtils;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class ForgetPresenter extends BasePresenter<ForgetView> {
    
    Context context;
    private final ForgetModel forgetModel;

    public ForgetPresenter(Context context) {
        super(context);
        this.context = context;
        // Each model callback is passed straight on to whatever view getView() returns when the
        // reply arrives.
        forgetModel = new ForgetModel(context, new ForgetModel.CallBack() {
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
     * Checks fields in a fixed order and shows only the first failure: account, code, password
     * presence and format, confirmation presence and match, then connectivity. All four strings
     * must be non-null, since equals is called on them. For example, an email account "abc" with
     * every other field filled stops at the format check.
     */
    public void checkContent(String account, String pwd, String confirmPwd, String code, boolean isPhone) {
        // A phone account is only checked for emptiness; an email account must also pass isEmail.
        if (isPhone) {
            if (account.equals("")) {
                ToastUtil.showToast(context, context.getString(R.string.error_phone_number));
                return;
            }
        } else {
            if (account.equals("")) {
                ToastUtil.showToast(context, context.getString(R.string.hint_email_address));
                return;
            }

            if (!LoginMatchUtils.isEmail(account)) {
                ToastUtil.showToast(context, context.getString(R.string.format_error));
                return;
            }
        }

        if (code.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_code_empty));
            return;
        }
        if (pwd.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_pwd_empty));
            return;
        }

        if (!LoginMatchUtils.isPassword(pwd)) {
            ToastUtil.showToast(context, context.getString(R.string.hint_pwd_error));
            return;
        }
        if (confirmPwd.equals("")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_confirm_pwd_empty));
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.showToast(context, context.getString(R.string.hint_check_pwd));
            return;
        }

        // Because connectivity is checked last, field errors still appear when the device is
        // offline.
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }

        forgetModel.appUpdatePwd(account, pwd, code);
    }

    /**
     * Unlike sendEmail and sendCode, this forwards to the model without a connectivity check.
     */
    public void sendRegisterSMS(String mobile) {
        forgetModel.sendRegisterSMS(mobile);
    }

    public void sendEmail(String email) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        forgetModel.sendEmail(email);
    }

    public void sendCode(String identity) {
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        forgetModel.sendCode(identity);
    }
}
