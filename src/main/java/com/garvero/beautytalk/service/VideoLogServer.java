package com.garvero.beautytalk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sobot.chat.utils.CommonUtils;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.bean.VideoStatus;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.ui.msg.nim.msg.SystemLogAttachment;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.util.upload.UploadCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/***
 * 收集日志并上传，上传结果以消息发回
 *
 */
public class VideoLogServer extends Service {
    private List<OssUploadBean> uploadList;
    private ApiService apiService;
    private String sessionId;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadList = new ArrayList<>();
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            sessionId = intent.getStringExtra("sendId");
            String type = intent.getStringExtra("type");
            if("3".equals(type)){
                //上报一些基本信息
                String encStr = "v name: " + ScreenUtils.getVersionName(VideoLogServer.this)+" git id 24_2566b505p"+" code14"+ ScreenUtils.getDeviceInfo();
                SystemLogAttachment logAttachment = new SystemLogAttachment("4",encStr);
                IMMessage logMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", logAttachment);
                sendCustomMessage(logMessage, null);
            }else if("1".equals(type)) {
                //收日志
                String targetId = intent.getStringExtra("targetId");
                int logDay = intent.getIntExtra("logDay", 0);
                if ("1".equals(targetId)) {
                    //收nim日志
                    String cacheDir = AudioCacheDir.getCacheDir("cache");
                    File file = new File(cacheDir, "nim");
                    File nimLogDir = new File(file, "log");
                    File[] files = nimLogDir.listFiles();
                    if (files != null) {
                        int len = files.length;
                        for (int i = 0; i < len; i++) {
                            File file1 = files[i];
                            if (file1.isFile()) {
                                uploadList.add(new OssUploadBean("log_rong" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + "_" + i + ".txt", file1.getAbsolutePath(), 5));
                            }
                        }
                    }
                    //智齿日志
                    String encryptName = ("log_app_zhichi"+MsApplication.customerId+"_"+ formatTimestamp("yyyyMMddHHmmss")+".txt");
                    String path = CommonUtils.getPrivatePath(VideoLogServer.this.getApplicationContext())+File.separator + "sobot_chat_log"+File.separator+"sobot_chat_"+ formatTimestamp("yyyyMMdd")+"_log.txt";
                    uploadList.add(new OssUploadBean(encryptName,path,5));
                    //程序崩溃日志
                    String log = AudioCacheDir.getCrashLogPath();
                    String encryptName2 = ("log_app_crash"+MsApplication.customerId+"_"+ formatTimestamp("yyyyMMddHHmmss")+".txt");
                    uploadList.add(new OssUploadBean(encryptName2,log,5));
                } else {
                    //收视频日志
                    String str = "log_video"+MsApplication.customerId+"_"+ formatTimestamp("yyyyMMddHHmmss")+".txt";
                    uploadList.add(new OssUploadBean(str, AudioCacheDir.getVideoLogPath(logDay), 5));
                    //收通话日志
                    List<VideoStatus> videoStatuses = GreenDaoManager.getInstance().queryVideoStatus(MsApplication.customerId, targetId, logDay);
                    if(videoStatuses != null && videoStatuses.size()>0){
                        String json = AudioCacheDir.writeCallLog(new Gson().toJson(videoStatuses));
                        if(!TextUtils.isEmpty(json)){
                            String callLogs = "log_call"+MsApplication.customerId+"_"+ formatTimestamp("yyyyMMddHHmmss")+".txt";
                            uploadList.add(new OssUploadBean(callLogs, json,5));
                        }
                    }
                    //收程序日志
                    String appLogName = "log_app"+MsApplication.customerId+"_"+ formatTimestamp("yyyyMMddHHmmss")+".txt";
                    uploadList.add(new OssUploadBean(appLogName, AudioCacheDir.getAppLogPath(logDay),5));
                }
                //上传日志
                if(uploadList.size()>0 && !TextUtils.isEmpty(sessionId) && !MsApplication.customerId.equals(sessionId)){
                    uploadLogs();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTimestamp(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    //上传日志
    private void uploadLogs() {
        ImageUploader imageRepository = new ImageUploader();
        imageRepository.uploadFiles(uploadList, new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> success, List<OssUploadBean> failed) {
                if(success.size()>0){
                    StringBuilder stringBuidler = new StringBuilder();
                    for (OssUploadBean uploadBean : success) {
                        stringBuidler.append(uploadBean.ossAbsPath+"\n");
                    }
                    uploadList.clear();
                    SystemLogAttachment logAttachment = new SystemLogAttachment("2", stringBuidler.toString());
                    IMMessage logMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", logAttachment);
                    sendCustomMessage(logMessage, null);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 发送自定义消息
     */
    private void sendCustomMessage(IMMessage message,Map<String, Object> params) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        config.enableRoute = false;
        config.enablePersist = false;
        message.setConfig(config);
        if (params != null) {
            message.setRemoteExtension(params);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
