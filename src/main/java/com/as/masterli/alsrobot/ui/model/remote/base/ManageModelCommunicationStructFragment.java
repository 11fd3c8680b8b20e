/*
 * Base class for fragments hosted by ManageModelActivity that wires them to the activity on
 * attach. When the host is that activity, onAttach reports the fragment's tag through
 * setFunctionsForFragment and hands over a FragmentEventCallBack whose helpClick calls the
 * subclass's onHelp; under any other host neither call happens.
 */
package com.as.masterli.alsrobot.ui.model.remote.base;

import android.content.Context;
import android.util.Log;

import com.as.masterli.alsrobot.base.view.BaseMvpFragment;
import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;

/**
 * 功能： Fragment 的数据交互协议基层。
 * 子 Fragment 需要与 ManageModelActivity 交互，就应该继承此类。
 */
public abstract class ManageModelCommunicationStructFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    public static final String TAG = "ManageModel";
    private ManageModelActivity manageModelActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ManageModelActivity) {
            manageModelActivity = (ManageModelActivity) context;
            // The activity receives getTag, so a fragment must be added with a tag for
            // setFunctionsForFragment to get a non-null value.
            manageModelActivity.setFunctionsForFragment(getTag());
            manageModelActivity.setFragmentEventCallBack(new FragmentEventCallBack() {
                @Override
                public void helpClick() {
                    Log.i(TAG, "helpClick: ");
                    /* 来自 Activity 的帮助按钮点击 */
                    onHelp();
                }
            });
        }
    }

    /**
     * 主页面的"帮助"按钮被单击前提是用户正在使用这个Fragment
     */
    public abstract void onHelp();

}
