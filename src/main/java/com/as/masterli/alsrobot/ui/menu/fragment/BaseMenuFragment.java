/*
 * Empty abstract base for the menu fragments, adding nothing to BaseFragment.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import com.as.masterli.alsrobot.base.view.BaseFragment;

public abstract class BaseMenuFragment extends BaseFragment {
}
