// Stand-in for PRDownloader (library not served), written from the app's calls: downloads a URL
// into dirPath/fileName over HttpURLConnection on a background thread and tells the listener on
// the main thread.
package com.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Offers only initialize and download: PRDownloader's pause, resume, cancel and getStatus are not
 * here, so a started download cannot be stopped.
 */
public class PRDownloader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static volatile Context appContext;
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        appContext = context.getApplicationContext();
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    /**
     * Lacks PRDownloader's setOnProgressListener, setOnPauseListener and setOnCancelListener; only
     * completion and failure reach the listener.
     */
    public static class DownloadRequest {

        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        // Gives the download's id.
        public int start(final OnDownloadListener listener) {
            // Ids come from a counter, so every start gets a new one, while PRDownloader derives
            // the id from url, dirPath and fileName.
            int id = nextId.getAndIncrement();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Error error = fetch(url, dirPath, fileName);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) return;
                            if (error == null) {
                                listener.onDownloadComplete();
                            } else {
                                listener.onError(error);
                            }
                        }
                    });
                }
            });
            return id;
        }
    }

    // Downloads into a ".temp" file beside the target, renamed to the target once complete.
    // Gives null on success.
    private static Error fetch(String url, String dirPath, String fileName) {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".temp");
        Context context = appContext;
        // Unfinished downloads are remembered in SharedPreferences here, not in PRDownloader's own
        // database.
        SharedPreferences unfinished = config.isDatabaseEnabled() && context != null
                ? context.getSharedPreferences("prdownloader_unfinished", Context.MODE_PRIVATE) : null;
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return new Error(false, 0, "cannot create " + dir);
            }
            long have = 0;
            if (unfinished != null && part.exists() && url.equals(unfinished.getString(part.getPath(), null))) {
                have = part.length();
            } else if (part.exists() && !part.delete()) {
                return new Error(false, 0, "cannot replace " + part);
            }
            if (unfinished != null) unfinished.edit().putString(part.getPath(), url).commit();

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return new Error(true, code, connection.getResponseMessage());
            }
            // Anything but a partial answer holds the whole file.
            boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, append);
            try {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                return new Error(false, 0, "cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                return new Error(false, 0, "cannot rename " + part);
            }
            if (unfinished != null) unfinished.edit().remove(part.getPath()).commit();
            return null;
        } catch (IOException | RuntimeException e) {
            // Without the database an unfinished file is of no use later.
            if (unfinished == null) part.delete();
            return new Error(false, 0, String.valueOf(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
