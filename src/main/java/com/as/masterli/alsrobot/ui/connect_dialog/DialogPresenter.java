/*
 * Presenter that repeats DialogActivity's message handling through the DialogView interface. It
 * reads the "msg" extra from the activity it was built with and passes it to setMsgLabel. For the
 * connected message it sets result code 1 and asks the view to finish after 1000 ms.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.base.presenter.BasePresenter;

public class DialogPresenter extends BasePresenter<DialogView> {
    private Activity  shared;
    private static final int resultCode =1;
    public DialogPresenter(Context context) {
        super(context);
        if (context instanceof Activity) {
            // shared stays null when the context isn't an Activity, and decideIntentExtra then has
            // no activity to read from.
            shared = (Activity) context;
        }
    }
    public void decideIntentExtra() {
        String msg=shared.getIntent().getStringExtra("msg");
        getView().setMsgLabel(msg);
        if(shared.getString(R.string.connected).equals(msg)){
            shared.setResult(resultCode);
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nulling shared after the first run keeps finishContent from firing again
                    // from later posts.
                    if (shared!=null){
                        getView().finishContent();
                        shared=null;
                    }

                }
            },1000);
        }
    }
}
