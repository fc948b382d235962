package com.garvero.beautytalk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CheckInnerUrl;
import com.garvero.beautytalk.module.bean.CheckResultBean;
import com.garvero.beautytalk.module.bean.CheckVideoBean;
import com.garvero.beautytalk.module.bean.DoReportBean;
import com.garvero.beautytalk.module.bean.GreenWebBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.QiniuBean;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.functions.Consumer;

import java.util.List;

public class VideoShotServer extends Service {
    private ImageUploader imageRepository;
    private QiniuBean qiniuInfo;
    private ApiService apiService;

    /**
     * 截图鉴黄或举报
     *
     * @param type         是否为举报
     * @param picPath      截图路径
     * @param sessionToken
     */
    public static void start(Context context, String sendId, String callId,boolean type, String sessionToken, String picPath) {
        if (context == null)
            return;
        Intent intent = new Intent(context, VideoShotServer.class);
        intent.putExtra("targetId", sendId);
        intent.putExtra("callId", callId);
        intent.putExtra("isReport", type);
        intent.putExtra("picPath", picPath);
        intent.putExtra("sessionToken", sessionToken);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imageRepository = new ImageUploader();
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String reportId = intent.getStringExtra("targetId");
            String sendId = intent.getStringExtra("callId");
            boolean type = intent.getBooleanExtra("isReport",false);
            String picPath = intent.getStringExtra("picPath");
            intent.getStringExtra("sessionToken");
            if (!TextUtils.isEmpty(picPath) && !TextUtils.isEmpty(sendId)) {
                checkPicture(reportId,sendId, type,picPath);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkPicture(String targetId,String callId,boolean isReport, String filePath) {
        imageRepository.upload(filePath, isReport?7:6,false)
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imageInfoBeans) throws Exception {
                        if(imageInfoBeans.size() > 0){
                            IMImageInfoBean imageInfoBean = imageInfoBeans.get(0);
                            String imageUrl = imageInfoBean.imageUrl;
                            if (!TextUtils.isEmpty(imageUrl)) {
                                if(isReport){
                                    //举报截图
                                    HttpSubscriber< HttpResponse<Object> > subscriber =
                                            apiService.doAccusation(new DoReportBean(targetId,"\u89c6\u9891\u4e2d\u4e3e\u62a5","","0",callId,new CheckInnerUrl(imageUrl, imageInfoBean.imageMd5)))
                                                    .compose(RxTransformers.applySchedulers())
                                                    .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                                                        @Override
                                                        public void onNext(HttpResponse<Object> objectHttpResponse) {
                                                            //通知举报结果
                                                            GreenWebBean webBean = new GreenWebBean();
                                                            webBean.message = objectHttpResponse.getMessage();
                                                            if(objectHttpResponse.getCode() == 0){
                                                                webBean.type = 100;
                                                            }else{
                                                                webBean.type = -100;
                                                            }
                                                            RxBus.getInstance().post(webBean);
                                                        }
                                                    });
                                }else{
                                    if(TextUtils.isEmpty(MsApplication.appStatus)){
                                        return;
                                    }
                                    HttpSubscriber< HttpResponse<CheckResultBean> > subscriber =
                                            apiService.checkVideoImage(new CheckVideoBean(imageUrl, targetId,callId,imageInfoBean.imageMd5))
                                                    .compose(RxTransformers.applySchedulers())
                                                    .subscribeWith(new HttpSubscriber<HttpResponse<CheckResultBean>>() {
                                                        @Override
                                                        public void onNext(HttpResponse<CheckResultBean> checkResultBeanHttpResponse) {
                                                            CheckResultBean body = checkResultBeanHttpResponse.getData();
                                                            if (body != null && MsApplication.appStatus.equals(body.sessionNo)) {
                                                                GreenWebBean webBean = new GreenWebBean();
                                                                webBean.type = body.videoPornProcessType;
                                                                webBean.message = body.errorMsg;
                                                                webBean.sessionNo = body.sessionNo;
                                                                webBean.msgRate = body.imagePornCheckRes.toString();
                                                                RxBus.getInstance().post(webBean);
                                                            }
                                                        }
                                                    });
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
