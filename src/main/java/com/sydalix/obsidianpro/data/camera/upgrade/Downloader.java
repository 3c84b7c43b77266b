/*
 * Downloads a URL to a file on a background thread and reports progress, completion and errors to
 * a listener through a Handler. The no-argument Handler is bound to the Looper of the thread that
 * creates the Downloader. startDownload resets the counters and starts a thread running
 * downloadRunnable. That thread streams the response in 1 KB chunks, posting message 1 after each
 * read, 2 at end of stream and 3 on an I/O error. The Handler turns message 1 into a percentage
 * from the shared byte counters and forwards only increases.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.FileUtils;
import com.sydalix.common.util.LogU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    private String downloadUrl = "";
    private String savePath ;
    private boolean cancelled = false ;
    private Thread downloadThread ;
    private DownloadListener listener = null ;
    /**
     * totalBytes comes from Content-Length and is -1 when the server sends none. In that case the
     * percentage is negative and never passes lastProgress, so onProgress is not called.
     */
    private long totalBytes = 0, downloadedBytes = 0 ;
    private int progress ;
    /**
     * Highest percentage already reported; startDownload resets it to 0 so a new run reports from
     * the start.
     */
    private int lastProgress = 0;

    public interface DownloadListener {
        void onProgress(int progress);

        void onFinished();

        void onError(String error) ;
    }

    public void setListener(DownloadListener l) {
        listener = l ;
    }

    public void startDownload(String url, String path) {
        LogU.d(" savePath " + path + "=downloadPath=" + url);
        cancelled = false ;
        savePath = path ;
        downloadUrl = url ;
        // The fields are assigned before start(), so the new thread sees this download's URL and
        // path.
        downloadThread = new Thread(downloadRunnable);
        downloadedBytes = 0;
        lastProgress = 0;
        downloadThread.start();
    }

    /**
     * The loop checks cancelled only after writing each chunk, so a read already in progress
     * finishes first.
     */
    public void cancel() {
        try {
            cancelled = true ;
            if (downloadThread != null && downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 3 s; a timeout is an IOException and
                // becomes message 3.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.connect();
                totalBytes = conn.getContentLength();

                InputStream is = conn.getInputStream();

                File file = new File(savePath);
                // a failed download before this one removed the folder
                FileUtils.createOrExistsDir(file.getParentFile());

                FileOutputStream fos = new FileOutputStream(file);
                byte buf[] = new byte[1024];
                do {
                    // read returns -1 at end of stream; any count of 0 or less ends the loop
                    // below.
                    int readNum = is.read(buf);
                    if (readNum > 0) {
                        downloadedBytes += readNum;
                    }

                    // Progress is posted after every read, including the last, so the Handler can
                    // see 100 before message 2.
                    handler.sendEmptyMessage(1);

                    if (readNum <= 0) {
                        // Only a stream that reaches its end sends message 2; a cancelled download
                        // leaves the loop without sending it and reports nothing.
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, readNum);
                } while (!cancelled);

                fos.close();
                is.close();

            } catch (IOException e) {
                // Any I/O failure, including a malformed URL or a timeout, is reported with the
                // fixed text network error.
                handler.sendEmptyMessage(3);
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != listener) {
                        // For example, 512 of 2048 bytes gives 0.25 × 100 = 25; the float division
                        // keeps the fraction that integer division would drop.
                        progress = (int) ((float) downloadedBytes / totalBytes * 100);
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(lastProgress);
                        }
                    }
                    break;
                case 2:
                    LogU.d("Download file finished! ");
                    if (null != listener) {
                        listener.onFinished();
                    }
                    break;
                case 3:
                    if (null != listener) {
                        listener.onError("network error");
                    }
                    break;
            }
        }
    };
}
