/*
 * Lets callers reach a page's CardView by position, count pages, and share an elevation limit.
 */
package com.as.masterli.alsrobot.ui.mode_manage.vPage;

import android.support.v7.widget.CardView;

interface CardAdapter {

    CardView getCardViewAt(int position);

    int getCount();

    int getMaxElevationFactor();

    void setMaxElevationFactor(int maxElevationFactor);
}
