/*
 * Runs the startup requests and passes their results to the init prompt view or to app-wide
 * stores. loadInitPrompt fires its chat config, app init and prompt requests side by side with no
 * order between them, while loadToken2, loadToken and loadTeenStatus each fetch one item.
 * checkUpdate compares the installed version with the offered one and then either asks the view to
 * request permissions or offers an update, keeping the apk URL in downloadUrl. requestPermissions
 * later passes that URL to the view when storage permission is granted.
 */
package com.garvero.beautytalk.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.InitPromptContract;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.ChatConfigBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.bean.TeenStatusBean;
import com.garvero.beautytalk.module.bean.TokenBean;
import com.garvero.beautytalk.module.bean.UpdateBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class StartupPresenter extends BasePresenter2<InitPromptContract.InitPromptView> implements InitPromptContract.InitPromptPresenter {

    private final ApiService httpService;
    /**
     * Apk URL kept by checkUpdate or setDownloadUrl and passed to showMessage when permission is
     * granted; null until one of them runs.
     */
    private String downloadUrl;
    String tempString = "";
    /**
     * Set by the members injector after construction. checkUpdate reads the installed version and
     * the cached apk info through it.
     */
    @Inject public Activity activity;

    @Inject
    public StartupPresenter(ApiService httpService) {
        this.httpService = httpService;
    }

    /**
     * token
    */
    public void loadToken2() {

        // Failures pass through RetryWithDelay(1, 2000). Only a code 0 response saves the token
        // data on the view; other codes are dropped without notice.
        addSubscribe(httpService.getNetEaseToken()
                .retryWhen(new RetryWithDelay(1, 2000))
                .subscribeWith(new HttpSubscriber<HttpResponse<TokenBean>>() {
                    @Override
                    public void onNext(HttpResponse<TokenBean> response) {
                        handleToken(response);
                    }

                    public void handleToken(HttpResponse<TokenBean> response) {
                        if (response.getCode() == 0) {
                            view.saveToken(response.getData());
                        }
                    }
                })
        );
    }

    @Override
    public void loadInitPrompt() {
        // The three requests start together and finish in any order, so none of their handlers can
        // rely on another's result.
        addSubscribe(httpService.getChatConfig()
                .subscribeWith(new HttpSubscriber<HttpResponse<ChatConfigBean>>() {
                    @Override
                    public void onNext(HttpResponse<ChatConfigBean> response) {
                        handleChatConfig(response);
                    }

                    public void handleChatConfig(HttpResponse<ChatConfigBean> response) {
                        if (response.getCode() == 0) {
                            ChatConfigBean configBean = response.getData();
                            if (configBean != null) {
                                String textTip = configBean.chatViewHeadText;
                                String config = configBean.chatViewSecondHeadText;
                                // Null or empty text is stored as an empty string, so a value
                                // saved on an earlier start is overwritten rather than kept.
                                // Nothing is written unless the code is 0 and the data is present.
                                if (TextUtils.isEmpty(textTip)) {
                                    MsApplication.getDataStore().putString("chat_config", "");
                                } else {
                                    MsApplication.getDataStore().putString("chat_config", textTip);
                                }

                                if (TextUtils.isEmpty(config)) {
                                    MsApplication.getDataStore().putString("chat_config_tips", "");
                                } else {
                                    MsApplication.getDataStore().putString("chat_config_tips", config);
                                }
                            }
                        }
                    }

                })
        );

        // Hands the unwrapped init data to MsApplication.applyInitConfig.
        addSubscribe(httpService.initApp()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<InitBean>() {
                    @Override
                    public void onNext(InitBean response) {
                        handleInit(response);
                    }

                    public void handleInit(InitBean response) {
                        MsApplication.applyInitConfig(response);
                    }

                })
        );

        addSubscribe(httpService.getInitPrompt()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<InitPromptBean>() {
                    @Override
                    public void onNext(InitPromptBean response) {
                        handleInitPrompt(response);
                    }

                    public void handleInitPrompt(InitPromptBean response) {
                        // The pop-up config reaches the view before the prompt itself.
                        view.showHomePopUp(response.homePopUpConfig);
                        view.showInitPrompt(response);
                    }

                })
        );
    }

    @Override
    public void checkUpdate() {
        addSubscribe(httpService.getUpgrade()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean response) {
                        handleUpdate(response);
                    }

                    public void handleUpdate(UpdateBean response) {
                        boolean isUpdate = false;
                        try {
                            String versionName = ScreenUtils.getVersionName(activity);
                            String newVersion = response.appver;
                            // Versions are compared part by part as integers. For example,
                            // "1.2.3" and "1.2.4" first differ in the last part; 4 > 3 sets
                            // isUpdate.
                            if (TextUtils.isDigitsOnly(versionName.replaceAll("\\.", ""))) {
                                if (TextUtils.isDigitsOnly(newVersion.replaceAll("\\.", ""))) {
                                    String[] oldParts = versionName.split("\\.");
                                    String[] newParts = newVersion.split("\\.");
                                    // The shorter version counts its missing parts as 0. For
                                    // example, "1.2" against "1.2.1" compares 0 with 1 in the
                                    // third part and finds an update; equal versions leave
                                    // isUpdate false.
                                    for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
                                        int oldVer = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
                                        int newVer = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
                                        if (newVer != oldVer) {
                                            isUpdate = newVer > oldVer;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure, such as a part too large for an int or a null
                            // appver, ends up here and leaves isUpdate false.
                            e.printStackTrace();
                        }

                        // A forced update takes the update path even when the versions compare
                        // equal or older.
                        boolean force = response.updateFlag;

                        if (!isUpdate && !force) {
                            // With no newer version and no force, the view goes straight to its
                            // permission request.
                            view.requestPermissions();
                        } else {
                            // reuse an already downloaded apk if it is at least the offered version
                            File file = new File(AudioCacheDir.getDownloadDir(), FileNameUtil.getFileName(response.apkUrl) + ".apk");
                            // The cached apk sits in the download directory under a name built
                            // from apkUrl plus ".apk". If it is missing, unreadable or older than
                            // versionCode, the update is offered as usual.
                            if (file.exists()) {
                                PackageInfo packageInfo = ScreenUtils.getApkInfo(file.getAbsolutePath(), activity);
                                // An apk whose versionCode is at least the offered one is reused:
                                // the view gets its path, and the method returns before
                                // downloadUrl is set.
                                if (packageInfo != null && packageInfo.versionCode >= response.versionCode) {
                                    ((InitPromptContract.InitPromptView) view).showWarning(file.getAbsolutePath());
                                    return;
                                }
                            }
                            view.showUpdate(response);
                            // Stored so that a later permission grant can pass this URL to
                            // showMessage.
                            downloadUrl = response.apkUrl;
                        }

                    }

                })
        );
    }

    public void loadTeenStatus() {
        // Without a customerCenter no request is made and the view receives no teen status.
        if (MsApplication.customerCenter != null) {
            addSubscribe(httpService.getJuvenileStatus()
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber<TeenStatusBean>() {
                        @Override
                        public void onNext(TeenStatusBean teenStatusBean) {
                            handleTeenStatus(teenStatusBean);
                        }

                        public void handleTeenStatus(TeenStatusBean teenStatus) {
                            ((InitPromptContract.InitPromptView) view).showTeenStatus(teenStatus);
                        }
                    })
            );
        }
    }

    @Override
    public void loadToken() {
        // Despite the method name, this fetches the gift list and saves it through
        // GreenDaoManager. A null or empty list leaves whatever was saved before untouched.
        addSubscribe(httpService.getGifts()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<List<GiftBean>>() {
                    @Override
                    public void onNext(List<GiftBean> giftBeanList) {
                        handleGifts(giftBeanList);
                    }

                    public void handleGifts(List<GiftBean> giftBeanList) {
                        if (giftBeanList != null && giftBeanList.size() > 0) {
                            GreenDaoManager.getInstance().saveGiftList(giftBeanList);
                        }
                    }

                })
        );
    }


    @Override
    public void requestPermissions(RxPermissions tbRxPermissions, final boolean showUi) {
        // Requests WRITE_EXTERNAL_STORAGE. With showUi false both outcomes stay silent, and the
        // call only triggers the request.
        addSubscribe(tbRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAuth) throws Exception {
                        handleResult(isAuth);
                    }

                    public void handleResult(Boolean isAuth) {
                        // Granted with showUi: the stored downloadUrl goes to showMessage and may
                        // be null. Denied with showUi: a fixed toast is shown.
                        if (isAuth) {
                            if (showUi) {
                                view.showMessage(downloadUrl);
                            }
                        } else {
                            if (showUi) {
                                ToastUtils.show("\u60a8\u6ca1\u6709\u6388\u6743\u8be5\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00\u6388\u6743!");
                            }
                        }
                    }
                })
        );
    }

    public void release() {

    }

    /**
     * Lets a caller set the URL that requestPermissions passes on, for example when checkUpdate
     * did not store one.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
