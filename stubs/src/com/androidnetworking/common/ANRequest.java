/*
 * Stand-in for Fast Android Networking's request: a plain HttpURLConnection on a worker thread.
 * A failed connection, an HTTP error status or an answer that is not a JSON object reaches
 * onError; everything reaches its listener on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String mMethod;
    private final String mUrl;
    private final String mBody;
    private final File mDownloadFile;
    private DownloadProgressListener mProgressListener;

    private ANRequest(Builder builder) {
        mMethod = builder.mMethod;
        mUrl = builder.mUrl;
        mBody = builder.mBody;
        mDownloadFile = builder.mDownloadFile;
    }

    public static class Builder {
        private final String mMethod;
        private final String mUrl;
        private final File mDownloadFile;
        private String mBody;

        public Builder(String method, String url, File downloadFile) {
            mMethod = method;
            mUrl = url;
            mDownloadFile = downloadFile;
        }

        public Builder addJSONObjectBody(JSONObject body) {
            mBody = body == null ? null : body.toString();
            return this;
        }

        /**
         * The priority is ignored here, unlike the library, which uses it to order queued
         * requests; this stub runs each request at once.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String text = new String(readAll(open()), StandardCharsets.UTF_8);
                try {
                    JSONObject json = new JSONObject(text);
                    main().post(() -> listener.onResponse(json));
                } catch (JSONException e) {
                    deliver(listener, new ANError(200, "parseError", text, e));
                }
            } catch (ANError e) {
                deliver(listener, e);
            }
        });
    }

    public void startDownload(DownloadListener listener) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = open();
                long total = connection.getContentLengthLong();
                long done = 0;
                mDownloadFile.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(mDownloadFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (mProgressListener != null) {
                            long bytes = done;
                            main().post(() -> mProgressListener.onProgress(bytes, total));
                        }
                    }
                }
                main().post(listener::onDownloadComplete);
            } catch (ANError e) {
                main().post(() -> listener.onError(e));
            } catch (IOException e) {
                main().post(() -> listener.onError(new ANError(0, "connectionError", null, e)));
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void deliver(JSONObjectRequestListener listener, ANError error) {
        main().post(() -> listener.onError(error));
    }

    /** Connects and checks the status; an HTTP error status or no answer becomes an ANError. */
    private HttpURLConnection open() throws ANError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setRequestMethod(mMethod);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if ("POST".equals(mMethod)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    if (mBody != null) out.write(mBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                InputStream err = connection.getErrorStream();
                String body = err == null ? null : new String(readAll(err), StandardCharsets.UTF_8);
                throw new ANError(status, "responseFromServerError", body, null);
            }
            return connection;
        } catch (IOException e) {
            throw new ANError(0, "connectionError", null, e);
        }
    }

    private static byte[] readAll(HttpURLConnection connection) throws ANError {
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        } catch (IOException e) {
            throw new ANError(0, "connectionError", null, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
