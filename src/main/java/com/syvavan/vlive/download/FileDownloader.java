/*
 * Downloads a URL into a local file in the background and reports the total size, progress and
 * outcome through a listener. Callers get the lazily created singleton, may call ensureDirectory
 * to prepare the folder, and then call download. download queues the request on one shared OkHttp
 * client and returns at once. The body is then streamed to disk in reads of up to 2048 bytes
 * inside the OkHttp callback, so every listener method runs on OkHttp's background thread.
 */
package com.syvavan.vlive.download;

import com.syvavan.tv.LiveManager;
import com.syvavan.vlive.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Implementations that touch the UI must switch threads themselves, since these callbacks
     * never run on the thread that called download.
     */
    public interface DownloadListener {

        void	onTotalSize(long totalSize);
        /**
         * progress is a whole percentage of the declared size, and current is the number of bytes
         * written so far; it is called after each chunk.
         */
        void	onProgress(int progress, long current);
        void	onComplete();
        void	onError(Exception error);

    }


    private static final TrustManager[] trustManagers = new TrustManager[]{
            new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {}
                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {}

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            }
    };

    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    private static FileDownloader instance;

    private final OkHttpClient client;

    private FileDownloader() {

        client = new OkHttpClient();

    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    /**
     * savePath must name an existing directory and listener must be non-null; an existing file
     * with the same name is overwritten.
     */
    public void download(String url, String savePath, String fileName, final DownloadListener listener) {

        Logger.info("DownloadUtil url :" + url + "mac" + LiveManager.getInstance().getMacAddress());

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                long sum = 0;
                FileOutputStream fos = null;
                Logger.info("DownloadUtil response headers: " + response.headers().toString());
                try {
                    is = response.body().byteStream();
                    // An error status such as 404 fails before any file is opened.
                    if (!response.isSuccessful()) {
                        listener.onError(new Exception("http " + response.code()));
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and such downloads are
                    // refused because the progress calculation divides by this total.
                    long totalSize = response.body().contentLength();
                    if (totalSize == -1) {
                        listener.onError(new Exception("size error"));
                        return;
                    }
                    listener.onTotalSize(totalSize);
                    Logger.info("DownloadUtil app totalSize :" + totalSize + ",,, savePath-->" + savePath + ",,fileName-->" + fileName);

                    // The file is opened only after the status and size checks pass, so a refused
                    // response leaves nothing on disk.
                    File file = new File(savePath,fileName);
                    fos = new FileOutputStream(file);

                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For 1024 of 4096 bytes: 1024*1.0f/4096 = 0.25, and times 100 gives 25.
                        // Plain long division would stay at 0 until the last chunk.
                        int progress = (int) (sum * 1.0f / totalSize * 100);
                        listener.onProgress(progress,sum);
                    }
                    fos.flush();
                    listener.onComplete();

                } catch (Exception e) {
                    Logger.info("DownloadUtil e :" + e.getMessage());
                    listener.onError(e);
                } finally {
                    // Both streams are closed on every path, and close failures are ignored so
                    // they cannot replace the outcome already reported.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }

    /**
     * Creates absPath with any missing parents and returns its absolute form for use as savePath;
     * if the path already exists, even as a plain file, it is returned unchanged.
     */
    public String ensureDirectory(String absPath) throws IOException {
        File dirs = new File(absPath);
        dirs.setReadable(true);
        dirs.setWritable(true);
        if (!dirs.exists()) {
            Logger.info("DownloadUtil isExistDir-->" + dirs.exists());
            dirs.mkdirs();
        }

        return dirs.getAbsolutePath();
    }
}
