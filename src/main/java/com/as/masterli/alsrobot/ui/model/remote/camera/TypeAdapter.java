/*
 * Shows camera types as RecyclerView rows, each with a title, a check button and a circle marker,
 * and keeps one entry checked as the user taps. setList must run before the adapter is used,
 * because the list field starts null and getItemCount, getChecked and binding all read it. A tap
 * on a row or its check button rewrites the checked flags in that same list and then calls
 * CallBack.selectFinish; the owner reads the result back through getChecked or getList.
 */
package com.as.masterli.alsrobot.ui.model.remote.camera;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.http.bean.CameraTypes;
import com.as.masterli.alsrobot.utils.IsPadUtil;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, so flag changes made by taps are seen by whoever passed the
     * list in.
     */
    List<CameraTypes> cameraTypesList;
    private LayoutInflater layoutInflater;
    CallBack callBack;

    public void setList(List<CameraTypes> cameraTypesList) {
        // Scans every entry for a flag of 1; with flags [0, 0, 0] none is found, so entry 0 is set
        // to 1 below, while an empty list is stored unchanged.
        boolean flag = false;
        for (int i = 0; i < cameraTypesList.size(); i++) {
            if (cameraTypesList.get(i).isChecked() == 1) {
                flag = true;
            }
        }
        // Default to the first entry when nothing is checked
        if (!flag && !cameraTypesList.isEmpty()) {
            cameraTypesList.get(0).setChecked(1);
        }
        this.cameraTypesList = cameraTypesList;
    }

    public TypeAdapter(Context context, CallBack callBack) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    /**
     * Returns the index of the first entry whose flag is 1, so if several are set the lowest wins;
     * -1 comes back when none is, which after setList happens only for an empty list unless flags
     * are changed elsewhere.
     */
    public int getChecked() {
        for (int i = 0; i < cameraTypesList.size(); i++) {
            if (cameraTypesList.get(i).isChecked() == 1) {
                return i;
            }
        }
        return -1;
    }

    public List<CameraTypes> getList() {
        return cameraTypesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_type_item, parent, false);

        // Tablets get the pad layout in place of the phone layout; both must contain itemView,
        // tv_mode, ib_check and v_circle for the lookups below.
        if (IsPadUtil.isPad(context)) {
            view = layoutInflater.inflate(R.layout.adapter_type_item_pad, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.itemView = (ConstraintLayout) view.findViewById(R.id.itemView);
        viewHolder.tv_mode = (TextView) view.findViewById(R.id.tv_mode);
        viewHolder.ib_check = (ImageButton) view.findViewById(R.id.ib_check);
        viewHolder.v_circle = view.findViewById(R.id.v_circle);
        // A non-recyclable holder is not reused for another position.
        viewHolder.setIsRecyclable(false);

        viewHolder.ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition, so the clicked
                // row is set to 1 and every other entry to 0; if it returns -1 no index matches
                // and every entry is cleared.
                for (int i = 0; i < cameraTypesList.size(); i++) {
                    if (i == viewHolder.getAdapterPosition()) {
                        cameraTypesList.get(viewHolder.getAdapterPosition()).setChecked(1);
                    } else {
                        cameraTypesList.get(i).setChecked(0);
                    }
                }
                callBack.selectFinish();
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection as the check button, so tapping anywhere on the row selects it.
                for (int i = 0; i < cameraTypesList.size(); i++) {
                    if (i == viewHolder.getAdapterPosition()) {
                        cameraTypesList.get(viewHolder.getAdapterPosition()).setChecked(1);
                    } else {
                        cameraTypesList.get(i).setChecked(0);
                    }
                }
                callBack.selectFinish();
            }
        });

        return viewHolder;
    }

    /**
     * True for 1, 3, 5 and so on; a negative odd number leaves a remainder of -1 and counts as
     * even, which adapter positions never reach.
     */
    public boolean isOdd(int n) {
        return (n % 2 == 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_mode.setText(cameraTypesList.get(position).getTitle());
        // Rows alternate by parity: position 0 uses color2, position 1 color1, position 2 color2
        // again; a checked row then overrides this with color3 below.
        if (isOdd(position)) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.camera_adapter_color1));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.camera_adapter_color2));
        }
        if (cameraTypesList.get(position).isChecked() == 1) {
            holder.ib_check.setBackgroundResource(R.mipmap.camera_mode_checked);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.camera_adapter_color3));
            holder.v_circle.setBackgroundResource(R.drawable.circle_select);
        } else {
            holder.ib_check.setBackgroundResource(R.mipmap.camera_mode_uncheck);
            holder.v_circle.setBackgroundResource(R.drawable.circle);
        }
    }

    @Override
    public int getItemCount() {
        return cameraTypesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View v_circle;
        public ConstraintLayout itemView;
        public TextView tv_mode;
        public ImageButton ib_check;

        /**
         * Looks up the row's child views by id; onCreateViewHolder assigns the same fields again
         * from the same view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            v_circle = itemView.findViewById(R.id.v_circle);
            this.itemView = (ConstraintLayout) itemView.findViewById(R.id.itemView);
            tv_mode = (TextView) itemView.findViewById(R.id.tv_mode);
            ib_check = (ImageButton) itemView.findViewById(R.id.ib_check);
        }
    }

    /**
     * Implemented by the adapter's owner to learn that a tap changed which entry is checked.
     */
    interface CallBack {
        void selectFinish();
    }
}
