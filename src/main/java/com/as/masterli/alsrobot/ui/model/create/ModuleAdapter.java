/*
 * RecyclerView adapter that shows ModuleDevice entries as image-and-title rows inflated from
 * list_modulelist and reports taps through an optional ModuleAdapterCallBack. It keeps a reference
 * to the caller's list, and setModuleDevices swaps in a new list and redraws every row.
 */
package com.as.masterli.alsrobot.ui.model.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;

import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<ModuleDevice> moduleDevices;
    private ModuleAdapterCallBack moduleAdapterCallBack;

    int lastx = 0;
    int lasty = 0;

    public ModuleAdapter(Context context, List<ModuleDevice> modeList) {
        this.inflater = LayoutInflater.from(context);
        // Holds the caller's list itself, so getItemCount and binding read its current contents.
        this.moduleDevices = modeList;
    }

    public void setModuleAdapterCallBack(ModuleAdapterCallBack moduleAdapterCallBack) {
        this.moduleAdapterCallBack = moduleAdapterCallBack;
    }

    public void setModuleDevices(List<ModuleDevice> moduleDevices) {
        this.moduleDevices = moduleDevices;
        // Every row is rebound, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public ModuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_modulelist, parent, false);
        final ModuleAdapter.ViewHolder viewHolder = new ModuleAdapter.ViewHolder(view);
        // The listener is set once per holder and reads the holder's position at click time, so it
        // follows the row's current item after rebinding.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, taps are ignored.
                if (moduleAdapterCallBack != null) {
                    moduleAdapterCallBack.onItemClick(moduleDevices.get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ModuleAdapter.ViewHolder holder, final int position) {
        // Fills the row's icon and title from the device at this position.
        final ModuleDevice md = moduleDevices.get(position);
        holder.img.setImageResource(md.getImgRes());
        holder.title.setText(md.getTitle());
    }

    @Override
    public int getItemCount() {
        return moduleDevices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView img;
        public TextView title;

        /**
         * Looks up the child views once so binding does not search the row again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the device whose row was tapped.
     */
    public static interface ModuleAdapterCallBack {
        void onItemClick(ModuleDevice moduleDevice);

    }


}
