/*
 * Checks FunctionManager's lookup by name: a second addMethod under the same name replaces the
 * first, and invoking a name never registered throws FunctionNotFoundException.
 */
package com.as.masterli.alsrobot.struct;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionManagerTest {
    /**
     * Each call appends its tag and then its parameter, so "b1" means that only the second method
     * ran, with "1".
     */
    final StringBuilder calls = new StringBuilder();

    MethodForHaveParamNotRes<String> method(final String tag) {
        return new MethodForHaveParamNotRes<String>("fm_test") {
            @Override
            public void function(String param) {
                calls.append(tag).append(param);
            }
        };
    }

    /** Three screens register "write_key" and none unregisters: the screen opened last must get the bytes. */
    @Test
    public void theLastRegistrationWinsAndAnUnknownNameThrows() throws Exception {
        FunctionManager.getInstance().addMethod(method("a"));
        FunctionManager.getInstance().addMethod(method("b"));
        FunctionManager.getInstance().invokeMethod("fm_test", "1");
        assertEquals("b1", calls.toString());
        try {
            // Getting past this call means invokeMethod returned normally, which fails the test.
            FunctionManager.getInstance().invokeMethod("fm_unknown", "1");
            throw new AssertionError("no exception");
        } catch (FunctionNotFoundException expected) {
        }
    }
}
