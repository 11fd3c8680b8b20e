/*
 * Empty marker interface that bounds the listener type BaseResultManage can hold.
 */
package com.as.masterli.alsrobot.engin.bluetooth.result.base;

public interface ResultListener {
}
