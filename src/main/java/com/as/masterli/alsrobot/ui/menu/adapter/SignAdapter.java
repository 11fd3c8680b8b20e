/*
 * Shows a list of SignDay entries, one row each, with the date and a signed or not-yet label. The
 * list starts empty until setDaysList replaces it and refreshes every row.
 */
package com.as.masterli.alsrobot.ui.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.http.bean.SignDay;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in week: one item per day with its date, marked when signed.
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before any data arrives.
     */
    private List<SignDay> daysList = new ArrayList<>();

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void setDaysList(List<SignDay> daysList) {
        // Keeps the caller's list itself, so later changes to it show only after another notify.
        this.daysList = daysList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only status 1 counts as signed, and every other value reads as not yet.
        boolean signed = daysList.get(position).getStatus() == 1;
        holder.tv_date.setText(daysList.get(position).getDate());
        // All three views are set on each bind, so a reused holder carries no state over from an
        // earlier day.
        holder.tv_date.setSelected(signed);
        holder.tv_state.setText(signed ? R.string.sign_done : R.string.sign_not_yet);
    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_date;
        final TextView tv_state;

        Holder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
