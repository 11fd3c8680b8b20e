/*
 * Builds and shows step-by-step overlay guides with the NewbieGuide library, one static method per
 * robot control screen. Each method chains GuidePage entries onto a builder from
 * NewbieGuide.with(activity), and the pages appear in the order they are added. Every page either
 * highlights a view found by id in the activity and lays an explanatory layout over it, or shows a
 * layout alone. A label, a show-count limit and an always-show flag decide whether a guide
 * actually appears. showGuideAgain maps a label string to its method so a guide can be replayed on
 * demand, and the music guide keeps its Controller in a static field so a highlight click can jump
 * pages.
 */
package com.as.masterli.alsrobot.utils;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;

/**
 * Everything here is static except the fragment field and its setter, so an instance is needed
 * only to call getFaceFragment.
 */
public class GuideUtil {

    /**
     * Written by getFaceFragment; unlike the rest of the class it belongs to an instance, not to
     * the class.
     */
    ManageModelCommunicationStructFragment manageModelCommunicationStructFragment;

    /**
     * Show-count limit that showGuideAgain passes to every guide; it is a public mutable static,
     * so assigning it changes the count for all later replays.
     */
    public static int ONLY_ONCE = 1;

    /**
     * Holds the Controller returned by builder.show() in showMusicianGuide; the music highlight
     * click listener reads it at click time, so it always refers to the most recently shown music
     * guide.
     */
    private static Controller controller;

    /**
     * Replays a guide by its label. Each case string must equal the setLabel value used in the
     * method it calls, because the library counts shows per label. Every case passes isShow true,
     * so the guide appears even when its count is used up. An unmatched label such as
     * "guide_unknown" falls to the default and shows nothing, and a null label throws
     * NullPointerException because a switch on a String calls hashCode on it.
     */
    public static void showGuideAgain(String label,Activity activity, FaceCallBack faceCallBack) {
        switch (label){
            case "guide_zinnbot":
                // ONLY_ONCE is passed as showCounts, but the true alwaysShow flag makes the
                // library show the guide whatever that count says.
                showZinnbotGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_coocoo":
                showCooCooGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_music":
                showMusicianGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_obstacle":
                showObstacleGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_shark":
                showSharkGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_talk":
                showTalkGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_trail":
                showTrailGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_magic":
                showMagicGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_light":
                showLightGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_gravity":
                showGravityGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_football":
                showFootballGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_draw":
                // The draw label maps to showFingerGuide, so the label and the method name differ.
                showFingerGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_face":
                // Only this case uses faceCallBack, so it must be non-null here, because the face
                // listeners call it; other labels ignore it.
                showFaceGuide(activity,ONLY_ONCE,true,faceCallBack);
                break;
            case "guide_beat":
                showBeatGuide(activity,ONLY_ONCE,true);
                break;
            case "playground_light_voice":
                // This label has no guide_ prefix, and it must still match the label set in
                // showSoundLightGuide exactly.
                showSoundLightGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_combattler":
                showCombattlerGuide(activity,ONLY_ONCE,true);
                break;
            case "guide_camera":
                showCameraGuide(activity,ONLY_ONCE,true);
                break;
            default:
                break;
        }
    }

