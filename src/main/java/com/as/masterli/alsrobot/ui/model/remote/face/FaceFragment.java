/*
 * Runs the robot face screen, which has two panels: a two-column list of eight preset expressions
 * and a 128-cell drawing grid, switched by showChangeableFace and showDrawFace. Tapping a preset
 * shows its large image and writes its FaceData command through FunctionManager's "write_key"
 * function. Touching grid cells flips their SelectedBean state and sends the whole grid through
 * FacePresenter to FaceModel, which packs it into 16 bytes. The touch listener, the reset button
 * and DrawAdapter all share pointList as the cell state, so initContentView must run before either
 * of the first two can fire. Destroying the fragment writes the FaceData.no command.
 */
package com.as.masterli.alsrobot.ui.model.remote.face;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.engin.PublicKey;
import com.as.masterli.alsrobot.module.MeModule;
import com.as.masterli.alsrobot.struct.FunctionManager;
import com.as.masterli.alsrobot.struct.FunctionNotFoundException;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelCommunicationStructFragment;
import com.as.masterli.alsrobot.ui.model.remote.face.Data.FaceData;
import com.as.masterli.alsrobot.ui.model.remote.face.adapter.DrawAdapter;
import com.as.masterli.alsrobot.ui.model.remote.face.adapter.FaceAdapter;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.FaceBean;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.SelectedBean;
import com.as.masterli.alsrobot.utils.SoundPoolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能：表情模块
 */
