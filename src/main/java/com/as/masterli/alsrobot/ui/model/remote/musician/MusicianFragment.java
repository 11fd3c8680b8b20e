/*
 * Shows a piano screen with eight white keys, five black keys, four song buttons and two arrow
 * buttons, and turns each tap into a call on MusicianPresenter. A key tap sends one buzzer tone. A
 * song tap plays a click sound, opens a MusicianPopWindows with that song's image, and starts
 * step-by-step playback of the named plist. The popup calls back here to pause or resume, and
 * dismissing it stops playback. The presenter reports the end of a song through playFinish.
 * initContentView must run before any song tap, since it creates the popup.
 */
package com.as.masterli.alsrobot.ui.model.remote.musician;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.ControllerManager;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.manual.view.MusicianPopWindows;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

public class MusicianFragment extends ManageModelCommunicationStructFragment<MusicianView,MusicianPresenter> implements MusicianView, View.OnClickListener, MusicianPopWindows.CallBack {
    /**
     * Indexes passed to playMusic by the arrow buttons; they go unchanged into the query that
     * writeMp3 builds.
     */
    private static int NEXT = 0;
    private static int LAST = 1;
    private static int STOP = 2;

    @BindView(R.id.ib_do)
    ImageButton ib_do;
    @BindView(R.id.ib_re)
    ImageButton ib_re;
    @BindView(R.id.ib_mi)
    ImageButton ib_mi;
    @BindView(R.id.ib_fa)
    ImageButton ib_fa;
    @BindView(R.id.ib_sol)
    ImageButton ib_sol;
    @BindView(R.id.ib_la)
    ImageButton ib_la;
    @BindView(R.id.ib_si)
    ImageButton ib_si;
    @BindView(R.id.ib_doo)
    ImageButton ib_doo;

    //黑键
    @BindView(R.id.ib_black1)
    ImageButton ib_black1;
    @BindView(R.id.ib_black2)
    ImageButton ib_black2;
    @BindView(R.id.ib_black3)
    ImageButton ib_black3;
    @BindView(R.id.ib_black4)
    ImageButton ib_black4;
    @BindView(R.id.ib_black5)
    ImageButton ib_black5;

