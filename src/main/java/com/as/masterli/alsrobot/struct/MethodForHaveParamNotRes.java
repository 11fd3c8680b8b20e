package com.as.masterli.alsrobot.struct;

/**
 * A named method that takes one parameter and returns nothing.
 */
public abstract class MethodForHaveParamNotRes<T> {
    private final String name;

    public MethodForHaveParamNotRes(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void function(T param);
}