public class FaceFragment extends ManageModelCommunicationStructFragment<FaceView, FacePresenter>
        implements FaceView,PublicKey {
    @BindView(R.id.rv_face)
    RecyclerView rv_face;
    @BindView(R.id.iv_expression)
    ImageView iv_expression;
    @BindView(R.id.ll_face)
    LinearLayout ll_face;
    @BindView(R.id.gv_draw_face)
    GridView gv_draw_face;
    @BindView(R.id.ib_reset)
    ImageButton ib_reset;
    private FaceAdapter faceAdapter;
    /**
     * One SelectedBean per drawing cell, 128 once initContentView has run. FaceModel reads index
     * row*16 + column, giving 8 rows of 16 cells.
     */
    private List<SelectedBean> pointList;
    private DrawAdapter drawAdapter;
    int touchNum;
    int lastX = 0;
    int lastY = 0;
    boolean flag = false;
    /**
     * Cell the touch listener toggled last; set to -1 for none when a finger goes down. A cell toggles only when the
     * finger reaches a cell other than this one, so dragging inside one cell flips it once.
     */
    int lastPostion = -1;

    @Override
    public int getContentView() {
        return R.layout.fragment_face;
    }

    /**
     * Exactly one of the two panels is visible after either this call or showDrawFace.
     */
    public void showChangeableFace() {
        ll_face.setVisibility(View.VISIBLE);
        gv_draw_face.setVisibility(View.GONE);
    }

    public void showDrawFace() {
        ll_face.setVisibility(View.GONE);
        gv_draw_face.setVisibility(View.VISIBLE);
    }

    /**
     * Casts the host to ManageModelActivity, so this fragment must be hosted by one, and opens
     * HelpActivity passing "help" and "face".
     */
    @Override
    public void onHelp() {
        ((ManageModelActivity)getActivity()).jumpNewActivity(HelpActivity.class, "help","face");

    }

    /**
     * Clears every cell, refreshes the adapter and sends the blank grid, which FaceModel packs
     * into 16 zero bytes. A click before initContentView has built pointList throws
     * NullPointerException.
     */
    @OnClick(R.id.ib_reset)
    public void reset(){
        SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
        for(int i = 0 ; i < pointList.size(); i++){
            pointList.get(i).setSelected(false);
        }
        drawAdapter.setSelectBeanList(pointList);
        getPresenter().sendDrawCmd(pointList);
    }

    @Override
    public void initContentView(View rootView) {
        // Builds the eight preset faces. Each bean pairs a normal and a pressed thumbnail, a large
        // image for iv_expression, and the FaceData command to write.
        List<FaceBean> list = new ArrayList<>();
        FaceBean faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.love);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_01);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_01_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_01);
        faceBean.setFaceCmd(FaceData.love);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.smiling);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_02);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_02_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_02);
        faceBean.setFaceCmd(FaceData.smiling);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.anger);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_03);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_03_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_03);
        faceBean.setFaceCmd(FaceData.anger);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.question);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_04);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_04_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_04);
        faceBean.setFaceCmd(FaceData.question);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.amazed);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_05);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_05_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_05);
        faceBean.setFaceCmd(FaceData.amazed);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.hoho);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_06);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_06_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_06);
        faceBean.setFaceCmd(FaceData.hoho);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.contempt);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_07);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_07_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b_07);
        faceBean.setFaceCmd(FaceData.contempt);
        list.add(faceBean);
        faceBean = new FaceBean();
        faceBean.setFaceId(FaceBean.FaceId.no);
        faceBean.setNormalFaceRes(R.mipmap.expression_s_08);
        faceBean.setSelectFaceRes(R.mipmap.expression_s_08_pressed);
        faceBean.setExpressionRes(R.mipmap.expression_b);
        faceBean.setFaceCmd(FaceData.no);
        list.add(faceBean);
        faceAdapter = new FaceAdapter(App.getContext(),list);
        // Two columns, so the presets sit two per row, and the overscroll glow is turned off.
        GridLayoutManager glm = new GridLayoutManager(App.getContext(),2);
        rv_face.setLayoutManager(glm);
        rv_face.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_face.setAdapter(faceAdapter);
        faceAdapter.notifyDataSetChanged();
        faceAdapter.setOnItemClickListener(new FaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FaceBean faceBean) {
                // Plays the click sound, shows the chosen face's large image, then writes its
                // command. If "write_key" is not registered, only the stack trace is printed and
                // the image still changes.
                SoundPoolUtil.getInstance(App.getContext()).play(SoundPoolUtil.SOUND_PIU);
                iv_expression.setImageResource(faceBean.getExpressionRes());
                try {
                    FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildFACEWrite(faceBean.getFaceCmd()));
                } catch (FunctionNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // 128 cells make the 8 rows x 16 columns that FaceModel.sendDrawCmd reads. It indexes up
        // to 127, so the list must keep at least this size.
        pointList = new ArrayList<>();
        for(int i = 0 ; i < 128 ; i ++){
            SelectedBean selectedBean = new SelectedBean();
            pointList.add(selectedBean);
        }
        drawAdapter = new DrawAdapter(getContext());
        drawAdapter.setSelectBeanList(pointList);
        // On screens wider than 2000 px, the rows get 22 px of vertical spacing.
        if(DeviceManager.SCREEN_WIDTH > 2000)
        {
            gv_draw_face.setVerticalSpacing(22);
        }
        gv_draw_face.setAdapter(drawAdapter);
        gv_draw_face.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // pointToPosition gives -1 (INVALID_POSITION) over a gap or outside the grid. That
                // value passes the lastPostion check but fails the >= 0 test, so lastPostion keeps
                // the last real cell. Example: a drag from cell 5 across a gap and back into cell
                // 5 does not toggle it a second time.
                int position = gv_draw_face.pointToPosition(x,y);
                // Because only a new press clears lastPostion, tapping one cell twice flips it
                // twice.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastPostion = -1;
                }
                // toggle each cell once while the finger moves over it
                if(lastPostion != position) {
                    if (gv_draw_face.pointToPosition(x, y) >= 0) {
                        if (pointList.get(gv_draw_face.pointToPosition(x, y)).isSelected()) {
                            pointList.get(gv_draw_face.pointToPosition(x, y)).setSelected(false);
                        } else {
                            pointList.get(gv_draw_face.pointToPosition(x, y)).setSelected(true);
                        }
                        drawAdapter.setSelectBeanList(pointList);
                        Log.e("gv_draw_face", "" + gv_draw_face.pointToPosition(x, y));
                        lastPostion = position;
                        // Every toggle sends the full 128-cell grid rather than the changed cell
                        // alone, so each write carries the whole current drawing.
                        getPresenter().sendDrawCmd(drawAdapter.getSelectBeanList());
                    }
                }
                // Returning false leaves the event to the GridView's own touch handling.
                return false;
            }
        });
        showGuide();
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hides the navigation and status bars. API 19 and up adds IMMERSIVE_STICKY,
        // so bars swiped into view hide again by themselves. API 11 and below changes nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showGuide() {
    }

    @Override
    public FacePresenter createPresenter() {
        // The host activity is the context handed to FacePresenter and, through it, to FaceModel.
        return new FacePresenter(getActivity());
    }

    @Override
    public void onDestroy() {
        // Writes FaceData.no before super.onDestroy, as the last command this screen sends. A
        // missing "write_key" function is only printed.
        try {
            FunctionManager.getInstance().invokeMethod("write_key", MeModule.buildFACEWrite(FaceData.no));
        } catch (FunctionNotFoundException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
