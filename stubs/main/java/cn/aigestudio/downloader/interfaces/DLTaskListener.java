// Replacement for the aigestudio downloader (not served): download task callbacks.
package cn.aigestudio.downloader.interfaces;

public class DLTaskListener {
    public void onError(String error) {
    }
}
