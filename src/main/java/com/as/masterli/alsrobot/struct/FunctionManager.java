/*
 * Holds named one-parameter methods in a single shared map. Callers register a method with
 * addMethod and later call it by name with invokeMethod, which throws FunctionNotFoundException
 * when the name is unknown.
 */
package com.as.masterli.alsrobot.struct;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide name → method registry. A later addMethod under the same name replaces the earlier one.
 */
public class FunctionManager {
    private static final FunctionManager instance = new FunctionManager();
    private final Map<String, MethodForHaveParamNotRes> methods = new HashMap<>();

    public static FunctionManager getInstance() {
        return instance;
    }

    public synchronized <T> void addMethod(MethodForHaveParamNotRes<T> method) {
        methods.put(method.getName(), method);
    }

    /**
     * The map holds raw types, so the parameter's type is not checked against the method's T at
     * this point.
     */
    @SuppressWarnings("unchecked")
    public <T> void invokeMethod(String name, T param) throws FunctionNotFoundException {
        MethodForHaveParamNotRes<T> method;
        synchronized (this) {
            // Only the lookup holds the lock, so a long-running function does not block other
            // threads from registering or invoking.
            method = methods.get(name);
        }
        if (method == null) {
            throw new FunctionNotFoundException(name);
        }
        method.function(param);
    }
}
