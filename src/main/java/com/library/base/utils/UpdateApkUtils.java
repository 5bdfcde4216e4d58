/*
 * Downloads an APK from one of several semicolon-separated addresses into a save directory so an
 * interrupted run can resume, reporting progress and outcome to a Handler as UpdateManager message
 * codes. update() works on a background thread: it reads the full length from the server, saves it
 * in length.txt, deletes the resume offset in pack.txt when that length changed, then starts a
 * DownThread for bytes 0 to length-1. DownThread asks for a byte Range from the saved offset,
 * writes the body into serviceprovider.apk at matching offsets and rewrites pack.txt after each
 * chunk. The length and progress fields are shared across these threads.
 */
package com.library.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 文件下载
 */
public class UpdateApkUtils {

    private static final String TAG = "UpdateApkUtils";

    /**
     * 保存路径
     */
    private String savePath;
    /**
     * 保存文件
     */
    private String tempFle;

    /**
     * 保存文件
     */
    private String lengthFilePath;
    /**
     * 线程数
     */
    private int threadCount = 1;
    /**
     * 请求路径
     */
    private String apkUrl;

    private String testUrl = "https://statics.example/apk/AndroidClient-release-3.4.0.apk";

    private Handler mHandler;
    private Context context;
    // 已经下载多大
    private int progress;
    /**
     * Total byte count reported by the server; update() sets it before starting DownThread, and
     * every progress percentage divides by it.
     */
    private int length;

    /**
     * apkUrl may hold several addresses separated by semicolons, and one is picked at random here;
     * completeSize only seeds progress until the first downloaded chunk overwrites it.
     */
    public UpdateApkUtils(Context context, String apkUrl, String saveDir, Handler handler,
                          int completeSize) {
        LogUtils.e(TAG + apkUrl);
        this.context = context;
        this.apkUrl = getRandomUrl(apkUrl);
        LogUtils.e(TAG + this.apkUrl);
        savePath = saveDir;
        // pack.txt holds one decimal number, the absolute offset up to which serviceprovider.apk
        // has been written.
        tempFle = savePath + File.separator + "pack.txt"; // 缓存文件文件夹+缓存文件
        mHandler = handler;
        progress = completeSize;
    }

    /**
     * 读txt文档内容
     *
     * @param strFilePath
     * @return
     */
    public static String readText(String strFilePath) // 获取文档内容
            throws IOException {
        //打开文件
        File file = new File(strFilePath);
        String strLine, content = "";            //表示目前没有已解析的内容
        if (file.exists() && file.isFile()) {    //存在此文本文件
            InputStreamReader read = new InputStreamReader(
                    new FileInputStream(file), "UTF-8");// 考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            // Lines are joined without separators, so "1024" followed by a newline reads back as
            // "1024", ready for Integer.parseInt; a missing file yields an empty string.
            while ((strLine = bufferedReader.readLine()) != null) {
                content = content + strLine;        //每行的内容拼接成一个串
            }
            bufferedReader.close();
        } else {
            System.out.println("找不到文件");
        }
        return content;            //返回得到的文本内容
    }