    /**
     * Nine pages walk through the joystick, then the fl_skill views in the order 4, 5, 1, 2, 3,
     * then the buzzer, the left LED and ll_dw. findViewById runs at call time, so the activity
     * must already have inflated the layout that holds these ids.
     */
    public static void showCooCooGuide(Activity activity,int showCounts,boolean isShow) {
        //cooCoo
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_coocoo")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.joystick))
                                .setLayoutRes(R.layout.guide_dirve_remote)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.fl_skill4))
                                .setLayoutRes(R.layout.guide_drive_turen_left)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.fl_skill5))
                                .setLayoutRes(R.layout.guide_drive_turen_right)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.fl_skill1))
                                .setLayoutRes(R.layout.guide_drive_speed)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.fl_skill2))
                                .setLayoutRes(R.layout.guide_drive_runhorse)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.fl_skill3))
                                .setLayoutRes(R.layout.guide_drive_s)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_buzzer))
                                .setLayoutRes(R.layout.guide_drive_buzzer)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_left_led))
                                .setLayoutRes(R.layout.guide_drive_led)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_dw))
                                .setLayoutRes(R.layout.guide_drive_dw)
                );
        // show() is where the library checks the label's count and the alwaysShow flag; the
        // returned Controller is not kept, so this guide cannot be moved page by page from here.
        builder.show();
    }

    /**
     * Five pages. The first reuses guide_dirve_remote, the same layout as the first CooCoo page,
     * so editing that layout changes both guides.
     */
    public static void showZinnbotGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_zinnbot")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.joystick_zinnbot))
                                .setLayoutRes(R.layout.guide_dirve_remote)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.my_seekbar_zinnbot))
                                .setLayoutRes(R.layout.guide_zinnbot_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_select_led))
                                .setLayoutRes(R.layout.guide_zinnbot_3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_buzzer))
                                .setLayoutRes(R.layout.guide_zinnbot_4)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.rl_border))
                                .setLayoutRes(R.layout.guide_zinnbot_5)
                );
        builder.show();

    }

    /**
     * Pages are shown in the order added, which does not follow the layout numbering: music_3,
     * music_4, music_1, music_2. The first and fourth pages share one HighlightOptions, so tapping
     * the highlighted ib_left or rl_music calls controller.showPage(3).
     */
    public static void showMusicianGuide(Activity activity,int showCounts,boolean isShow) {
        // Built before the guide so that one options object with one click listener can be
        // attached to two pages.
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the static controller when the tap happens, not when the listener
                        // is built; the reference is in place because builder.show() below assigns
                        // it before any page can be tapped.
                        controller.showPage(3);
                    }
                })
                .build();
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_music")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(activity.findViewById(R.id.ib_left),options)
                                .setLayoutRes(R.layout.guide_music_3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_right))
                                .setLayoutRes(R.layout.guide_music_4)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_music_middle))
                                .setLayoutRes(R.layout.guide_music_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(activity.findViewById(R.id.rl_music), options)
                                .setLayoutRes(R.layout.guide_music_2)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {//引导页显示时回调

                    }
                    @Override
                    public void onRemoved(Controller controller) {//引导页移除时回调

                    }
                });
        // Stores the controller in the shared static field; calling showMusicianGuide again
        // replaces it, and the click listener then drives the new guide.
        controller = builder.show();
    }

    /**
     * Unlike most methods here, the builder is chained straight into show(), so neither it nor the
     * returned Controller is kept. The third page reuses guide_bz_3, which the magic guide also
     * shows.
     */
    public static void showObstacleGuide(Activity activity,int showCounts,boolean isShow) {
        NewbieGuide.with(activity)
                .setLabel("guide_obstacle")
                .setShowCounts(showCounts)//控制次数
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {//引导页显示时回调

                    }

                    @Override
                    public void onRemoved(Controller controller) {//引导页移除时回调

                    }
                })
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.rl_border))
                                .setLayoutRes(R.layout.guide_bz_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_seek))
                                .setLayoutRes(R.layout.guide_bz_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_trailing_obstacle))
                                .setLayoutRes(R.layout.guide_bz_3)
                )
                .show();
    }

    /**
     * Four pages: the shake image, ll_seek, then the forward and back buttons. ll_seek is also
     * highlighted by the obstacle guide, so each screen must give its own control that id.
     */
    public static void showSharkGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_shark")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_shake_iphone))
                                .setLayoutRes(R.layout.guide_shark_phone)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_seek))
                                .setLayoutRes(R.layout.guide_shark_lmd)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_forward))
                                .setLayoutRes(R.layout.guide_shark_forward)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_back))
                                .setLayoutRes(R.layout.guide_shark_backforward)
                );
        builder.show();
    }

    /**
     * Three pages for the voice button and the left and right icon views; iv_right_icon is also
     * the first highlight of the sound-light guide.
     */
    public static void showTalkGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_talk")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_voice))
                                .setLayoutRes(R.layout.guide_voice_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_left_icon))
                                .setLayoutRes(R.layout.guide_voice_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_right_icon))
                                .setLayoutRes(R.layout.guide_voice_3)
                );
        builder.show();
    }

    /**
     * Two pages: the trailing button, then the iv_light image view.
     */
    public static void showTrailGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_trail")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_trailing))
                                .setLayoutRes(R.layout.guide_trail_btn)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_light))
                                .setLayoutRes(R.layout.guide_trail_cgq)
                );
        builder.show();
    }

    /**
     * Reuses guide_bz_3 and guide_drive_dw, the layouts shown by the obstacle and CooCoo guides,
     * but highlights this screen's own ids, tb_trailing_magic and ll_magic_dw.
     */
    public static void showMagicGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_magic")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_robot))
                                .setLayoutRes(R.layout.guide_magic_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.my_seekbar))
                                .setLayoutRes(R.layout.guide_magic_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_trailing_magic))
                                .setLayoutRes(R.layout.guide_bz_3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_magic_dw))
                                .setLayoutRes(R.layout.guide_drive_dw)
                );
        builder.show();
    }

    /**
     * Four pages over the light seek bar, the left and right image views and the light toggle, in
     * that order.
     */
    public static void showLightGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_light")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.my_seekbar_light))
                                .setLayoutRes(R.layout.guide_light_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_left))
                                .setLayoutRes(R.layout.guide_light_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_right))
                                .setLayoutRes(R.layout.guide_light_3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_light))
                                .setLayoutRes(R.layout.guide_light_4)
                );
        builder.show();
    }

    /**
     * The only page has no highlight, so the overlay shows guide_gravity with no cut-out; no view
     * lookup happens, so this guide does not depend on the activity's ids.
     */
    public static void showGravityGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_gravity")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_gravity)
                );
        builder.show();
    }

    /**
     * Chained straight to show() like the obstacle guide, so no Controller is kept. Its first
     * layout, guide_football_1, is also the first page of the combattler guide.
     */
    public static void showFootballGuide(Activity activity,int showCounts,boolean isShow) {
        NewbieGuide.with(activity)
                .setLabel("guide_football")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.joystick_f))
                                .setLayoutRes(R.layout.guide_football_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_kick_left))
                                .setLayoutRes(R.layout.guide_football_3)
                )
                .show();
    }

    /**
     * The first page has no highlight and shows only guide_draw_line; the next three highlight
     * ib_finher_reset, ib_finher_speed and ib_finger_write, and these ids must match the layout's
     * ids exactly or the lookups find nothing.
     */
    public  static void showFingerGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_draw")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_draw_line)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_finher_reset))
                                .setLayoutRes(R.layout.guide_draw_btn)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_finher_speed))
                                .setLayoutRes(R.layout.guide_draw_speed)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_finger_write))
                                .setLayoutRes(R.layout.guide_draw_ok)
                );
        builder.show();
    }

    /**
     * Adds two listeners that forward the guide's life cycle to faceCallBack: each page change
     * passes the new page number, and showing and removing the overlay call onShow and onRemove.
     * faceCallBack is final so the anonymous listeners can capture it, and each callback
     * dereferences it, so a null value fails only when the guide fires an event.
     */
    public static void showFaceGuide(Activity activity, int showCounts, boolean isShow,final FaceCallBack faceCallBack) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_face")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_expression))
                                .setLayoutRes(R.layout.guide_face1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.rv_face))
                                .setLayoutRes(R.layout.guide_face2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tv_draw_face))
                                .setLayoutRes(R.layout.guide_face3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_reset))
                                .setLayoutRes(R.layout.guide_face5)
                ).setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        // The page number is passed through as the library reports it; pages count
                        // in the order they were added: iv_expression, rv_face, tv_draw_face,
                        // ib_reset.
                        faceCallBack.faceshow(page);
                    }
                }).setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {//引导页显示时回调
                        faceCallBack.onShow();

                    }
                    @Override
                    public void onRemoved(Controller controller) {//引导页移除时回调
                        faceCallBack.onRemove();
                    }
                });
        builder.show();
    }

    /**
     * Callbacks the face guide needs: faceshow gets each page change, and onShow and onRemove mark
     * when the overlay appears and when it goes.
     */
    public interface FaceCallBack{
        void faceshow(int page);
        void onShow();
        void onRemove();
    }
    /**
     * Stores the given fragment in this instance's field and returns nothing.
     */
    public void getFaceFragment(ManageModelCommunicationStructFragment manageModelCommunicationStructFragment){
        this.manageModelCommunicationStructFragment=manageModelCommunicationStructFragment;
    }

    /**
     * Two pages: the beat button, then tb_stop, an id the combattler guide also highlights.
     */
    public  static void showBeatGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_beat")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_beat))
                                .setLayoutRes(R.layout.guide_beat1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_stop))
                                .setLayoutRes(R.layout.guide_beat2)
                );
        builder.show();
    }

    /**
     * Two pages over the right icon and the write button, under the label "playground_light_voice"
     * that showGuideAgain switches on.
     */
    public static void showSoundLightGuide(Activity activity,int showCounts,boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("playground_light_voice")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.iv_right_icon))
                                .setLayoutRes(R.layout.guide_sl1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_sl_write))
                                .setLayoutRes(R.layout.guide_sl2)
                );
        builder.show();
    }

    /**
     * Three pages: joystick, start, stop. The first page borrows guide_football_1, so a change to
     * that layout shows up in both the football and combattler guides.
     */
    public static void showCombattlerGuide(Activity activity, int showCounts, boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_combattler")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ele_joystick))
                                .setLayoutRes(R.layout.guide_football_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_start))
                                .setLayoutRes(R.layout.guide_combattler1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.tb_stop))
                                .setLayoutRes(R.layout.guide_combattler2)
                );
        builder.show();

    }

    /**
     * Four pages: the type selector, the start area, the stop area, then the play voice button.
     */
    public static void showCameraGuide(Activity activity, int showCounts, boolean isShow) {
        Builder builder = NewbieGuide.with(activity)
                .setLabel("guide_camera")
                .setShowCounts(showCounts)//控制次数
                .alwaysShow(isShow)//总是显示
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ll_type))
                                .setLayoutRes(R.layout.guide_camera_1)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.rl_start))
                                .setLayoutRes(R.layout.guide_camera_2)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.rl_stop))
                                .setLayoutRes(R.layout.guide_camera_3)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(activity.findViewById(R.id.ib_play_voice))
                                .setLayoutRes(R.layout.guide_camera_4)
                );
        builder.show();

    }
}
