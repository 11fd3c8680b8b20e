/*
 * Empty model type for the panel screen, holding no data or logic.
 */
package com.as.masterli.alsrobot.ui.model.create.model;

public class PanelModel {
}
