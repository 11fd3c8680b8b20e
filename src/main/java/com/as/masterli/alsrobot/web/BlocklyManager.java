/*
 * Lazily builds a single WebView with JavaScript, DOM storage and file access turned on and
 * JsBridge registered under JS_NAME, and loads one of three language versions of the Blockly page
 * into it. Native code pushes data to the page with callJs, which quotes the argument and
 * evaluates a call to a page function on the main thread. Each call the page makes on JsBridge is
 * posted as one event on the default EventBus for subscribers elsewhere.
 */
package com.as.masterli.alsrobot.web;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.as.masterli.alsrobot.App;
import com.as.masterli.alsrobot.event.BlueDialogStart;
import com.as.masterli.alsrobot.event.DelDeviceEvent;
import com.as.masterli.alsrobot.event.DeleteProjectEvent;
import com.as.masterli.alsrobot.event.EditProjectEvent;
import com.as.masterli.alsrobot.event.EditProjectNameEvent;
import com.as.masterli.alsrobot.event.EndMusicEvent;
import com.as.masterli.alsrobot.event.FaceEvent;
import com.as.masterli.alsrobot.event.FinishBlocklyEvent;
import com.as.masterli.alsrobot.event.GetProjectEvent;
import com.as.masterli.alsrobot.event.HelpEvent;
import com.as.masterli.alsrobot.event.PlayMusicEvent;
import com.as.masterli.alsrobot.event.SaveProjectEvent;
import com.as.masterli.alsrobot.event.SendRequestEvent;
import com.as.masterli.alsrobot.event.SendTraceEvent;
import com.as.masterli.alsrobot.event.SensorEvent;
import com.as.masterli.alsrobot.event.ShareProjectEvent;
import com.as.masterli.alsrobot.event.UncaughtEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Owns the one process-wide WebView that shows the Blockly page (assets/blockly/). Java calls page
 * functions of the same names; the page calls the object registered as window.Android, which turns
 * each call into an EventBus event.
 */
public class BlocklyManager {
    /**
     * The global name under which the page sees JsBridge.
     */
    public static final String JS_NAME = "Android";
    /**
     * Folder URL; the page file name is appended in load.
     */
    private static final String PAGE = "file:///android_asset/blockly/";
    private static BlocklyManager instance;
    /**
     * Created on the first getWebView call and kept for the life of the process, so page state
     * survives the activities that show it.
     */
    private WebView webView;

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized BlocklyManager getInstance() {
        if (instance == null) {
            instance = new BlocklyManager();
        }
        return instance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebView getWebView() {
        // Not synchronized: call on the main thread, since a WebView has to be created and used on
        // one thread; load and callJs reach here through runOnMain.
        if (webView == null) {
            webView = new WebView(App.getContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // DOM storage gives the page localStorage and sessionStorage.
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            webView.setWebViewClient(new WebViewClient());
            // Interface objects become visible to the page after the next page load, so this is
            // registered before any load call.
            webView.addJavascriptInterface(new JsBridge(), JS_NAME);
        }
        return webView;
    }

    /**
     * The caller picks one of these three pages for the app language; each replaces whatever page
     * is shown.
     */
    public void setHtmlPath() {
        load("index.html");
    }

    public void setHtmlEnPath() {
        load("index_en.html");
    }

    public void setHtmlTwPath() {
        load("index_tw.html");
    }

    private void load(final String page) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(PAGE + page);
            }
        });
    }

    /** "bleconnect" or "bledisconnect". */
    public void deviceNotify(String state) {
        callJs("deviceNotify", state);
    }

    /** A robot reply as hex text, e.g. "0xff 0x55 04 00 01 02 03 04". */
    public void callback4Js(String reply) {
        callJs("callback4Js", reply);
    }

    /** JSON array of the user's projects, or "" when the list could not be fetched. */
    public void sendProject(String json) {
        callJs("sendProject", json);
    }

    public void sendShareProject(String json) {
        callJs("sendShareProject", json);
    }

    public void sendMobileShakeStatus(String status) {
        callJs("sendMobileShakeStatus", status);
    }

    public void sendMobileStatus(String status) {
        callJs("sendMobileStatus", status);
    }

    private void callJs(String function, String arg) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters, so callJs("deviceNotify", "bleconnect") runs
        // deviceNotify("bleconnect") and text containing quotes cannot break the script.
        final String script = function + "(" + JSONObject.quote(arg) + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The page function's return value is ignored.
                getWebView().evaluateJavascript(script, null);
            }
        });
    }

    // Bluetooth callbacks arrive on binder threads; a WebView may only be touched on the main one.
    private static void runOnMain(Runnable task) {
        // Already on the main thread, the task runs at once; otherwise it is posted to the main
        // looper, which keeps posted calls in the order they were made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Called by the page (on the WebView's bridge thread); every call becomes one event. */
    public static class JsBridge {
        /**
         * Subscribers get the event on the thread their EventBus ThreadMode asks for; this bridge
         * thread is not the main one.
         */
        private static void post(Object event) {
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void finish() {
            post(new FinishBlocklyEvent());
        }

        /** "startTrace", "endTrace", "endMusic" or "endTablet". */
        @JavascriptInterface
        public void trace(String result) {
            post(new SendTraceEvent(result));
        }

        @JavascriptInterface
        public void openBluetooth() {
            post(new BlueDialogStart());
        }

        @JavascriptInterface
        public void send(String code) {
            // The page's string is passed on unchanged; this class does not parse or check it.
            post(new SendRequestEvent(code));
        }

        @JavascriptInterface
        public void saveProject(String json) {
            post(new SaveProjectEvent(json));
        }

        @JavascriptInterface
        public void shareProject(String json) {
            post(new ShareProjectEvent(json));
        }

        @JavascriptInterface
        public void editProject(String json) {
            post(new EditProjectEvent(json));
        }

        /** {"id":"…","newName":"…"} */
        @JavascriptInterface
        public void editProjectName(String json) {
            post(new EditProjectNameEvent(json));
        }

        @JavascriptInterface
        public void getProject() {
            post(new GetProjectEvent());
        }

        @JavascriptInterface
        public void deleteProject(String id) {
            post(new DeleteProjectEvent(id));
        }

        @JavascriptInterface
        public void deleteOpenWarning() {
            post(new DelDeviceEvent());
        }

        @JavascriptInterface
        public void help() {
            post(new HelpEvent());
        }

        @JavascriptInterface
        public void uncaught() {
            post(new UncaughtEvent());
        }

        /** "song1" … "song4". */
        @JavascriptInterface
        public void playMusic(String id) {
            post(new PlayMusicEvent(id));
        }

        @JavascriptInterface
        public void endMusic() {
            post(new EndMusicEvent());
        }

        /** "6" asks for the shake state, "1".."5" whether the phone is tilted that way. */
        @JavascriptInterface
        public void sensor(String which) {
            post(new SensorEvent(which));
        }

        @JavascriptInterface
        public void face(String name) {
            post(new FaceEvent(name));
        }
    }
}
