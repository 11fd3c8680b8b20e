/*
 * Empty class; all its members come from the PublicKey interface.
 */
package com.as.masterli.alsrobot.ui.model.remote.manual.coocoo;

import com.as.masterli.alsrobot.engin.PublicKey;

public class CooCooManualModel implements PublicKey {
}
