package com.as.masterli.alsrobot.struct;

/**
 * Thrown by FunctionManager.invokeMethod when no method is registered under the name.
 */
public class FunctionNotFoundException extends Exception {
    public FunctionNotFoundException(String name) {
        super("no function registered as " + name);
    }
}
