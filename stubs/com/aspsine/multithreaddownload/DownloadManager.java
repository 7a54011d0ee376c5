/*
 * Replacement for the multithread download library (not served by any registry here). It fetches
 * a request's URI over HTTP into <folder>/<title> on worker threads, at most the configured number
 * at once. pause keeps the partial file, and a later download of the same tag continues from it
 * with a Range request where the server supports ranges; cancel deletes it. A tag that is already
 * downloading is not started twice. Every callback runs on the main thread.
 */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new HashMap<>();
    private ExecutorService executor;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The context is ignored here, whereas the library uses it to set up its database for download
     * progress.
     */
    public void init(Context context, DownloadConfiguration configuration) {
        executor = Executors.newFixedThreadPool(configuration.getMaxThreadNum());
    }

    public synchronized void download(DownloadRequest request, String tag, CallBack callBack) {
        Task running = tasks.get(tag);
        if (running != null && running.state == Task.RUNNING) {
            return;
        }
        Task task = new Task(request, tag, callBack);
        tasks.put(tag, task);
        executor.execute(task);
    }

    public synchronized void pause(String tag) {
        Task task = tasks.get(tag);
        if (task != null && task.state == Task.RUNNING) {
            task.state = Task.PAUSED;
        }
    }

    /**
     * Stops the download and deletes its file; a paused one is deleted at once.
     */
    public synchronized void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task == null) {
            return;
        }
        if (task.state == Task.RUNNING) {
            task.state = Task.CANCELED;
        } else if (task.state == Task.PAUSED) {
            tasks.remove(tag);
            task.request.getFile().delete();
            task.post(Task.CANCELED, null);
        }
    }

    public synchronized void cancelAll() {
        for (String tag : tasks.keySet().toArray(new String[0])) {
            cancel(tag);
        }
    }

    private synchronized void finish(Task task) {
        if (tasks.get(task.tag) == task && task.state != Task.PAUSED) {
            tasks.remove(task.tag);
        }
    }

    private class Task implements Runnable {
        static final int RUNNING = 0;
        static final int PAUSED = 1;
        static final int CANCELED = 2;
        static final int COMPLETED = 3;
        static final int FAILED = 4;

        final DownloadRequest request;
        final String tag;
        final CallBack callBack;
        volatile int state = RUNNING;

        Task(DownloadRequest request, String tag, CallBack callBack) {
            this.request = request;
            this.tag = tag;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            post(-1, null);
            try {
                int end = fetch();
                finish(this);
                if (end == CANCELED) {
                    request.getFile().delete();
                }
                post(end, null);
            } catch (IOException e) {
                state = FAILED;
                finish(this);
                post(FAILED, new DownloadException(e.getMessage(), e));
            }
        }

        /**
         * Fetches into the file, continuing a partial one where the server answers 206.
         */
        private int fetch() throws IOException {
            File file = request.getFile();
            long existing = file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
            try {
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + request.getUri());
                }
                boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
                long finished = resumed ? existing : 0;
                long length = connection.getContentLengthLong();
                final long total = length < 0 ? -1 : finished + length;
                final boolean rangeSupport = resumed || "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onConnected(total, rangeSupport);
                    }
                });
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, resumed)) {
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (state != RUNNING) {
                            return state;
                        }
                        out.write(buffer, 0, read);
                        finished += read;
                        int percent = total > 0 ? (int) (finished * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(finished, total, percent);
                        }
                    }
                }
                return state == RUNNING ? COMPLETED : state;
            } finally {
                connection.disconnect();
            }
        }

        private void postProgress(final long finished, final long total, final int percent) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onProgress(finished, total, percent);
                }
            });
        }

        /**
         * -1 reports the start (onStarted then onConnecting); the others report how it ended.
         */
        void post(final int end, final DownloadException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (end) {
                        case -1:
                            callBack.onStarted();
                            callBack.onConnecting();
                            break;
                        case PAUSED:
                            callBack.onDownloadPaused();
                            break;
                        case CANCELED:
                            callBack.onDownloadCanceled();
                            break;
                        case COMPLETED:
                            callBack.onCompleted();
                            break;
                        default:
                            callBack.onFailed(e);
                            break;
                    }
                }
            });
        }
    }
}
