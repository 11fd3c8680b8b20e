/*
 * Stateless class whose instances carry no data, only their type.
 */
package com.as.masterli.alsrobot.event;

public class BlueDialogStart {

    public BlueDialogStart() {
    }
}
