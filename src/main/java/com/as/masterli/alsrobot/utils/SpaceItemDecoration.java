/*
 * Adds an mSpace gap on the left, right and bottom of each RecyclerView item, and on top of the
 * first item only. Each gap between rows then comes from one bottom offset, so no gap is doubled.
 */
package com.as.masterli.alsrobot.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description: recyclerview Item分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
	int mSpace;
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		outRect.left = mSpace;
		outRect.right = mSpace;
		outRect.bottom = mSpace;
		//首项额外加顶部间距
		if(parent.getChildAdapterPosition(view)==0)
		{
			outRect.top = mSpace;
		}
	}
	
	public SpaceItemDecoration(int space)
	{
		this.mSpace = space;
	}
	
}
