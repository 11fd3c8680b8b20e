/*
 * Sits between the bind view and BindAccountModel. It builds the model with a CallBack that
 * forwards bindFinish to the view, then hands each request on to the model. Every entry point
 * except sendRegisterSMS returns early with a network-error toast when IsNet.isNets reports no
 * connection.
 */
package com.as.masterli.alsrobot.ui.user.bind;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.ToastUtil;

public class BindAccountPresenter extends BasePresenter<BindAccoutnView> {
    private final BindAccountModel bindAccountModel;
    Context context;

    public BindAccountPresenter(Context context) {
        super(context);
        this.context = context;
        // getView() is looked up when the callback fires, not at construction, so whichever view
        // is attached at that moment receives bindFinish.
        bindAccountModel = new BindAccountModel(context, new BindAccountModel.CallBack() {
            @Override
            public void bindFinish() {
                getView().bindFinish();
            }
        });
    }
    /**
     * Goes straight to the model with no network check, so only the model's permission check
     * applies.
     */
    public void sendRegisterSMS(String mobile,String code){
        bindAccountModel.sendRegisterSMS(mobile,code);
    }
    public void sendEmail(String email){
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        bindAccountModel.sendEmail(email);
    }
    public void userAuth(String identity,String countryPhoneNumb,final String type,final String openid){
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        bindAccountModel.userAuth(identity, countryPhoneNumb,type,openid);
    }
    public void skip(final String type, final String openid){
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        // Skipping attaches no account: identity and country number are sent empty, and only the
        // openid of the given type is sent.
        bindAccountModel.userJump("","",type,openid);
    }

    public void sendCode(String identity, String country){
        if (!IsNet.isNets(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        }
        bindAccountModel.sendCode(identity,country);
    }
}
