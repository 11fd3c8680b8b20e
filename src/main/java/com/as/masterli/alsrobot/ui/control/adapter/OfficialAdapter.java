/*
 * Supplies a RecyclerView with a fixed grid of seventeen playground entries built in code, each
 * shown as a cover image and a title in the current app language. The constructor builds the entry
 * list once. onBindViewHolder pairs each entry with the image resource at the same index of the
 * array passed in. onCreateViewHolder wires a click handler that looks the entry up by adapter
 * position and hands its action string and localized title to the registered CallBack. Entries
 * whose show flag is not "1" are drawn blank, and the entry at index 15 never reaches the
 * callback.
 */
package com.as.masterli.alsrobot.ui.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.DeviceManager;
import com.as.masterli.alsrobot.engin.bean.Playground;
import com.as.masterli.alsrobot.utils.IsPadUtil;
import com.as.masterli.alsrobot.utils.LocaleManager;

import java.util.ArrayList;
import java.util.List;

public class OfficialAdapter extends RecyclerView.Adapter<OfficialAdapter.ViewHolder> {

    /**
     * Entries in display order; index i must match index i of mImageArr and is the position the
     * click handler looks up.
     */
    private List<Playground.PlayBean> playBeanList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids read by position with no bounds check, so the array needs at least as
     * many items as playBeanList, which is seventeen.
     */
    private int[] mImageArr;
    /**
     * Receiver of item clicks; while it is null, clicks are still looked up but nothing is
     * delivered.
     */
    private CallBack callBack;


