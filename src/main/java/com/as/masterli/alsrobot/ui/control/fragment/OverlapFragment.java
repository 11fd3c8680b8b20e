/*
 * Shows one cover image inside the control screen and opens ManageModelActivity for a given model
 * when the image is tapped. newInstance stores the drawable id and model id as arguments, onCreate
 * reads them back, and onCreateView draws the image and wires the click.
 */
package com.as.masterli.alsrobot.ui.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.control.ControlActivity;
import com.as.masterli.alsrobot.ui.model.remote.base.ManageModelActivity;

public class OverlapFragment extends Fragment {
    private static final String ARG_RES_ID = "ARG_RES_ID";
    private static final String MODEL_ID = "MODEL_ID";
    private int resourceId;
    private int modelId;
    private ControlActivity mContext;

    /**
     * No-argument constructor lets the framework recreate the fragment. Arguments must still come
     * from newInstance, or getArguments is null in onCreate.
     */
    public OverlapFragment() {
    }

    public static OverlapFragment newInstance(int resId, int modelId) {

        Bundle args = new Bundle();
        args.putInt(ARG_RES_ID, resId);
        args.putInt(MODEL_ID, modelId);
        OverlapFragment fragment = new OverlapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ControlActivity, otherwise this cast throws; the cast activity is the
        // context for the launch intent.
        mContext = (ControlActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceId = getArguments().getInt(ARG_RES_ID);
        modelId = getArguments().getInt(MODEL_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
        // resourceId must be a drawable id; it is read in onCreate, which runs before this method.
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceId));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManageModelActivity.class);
                // The model id travels under the "Model" extra key.
                intent.putExtra("Model", modelId);
                startActivity(intent);
            }
        });
        return view;
    }
}
