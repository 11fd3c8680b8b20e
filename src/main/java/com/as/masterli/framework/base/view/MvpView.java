package com.as.masterli.framework.base.view;

/**
 * Marker for the views of the MVP screens.
 */
public interface MvpView {
}
