/*
 * Empty model class for the build-instructions screen, with no fields or methods.
 */
package com.as.masterli.alsrobot.ui.model.construct;

public class ConstructModel {
}
