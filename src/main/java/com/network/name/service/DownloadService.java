/*
 * Downloads the URL passed in a start intent's "Link" extra to a fixed location under the phone's
 * storage root, reporting percentage progress by broadcast. onCreate resolves the storage root
 * once, before any start command uses it. Each onStartCommand reads the link and starts a new
 * worker thread. That thread streams the HTTP body to the file in 1024-byte chunks, and its
 * finally block closes every stream and disconnects. The service cannot be bound.
 */
package com.network.name.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.network.name.util.LogUtil;
import com.network.name.util.MemoryManager;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {
    /**
     * Holds the most recent link; each start command overwrites it.
     */
    private String Link;
    String path;

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        new MemoryManager();
        // Prefers the inner SD card path and falls back to the outer one only when the inner
        // lookup returns null.
        path = MemoryManager.getPhoneInSDCardPath();
        if (path == null) {
            path = MemoryManager.getPhoneOutSDCardPath();
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Link=intent.getStringExtra("Link");
        // The worker captures this final local copy, so a later start command that replaces Link
        // does not change a download already running.
        final String link = Link;
        LogUtil.e("服务开启了————————",
                "服务开启了————————");
        LogUtil.e("下载链接", Link);
        final String target = path+"/xiazai/";
        // Each start command gets its own thread because onStartCommand runs on the main thread,
        // where Android forbids network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is=null;
                FileOutputStream fos=null;
                BufferedInputStream bis=null;
                HttpURLConnection connection=null;
                try {
                    // 目标存储路径;
                    File file=new File(target);
                    if(file.exists()){
                        file.delete();
                    }
                    file.createNewFile();
                    //按规则创建一条url
                    URL url=new URL(link);
                    //打开连接
                    connection=(HttpURLConnection) url.openConnection();
                    //设置连接超时的时间
                    connection.setConnectTimeout(5000);
                    LogUtil.e("得到的下载链接返回码", connection.getResponseCode()+"");
                    // Only status 200 downloads anything; any other status goes straight to the
                    // finally cleanup.
                    if(connection.getResponseCode()==200){
                        //获取服务端返回的文件总大小;
                        int Max=connection.getContentLength();
                        LogUtil.e("得到的下载文件总大小", Max+"");

                        //创建输入流
                        is=connection.getInputStream();
                        if(is==null){
                            return;
                        }
                        //通过文件路径获取一个流
                        fos=new FileOutputStream(file);
                        //输读取流中的内容存储到文件中 (先读流 再把流输出到文件)
                        bis=new BufferedInputStream(is);
                        byte[] by=new byte[1024];
                        int b=-1;
                        int total=0;
                        //等于-1说明读完了
                        while ((b=bis.read(by))!=-1){
                            LogUtil.e("Max--------------",Max + "");
                            //存储到手机中
                            fos.write(by,0,b);
                            total+=b;
                            LogUtil.e("total-----------",total + "");
                            // The float cast avoids integer division, which would report 0 until
                            // the end. For example, 512 of 2048 bytes gives 0.25 * 100 = 25, sent
                            // as "25".
                            String data = ""+ (int)((float)total / Max * 100);
                            // This broadcast goes out after every chunk, carrying the progress
                            // string and the target path.
                            Intent i = new Intent("isDolowing");
                            i.putExtra("total",data);
                            i.putExtra("path",target);
                            LogUtil.e("发送的存储路径", target);
                            sendBroadcast(i); //发送一个这个广播就会被所有能收到的地方都会收到
                        }
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }catch (IOException e){
                    LogUtil.e("IO异常", "IO异常");
                    e.printStackTrace();
                } finally {
                    //关闭IO
                    closeQuietly(is);
                    closeQuietly(fos);
                    closeQuietly(bis);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
        // Returns right away while the download continues on the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Accepts null; an IOException from close is printed, not rethrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
