/*
 * MVP activity base that fixes the order of creation for subclasses: register with AppManager, set
 * the layout, read device info, bind ButterKnife views, create the presenter, attach the hidden
 * Blockly WebView once, then call initView. It also wraps the base context with the saved locale,
 * colours the navigation bar on API 21 and later, and pauses and resumes background music with the
 * activity. On destroy it detaches the WebView and passes the activity to AppManager. The
 * startActivity helpers build an explicit Intent for a class and add a Bundle when one is given.
 */
package com.as.masterli.alsrobot.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.menu.manager.BackgroundMusic;
import com.as.masterli.alsrobot.utils.LocaleManager;
import com.as.masterli.alsrobot.utils.ViewTools;
import com.as.masterli.alsrobot.web.BlocklyManager;
import com.as.masterli.framework.base.presenter.MvpPresenter;
import com.as.masterli.framework.base.view.MvpView;
import com.as.masterli.framework.support.view.MvpActivity;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
    private static final String BLOCKLY_WEBVIEW_TAG = "BLOCKLY_WEBVIEW_TAG";
    /**
     * Separate from BaseActivity's flag of the same name, so each of the two base classes attaches
     * the WebView once per process.
     */
    private static boolean hasInitWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the activity is in AppManager's list from the start of
        // creation.
        doBeforeSetContentView();
        setContentView(getContentView());
        DeviceManager.getDeviceInfo(this);
        // Needs the layout set above; binding any earlier would find no views.
        ButterKnife.bind(this);
        // Creates the presenter before initView, so subclasses can use it while building their
        // views.
        initPresenter();
        initLocalWeb();
        initView();
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#212532"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View view = this.getWindow().getDecorView().findViewWithTag(BLOCKLY_WEBVIEW_TAG);
        if (view != null) {
            ViewTools.removeFromParent(view);
        }
        // Hands this activity to AppManager.finishActivity, pairing with the addActivity call made
        // in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    public abstract int getContentView();

    public abstract void initPresenter();

    public abstract void initView();

    private void doBeforeSetContentView() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleManager.setLocale becomes the base context, so this
        // activity loads its resources through it.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * 首次进入时将隐藏的Blockly WebView挂到根视图
     */
    private void initLocalWeb() {
        if (!hasInitWebView) {
            hasInitWebView = true;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            WebView webView = BlocklyManager.getInstance().getWebView();
            // Always sets the path from setHtmlPath, with no language check here.
            BlocklyManager.getInstance().setHtmlPath();
            webView.setTag(BLOCKLY_WEBVIEW_TAG);
            webView.setVisibility(View.INVISIBLE);
            // Detached from any earlier parent first, since a View can be attached to only one
            // parent.
            ViewTools.removeFromParent(webView);
            View rootView = this.getWindow().getDecorView();
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(webView, params);
            }
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivityForResult(Class<?> clz, int reqCode) {
        startActivityForResult(clz, null, reqCode);
    }

    /**
     * A null Bundle adds no extras; the shorter overloads pass null.
     */
    public void startActivityForResult(Class<?> clz, Bundle mBundle, int reqCode) {
        Intent in = new Intent();
        in.setClass(this, clz);
        if (mBundle != null) {
            in.putExtras(mBundle);
        }
        startActivityForResult(in, reqCode);
    }

    public void startActivity(Class<?> clz, Bundle mBundle) {
        Intent in = new Intent();
        in.setClass(this, clz);
        if (mBundle != null) {
            in.putExtras(mBundle);
        }
        startActivity(in);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses when an activity of this base leaves the foreground and resumes in the
        // onResume of the next one.
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
    }
}
