/*
 * Listener for the stages of a download: start, progress, completion with a path, cancel, and
 * error text.
 */
package com.yw.benefit.install.download;

import java.io.FileNotFoundException;

public interface DownloadCallback {

    void onStart();

    void onProgress(int progress);

    void onComplete(String path) throws FileNotFoundException;

    void onCancel();

    void onError(String error);
}
