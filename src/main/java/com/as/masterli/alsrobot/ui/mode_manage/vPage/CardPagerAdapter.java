/*
 * Supplies a ViewPager with card pages whose images come from drawable resource ids in the
 * constructor list, while the page count comes from mData, filled by addImgUrlList. mViews keeps
 * one slot per page, set when a page is built and cleared to null when it is destroyed. Clicking a
 * page's root reports its position to the registered listener. Clicking its card starts one of
 * four activities for positions 0 to 3.
 */
package com.as.masterli.alsrobot.ui.mode_manage.vPage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.control.ControlActivity;
import com.as.masterli.alsrobot.ui.model.construct.ConstructActivity;
import com.as.masterli.alsrobot.ui.model.create.view.PanelActivity;
import com.as.masterli.alsrobot.ui.model.programme.BlocklyActivity;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    /**
     * The default is 9. It is applied to each card when its page is built, so changing it affects
     * only pages built afterwards.
     */
    private int MaxElevationFactor = 9;
    private Context mContext;
    /**
     * These are resource ids boxed as Integer, read by page position, so the list must cover every
     * position counted in mData.
     */
    private List<Object> list;
    private List<Object> mData;
    private List<CardView> mViews;
    private OnCardItemClickListener cardItemClickListener;

    public CardPagerAdapter(Context context, List<Object> bitmaps) {
        mData = new ArrayList();
        mViews = new ArrayList();
        list = bitmaps;
        mContext = context;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 70% of the pager width, leaving the remaining 30% for part of the next
        // page.
        return 0.7f;
    }

    @Override
    public int getMaxElevationFactor() {
        return MaxElevationFactor;
    }

    @Override
    public void setMaxElevationFactor(int maxElevationFactor) {
        MaxElevationFactor = maxElevationFactor;
    }

    /**
     * Adds one null placeholder to mViews per new entry, keeping it as long as mData so
     * instantiateItem can set slot i. Two calls with 4 items each give a count of 8. The entries
     * only set the count; images come from list.
     */
    public void addImgUrlList(List<Object> list) {
        mData.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            mViews.add(null);
        }
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a position whose page has not been built or has been destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view itself as the key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        // The view is inflated without attaching it, then added explicitly below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_enter_ad_adapter,
                viewGroup, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none set, root clicks do nothing.
                if (cardItemClickListener != null) {
                    cardItemClickListener.onClick(i);
                }
            }
        });
        viewGroup.addView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
        // The cast requires an Integer entry, otherwise a ClassCastException is thrown.
        imageView.setImageDrawable(mContext.getResources().getDrawable((Integer) list.get(i)));
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        cardView.setMaxCardElevation(MaxElevationFactor);
        mViews.set(i, cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions above 3 do nothing. Positions 0 to 3 open the control, Blockly, panel
                // and construct screens in that order.
                switch (i) {
                    case 0:
                        Intent intent0 = new Intent(mContext, ControlActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not
                        // an Activity.
                        intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, BlocklyActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(mContext, PanelActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(mContext, ConstructActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent3);
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops getCardViewAt from returning a removed view, while the list
        // length stays unchanged.
        mViews.set(position, null);
    }

    /**
     * Receives the position of a page whose root view was clicked.
     */
    public interface OnCardItemClickListener {
        void onClick(int index);
    }

    public void setOnCardItemClickListener(OnCardItemClickListener onCardItemClickListener) {
        cardItemClickListener = onCardItemClickListener;
    }
}
