/*
 * Displays the text from the "msg" intent extra and keeps at most one instance alive through a
 * static slot. Each new instance finishes the one before it, and either onDestroy or the delayed
 * close empties the slot again.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.view.BaseMvpActivity;

public class DialogActivity extends BaseMvpActivity<DialogView, DialogPresenter> implements DialogView {

    @BindView(R.id.dialogText)
    TextView mMsgLabel;
    /**
     * Holds the most recent instance and is read and written from initView, the delayed close and
     * onDestroy; volatile makes each write visible across threads.
     */
    private static volatile DialogActivity shared = null;
    private static final int resultCode =1;
    private Handler handler=new Handler();
    @Override
    public void initView() {
        String msg=getIntent().getStringExtra("msg");
        mMsgLabel.setText(msg);
        // The previous holder is finished before this one takes the slot, so a second message
        // replaces the first screen instead of stacking on top of it.
        if(shared!=null) shared.finish();
        shared=this;
        // On the connected message this sets result code 1 and closes itself after 1000 ms, unless
        // it no longer holds the slot.
        if(getString(R.string.connected).equals(msg)){
            shared.setResult(resultCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shared==DialogActivity.this){
                        shared.finish();
                        shared=null;
                    }
                }
            },1000);
        }
    }
    @Override
    protected void onDestroy() {
        // The slot is cleared only while this instance still owns it, so destroying a replaced
        // instance doesn't erase its successor.
        if (shared == this) shared = null;
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public DialogPresenter createPresenter() {
        return new DialogPresenter(this);
    }

    @Override
    public void finishContent() {
        finish();
    }

    @Override
    public void setMsgLabel(String msg) {
        mMsgLabel.setText(msg);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_dialog;
    }
}
