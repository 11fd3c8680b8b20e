/*
 * Shows MarketAdapter's entries in a grid and opens a tapped entry's page in WebActivity. The
 * entry's title and address are passed under the same "Title" and "Url" keys that HelpFragment
 * uses for its community page. The adapter and its callback are created anew each time the view is
 * set up.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.menu.adapter.MarketAdapter;
import com.as.masterli.alsrobot.ui.menu.bean.Market;
import com.as.masterli.alsrobot.ui.web.WebActivity;

public class WebFragment extends BaseMenuFragment {
    @BindView(R.id.rv_market)
    RecyclerView rv_market;
    private MarketAdapter marketAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_web;
    }

    public static WebFragment newInstance(){
        Bundle bundle = new Bundle();
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initContentView(View view) {
        marketAdapter = new MarketAdapter(getActivity());
        // The second argument sets three columns per row.
        rv_market.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rv_market.setAdapter(marketAdapter);
        // The adapter reports the tapped entry's bean, which supplies the title and address for
        // the intent.
        marketAdapter.setCallBack(new MarketAdapter.CallBack() {
            @Override
            public void onClickItem(Market.MarketBean bean) {
                Intent intent = new Intent(getActivity(),WebActivity.class);
                intent.putExtra("Title", bean.getTitle());
                intent.putExtra("Url", bean.getUrl());
                startActivity(intent);
            }
        });
    }
}
