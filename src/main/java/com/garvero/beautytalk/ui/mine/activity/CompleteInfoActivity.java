/*
 * Collects a profile (nickname, avatar, sex, birthday, city and a numeric share code) and submits
 * it to the server. initData fills the nickname from the "user" intent extra, downloads that
 * account's icon into the cache directory and re-uploads it so mImageInfo holds a server image,
 * and looks for a share code in the clipboard or stored data. The pickers, the nickname screen and
 * the image selector each write one field back. submit checks nickname, sex and avatar in that
 * order, sends the request, stores the current user and opens the main screen. It then posts a
 * BooleanHolder, and the RxBus subscription made in initData answers it with finish().
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.InitCustomerInfoRequest;
import com.garvero.beautytalk.module.bean.UserInfoData;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.http.download.DownloadCallback;
import com.garvero.beautytalk.module.http.download.HttpDownloader;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.util.ClipboardUtils;
import com.garvero.beautytalk.util.DatePickerUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.FileNameUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.widget.AddressPickTask;
import com.garvero.beautytalk.widget.framework.entity.City;
import com.garvero.beautytalk.widget.framework.entity.County;
import com.garvero.beautytalk.widget.framework.entity.Province;
import com.garvero.beautytalk.widget.framework.picker.DatePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class CompleteInfoActivity extends SimpleActivity {

    public static final String TAG = "CompleteInfoActivity";

    /**
     * 选择图片
     */
    private static final int REQUEST_CODE_SELECT_PIC = 22;
    /**
     * 昵称
     */
    private static final int REQUEST_CODE_NICKNAME = 11;

    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.info_tv_nickname)
    TextView mInfoTvNickname;

    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_city)
    TextView mTvCity;

    @BindView(R.id.edt_share_code)
    EditText mShareCodeEdit;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private Dialog mLoadingDialog;
    /**
     * Result of the last avatar upload that returned images. It is null until then, and it is
     * reset to null when an upload of a chosen picture fails. An imageUrl of "empty" marks an
     * upload that came back without a URL, which submit swaps for a default chosen by sex.
     */
    private IMImageInfoBean mImageInfo;
    private String nickName;
    private UserInfoData mUserInfoData;
    /**
     * Share code found at start by getShareCode; when non-empty it is sent unchanged and the edit
     * box stays hidden.
     */
    private String mShareCode;

    /**
     * 0 女     gender
     */
    private int mSex = -1;
    /**
     * 生日  birthday
     */
    private String mBirthday = "";
    /**
     * 城市
     */
    private String mCity = "";

    private boolean mFirstLoad = true;
    /**
     * Keeps showSexDialog to one open hint dialog at a time; cleared when the dialog's button is
     * pressed.
     */
    private boolean mIsSexDialogShowing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Null when the extra is absent; nickname and avatar are then left for the user to fill
        // in.
        mUserInfoData = (UserInfoData) getIntent().getSerializableExtra("user");
        LogUtil.debug(TAG, "mUserInfoData = " + mUserInfoData);
        if (mUserInfoData != null) {
            if (mUserInfoData.name != null) {
                //最长10个字符
                if (mUserInfoData.name.length() > 10) {
                    // For example, a 12-character name keeps only its first 10 characters, and
                    // that cut name is what is shown and later submitted.
                    mUserInfoData.name = mUserInfoData.name.substring(0, 10);
                }
            }
            nickName = mUserInfoData.name;
            mInfoTvNickname.setText(nickName);
            // loadAvatar reads mUserInfoData, so it is only reached inside this non-null branch.
            loadAvatar();
        }

        DensityUtil.setStatusBarLightMode(context, true);
        // 分享邀请码
        mShareCode = getShareCode();
        //如果有分享码就隐藏掉编辑框,没有就显示
        mShareCodeEdit.setVisibility(TextUtils.isEmpty(mShareCode) ? View.VISIBLE : View.GONE);

        refreshUi();
        //收到资料提交成功的事件后结束这个界面
        addSubscribe(RxBus.getInstance().toObservable(BooleanHolder.class)
                .subscribeWith(new HttpSubscriber<BooleanHolder>() {
                    @Override
                    public void onNext(BooleanHolder holder) {
                        finish();
                    }
                }));

        addSubscribe(new RxPermissions(context).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {

                    }
                }));
    }

    /**
     * Downloads mUserInfoData.iconurl into the cache directory under a name derived from the URL,
     * deleting any earlier file of that name first so an old copy is not shown. When the download
     * finishes, the file is displayed and then uploaded with the argument 9. A failed upload is
     * only logged and leaves mImageInfo as it was, so submit still asks for an avatar unless one
     * was picked.
     */
    private void loadAvatar() {
        String cacheDir = getCacheDir().getAbsolutePath();
        String fileName = FileNameUtil.getFileName(mUserInfoData.iconurl);
        final File avatarFile = new File(cacheDir, fileName);
        if (avatarFile.exists()) {
            avatarFile.delete();
        }
        HttpDownloader downloader = new HttpDownloader();
        downloader.download(MsApplication.getAppComponent().getHttpClient(), mUserInfoData.iconurl, new DownloadCallback<ResponseBody>(cacheDir, fileName, false) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                String path = avatarFile.getAbsolutePath();
                ImageLoader.loadImage(context, path, mIvPic);
                //上传头像
                addSubscribe(new ImageUploader().upload(path, 9, false)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IMImageInfoBean>>() {
                            @Override
                            public void accept(@NonNull List<IMImageInfoBean> imageInfoList) throws Exception {
                                // Only the first returned image is used; a null or empty list
                                // leaves mImageInfo unchanged.
                                if (imageInfoList != null && imageInfoList.size() > 0) {
                                    mImageInfo = imageInfoList.get(0);
                                    if (!TextUtils.isEmpty(mImageInfo.imageUrl)) {
                                        ImageLoader.loadImage(context, mImageInfo.imageUrl, mIvPic);
                                    } else {
                                        // The "empty" marker is later replaced in submit by the
                                        // boy or girl default URL, depending on mSex; until then
                                        // the boy default is displayed.
                                        mImageInfo.imageUrl = "empty";
                                        //马上赋值为后台图片
                                        ImageLoader.loadImage(context, "http://cdn.app.example/user_header/ic_default_boy.png", mIvPic);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LogUtil.debug(TAG, "avatar upload failed: " + throwable.getMessage());
                            }
                        }));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void saveResponse(ResponseBody responseBody) {
            }

        });
    }

    @Override
    protected void initListeners() {
        /*
         * 选择性别
         */
        mRbBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The hint dialog is requested on every change, checked or unchecked, before the
                // value is recorded; unchecking alone leaves mSex as it was.
                showSexDialog();
                if (checked) {
                    mSex = 1;
                    Log.d(TAG, "mSex = " + mSex);
                    refreshUi();
                }
            }
        });

        mRbGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                showSexDialog();
                if (checked) {
                    mSex = 0;
                    Log.d(TAG, "mSex = " + mSex);
                    refreshUi();
                }
            }
        });
        mShareCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = charSequence.toString();
                // Non-digit input is rebuilt from its digits only, for example "12a3" becomes
                // "123". setText fires this listener again, but the new text is all digits, so the
                // loop does not repeat.
                if (!TextUtils.isEmpty(content) && !TextUtils.isDigitsOnly(content)) {
                    String tempContent = "";
                    for (int j = 0; j < content.length(); j++) {
                        if (content.charAt(j) >= '0' && content.charAt(j) <= '9') {
                            tempContent = tempContent + content.charAt(j);
                        }
                    }
                    mShareCodeEdit.setText(tempContent);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showSexDialog() {
        if (!mIsSexDialogShowing) {
            mIsSexDialogShowing = true;
            DialogUtils.showDialog(context, getString(R.string.choose_sex_message), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mIsSexDialogShowing = false;
                }
            });
        }
    }

    /**
     * Routes clicks from the bound views; the birthday and city pickers report back through
     * callbacks, and the image and nickname screens through onActivityResult.
     */
    @OnClick({R.id.btn_submit, R.id.tv_birthday, R.id.tv_city, R.id.layout_choose_pic, R.id.iv_return, R.id.info_tv_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.layout_choose_pic:
                Intent intent = new Intent(context, ImageSelectActivity.class);
                //来自该activity的请求
                intent.putExtra("inActivity", 1);
                launchActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.info_tv_nickname:
                Intent intent_nick = new Intent(context, NickNameActivity.class);
                // The current nickname is passed so the nickname screen can start from it.
                intent_nick.putExtra("nickName", mInfoTvNickname.getText().toString());
                launchActivityForResult(intent_nick, REQUEST_CODE_NICKNAME);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order nickname, sex, avatar, and the first failure shows a toast and
     * stops. Spaces are removed from the nickname, so a name made only of spaces counts as empty.
     * Birthday and city may still be "" when sent. The share code sent is the one detected at
     * start if any, otherwise the digits typed into the edit box.
     */
    private void submit() {
        String nickName = mInfoTvNickname.getText().toString();
        if (TimeFormatUtil.isNotEmpty(nickName)) {
            nickName = nickName.replace(" ", "");
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("请选输入昵称");
            return;
        }
        if (mSex == -1) {
            ToastUtils.show("请选择性别");
            return;
        }

        String dp80Url = "";
        String md5 = "";
        if (mImageInfo != null) {
            dp80Url = mImageInfo.imageUrl;
            md5 = mImageInfo.imageMd5;
            //后台默认
            if (dp80Url.equals("empty")) {
                dp80Url = mSex == 1 ? "http://cdn.app.example/user_header/ic_default_boy.png" : "http://cdn.app.example/user_header/ic_default_girl.png";
                mImageInfo.imageUrl = dp80Url;
            }
        }
        if (TextUtils.isEmpty(dp80Url)) {
            ToastUtils.show("请选择头像");
            return;
        }
        InitCustomerInfoRequest request = new InitCustomerInfoRequest(mBirthday, mCity, MsApplication.customerId, dp80Url,
                md5, nickName, mSex, TextUtils.isEmpty(mShareCode) ? mShareCodeEdit.getText().toString() : mShareCode);
        LogUtil.debug(TAG, "json:" + JSONObject.toJSONString(request));
        addSubscribe(apiService.initCustomerInfo(request).compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {

                    @Override
                    public void onNext(Object o) {
                        //保存当前用户
                        UserBean userBean = MsApplication.userBean;
                        // Saves MsApplication.userBean to the local database before leaving; the
                        // BooleanHolder posted next makes the subscription from initData finish
                        // this screen.
                        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(userBean);
                        openActivity(new Intent(context, MainActivity.class));
                        RxBus.getInstance().post(new BooleanHolder());
                    }
                }));
    }

    /**
     * Shows an address picker with the county level hidden and no all-province entry. A data load
     * failure shows only a toast, and a pick stores just the formatted city name.
     */
    private void showCityPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideCounty(true);
        task.setHiddenAllProvince(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city is kept, formatted by formatCityName. Province and county are
                // dropped.
                mCity = TimeFormatUtil.formatCityName(city.getAreaName());
                mTvCity.setText(mCity);
                refreshUi();
            }
        });
        task.execute("广东", "深圳");
    }

    /**
     * Opens a date picker preset to 1990-01-01 when no birthday is shown, otherwise to the shown
     * date, for example "1995-06-15" gives 1995, 6, 15. Text that does not split into three
     * numbers only prints the exception, and the preset is skipped.
     */
    private void showBirthdayPicker() {

        DatePicker picker = DatePickerUtils.createDatePicker(context);
        if (TextUtils.isEmpty(mTvBirthday.getText())) {
            picker.setSelectedItem(1990, 1, 1);
        } else {
            //如果默认存在就显示当前的
            String dateStr = mTvBirthday.getText().toString();
            String[] date = dateStr.split("-");
            try {
                picker.setSelectedItem(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored as year-month-day joined by '-', the same form showBirthdayPicker splits
                // again on the next open.
                mBirthday = year + "-" + month + "-" + day;
                mTvBirthday.setText(mBirthday);
                refreshUi();
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; each branch reads its extra from data directly.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME: {
                    mInfoTvNickname.setText(data.getStringExtra("nickname"));
                    refreshUi();
                    break;
                }
                case REQUEST_CODE_SELECT_PIC: {
                    String path = data.getStringExtra("path");
                    uploadAvatar(path);
                    break;
                }
            }
        }
    }

    /**
     * Refuses a picture from which a QR code can be decoded, then uploads it with argument 1 while
     * a loading dialog is shown. On success the first returned image becomes mImageInfo and its
     * URL is shown; when no URL came back, the local file is shown and the "empty" marker is set.
     * On failure mImageInfo is cleared, so submit asks for an avatar again.
     */
    private void uploadAvatar(String path) {
        Result result = QrCodeUtils.decodeQrCode(path);
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            ToastUtils.show(getString(R.string.contain_qr_code));
            return;
        }
        mLoadingDialog = DialogUtils.showLoadingDialog(context, "", true);
        addSubscribe(new ImageUploader().upload(path, 1, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                               @Override
                               public void accept(@NonNull List<IMImageInfoBean> imageInfoList) throws Exception {
                                   if (imageInfoList != null && imageInfoList.size() > 0) {
                                       refreshUi();
                                       mLoadingDialog.dismiss();
                                       mImageInfo = imageInfoList.get(0);
                                       String dp80Url = mImageInfo.imageUrl;
                                       if (!TextUtils.isEmpty(dp80Url)) {
                                           ImageLoader.loadImage(context, dp80Url, mIvPic);
                                       } else {
                                           mImageInfo.imageUrl = "empty";
                                           //马上赋值为本地大尺寸图片
                                           ImageLoader.loadImage(context, mImageInfo.imageLocalPath, mIvPic);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mLoadingDialog.dismiss();
                                mImageInfo = null;
                                refreshUi();
                                ToastUtils.show("头像上传失败:" + throwable.getMessage());
                            }
                        }));
    }

    private void refreshUi() {
    }

    /**
     * 获取分享码
     * 1.读取到的分享码
     * 2.取app原先的分享码
     * 3.获取剪贴板的纯数字内容，7-10位
     *
     * @return 分享码
     */
    public String getShareCode() {
        String clipboardQRCode = ClipboardUtils.getInstance().readShareCode();
        if (TimeFormatUtil.isNotEmpty(clipboardQRCode)) {
            return clipboardQRCode;
        }
        String cacheShareId = MsApplication.getDataStore().getString("app_share_id", "");
        if (!TextUtils.isEmpty(cacheShareId)) {
            return cacheShareId;
        }
        String clipboardText = ClipboardUtils.getInstance().getClipText();
        if (TimeFormatUtil.isNotEmpty(clipboardText)) {
            if (TextUtils.isDigitsOnly(clipboardText) && clipboardText.length() > 6 && clipboardText.length() < 11) {
                return clipboardText;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
