package com.as.masterli.alsrobot.ui.web;

/**
 * Web page with a title (extras "Title", "Url"); same screen as WebDealActivity.
 */
public class WebActivity extends WebDealActivity {
}
