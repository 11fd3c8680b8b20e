/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.as.masterli.alsrobot.event;

public class UncaughtEvent {
}