    //新建文件夹
    public static void mkdirs(String savePath) {
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Writes the string's bytes in the platform default charset; FileOutputStream truncates
     * existing content, so only strContent remains, and I/O errors are only printed.
     */
    public static void write2File(String strContent, String strFilePath) {
        File file = new File(strFilePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] b = strContent.getBytes();
            int len = b.length;
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(b, 0, len);
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once because the network work runs on a new thread; results arrive only as
     * Handler messages.
     */
    public void update() {
        mkdirs(savePath);
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    // Only a 200 reply continues; any other code sends DOWN_ERROR_CONN and no
                    // DownThread starts.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 取得长度
                        length = conn.getContentLength();
                        LogUtils.e(TAG + "conn.getContentLength():" + length);

                        lengthFilePath = savePath + File.separator + "length.txt";
                        File lengthFle = new File(lengthFilePath);
                        if (lengthFle.exists()) {
                            String strlength = readText(lengthFilePath);
                            LogUtils.e(TAG + "strlength:" + Integer.parseInt(strlength));

                            // A mismatch between the saved and reported size deletes the resume
                            // offset so DownThread starts again from byte 0; for example a stored
                            // 1000 and a reported 1200 removes pack.txt.
                            if (length != Integer.parseInt(strlength)) {
                                File file = new File(tempFle);
                                if (file.exists()) {
                                    file.delete();//删除文件
                                }
                            }
                        }
                        write2File(String.valueOf(length), lengthFilePath);
                        // 计算平均每个线程需要下载的数据
                        int block = length / threadCount - 1;
                        int endPos = block;
                        File file = new File(savePath + File.separator + "pack.txt");
                        // A first line that is not an integer makes parseInt throw, which the last
                        // catch reports as DOWN_ERROR.
                        if (file.exists() && file.length() > 0) {
                            FileInputStream fis = new FileInputStream(file);
                            BufferedReader bis = new BufferedReader(new InputStreamReader(fis));
                            String lastPositionStr = bis.readLine();
                            bis.close();
                            Integer.parseInt(lastPositionStr);//获取已下载的长度
                        }
                        // Kept in the downThread field so destroy() can reach the thread.
                        downThread = new DownThread(0, endPos);
                        downThread.start();
                    } else {
                        sendMessage(UpdateManager.DOWN_ERROR_CONN);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    sendMessage(UpdateManager.DOWN_ERROR_CONN);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendMessage(UpdateManager.DOWN_ERROR_CONN);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessage(UpdateManager.DOWN_ERROR);
                }
            }
        }.start();
    }

    /**
     * Messages are dropped when no Handler was given.
     */
    private void sendMessage(int what) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 下载线程
     */
    private DownThread downThread;

    /**
     * 取消加载
     */
    public void destroy() {
        try {
            // The stop flag is set first because the copy loop in DownThread checks it after each
            // chunk; that loop never checks the thread's interrupt status itself.
            stop();
            if (mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            if (downThread != null) {
                downThread.interrupt();
                downThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isWifi() {
        try {
            return isWifiDataEnable(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the connectivity service or the Wi-Fi network info is missing, otherwise
     * whether Wi-Fi is connected.
     */
    public static boolean isWifiDataEnable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) return false;
        NetworkInfo wifiNetwork = conn
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork == null) return false;
        return wifiNetwork.isConnected();
    }

    /**
     * Static, so one flag is shared by every instance; DownThread returns as soon as it reads true
     * after writing a chunk.
     */
    public static boolean stopState = true;

    public void stop() {
        stopState = true;
    }

    /**
     * 线程下载
     */
    private class DownThread2 extends Thread {

        @Override
        public void run() {

            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);

                // Reuses lengthFilePath for the APK path, replacing the length.txt path that
                // update() stored there.
                lengthFilePath = savePath + File.separator + "serviceprovider.apk";

                File downloadApkFile = new File(lengthFilePath);
                LogUtils.e(TAG + "down2=========================================1");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    LogUtils.e(TAG + "down2=========================================2");
                    InputStream inputStream = conn.getInputStream();
                    length = conn.getContentLength();
                    if (inputStream != null) {
                        LogUtils.e(TAG + "down2=========================================3");
                        FileOutputStream fos = new FileOutputStream(downloadApkFile);
                        int ch;
                        long count = 0;
                        byte[] bufferArray = new byte[1024];
                        while ((ch = inputStream.read(bufferArray)) != -1) {
                            LogUtils.e(TAG + "buffer");
                            fos.write(bufferArray, 0, ch);
                            count += ch;
                            //更新进度条
                            progress = (int) ((float) count / length * 100);
                            Message message = Message.obtain();
                            message.what = UpdateManager.DOWN_UPDATE;
                            message.arg1 = progress;
                            mHandler.sendMessage(message);
                        }

                        fos.close();
                        fos.flush();
                    }
                    inputStream.close();
                }
                // Sent after the response check whatever the status code was; only an exception
                // skips it.
                Message message = Message.obtain();
                message.what = UpdateManager.DOWN_OVER;
                mHandler.sendMessage(message);
            } catch (Exception e) {

                e.printStackTrace();
                LogUtils.e(TAG + "Exception=========================================");
                return;
            }
        }
    }

    /**
     * Fetches bytes startIndex..endIndex, resuming from the offset saved in pack.txt, and writes
     * them at the same offsets in serviceprovider.apk.
     */
    private class DownThread extends Thread {
        // 当前线程负责下载的文件的开始位置
        private int startIndex;
        // 当前线程负责下载的文件的结束位置
        private int endIndex;
        private int pbmaxSize;
        private int pblastPosition;

        /*
         * 下载线程的构造器
         * startIndex:该线程的开始位置
         * endIndex:该线程的结束位置
         */
        public DownThread(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public void run() {
            try {
                // PB最大值
                pbmaxSize = endIndex - startIndex;
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                // 设置当前线程下载的起点和终点
                File file = new File(tempFle);

                if (file.exists() && file.length() > 0) {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedReader bis = new BufferedReader(new InputStreamReader(fis));
                    String lastPositionStr = bis.readLine();
                    bis.close();

                    int lastPosition = 0;//获取已下载的长度
                    lastPosition = Integer.parseInt(lastPositionStr);

                    // The saved offset is one past the last byte written, so endIndex + 1 means
                    // the range is complete: with endIndex 999, a stored 1000 sends DOWN_OVER
                    // without any request.
                    if (lastPosition == endIndex + 1) {        //下载完成
                        sendMessage(UpdateManager.DOWN_OVER);
                        return;
                    } else {
                        // pblastPosition counts bytes already on disk so progress includes them:
                        // with startIndex 0 and a saved 400, the request becomes bytes=400-999 and
                        // progress starts from 400.
                        pblastPosition = lastPosition - startIndex;
                        startIndex = lastPosition;
                        LogUtils.e(TAG + "RangeValue===" + "bytes=" + lastPosition + "-" + endIndex);
                        conn.setRequestProperty("Range", "bytes=" + lastPosition + "-" + endIndex);
                        // Identity encoding keeps the body uncompressed, so received byte counts
                        // match file offsets.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                    }
                } else {
                    LogUtils.e(TAG + "RangeValue===" + "bytes=" + startIndex + "-" + endIndex);
                    conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                }
                int code = conn.getResponseCode();
                LogUtils.e(TAG + "code========" + code);
                /*
                 * 这里要注意的是：返回的状态码，如果整个文件下载，
                 * 用conn.getResponseCode()返回的是200，
                 * 如果部分下载，用conn.getResponseCode() 返回的是206.
                 *
                 *
                 * 当没有设置conn.setRequestProperty("Range", "bytes=" + startPos + "-"
                 * + endPos);
                 * 的时候，返回的状态码是200，这时要全部读取，不要分段，不然会产生重复下载文件的问题，
                 * 而这时用conn.getContentLength()获取的不一定是所有文件的长度，
                 * 可能是分段时的所给的断点之差
                 */
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    // Only a 206 reply is written, so a server that ignores Range and answers 200
                    // ends in DOWN_ERROR_CONN; "rw" mode keeps bytes saved by earlier runs.
                    RandomAccessFile raf = new RandomAccessFile(savePath + File.separator + "serviceprovider.apk", "rw");
                    //设置本次下载从文件的哪个位置开始存入数据
                    raf.seek(startIndex);
                    InputStream is = conn.getInputStream();
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    int total = 0;// 该条线程下载的数据长度
                    while ((len = is.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                        total += len;
                        int totalsize = pblastPosition + total;
                        //更新进度条
                        progress = (int) ((float) totalsize / length * 100);
                        LogUtils.e(TAG + "progress=================" + progress);
                        int currentPos = startIndex + total;
                        // The offset is rewritten at position 0 after every chunk in rwd mode, so
                        // it reaches storage before the next read; the file is not truncated, but
                        // offsets only grow, so each number is at least as long as the previous
                        // one and covers it fully.
                        RandomAccessFile raf2 = new RandomAccessFile(tempFle, "rwd");
                        raf2.write((currentPos + "").getBytes());
                        //关闭资源
                        raf2.close();
                        Message message = Message.obtain();
                        message.what = UpdateManager.DOWN_UPDATE;
                        message.arg1 = progress;
                        mHandler.sendMessage(message);

                        // Checked only after the chunk and its offset are saved, so a stopped run
                        // leaves pack.txt matching the data in the APK file.
                        if (stopState) {
                            raf.close();
                            is.close();
                            return;
                        }
                    }
                    raf.close();
                    is.close();

                    LogUtils.e(TAG + "下载完成");
                    synchronized (DownThread.class) {
                        // DOWN_OVER goes out only at 100 percent; a stream that ends early
                        // finishes the thread without a message.
                        if (progress == 100) {
                            sendMessage(UpdateManager.DOWN_OVER);
                        }
                    }
                } else {
                    sendMessage(UpdateManager.DOWN_ERROR_CONN);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG + e.getMessage());
                LogUtils.e(TAG + "程序出异常了 ");
                // Any failure here, including a non-numeric pack.txt, is reported as DOWN_ERROR.
                sendMessage(UpdateManager.DOWN_ERROR);
            }
        }
    }


    /**
     * Splits on semicolons and picks one entry uniformly, so "a;b" yields "a" or "b"; split drops
     * trailing empty entries, but a leading semicolon leaves an empty first entry that can be
     * picked.
     */
    public String getRandomUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String[] urls = url.split(";");
        if (urls == null) return "";
        int length = urls.length;
        return urls[new Random().nextInt(length)];
    }
}
