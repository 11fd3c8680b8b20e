/*
 * Shows a list of face icons with single selection. Each row displays a FaceBean's selected or
 * normal drawable, and a tap marks only that bean selected, tells the registered listener and
 * redraws every row. The adapter keeps the caller's own list, so the selected flags it sets are
 * visible to whoever built that list.
 */
package com.as.masterli.alsrobot.ui.model.remote.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.FaceBean;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FaceBean> faceBeanList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int lastPos = -1;


    public FaceAdapter(Context context, List<FaceBean> faceBeanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.faceBeanList = faceBeanList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_expression;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_expression = itemView.findViewById(R.id.iv_expression);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.face_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        // The listener is attached once per holder and reads the position at click time. It
        // therefore stays correct after rows are recycled or moved.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, such as during a
                // pending layout or after removal. In that case the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // All flags are cleared before the tapped one is set. After any tap exactly one
                // bean is selected, even if several were marked before.
                for (int i = 0; i < faceBeanList.size(); i++) {
                    faceBeanList.get(i).setSelected(false);
                }
                faceBeanList.get(position).setSelected(true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(faceBeanList.get(position));
                }
                // A full refresh redraws both the old and the new selection without needing to
                // know which row was selected before.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FaceBean faceBean = faceBeanList.get(position);
        if (faceBean.isSelected()) {
            holder.iv_expression.setImageResource(faceBean.getSelectFaceRes());
        } else {
            holder.iv_expression.setImageResource(faceBean.getNormalFaceRes());
        }
    }


    @Override
    public int getItemCount() {
        return faceBeanList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(FaceBean faceBean);
    }


}
