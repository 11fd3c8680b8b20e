/*
 * Empty base class for the models of the MVP screens, declaring no members.
 */
package com.as.masterli.framework.base.model.impl;

public class MvpBaseModel {
}
