/*
 * Records a finger-drawn path, turns it into per-step turning angles, then replays it by moving an
 * arrow image along the sampled points. While the state is DRAW_START, touches place a marker at
 * the touch-down point and sample a point and heading whenever the finger moves more than 20
 * pixels on an axis. On lift, consecutive headings become signed turns. startDraw posts a runnable
 * that every 500 ms moves and rotates the marker to the next point and reports that point's turn
 * through DrawGroupListener. pauseDraw stops the runnable, and startDraw resumes it from the same
 * index.
 */
package com.as.masterli.alsrobot.views.finger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;

import java.util.ArrayList;
import java.util.List;

public class DrawGroup extends FrameLayout implements View.OnClickListener{

    private ImageView iv_globule;
    private DrawView fv_board;
    /**
     * Larger side of the arrow bitmap in pixels. Half of it is subtracted from a point's
     * coordinates so the marker's top-left margin centres it on that point.
     */
    private int diamYuan;

    /**
     * Heading of each sampled move in degrees: 0 is right, 90 is up the screen, 270 is down. It
     * has one entry per entry of listPoint.
     */
    private List<Integer> listOriginalAngle;//运行途中的改变的原始角度
    /**
     * Signed turn between consecutive headings, positive counterclockwise. After finger-up it
     * holds one entry fewer than listOriginalAngle, and none when there are fewer than two
     * headings.
     */
    private List<Integer> listEndAngle;//运行途中的第几次角度差
    private List<PointF> listPoint;
    /**
     * States go START, then UP, then EXECUTE and PAUSE back and forth, then FINISH. clear()
     * returns to START, and only START lets onTouchEvent record a gesture.
     */
    private int currentState = DRAW_START;//当前状态 0手指放上去已经有球了，1手指松开了，2执行中，3结束了，4暂停
    public static final int DRAW_START = 0;
    public static final int DRAW_UP = 1;
    public static final int DRAW_EXECUTE = 2;
    public static final int DRAW_FINISH = 3;
    public static final int DRAW_PAUSE = 4;

    private int touchAngle = 0;
    private double rad = 0;
    private double angle = 0;
    private int listPointIndex = 0;

    Activity activity;

    private float lastX;// 上一个触摸点横坐标
    private float lastY;// 上一个触摸点纵坐标
    private AlertDialog successDialog;

    private Handler handler = new Handler();
    private DrawGroupListener drawGroupListener;

