/*
 * Empty model for the connect dialog screen, with no state or behaviour.
 */
package com.as.masterli.alsrobot.ui.connect_dialog;

public class DialogModel {
}
