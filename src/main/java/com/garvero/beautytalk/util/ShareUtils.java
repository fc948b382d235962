/*
 * Builds a share sheet of platform items and turns a tapped item into a share of a web link, a
 * fallback app link or an image file. Each constructor stores the content and then calls
 * initShareItems, which builds the item list and an adapter whose clicks go to dispatchShare. Then
 * show, showWithListener or fetchShareUrlAndShow records shareUrl and opens the dialog.
 * dispatchShare picks web or image media, and shareWeb or shareImage route the adapter position to
 * a platform, the clipboard or a QR image. Platform results come back through shareListener, which
 * closes the dialog and forwards them to an optional ShareCallback.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.mine.activity.PosterActivity;
import com.garvero.beautytalk.ui.share.adapter.ShareAdapter;
import com.garvero.beautytalk.ui.share.module.ShareListBean;
import com.garvero.beautytalk.ui.share.module.ShareUrlData;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.dialog.ShareDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {


    /**
     * Item positions in the share list, matching the order in which initShareItems adds items;
     * QR_CODE exists as position 6 only when showQrCode is true.
     */
    public static final int WECHAT = 0;
    public static final int QQ = 1;
    public static final int WECHAT_CIRCLE = 2;
    public static final int QZONE = 3;
    public static final int SINA = 4;
    public static final int COPY_LINK = 5;
    public static final int QR_CODE = 6;
    public static final int POSTER = 7;
    public static final String TAG = "ShareUtils";
    /**
     * Typed as SkinActivity because addSubscribe and apiService come from it; every constructor
     * casts the given Activity, so passing any other kind throws ClassCastException.
     */
    private SkinActivity activity;
    /**
     * When null or empty, dispatchShare falls back to shareUrl, or to imageFile if one was given.
     */
    private String url;
    private String description;
    private String title;
    private boolean showTitle = false; // 显示标题,默认不显示
    /**
     * Read only once, by initShareItems inside the constructor, where it decides whether a seventh
     * QR code item exists; it must be assigned before that call.
     */
    private boolean showQrCode = true; // 是否显示二维码,默认显示
    /**
     * Passed to the dialog by show and fetchShareUrlAndShow, so setShowCancel must be called
     * before those methods build the dialog.
     */
    private boolean showCancel; // 取消默认隐藏
    /**
     * Link set by show, showWithListener or the server response; used as the fallback share target
     * and as the poster extra.
     */
    private String shareUrl;
    private boolean showHeader = false;
    private ArrayList<ShareListBean> shareItems;
    private ShareDialog shareDialog;
    private ShareAdapter shareAdapter;
    /**
     * Rebuilt on every tap in dispatchShare, so the current url, description and title always
     * apply.
     */
    private com.umeng.socialize.media.UMWeb webMedia;
    private String thumbUrl;
    private File imageFile;
    private UMImage shareImage;

    public ShareUtils(Activity activity, String url, boolean showHeader) {

        this.activity = (SkinActivity) activity;
        this.url = url;
        this.showHeader = showHeader;

        initShareItems();
    }

    public ShareUtils(Activity activity, String url, String description, String title, boolean showHeader) {

        this.activity = (SkinActivity) activity;
        this.url = url;
        this.description = description;
        this.title = title;
        this.showHeader = showHeader;

        initShareItems();
    }

    public ShareUtils(Activity activity, String url, String thumbUrl, String description, String title, boolean showHeader) {

        this.activity = (SkinActivity) activity;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.title = title;
        this.showHeader = showHeader;

        initShareItems();
    }

    public ShareUtils(Activity activity, String url, String thumbUrl, String description, String title, boolean showHeader, boolean showQrCode) {

        this.activity = (SkinActivity) activity;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.title = title;
        this.showHeader = showHeader;
        this.showQrCode = showQrCode;

        initShareItems();
    }

    /**
     * Leaves url unset, so dispatchShare takes the image branch, which handles only the five
     * platform positions 0 to 4.
     */
    public ShareUtils(Activity activity, File imageFile, String description, String title, boolean showQrCode) {

        this.activity = (SkinActivity) activity;
        this.imageFile = imageFile;
        this.description = description;

        this.showQrCode = showQrCode;

        this.title = title;

        initShareItems();
    }


    public ShareUtils setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * Returns this for chaining; showWithListener ignores this flag.
     */
    public ShareUtils setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * Must run after activity and showQrCode are set, because getString and the adapter need the
     * activity and the QR item depends on the flag. The tapped position is the index in this list,
     * which shareWeb and shareImage match against the constants above.
     */
    private void initShareItems() {

        shareItems = new ArrayList<>();
        shareItems.add(new ShareListBean(R.drawable.ic_share_wechat, getString(R.string.wechat)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_qq, getString(R.string.QQ)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_wechat_circle, getString(R.string.wechat_circle)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_qqzone, getString(R.string.QQ_zone)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_sina, getString(R.string.weibo)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_link, getString(R.string.copy_link)));
        if (showQrCode) {
            shareItems.add(new ShareListBean(R.drawable.ic_share_qr_code, getString(R.string.scan_code)));
        }

        shareAdapter = new ShareAdapter(activity, R.layout.item_share, shareItems);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dispatchShare(position);
             }
        });
    }




    /**
     * Chooses media in this order: a non-empty url gives web media with its own description, title
     * and a thumbUrl thumb (or the bundled logo); otherwise, with no image file, a fixed-text page
     * for shareUrl; otherwise the image file with a logo thumbnail. Example: the image constructor
     * and a tap at position 5 reach shareImage, which matches no case and only closes the dialog.
     */
    private void dispatchShare(int position) {
      if(!TextUtils.isEmpty(url)){
          webMedia = new com.umeng.socialize.media.UMWeb(url);
          webMedia.setDescription(description);
          if(TextUtils.isEmpty(thumbUrl)){
              webMedia.setThumb(new UMImage(activity, R.drawable.ic_share_logo));
          }else{
              webMedia.setThumb(new UMImage(activity, thumbUrl));
          }
          webMedia.setTitle(title);
          shareWeb(position);
      }else{
          if((TextUtils.isEmpty(url))&&(imageFile==null)){
              // url holds shareUrl only while shareWeb runs, so copy-link and QR code use it, and
              // later clicks take this branch again.
              url = shareUrl;
              webMedia = new com.umeng.socialize.media.UMWeb(url);
              webMedia.setDescription("通过视频认识Ta");
                  webMedia.setThumb(new UMImage(activity, R.drawable.ic_share_logo));
              webMedia.setTitle("可以和附近的人视频聊天哦");
              shareWeb(position);
              url = null;
          //图片分享

          }else if(imageFile!=null){
              shareImage = new UMImage(activity,imageFile);
              shareImage.setDescription(description);
              shareImage.setTitle(title);
              UMImage image = new UMImage(activity, R.drawable.logo);
              shareImage.setThumb(image);
              shareImage.compressStyle = UMImage.CompressStyle.SCALE;
              shareImage(position);
          }
      }
    }



    /**
     * Positions 0 to 4 hand webMedia to a platform, while 5 and 6 work on url locally, so url must
     * hold the link while this runs. The dialog is closed after every case, including an unmatched
     * position.
     */
    private void shareWeb(int position) {
        LogUtil.debug(TAG, "url = " + url);
        // shareListener is assigned by a field initializer, which Java runs before any constructor
        // body, so it is already set here even though it is declared further down.
        ShareAction action = new ShareAction(activity).setCallback(shareListener);
        switch (position) {
            case 0:
                action.setPlatform(SHARE_MEDIA.WEIXIN);
                action.withMedia(webMedia).share();
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.QQ);
                action.withMedia(webMedia).share();
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                action.withMedia(webMedia).share();
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QZONE);
                action.withMedia(webMedia).share();
                break;
            case 4:
                action.setPlatform(SHARE_MEDIA.SINA);
                action.withMedia(webMedia).share();
                break;
            case 5:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtils.show("链接已复制到剪切板!");
                break;

            case QR_CODE://二维码分享
                // Encodes url into a 500-pixel QR bitmap with the logo drawn in, then saves it
                // through BitmapUtils instead of sending it to a platform.
                Bitmap qrBitmap = QrCodeUtils.createQrCode(url,500, BitmapUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.logo)));
                BitmapUtils.saveBitmap(activity, qrBitmap);
                break;
            case POSTER:
                Intent intent =new Intent (activity,PosterActivity.class);
                // Sends shareUrl rather than url, so the poster uses the link from show or the
                // server even when a constructor set url.
                intent.putExtra("url",shareUrl);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
        }
        DialogUtils.dismiss(shareDialog);
    }

    /**
     * Uses the same platform mapping as shareWeb for positions 0 to 4; copy-link and QR taps only
     * close the dialog, since an image share has no link. The logged url is null or empty on this
     * path.
     */
    private void shareImage(int position) {
        LogUtil.debug(TAG, "url = " + url);
        ShareAction action = new ShareAction(activity).setCallback(shareListener);
        switch (position) {
            case 0:
                action.setPlatform(SHARE_MEDIA.WEIXIN);
                action.withMedia(shareImage).share();
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.QQ);
                action.withMedia(shareImage).share();
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                action.withMedia(shareImage).share();
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QZONE);
                action.withMedia(shareImage).share();
                break;
            case 4:
                action.setPlatform(SHARE_MEDIA.SINA);
                action.withMedia(shareImage).share();
                break;
        }
        DialogUtils.dismiss(shareDialog);
    }

    private String getString(int resId) {
        return activity.getString(resId);
    }


    /**
     * Requests READ_EXTERNAL_STORAGE and, only if it is granted, asks the server for a share code;
     * the dialog opens after the response, with shareUrl taken from it. Both subscriptions are
     * registered through addSubscribe on the activity. A denial shows a toast and opens no dialog.
     */
    public void fetchShareUrlAndShow() {
        activity.addSubscribe(new RxPermissions(activity)
                .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Permission permission) throws Exception {
                        if (permission.granted) {
                            activity.addSubscribe((Disposable) activity.apiService.getShareCode()
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(RxTransformers.handleResult())
                                    .subscribeWith(new HttpSubscriber(activity) {
                                        @Override
                                        public void onNext(Object o) {
                                            // The cast assumes the composed stream emits
                                            // ShareUrlData; any other type throws
                                            // ClassCastException here.
                                            handleShareUrl((ShareUrlData) o);
                                        }

                                        public void handleShareUrl(ShareUrlData shareUrlData) {
                                            shareUrl = shareUrlData.url;
                                            shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    DialogUtils.dismiss(shareDialog);
                                                }
                                            },showCancel);
                                        }
                                    }));
                        } else {
                            ToastUtils.show("开启权限才能分享哦！");
                        }
                    }
                })
        );

    }

    /**
     * 显示分享弹窗
     *
     * @param shareUrl 分享链接
     */
    public void show(String shareUrl) {
        // Stored before the dialog opens so that any later tap in the fallback branch finds the
        // link.
        this.shareUrl = shareUrl;
        shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(shareDialog);
            }
        },showCancel);
    }



    /**
     * Opens the dialog without the showCancel flag and then stores the position and callback.
     * Every ShareCallback method receives this stored position, not the item that was tapped.
     */
    public void showWithListener(String shareUrl, int position, ShareCallback shareListener) {
        this.shareUrl = shareUrl;
        shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(shareDialog);
            }
        });
        this.position = position;
        listener = shareListener;
    }

    /**
     * Stay 0 and null until showWithListener runs, so the other entry points share without a
     * callback.
     */
    private int position;
    private ShareCallback listener;

    /**
     * Every ShareAction uses this listener. onStart leaves the dialog open, while success, failure
     * and cancel all close it and report the stored position to listener when one is set.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.debug(TAG, "分享开始");
            if (listener != null) {
                listener.onShareStart(position);
            }
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug(TAG, "分享成功");
            // Only success shows a toast; failure and cancel close the dialog with just a debug
            // log.
            ToastUtils.show("分享成功");
            if (listener != null) {
                listener.onShareSuccess(position);
            }
            DialogUtils.dismiss(shareDialog);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.debug(TAG, "分享失败");
            if (listener != null) {
                listener.onShareFailure(position);
            }
            DialogUtils.dismiss(shareDialog);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.debug(TAG, "取消分享");
            if (listener != null) {
                listener.onCancel(position);
            }
            DialogUtils.dismiss(shareDialog);
        }
    };

    /**
     * Optional receiver for platform share results; each method gets the position passed to
     * showWithListener.
     */
    public interface ShareCallback {

        void onShareSuccess(int position);

        void onShareFailure(int position);

        void onShareStart(int position);

        void onCancel(int position);
    }

}
