/*
 * Downloads a URL to a local file with one shared OkHttp client and reports progress, completion
 * or failure through DownloadCallback. download only enqueues the call, so onResponse reads the
 * body on an OkHttp worker thread. FileDownloadCallback relays each event through a main-looper
 * Handler when it was built on the main thread. Otherwise it calls the caller's callback directly
 * on whichever thread raised the event. The network path shown here raises progress, completion
 * and error events.
 */
package com.taldetec.shuntai.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader {
    private OkHttpClient client;
    private static ImageDownloader instance =null;

    private ImageDownloader() {
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    public static ImageDownloader getInstance(){
        if(instance==null){
            synchronized (ImageDownloader.class){
                if(instance==null){
                    instance=new ImageDownloader();
                }
            }
        }
        return instance;
    }

    public void download(String url, String path, DownloadCallback cb){
        //构造请求
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        //开始请求
        client.newCall(request).enqueue(new FileDownloadCallback(path, cb));
    }

    class FileDownloadCallback implements DownloadCallback, Callback {
        private DownloadCallback cb;
        private String path;
        public Handler handler;
        public FileDownloadCallback(String path, DownloadCallback cb) {
            this.path = path;
            this.cb = cb;
            initHandler();
        }

        /**
         * Handler() picks up the looper of the constructing thread, so this branch gives a
         * main-thread handler. Off the main thread the handler stays null, and every relay method
         * falls back to a direct call.
         */
        private void initHandler() {
            //在主线程中调用,通过handler发消息
            if (Looper.getMainLooper() == Looper.myLooper()) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Codes 1 to 4 stand for start, progress, complete and error. For
                        // progress, arg1 carries the percentage and arg2 the total size in
                        // kilobytes.
                        switch (msg.what) {
                            case 1://start
                                cb.onStart();
                                break;
                            case 2://progress
                                cb.onProgress(msg.arg1, msg.arg2);
                                break;
                            case 3://complete
                                cb.onComplete();
                                break;
                            case 4://exception
                                cb.onError();
                                break;
                        }
                    }
                };
            }

        }

        @Override
        public void onError() {
            if (null != handler) {
                handler.sendEmptyMessage(4);
            } else {
                cb.onError();
            }
        }

        @Override
        public void onComplete() {
            if (null != handler) {
                handler.sendEmptyMessage(3);
            } else {
                cb.onComplete();
            }
        }

        @Override
        public void onStart() {
            if (null != handler) {
                handler.sendEmptyMessage(1);
            } else {
                cb.onStart();
            }
        }

        @Override
        public void onProgress(int p, int total) {
            if (null != handler) {
                Message message = new Message();
                message.what = 2;
                message.arg1 = p;
                message.arg2 = total;
                handler.sendMessage(message);
            } else {
                cb.onProgress(p,total);
            }

        }


        @Override
        public void onFailure(Call call, IOException e) {
            onError();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // total counts bytes written so far. fileSize comes from Content-Length, which OkHttp
            // reports as -1 when the header is absent.
            long total = 0;
            long fileSize = 0;


            File file=new File(path);
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (response != null) {
                fileSize = response.body().contentLength();
            } else {

                return;
            }
            // A non-success status closes the response and reports an error before any file stream
            // is opened.
            if (!response.isSuccessful()) {
                response.close();
                onError();
                return;
            }
            InputStream is = response.body().byteStream();

            try {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int len = 0;
                while (-1 != (len = is.read(buffer))) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                    // Progress is reported only when the length is known. For example, with
                    // fileSize 409600 and total 204800, progress is 50 and the size argument is
                    // 400.
                    if (fileSize > 0) {
                        total += len;
                        int progress = (int) ((total * 100) / fileSize);
                        onProgress(progress, (int) fileSize / 1024);
                    }
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                // 读写中断时通知失败，否则调用方一直等待
                response.close();
                onError();
                return;
            }
            // Completion is reported only after both streams are closed, so the file is fully
            // written when the caller hears of it.
            onComplete();
        }
    }
    /**
     * As FileDownloadCallback fills it, progress is a percentage from 0 to 100 and total is the
     * file size in kilobytes.
     */
    public interface DownloadCallback{
        void onStart();
        void onProgress(int progress, int total);
        void onComplete();
        void onError();
    }
}
