/*
 * Sits between SignActivity and SignModel. It builds the model with a callback that forwards every
 * result to the attached view. It also checks for a network before sign-in and record requests.
 */
package com.as.masterli.alsrobot.ui.sign;

import android.content.Context;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;
import com.as.masterli.alsrobot.http.bean.SignDay;
import com.as.masterli.alsrobot.utils.IsNet;
import com.as.masterli.alsrobot.utils.ToastUtil;

import java.util.List;

public class SignPresenter extends BasePresenter<SignView> {
    private SignModel signModel;
    Context context;

    public SignPresenter(Context context) {
        super(context);
        this.context = context;

        signModel = new SignModel(context, new SignModel.CallBack() {
            @Override
            public void signSuccess(String flag, String msg, String url) {
                    getView().signSuccess(flag, msg, url);
            }

            @Override
            public void signError(String msg) {
                getView().signError(msg);
            }

            @Override
            public void getSign(List<SignDay> daysList) {
                getView().getSign(daysList);
            }

            @Override
            public void getCoupon(String url) {
                getView().getCoupon(url);
            }
        });
        // The week's record is requested as soon as the presenter is built, without the network
        // check that getSign() applies.
        signModel.getSign();
    }
   public void getSign(){
       // When offline, nothing is sent and only a toast appears, so the view receives no callback.
       if (IsNet.isNets(context)) {
           signModel.getSign();
       } else {
           ToastUtil.showToast(context, context.getResources().getString(R.string.network_error));
       }
   }

    public void signAction() {
        if (IsNet.isNets(context)) {
            signModel.sign();
        }else {
            ToastUtil.showToast(context,context.getResources().getString(R.string.network_error));
        }
    }

    public void getCoupon(){
        // There is no network check here, so offline failures surface through the model's onError
        // toast.
        signModel.getCoupon();
    }
}