    public void setDrawGroupListener(DrawGroupListener drawGroupListener) {
        this.drawGroupListener = drawGroupListener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public DrawGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fingergroup_a, this);
        iv_globule = (ImageView)rootView.findViewById(R.id.iv_globule);
        iv_globule.setVisibility(GONE);
        fv_board = (DrawView) rootView.findViewById(R.id.fv_board);
        // The bitmap is decoded only to read its width and height.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.jiantou);
        int width = bm.getWidth();
        int height = bm.getHeight();
        diamYuan = width >height?width:height;
        listOriginalAngle = new ArrayList<>();
        listEndAngle = new ArrayList<>();
        listPoint = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec,heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // After a finished run, the first touch resets everything and is then handled as the start
        // of a new gesture.
        if (currentState ==DRAW_FINISH){//如果是绘制完成，那么就把绘制的东西都清除了
            clear();
        }
        // From finger-up until the run finishes, touches are consumed and ignored, so the recorded
        // path cannot change.
        if (currentState >DRAW_START){
            return true;
        }
        float curX = e.getX();
        float curY = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                iv_globule.setImageResource(R.mipmap.btn_close);
                FrameLayout.LayoutParams params = (LayoutParams) iv_globule.getLayoutParams();
                params.setMargins((int)(curX-diamYuan/2), (int) (curY - diamYuan/2), 0, 0);
                iv_globule.setLayoutParams(params);
                iv_globule.setVisibility(VISIBLE);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                iv_globule.setImageResource(R.mipmap.btn_close);
                // Until startDraw removes this listener, tapping the marker calls clear() through
                // onClick.
                iv_globule.setOnClickListener(this);
                iv_globule.bringToFront();
                currentState = DRAW_UP;
                //这个时候就要把角度的变化算出来了，監聽左右旋轉，如果小於180度
                //两个角度之间的范围小于180，那就是正方向的角度
                int angle = 0;
                // With fewer than two headings no turns are produced, so playback reports no
                // messages.
                if (listOriginalAngle.size()<2){

                }else {
                    for (int i=0;i<listOriginalAngle.size();i++){
                        if (i+1<listOriginalAngle.size()){
                            // The headings cross 0/360 going from above 180 to below it. For
                            // example, 350 then 10 gives 360-350+10 = 20, a left turn. A wider gap
                            // is taken as a negative right turn.
                            if (listOriginalAngle.get(i) > 180 && listOriginalAngle.get(i + 1) < 180) {
                                if (360 - listOriginalAngle.get(i) + listOriginalAngle.get(i + 1) < 180) {//左转，并且角度差小于180
                                    angle = 360 - listOriginalAngle.get(i) + listOriginalAngle.get(i + 1);//正数
                                    Log.i("DrawGroup", "onTouchEvent:左转angle " + angle);
                                } else {
                                    angle = (listOriginalAngle.get(i) - listOriginalAngle.get(i + 1))*-1;//负数
                                    Log.i("DrawGroup", "onTouchEvent:右转angle " + angle);
                                }
                            } else if (listOriginalAngle.get(i) < 180 && listOriginalAngle.get(i + 1) > 180) {
                                if (listOriginalAngle.get(i + 1) - listOriginalAngle.get(i) < 180) {
                                    angle = listOriginalAngle.get(i + 1) - listOriginalAngle.get(i);
                                    Log.i("DrawGroup", "onTouchEvent:左转angle " + angle);
                                } else {
                                    angle = (360 - listOriginalAngle.get(i + 1) + listOriginalAngle.get(i))*-1;
                                    Log.i("DrawGroup", "onTouchEvent:右转angle " + angle);
                                }
                            } else {
                                // Neither heading crosses 180, so the plain difference is used; 90
                                // then 45 gives -45. A heading of exactly 180 also lands here.
                                angle = listOriginalAngle.get(i + 1) - listOriginalAngle.get(i);
                                Log.i("DrawGroup", "onTouchEvent:angle " + angle);
                            }
                            listEndAngle.add(angle);
                        }
                    }
                }
                lastX = 0;
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves beyond 20 px on either axis are sampled. This thins the path and
                // keeps abs above zero for the division below.
                if(Math.abs(curX - lastX) > 20
                        || Math.abs(curY - lastY) > 20){
                    double abs = Math.sqrt(Math.pow(curX - lastX, 2) + Math.pow(curY - lastY, 2));
                    double cosine = (curX - lastX)/abs;
                    // Screen y grows downward, so lastY >= curY means the finger moved up. acos
                    // gives 0 to 180, and downward moves are mirrored to 180 to 360. For example,
                    // dx=30, dy=-30 gives 45, and dx=30, dy=30 gives 315.
                    if (lastY>=curY) {
                        touchAngle = (int) (180 * Math.acos(cosine) / Math.PI);
                    }else { 
                        touchAngle = 360-(int) (180 * Math.acos(cosine) / Math.PI);
                    }
                    listOriginalAngle.add(touchAngle);
                    listPoint.add(new PointF(curX,curY));
                    lastX = curX;
                    lastY = curY;
                }
                break;
        }
        // Every event handled in START reaches the board, including moves too short to be sampled.
        fv_board.drawing(e);    // 用触屏点的信息来更新画笔线条信息
        return true;
    }
    /**
     * @Description: 开始执行绘制动画，直接调用这个就行了
     */
    public void startDraw(){
        // The PAUSE and EXECUTE cases let this call resume or restart the runnable. listPointIndex
        // is kept, so replay continues where it stopped.
        if (currentState == DRAW_UP||currentState==DRAW_EXECUTE||currentState==DRAW_PAUSE){
            iv_globule.setImageResource(R.mipmap.jiantou);
            iv_globule.setOnClickListener(null);
            // onDrawStart fires when starting from UP and again on resuming from PAUSE.
            if (drawGroupListener!=null&&currentState!=DRAW_EXECUTE){
                drawGroupListener.onDrawStart();
            }
            // Removing any pending post first keeps a single runnable chain, so steps are not
            // doubled.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * @Description: 暂停绘制动画
     */
    public void pauseDraw(){
        // Pausing only applies while executing. The index is left as is for resuming.
        if(currentState==DRAW_EXECUTE){
            handler.removeCallbacks(runnable);
            currentState = DRAW_PAUSE;
        }
    }

    /**
     * Previous replayed point, used for the arrow's heading. Both start at 0, so the first heading
     * is measured from the view's top-left corner.
     */
    int lastPointX = 0;
    int lastPointY = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //这个时候执行start的动画
            if (listPoint.size()==0){
                // With no points recorded, the state stays UP and no listener callback fires.
                return;
            }
            if(listPointIndex<listPoint.size()){
                int mx = (int) listPoint.get(listPointIndex).x;
                int my = (int) listPoint.get(listPointIndex).y;
                Point p1 = new Point();
                p1.x = lastPointX;
                p1.y = lastPointY;
                Point p2 = new Point();
                p2.x = mx;
                p2.y = my;
                // atan2 on screen coordinates gives clockwise-positive degrees, matching View
                // rotation. For example, (100,100) to (100,200) gives 90, and the arrow points
                // down.
                rad = Math.atan2(p2.y-p1.y,(p2.x-p1.x));//弧度
                angle = rad * (180/Math.PI);
                iv_globule.animate().rotation((float) angle);
                lastPointX = mx;
                lastPointY = my;
                FrameLayout.LayoutParams params = (LayoutParams) iv_globule.getLayoutParams();
                params.setMargins(mx-diamYuan/2,my-diamYuan/2,0,0);
                iv_globule.setLayoutParams(params);
                // The turn at index i lies between segments i and i+1, so the last point sends no
                // message.
                if (drawGroupListener!=null&&listPointIndex<listEndAngle.size()){
                    //这个时候需要回调出去角度了，在拿这个角度去算移动的多少
                    drawGroupListener.onDrawMessage(listEndAngle.get(listPointIndex));
                }
                listPointIndex++;
                currentState = DRAW_EXECUTE;
                // One point per 500 ms; currentState stays EXECUTE between ticks.
                handler.postDelayed(this, 500);
            }else {
                listPointIndex = 0;
                // FINISH blocks startDraw, and the next touch clears the view.
                currentState = DRAW_FINISH;
                if (drawGroupListener!=null){
                    drawGroupListener.onDrawEnd();
                }
                handler.removeCallbacks(this);
                showSuccessDialog();
            }
        }
    };

    private void showSuccessDialog() {
        // setActivity must have been called before a run finishes. The button's click handler is
        // empty.
        new com.adorkable.iosdialog.AlertDialog(activity)
                .init()
                .setTitle(getResources().getString(R.string.finger_arrived_notice))
                .setNegativeButton(getResources().getString(R.string.fight_got_it), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {//点击是关闭
        clear();
    }

    public interface DrawGroupListener{
        /**
         * @Description: 绘制开始
         */
        void onDrawStart();

        /**
         * @param endAngle 这次执行完要度过的角度
         * @Description: 手势回传的角度
         */
        void onDrawMessage(int endAngle);

        /**
         * @Description: 绘制结束
         */
        void onDrawEnd();
    }

    /**
     * @Description:  消除这个组件的视图
     */
    public void clear(){
        iv_globule.setVisibility(GONE);
        fv_board.clear();
        // All three lists and the index are reset so the next gesture records from scratch.
        listPointIndex = 0;
        listOriginalAngle.clear();//运行途中的改变的原始角度
        listEndAngle.clear();//运行途中的第几次角度差
        listPoint.clear();
        currentState = DRAW_START;
    }
}
