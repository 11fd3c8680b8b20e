/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.as.masterli.alsrobot.http.bean;

public class UserProject {
}
