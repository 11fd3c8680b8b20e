package com.as.masterli.alsrobot.utils;

/**
 * Splits a command into BLE-sized pieces.
 */
public class ConnectArray {
    /** Consecutive pieces of at most size bytes (each a byte[]), in order. */
    public static Object[] splitAry(byte[] ary, int size) {
        Object[] parts = new Object[(ary.length + size - 1) / size];
        for (int i = 0; i < parts.length; i++) {
            byte[] part = new byte[Math.min(size, ary.length - i * size)];
            System.arraycopy(ary, i * size, part, 0, part.length);
            parts[i] = part;
        }
        return parts;
    }
}