    /**
     * Can be set after construction, because the click listener reads this field at click time
     * rather than capturing it.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public OfficialAdapter(Context context, int[] mImagesArr) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setPlayBeanList();
        this.mImageArr = mImagesArr;
    }

    @Override
    public OfficialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Tablet and phone use separate item layouts, and both must contain every id the
        // ViewHolder looks up.
        if (IsPadUtil.isPad(context)) {
            view = this.inflater.inflate(R.layout.item_overlap_cover_pad, parent, false);
        }else {
            view = this.inflater.inflate(R.layout.item_overlap_cover, parent, false);
        }
        final OfficialAdapter.ViewHolder viewHolder = new OfficialAdapter.ViewHolder(view);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than captured at creation, so the listener
                // follows whatever entry the holder currently shows.
                int position = viewHolder.getAdapterPosition();
                // An entry flagged "0" ignores clicks entirely; other flags that are not "1", such
                // as "2", fall through to the checks below.
                if (playBeanList.get(position).getShow().equals("0")){
                    return;
                }
                Log.e("---", LocaleManager.getLanguage(context));
                String action = playBeanList.get(position).getAction();
                String title = "";
                // Title comes from the same language field as in onBindViewHolder; a language
                // other than zh, en or tw leaves the title as an empty string.
                if (LocaleManager.getLanguage(context).equals("zh")) {
                    title = playBeanList.get(position).getTitle();
                } else if (LocaleManager.getLanguage(context).equals("en")) {
                    title = playBeanList.get(position).getEntitle();
                } else if (LocaleManager.getLanguage(context).equals("tw")) {
                    title = playBeanList.get(position).getTwtitle();
                }
                // Index 15 is the second light-and-voice entry, the one flagged "2". It is skipped
                // here, so a tap on that blank cell does nothing even though it is not flagged
                // "0".
                if (callBack!=null && position!=15) {
                    callBack.onClickItem(action, title);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OfficialAdapter.ViewHolder holder, int position) {
        // Holders are never returned to the pool. This matters because the branch below only ever
        // hides views and never makes them visible again, so a reused holder would keep hidden
        // views from its earlier entry.
        holder.setIsRecyclable(false);
        Playground.PlayBean playBean = this.playBeanList.get(position);
        // The image is taken from the array at the same position as the entry, so reordering
        // playBeanList without reordering mImageArr mismatches covers and titles.
        holder.image_cover.setImageResource(this.mImageArr[position]);
        // For a language other than zh, en or tw no text is set, and the TextView keeps whatever
        // the layout gave it.
        if (LocaleManager.getLanguage(context).equals("zh")) {
            holder.tv_name.setText(playBean.getTitle());
        } else if (LocaleManager.getLanguage(context).equals("en")) {
            holder.tv_name.setText(playBean.getEntitle());
        } else if (LocaleManager.getLanguage(context).equals("tw")) {
            holder.tv_name.setText(playBean.getTwtitle());
        }
        // Only "1" shows the cell, and the coming-soon image is hidden in both branches. Any other
        // flag, e.g. "2" at index 15, hides cover and name too, leaving an empty cell that still
        // takes its place in the grid.
        if (playBean.getShow().equals("1")){
            holder.iv_coming_soon.setVisibility(View.INVISIBLE);
        }else {
            holder.image_cover.setVisibility(View.INVISIBLE);
            holder.tv_name.setVisibility(View.INVISIBLE);
            holder.iv_coming_soon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always seventeen, the count built by setPlayBeanList.
        return this.playBeanList.size();
    }

    /**
     * Caches the four views of one cell and fixes the cell width when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_cover;
        private RelativeLayout rootView;
        private TextView tv_name;
        private ImageView iv_coming_soon;

        ViewHolder(View itemView) {
            super(itemView);
            this.image_cover = (ImageView) itemView.findViewById(R.id.image_cover);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.rootView = (RelativeLayout) itemView.findViewById(R.id.rl_rootView);
            this.iv_coming_soon = (ImageView) itemView.findViewById(R.id.iv_coming_soon);
            // Width is a third of DeviceManager.SCREEN_WIDTH by integer division, so three cells
            // span the screen; e.g. 1080 gives 360 per cell.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = DeviceManager.SCREEN_WIDTH / 3;
            rootView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 设置游乐园列表
     */
    private void setPlayBeanList() {
        // Creates the list on first use and clears it, so calling this again rebuilds the list
        // rather than appending to it.
        if (playBeanList == null) {
            playBeanList = new ArrayList<>();
        }
        playBeanList.clear();

        // Each entry carries an action key passed to the callback, a simplified Chinese title, a
        // traditional Chinese title, an English title and a show flag.
        Playground.PlayBean playBean = new Playground.PlayBean();
        playBean.setAction("playground_car");
        playBean.setTitle("手动驾驶");
        playBean.setTwtitle("手動駕駛");
        playBean.setEntitle("Manual Driving");
        playBean.setShow("1");

        Playground.PlayBean playBean2 = new Playground.PlayBean();
        playBean2.setAction("playground_obstacle");
        playBean2.setTitle("智能避障");
        playBean2.setTwtitle("智能避障");
        playBean2.setEntitle("Intelligent Barrier-avoidance");
        playBean2.setShow("1");

        Playground.PlayBean playBean3 = new Playground.PlayBean();
        playBean3.setAction("playground_trailing");
        playBean3.setTitle("自动巡迹");
        playBean3.setTwtitle("自動巡跡");
        playBean3.setEntitle("Automatic Line-tracking");
        playBean3.setShow("1");

        Playground.PlayBean playBean4 = new Playground.PlayBean();
        playBean4.setAction("playground_path");
        playBean4.setTitle("绘画引导");
        playBean4.setTwtitle("繪畫引導");
        playBean4.setEntitle("Route Guiding");
        playBean4.setShow("1");

        Playground.PlayBean playBean5 = new Playground.PlayBean();
        playBean5.setAction("playground_shake");
        playBean5.setTitle("摇摇车");
        playBean5.setTwtitle("搖搖車");
        playBean5.setEntitle("Kiddie Ride");
        playBean5.setShow("1");

        Playground.PlayBean playBean6 = new Playground.PlayBean();
        playBean6.setAction("playground_voice");
        playBean6.setTitle("语音控制");
        playBean6.setTwtitle("語音控制");
        playBean6.setEntitle("Voice Control");
        playBean6.setShow("1");

        Playground.PlayBean playBean7 = new Playground.PlayBean();
        playBean7.setAction("playground_gravity");
        playBean7.setTitle("地心引力");
        playBean7.setTwtitle("地心引力");
        playBean7.setEntitle("Gravitational control");
        playBean7.setShow("1");

        Playground.PlayBean playBean8 = new Playground.PlayBean();
        playBean8.setAction("playground_music");
        playBean8.setTitle("音乐达人");
        playBean8.setTwtitle("音樂達人");
        playBean8.setEntitle("Genius of Music");
        playBean8.setShow("1");

        Playground.PlayBean playBean9 = new Playground.PlayBean();
        playBean9.setAction("playground_face");
        playBean9.setTitle("百变表情");
        playBean9.setTwtitle("百變表情");
        playBean9.setEntitle("Robotic emotion expression");
        playBean9.setShow("1");

        Playground.PlayBean playBean10 = new Playground.PlayBean();
        playBean10.setAction("playground_football");
        playBean10.setTitle("足球小将");
        playBean10.setTwtitle("足球小將");
        playBean10.setEntitle("Soccer boy");
        playBean10.setShow("1");

        Playground.PlayBean playBean11 = new Playground.PlayBean();
        playBean11.setAction("playground_light");
        playBean11.setTitle("追光者");
        playBean11.setTwtitle("追光者");
        playBean11.setEntitle("Light Runner");
        playBean11.setShow("1");

        Playground.PlayBean playBean12 = new Playground.PlayBean();
        playBean12.setAction("playground_magic");
        playBean12.setTitle("魔术手");
        playBean12.setTwtitle("魔術手");
        playBean12.setEntitle("Magic hand");
        playBean12.setShow("1");

        Playground.PlayBean playBean13 = new Playground.PlayBean();
        playBean13.setAction("playground_beat");
        playBean13.setTitle("拍拍车");
        playBean13.setTwtitle("拍拍車");
        playBean13.setEntitle("Beat Car");
        playBean13.setShow("1");

        Playground.PlayBean playBean14 = new Playground.PlayBean();
        playBean14.setAction("playground_combattler");
        playBean14.setTitle("电磁侠");
        playBean14.setTwtitle("電磁俠");
        playBean14.setEntitle("Combattler");
        playBean14.setShow("1");

        Playground.PlayBean playBean15 = new Playground.PlayBean();
        playBean15.setAction("playground_camera");
        playBean15.setTitle("图像识别");
        playBean15.setTwtitle("圖像識別");
        playBean15.setEntitle("Image recognition");
        playBean15.setShow("1");

        Playground.PlayBean playBean16 = new Playground.PlayBean();
        playBean16.setAction("playground_light_voice");
        playBean16.setTitle("光线声音传感器");
        playBean16.setTwtitle("光線聲音傳感器");
        playBean16.setEntitle("Light and Voice Sensor");
        playBean16.setShow("1");

        // Same action and titles as playBean16, but flagged "2", which renders as a blank cell and
        // is ignored on click.
        Playground.PlayBean playBean17 = new Playground.PlayBean();
        playBean17.setAction("playground_light_voice");
        playBean17.setTitle("光线声音传感器");
        playBean17.setTwtitle("光線聲音傳感器");
        playBean17.setEntitle("Light and Voice Sensor");
        playBean17.setShow("2");

        // Insertion order, not variable number, fixes positions. playBean15 goes before playBean14
        // and playBean17 before playBean16, so index 13 is image recognition, 14 is Combattler, 15
        // is the blank entry and 16 is the light-and-voice sensor.
        playBeanList.add(playBean);
        playBeanList.add(playBean2);
        playBeanList.add(playBean3);
        playBeanList.add(playBean4);
        playBeanList.add(playBean5);
        playBeanList.add(playBean6);
        playBeanList.add(playBean7);
        playBeanList.add(playBean8);
        playBeanList.add(playBean9);
        playBeanList.add(playBean10);
        playBeanList.add(playBean11);
        playBeanList.add(playBean12);
        playBeanList.add(playBean13);
        playBeanList.add(playBean15);
        playBeanList.add(playBean14);
        playBeanList.add(playBean17);
        playBeanList.add(playBean16);

    }

    /**
     * Receives the tapped entry's action key and its title in the current language.
     */
    public interface CallBack {
        void onClickItem(String action, String title);
    }
}
