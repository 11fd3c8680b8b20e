// Replacement for the aigestudio downloader (not served): downloads a URL over HTTP on a worker
// thread into a directory, naming the file after the URL's last path segment. Requests aimed at
// the app server's fixed addresses go where the app's server setting points (RetrofitUtils).
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import com.as.masterli.alsrobot.http.utils.RetrofitUtils;

import cn.aigestudio.downloader.interfaces.DLTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DLManager {
    private static DLManager instance;

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public void dlStart(final String url, final String dirPath, final DLTaskListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, url.substring(url.lastIndexOf('/') + 1));
                File part = new File(dirPath, file.getName() + ".part");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(RetrofitUtils.redirect(url)).openConnection();
                    if (conn.getResponseCode() != 200) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    new File(dirPath).mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new Exception("cannot write " + file);
                    }
                } catch (Exception e) {
                    part.delete();
                    if (listener != null) {
                        listener.onError(String.valueOf(e.getMessage()));
                    }
                }
            }
        }).start();
    }
}
