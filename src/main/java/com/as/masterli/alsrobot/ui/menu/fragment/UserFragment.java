/*
 * Logged-in user screen that shows the user's name and avatar; tapping the avatar opens
 * UserInfoActivity. Every resume calls getUserInfo. If UserInfoManager reports the info as already
 * fetched, it only redraws the avatar. Otherwise it sends a signed auth request through NetWorks,
 * and a reply with status 1 is stored before the avatar is drawn. A failed request still draws
 * from whatever UserInfoManager already holds.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.http.bean.UserInfo;
import com.as.masterli.alsrobot.http.network.NetWorks;
import com.as.masterli.alsrobot.ui.menu.activity.info.UserInfoActivity;
import com.as.masterli.alsrobot.ui.menu.activity.info.view.CircleImageView;
import com.as.masterli.alsrobot.ui.menu.manager.UserInfoManager;
import com.as.masterli.alsrobot.utils.MD5Tools;
import com.bumptech.glide.Glide;

import rx.Observer;

public class UserFragment extends BaseMenuFragment {
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_user)
    TextView tv_user;

    public static UserFragment newInstance(){
        Bundle bundle = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_logout;
    }

    @Override
    public void initContentView(View view) {
        // The name is set once per view creation and is not refreshed on resume.
        tv_user.setText(ControllerManager.getCurrentUserLogin());
    }

    @OnClick(R.id.iv_head)
    public void showDetailInfo(){
        startActivity(new Intent(getContext(), UserInfoActivity.class));
    }


    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Picks the avatar from the current head value. "0" and "1" both give the first built-in
     * image, and "2" to "6" give their matching images. Any other value falls back to the stored
     * info's head: a blank head gives the first image, and a non-blank one is loaded by Glide. A
     * null head value only logs, leaving the image as it was.
     */
    private void initHeadImage() {
        UserInfo userInfo = UserInfoManager.getUserInfo();
        if(UserInfoManager.getCurrentHeadUrl()!=null) {
            if (UserInfoManager.getCurrentHeadUrl().equals("0") || UserInfoManager.getCurrentHeadUrl().equals("1")) {
                iv_head.setImageResource(R.mipmap.user_head1);
            } else if (UserInfoManager.getCurrentHeadUrl().equals("2")) {
                iv_head.setImageResource(R.mipmap.user_head2);
            } else if (UserInfoManager.getCurrentHeadUrl().equals("3")) {
                iv_head.setImageResource(R.mipmap.user_head3);
            } else if (UserInfoManager.getCurrentHeadUrl().equals("4")) {
                iv_head.setImageResource(R.mipmap.user_head4);
            } else if (UserInfoManager.getCurrentHeadUrl().equals("5")) {
                iv_head.setImageResource(R.mipmap.user_head5);
            } else if (UserInfoManager.getCurrentHeadUrl().equals("6")) {
                iv_head.setImageResource(R.mipmap.user_head6);
            } else if (userInfo.getHead() != null) {
                if (userInfo.getHead().equals("")) {
                    iv_head.setImageResource(R.mipmap.user_head1);
                } else {
                    // Binding Glide to this fragment ties the load to the fragment's lifecycle.
                    Glide.with(UserFragment.this).asBitmap().load(userInfo.getHead()).into(iv_head);
                }
            }
        }else{
            Log.i("userfragment","55"+UserInfoManager.getCurrentHeadUrl());
        }
    }

    public void getUserInfo(){
        if(UserInfoManager.alreadyGetInfo() == true){
            initHeadImage();
        }else {
            String appKey = ControllerManager.getAppToken();
            // Integer division drops the milliseconds, so a clock of 1234567 ms sends curTime
            // "1234".
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            String checkSum = null;
            try {
                // Checksum is the MD5 of the salt followed by the MD5 of the Unix time sent with the request
                checkSum = MD5Tools.getMD5("YOUR_AUTH_SALT" + MD5Tools.getMD5(curTime));
            } catch (Exception e) {
                // If hashing throws, the trace is printed and the request still goes out with a
                // null checksum.
                e.printStackTrace();
            }
            NetWorks.userAuth(appKey, checkSum, curTime, "1", new Observer<UserInfo>() {
                @Override
                public void onCompleted() {
                    Log.e("userfragment", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    // Redraws from any previously saved info, so an offline resume still shows an
                    // avatar.
                    initHeadImage();
                }

                @Override
                public void onNext(UserInfo info) {
                    // Replies with any other status are ignored: nothing is saved and the flag is
                    // not set, so the next resume asks again.
                    if (info.getStatus() == 1) {
                        // Flag and info are saved before drawing, because initHeadImage reads from
                        // UserInfoManager, not from info.
                        UserInfoManager.setAlreadyOrNot("1");
                        UserInfoManager.saveUserInfo(info);
                        initHeadImage();
                    }
                }
            });
        }
    }

}
