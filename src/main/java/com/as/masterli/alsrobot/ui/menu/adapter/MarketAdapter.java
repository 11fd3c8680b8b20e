/*
 * Fills a shop list from the bundled settings/market.json when the adapter is built. Each row
 * shows the item's title, and a tap hands that item to the CallBack. The data is read once, so the
 * item count never changes after construction.
 */
package com.as.masterli.alsrobot.ui.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.menu.bean.Market;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop grid: one cell per item of assets settings/market.json; a tap hands the item to the callback.
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {
    /**
     * Stays empty if reading or parsing the asset fails, and then the grid shows no cells.
     */
    private final List<Market.MarketBean> list = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * May be null, and taps are ignored until setCallBack is called.
     */
    private CallBack callBack;

    public MarketAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // try-with-resources closes the reader whether or not parsing succeeds.
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open("settings/market.json"), "UTF-8")) {
            list.addAll(new Gson().fromJson(in, Market.class).getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Market.MarketBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // A new listener is set on each bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickItem(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_market_title);
        }
    }

    public interface CallBack {
        void onClickItem(Market.MarketBean bean);
    }
}