    /**
     * 乐谱
     */
    @BindView(R.id.ib_birthday)
    ImageButton ib_birthday;
    @BindView(R.id.ib_christmas)
    ImageButton ib_christmas;
    @BindView(R.id.ib_tiger)
    ImageButton ib_tiger;
    @BindView(R.id.ib_star)
    ImageButton ib_star;

    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.ib_right)
    ImageButton ib_right;


    /**
     * Created in initContentView and reused for every song; the dismiss listener set there is what
     * stops playback.
     */
    private MusicianPopWindows musicianPopWindows;


    @Override
    public MusicianPresenter createPresenter() {
        return new MusicianPresenter(getActivity());
    }

    @Override
    public void onClick(View view) {
        if (view == ib_do) {
            // Each key tap passes its fixed hz and 300 ms time from MusicianModel.Keys; the model
            // drops the write while Utils.isFastMusic2WriteCmd() reports a too-fast repeat.
            getPresenter().sendDo();
        } else if (view == ib_re) {
            getPresenter().sendRe();
        } else if (view == ib_mi) {
            getPresenter().sendMi();
        } else if (view == ib_fa) {
            getPresenter().sendFa();
        } else if (view == ib_sol) {
            getPresenter().sendSol();
        } else if (view == ib_la) {
            getPresenter().sendLa();
        } else if (view == ib_si) {
            getPresenter().sendSi();
        } else if (view == ib_doo) {
            getPresenter().sendDoo();
        } else if (view == ib_black1) {
            getPresenter().sendBlack1();
        } else if (view == ib_black2) {
            getPresenter().sendBlack2();
        } else if (view == ib_black3) {
            getPresenter().sendBlack3();
        } else if (view == ib_black4) {
            getPresenter().sendBlack4();
        } else if (view == ib_black5) {
            getPresenter().sendBlack5();
        } else if (view == ib_birthday) {
            // The popup is shown before the song starts, and the same file name goes to both, so
            // the image and the notes belong to one song.
            SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
            showPopWindow(R.mipmap.happybirthday, "Music1.plist");
            getPresenter().sendMusic("Music1.plist");
        } else if (view == ib_christmas) {
            SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
            showPopWindow(R.mipmap.christmas, "Music2.plist");
            getPresenter().sendMusic("Music2.plist");
        } else if (view == ib_tiger) {
            SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
            showPopWindow(R.mipmap.two_tigers, "Music3.plist");
            getPresenter().sendMusic("Music3.plist");
        } else if (view == ib_star) {
            SoundPoolUtil.getInstance(getContext()).play(SoundPoolUtil.SOUND_PIU);
            showPopWindow(R.mipmap.little_star, "Music4.plist");
            getPresenter().sendMusic("Music4.plist");
        }
    }

    /**
     * Loads the image and name into the shared popup, then centres it, using the freshly inflated
     * layout only as the anchor. The choice here rests on a raw width over 2000 px, while
     * getContentView asks IsPadUtil.
     */
    private void showPopWindow(int mipmap, String name) {
        musicianPopWindows.setGifDrawable(mipmap, name);
        if (DeviceManager.SCREEN_WIDTH > 2000) {
            musicianPopWindows.showAtLocation(getLayoutInflater().inflate(R.layout.fragment_musician_larger, null), Gravity.CENTER, 0, 0);
        } else {
            musicianPopWindows.showAtLocation(getLayoutInflater().inflate(R.layout.fragment_musician, null), Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public int getContentView() {
        // Tablets get the larger layout. Both layouts must contain every id bound in
        // MusicianFragment_ViewBinding, or binding throws.
        if (IsPadUtil.isPad(getContext())) {
            return R.layout.fragment_musician_larger;
        }
        return R.layout.fragment_musician;
    }

    @Override
    public void initContentView(View view) {
        // With device index 0 the arrows are hidden with INVISIBLE rather than GONE, so they still
        // take up their layout space.
        if (ControllerManager.getCurrentChooseDeviceIndex() == 0) {
            ib_left.setVisibility(View.INVISIBLE);
            ib_right.setVisibility(View.INVISIBLE);
        }
        musicianPopWindows = new MusicianPopWindows(getContext());
        musicianPopWindows.setCallBack(this);
        // Closing the popup in any way rewinds and stops the song, so the next start begins at the
        // first note.
        musicianPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getPresenter().stop();
            }
        });
        ib_do.setOnClickListener(this);
        ib_re.setOnClickListener(this);
        ib_mi.setOnClickListener(this);
        ib_fa.setOnClickListener(this);
        ib_sol.setOnClickListener(this);
        ib_la.setOnClickListener(this);
        ib_si.setOnClickListener(this);
        ib_doo.setOnClickListener(this);

        ib_black1.setOnClickListener(this);
        ib_black2.setOnClickListener(this);
        ib_black3.setOnClickListener(this);
        ib_black4.setOnClickListener(this);
        ib_black5.setOnClickListener(this);


        ib_birthday.setOnClickListener(this);
        ib_christmas.setOnClickListener(this);
        ib_tiger.setOnClickListener(this);
        ib_star.setOnClickListener(this);
        // On phones each white key is set to an eighth of the screen width less 20 px. For
        // example, a 1080 px width gives 1080 / 8 - 20 = 115 px per key. Black keys keep their
        // layout sizes.
        if (!IsPadUtil.isPad(getContext())) {
            ViewGroup.LayoutParams doParams = ib_do.getLayoutParams();
            doParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams reParams = ib_re.getLayoutParams();
            reParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams miParams = ib_mi.getLayoutParams();
            miParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams faParams = ib_fa.getLayoutParams();
            faParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams solParams = ib_sol.getLayoutParams();
            solParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams laParams = ib_la.getLayoutParams();
            laParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams siParams = ib_si.getLayoutParams();
            siParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;
            ViewGroup.LayoutParams dooParams = ib_doo.getLayoutParams();
            dooParams.width = DeviceManager.SCREEN_WIDTH / 8 - 20;

            // The new widths take effect only once the params are set back on each view.
            ib_do.setLayoutParams(doParams);
            ib_re.setLayoutParams(reParams);
            ib_mi.setLayoutParams(miParams);
            ib_fa.setLayoutParams(faParams);
            ib_sol.setLayoutParams(solParams);
            ib_la.setLayoutParams(laParams);

            ib_si.setLayoutParams(siParams);
            ib_doo.setLayoutParams(dooParams);
        }
    }

    @Override
    public void onHelp() {
        ((ManageModelActivity) getActivity()).jumpNewActivity(HelpActivity.class, "help", "music");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends MeModule's reset command through the model after the super call, each time this
        // screen is destroyed.
        getPresenter().sendResetCmd();
    }

    @Override
    public void pauseOrRestartGif(String name) {
        // Called by the popup with a name that is ignored here. It flips the model's pause flag,
        // or replays the song from the start if it sits at its first note and is not paused.
        getPresenter().changePlaying();
    }

    @Override
    public void playFinish() {
        // Reached through the presenter from the model's finish callback, after the last entry's
        // delay has passed.
        musicianPopWindows.resetInfo();
    }

    @OnClick(R.id.ib_left)
    public void playLastMusic() {
        // Wired through @OnClick in MusicianFragment_ViewBinding, whose listener filters rapid
        // repeated taps.
        getPresenter().playMusic(LAST);
    }

    @OnClick(R.id.ib_right)
    public void playRightMusic() {
        getPresenter().playMusic(NEXT);
    }
}
