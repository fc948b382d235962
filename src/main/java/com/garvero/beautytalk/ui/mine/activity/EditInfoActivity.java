/*
 * Lets a user edit a profile (avatar, nickname, album, birthday, city and chat tags) and submit
 * it. initData loads the current profile from the server into customerInfo. The setX methods then
 * copy each value into a field and a view, and flag any change against the loaded values so that
 * leaving the screen asks first. Pickers and child screens report back, through callbacks and
 * onActivityResult, into the same setters, and updateEditState recomputes which fields count as
 * filled. On submit, required fields are checked for sexType "0", new local images are uploaded,
 * rejected uploads are dropped, and saveProfile posts to one of three endpoints before returning
 * to MainActivity.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.Result;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChatThemeListBean;
import com.garvero.beautytalk.module.bean.CustomerBaseExamineInfoEntity;
import com.garvero.beautytalk.module.bean.CustomerInfoAnchor;
import com.garvero.beautytalk.module.bean.CustomerInfoAuthentication;
import com.garvero.beautytalk.module.bean.CustomerInfoUpdateDto;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.InitCustomerInfoBean;
import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.bean.PhotoBean;
import com.garvero.beautytalk.module.bean.PhotoUrlsBean;
import com.garvero.beautytalk.module.bean.UpdateUserInfo;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.mine.adapter.EditAlbumAdapter;
import com.garvero.beautytalk.util.DatePickerUtils;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;
import com.garvero.beautytalk.widget.AddressPickTask;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;
import com.garvero.beautytalk.widget.framework.entity.City;
import com.garvero.beautytalk.widget.framework.entity.County;
import com.garvero.beautytalk.widget.framework.entity.Province;
import com.garvero.beautytalk.widget.framework.picker.DatePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 编辑资料界面
 */
public class EditInfoActivity extends SimpleActivity {

    public static final String TAG = "EditInfoActivity";
    /**
     * 图片选择的requestCode,修改头像用的requestCode
     */
    private static final int REQUEST_AVATAR = 22;
    /**
     * 相册修改的requestCode
     */
    public static final int REQUEST_ALBUM = 33;
    /**
     * 昵称修改页面的requestCode
     */
    private static final int REQUEST_NICKNAME = 44;
    /**
     * 聊天标签页面的requestCode
     */
    private static final int REQUEST_TAGS = 55;
    private static final int REQUEST_CODE_66 = 66;
    private static final int REQUEST_CODE_77 = 77;
    private static final int REQUEST_CODE_88 = 88;
    /**
     * 相册默认标签
     */
    public static final String DEFAULT_ALBUM_TAG = "default";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_photo_tips)
    TextView mTvPhotoTips;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.layout_choose_pic)
    FrameLayout mLayoutChoosePic;
    @BindView(R.id.tv_name_tips)
    TextView mTvNameTips;
    @BindView(R.id.info_tv_nickname)
    TextView mInfoTvNickname;
    @BindView(R.id.tv_album_tips)
    TextView mTvAlbumTips;
    @BindView(R.id.edit_info_recycler)
    RecyclerView mEditInfoRecycler;
    @BindView(R.id.tv_count)
    public TextView mEditInfoTvCount;

    @BindView(R.id.tv_tag_none)
    TextView mTvTagNone;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rl_received_date)
    RelativeLayout mRlReceivedDate;
    @BindView(R.id.tv_received_date)
    TextView mTvReceivedDate;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_waistline)
    TextView mTvWaistline;
    @BindView(R.id.rl_waistline)
    RelativeLayout mRlWaistline;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.rl_height)
    RelativeLayout mRlHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.rl_weight)
    RelativeLayout mRlWeight;
    @BindView(R.id.iv_place_often)
    ImageView mIvPlaceOften;
    @BindView(R.id.rl_places_often)
    RelativeLayout mRlPlacesOften;
    @BindView(R.id.tag_layout_place)
    TagFlowLayout mTagLayoutPlace;
    @BindView(R.id.tv_place_often_none)
    TextView mTvPlaceOftenNone;
    @BindView(R.id.tv_bust)
    TextView mTvBust;
    @BindView(R.id.rl_bust)
    RelativeLayout mRlBust;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.rl_constellation)
    RelativeLayout mRlConstellation;
    @BindView(R.id.tv_blood_type)
    TextView mTvBloodType;
    @BindView(R.id.rl_blood_type)
    RelativeLayout mRlBloodType;
    @BindView(R.id.tv_emotion)
    TextView mTvEmotion;
    @BindView(R.id.rl_emotion)
    RelativeLayout mRlEmotion;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.rl_signature)
    RelativeLayout mRlSignature;
    @BindView(R.id.layout_sanwei)
    LinearLayout mLayoutSanwei;
    @BindView(R.id.iv_character)
    ImageView mIvCharacter;
    @BindView(R.id.rl_character)
    RelativeLayout mRlCharacter;
    @BindView(R.id.tv_character_none)
    TextView mTvCharacterNone;
    @BindView(R.id.tag_layout_character)
    TagFlowLayout mTagLayoutCharacter;
    @BindView(R.id.rl_Hip)
    RelativeLayout mRlHip;
    @BindView(R.id.tv_Hip)
    TextView mTvHip;
    @BindView(R.id.tv_signature_none)
    TextView mTvSignatureNone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Disabled in setCustomerInfo as soon as the profile loads, for every user.
     */
    @BindView(R.id.checkbox_god)
    CheckBox mCheckbox;
    @BindView(R.id.layout_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_apply_god)
    TextView mTvApplyGod;
    @BindView(R.id.ll_tobe_god)
    LinearLayout mLlTobeGod;

    private int editVersion;
    /**
     * Rebuilt, together with its layout manager, each time setAlbumFromJson or setAlbumUrls runs.
     */
    private BaseQuickAdapter<String, BaseViewHolder> albumAdapter;
    private InitCustomerInfoBean customerInfo;
    /**
     * Upload progress dialog. Both the success consumer and the error consumer in uploadImages
     * dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Local file path of the avatar chosen in the image picker. It is set only after the pick
     * passes the QR check in onActivityResult, and handleUploadFailure resets it to empty when the
     * uploaded avatar is rejected.
     */
    private String avatarPath;
    /**
     * Image URL from the "imageUrl" extra. When it is non-empty and sexType is "0", saveProfile
     * sends the authentication request instead of the plain anchor update.
     */
    private String authImageUrl;
    private PhotoBean photoBean;
    /**
     * 用户是否选择了新头像
     */
    private boolean avatarChanged = false;
    /**
     * Album photos that saveProfile sends. splitAlbumPaths resets it to the remote URLs only, and
     * successful album uploads are appended to it afterwards.
     */
    private CustomerBaseExamineInfoEntity.AlbumBean albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
    /**
     * Avatar whose URL saveProfile sends as the head image. setAvatar replaces the whole bean, and
     * a successful type 1 upload overwrites its url and md5 in place.
     */
    private PhotoBean avatarPhoto = new PhotoBean();

    private String nickName = "";//昵称
    private String birthday = "";//生日
    private String city = "";//城市
    private String signature = "";//个性签名
    private String chatThemes = "";
    /**
     * Album as one joined string, in the form TimeFormatUtil.joinList produces. It may mix remote
     * URLs and local paths, and submit splits it to decide which entries need uploading.
     */
    private String albumJson = "";
    private String bust = "";
    private String waistline = "";
    private String hip = "";
    private String job = "";
    private String emotion = "";
    private String bloodType = "";
    private String placesOften = "";
    /**
     * These flags are recomputed by updateEditState. Submit reads avatarFilled, nicknameFilled,
     * albumFilled, birthdayFilled, chatThemeFilled and hometownFilled.
     */
    private boolean avatarFilled;
    private boolean albumFilled;
    private boolean birthdayFilled;
    private boolean cityFilled;
    private boolean hometownFilled;
    private boolean chatThemeFilled;
    private boolean signatureFilled;
    private boolean nicknameFilled;
    private boolean allFieldsFilled;
    private String sex;
    private int pendingCount;
    private int retryCount;
    private int minAlbumCount;
    private int maxAlbumCount;
    private boolean placesOftenFilled;
    private boolean waistlineFilled;
    private boolean hipFilled;
    private boolean bustFilled;
    private boolean constellationFilled;
    private boolean bloodTypeFilled;
    private boolean emotionFilled;
    private boolean jobFilled;
    private boolean characterFilled = true;
    /**
     * Set by markEditedIfChanged when any profile field, not only the album, differs from the
     * loaded value. It is never cleared, and handleBack asks for confirmation only while it is
     * true.
     */
    private boolean albumEdited = false;
    private int unusedCode;
    private boolean heightFilled;
    private boolean weightFilled;

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        // The auth image URL and MD5 from the launching intent are kept; authImageUrl later
        // chooses the save endpoint, and photoBean pairs the two values.
        Intent intent = getIntent();
        String authImageUrl = intent.getStringExtra("imageUrl");
        String md5 = intent.getStringExtra("imageMD5");
        this.authImageUrl = authImageUrl;
        photoBean = new PhotoBean(md5, authImageUrl);

        DialogUtils.showLoadingDialog(context, "", true);
        // Loads the current profile. onNext hands the bean to setCustomerInfo, which fills every
        // view and recomputes the flags.
        Disposable disposable = (Disposable) apiService.loadInitCustomerInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context, false) {
                    @Override
                    public void onNext(Object o) {
                        handleCustomerInfo((InitCustomerInfoBean) o);
                    }

                    public void handleCustomerInfo(InitCustomerInfoBean customerInfoBean) {
                        setCustomerInfo(customerInfoBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Passing true makes the dialog's OK button start MainActivity. This
                        // activity itself is not finished here.
                        showMessageDialog(e.getDisplayMessage(), true);
                    }
                });
        addSubscribe(disposable);

    }

    /**
     * @param info 用户资料
     */
    private void setCustomerInfo(InitCustomerInfoBean info) {
        // customerInfo is assigned before any setter runs. Each markEditedIfChanged call below
        // therefore compares the loaded value with itself, so the initial fill leaves albumEdited
        // false.
        this.customerInfo = info;
        // A null profile ends the screen at once, before any view is touched.
        if (this.customerInfo == null) {
            finish();
            return;
        }
        LogUtil.debug(TAG, "mCustomerInfoBean = " + customerInfo);
        mCheckbox.setEnabled(false);
        Log.d(TAG, "sex = " + sex);
        // For non-male users, a head URL containing "user_other_header" is blanked. The view
        // then shows the ic_no_choose image, and updateEditState counts the avatar as unset until
        // a local image is picked.
        if (!MsApplication.isMale
                && !TextUtils.isEmpty(customerInfo.headUrl)
                && customerInfo.headUrl.contains("user_other_header")) {
            customerInfo.headUrl = "";
        }
        setAvatar(customerInfo.headUrl);//头像
        setNickName(customerInfo.nickName);//昵称
        setBirthday(TimeFormatUtil.formatDate(customerInfo.birthday, "yyyy-MM-dd"));//生日
        setCity(customerInfo.city);//城市

        String chatThemes;
        // A missing tag list is replaced with an empty one, so setChatThemes and later comparisons
        // can read chatThemeList.chatTheme safely.
        if (customerInfo.chatThemeList == null) {
            chatThemes = "";
            customerInfo.chatThemeList = new ChatThemeListBean(new ArrayList<String>());
        } else {
            chatThemes = TimeFormatUtil.joinList(customerInfo.chatThemeList.chatTheme);
        }
        setChatThemes(chatThemes);//聊天标签

        String albumJson;
        // Same replacement for the album, so setAlbumFromJson can join albumUrls.imgUrls without a
        // null check.
        if (customerInfo.albumUrls == null) {
            albumJson = "";
            customerInfo.albumUrls = new PhotoUrlsBean(new ArrayList<String>());
        } else {
            albumJson = TimeFormatUtil.joinList(customerInfo.albumUrls.imgUrls);
        }
        setAlbumFromJson(albumJson); //个人相册

        // When editCustomerInfo is false, the server's editCustomerInfoMsg is shown, and OK on
        // that dialog starts MainActivity.
        int orEditSelfCert = info.editCustomerInfo ? 0 : 1;
        if (orEditSelfCert == 1) {
            showMessageDialog(info.editCustomerInfoMsg, true);
        }
    }

    /**
     * Shows a one-button dialog. Only when jumpToMain is true does OK also start MainActivity, and
     * in neither case is this activity finished.
     */
    private void showMessageDialog(String info, final boolean jumpToMain) {
        DialogUtils.showDialog(context, info, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (jumpToMain) {
                    startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
    }

    /**
     * Sets albumEdited when current differs from original, treating a null original and an empty
     * original the same. Original "" with current "" leaves the flag alone. Original "abc" with
     * current null sets it, because "abc".equals(null) is false. Original null with current "abc"
     * sets it. The method never clears the flag.
     */
    private void markEditedIfChanged(String original, String current) {
        if (TextUtils.isEmpty(original)) {
            if (!TextUtils.isEmpty(current)) {
                albumEdited = true;
            }
        } else if (!original.equals(current)) {
            albumEdited = true;
        }
    }

    /**
     * Records and shows the nickname, then recomputes the flags. A null nickname is stored as is,
     * whereas city and birthday are normalised to "".
     */
    private void setNickName(String nickName) {
        if (customerInfo != null) {
            markEditedIfChanged(customerInfo.nickName, nickName);
        }
        this.nickName = nickName;
        mInfoTvNickname.setText(nickName);
        updateEditState();
    }

    /**
     * Rebuilds the album from a joined string, turning each entry into a PhotoBean with an empty
     * md5. DEFAULT_ALBUM_TAG is inserted at index 0 of the adapter list, so two URLs give
     * EditAlbumAdapter a list of three items with "default" first.
     */
    private void setAlbumFromJson(String json) {
        if (customerInfo != null) {
            markEditedIfChanged(TimeFormatUtil.joinList(customerInfo.albumUrls.imgUrls), json);
        }
        albumJson = json;

        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        // albumBean stays empty when the string is empty, which makes albumFilled false in
        // updateEditState.
        if (TimeFormatUtil.isNotEmpty(albumJson)) {
            ArrayList<String> originalUrls = TimeFormatUtil.splitList(albumJson);
            albumBean.urls.clear();
            for (String url : originalUrls) {
                albumBean.urls.add(new PhotoBean("", url));
            }
        }
        updateEditState();
        Log.d(TAG, "mAlbumBean = " + albumBean.urls);
        List<String> albumUrlList = TimeFormatUtil.splitList(json);
        // splitList may return null, so an empty list is used before the tag is inserted.
        if (albumUrlList == null) {
            albumUrlList = new ArrayList<>();
        }
        LogUtil.debug(TAG, "albumList = " + albumUrlList);
        albumUrlList.add(0, DEFAULT_ALBUM_TAG);
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(context, R.layout.item_album, albumUrlList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * Same view rebuild as setAlbumFromJson, but from PhotoBeans, so md5 values are kept. The
     * given list itself becomes albumBean.urls, so albumBean and the caller share one list object.
     */
    private void setAlbumUrls(List<PhotoBean> albumUrls) {
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        albumBean.urls = albumUrls;
        updateEditState();
        Log.d(TAG, "mAlbumBean = " + albumBean.urls);
        List<String> albumList = new ArrayList<>();
        for (PhotoBean item : albumBean.urls) {
            albumList.add(item.url);
        }
        LogUtil.debug(TAG, "albumList = " + albumList);
        albumList.add(0, DEFAULT_ALBUM_TAG);
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(context, R.layout.item_album, albumList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * Stores the tags as a joined string, with null becoming "". It then either shows the
     * empty-state text or fills mTagLayout with one inflated TextView per tag from splitList.
     */
    private void setChatThemes(String chatThemes) {
        if (customerInfo != null && customerInfo.chatThemeList != null) {
            markEditedIfChanged(TimeFormatUtil.joinList(customerInfo.chatThemeList.chatTheme), chatThemes);
        }
        this.chatThemes = TextUtils.isEmpty(chatThemes) ? "" : chatThemes;
        updateEditState();
        if (TextUtils.isEmpty(chatThemes)) {
            mTvTagNone.setVisibility(View.VISIBLE);
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTvTagNone.setVisibility(View.GONE);
            mTagLayout.setVisibility(View.VISIBLE);

            ArrayList<String> chatThemeList = TimeFormatUtil.splitList(chatThemes);
            mTagLayout.setAdapter(new TagAdapter<String>(chatThemeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(context, R.layout.layout_flow_edit, null);
                    tv.setText(s);
                    return tv;
                }

            });
        }
    }

    /**
     * Stores and shows the city, with a grey please-choose text when the city is empty. It does
     * not call updateEditState, so callers that need fresh flags call it themselves, as pickCity
     * does.
     */
    private void setCity(String city) {
        if (customerInfo != null) {
            markEditedIfChanged(customerInfo.city, city);
        }
        this.city = TextUtils.isEmpty(city) ? "" : city;
        if (!TextUtils.isEmpty(city)) {
            mTvCity.setText(city);
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvCity.setText(getString(R.string.please_choose));
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * Same pattern as setCity. The comparison uses the loaded birthday formatted as yyyy-MM-dd, so
     * picking the same date does not count as an edit.
     */
    private void setBirthday(String birthday) {
        if (customerInfo != null) {
            markEditedIfChanged(TimeFormatUtil.formatDate(customerInfo.birthday, "yyyy-MM-dd"), birthday);
        }
        this.birthday = TextUtils.isEmpty(birthday) ? "" : birthday;
        if (!TextUtils.isEmpty(birthday)) {
            mTvBirthday.setText(birthday);
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBirthday.setText(getString(R.string.please_choose));
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * Replaces avatarPhoto with a new bean that holds only the URL, so any md5 from an earlier
     * upload is lost. The image is loaded with ic_no_choose as the placeholder.
     */
    private void setAvatar(String photo) {
        if (customerInfo != null) {
            markEditedIfChanged(customerInfo.headUrl, photo);
        }
        avatarPhoto = new PhotoBean();
        avatarPhoto.url = photo;
        LogUtil.info(TAG, "photo = " + photo);
        ImageLoader.loadImage(context, avatarPhoto.url, R.drawable.ic_no_choose, mIvPic);
    }

    /**
     * Each case either opens a child screen, whose result returns through onActivityResult under
     * the matching request code, or runs a picker whose callback calls the setter directly.
     */
    @OnClick({R.id.layout_choose_pic, R.id.info_tv_nickname, R.id.fl_chat_click_view, R.id.tv_city, R.id.iv_return, R.id.tv_birthday, R.id.btn_submit, R.id.tv_apply_god})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_return:
                handleBack();
                break;
            case R.id.layout_choose_pic:
                // The picked image path comes back under REQUEST_AVATAR as the "path" extra.
                intent = new Intent(context, ImageSelectActivity.class);
                intent.putExtra("inActivity", 1);
                launchActivityForResult(intent, REQUEST_AVATAR);
                break;
            case R.id.info_tv_nickname:
                // The new nickname comes back under REQUEST_NICKNAME as the "nickname" extra.
                intent = new Intent(context, NickNameActivity.class);
                launchActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.fl_chat_click_view:
                String[] stringArray = getResources().getStringArray(R.array.chat_ability);
                // The current chatThemes string is passed along with the options from
                // R.array.chat_ability. The chosen tags come back under REQUEST_TAGS as the
                // "selectedTags" extra.
                TagActivity.launch(context, getString(R.string.chat_ability), chatThemes, stringArray, 5, REQUEST_TAGS);
                break;
            case R.id.tv_city:
                pickCity();
                break;
            case R.id.tv_birthday:
                pickBirthday();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Flags are recomputed first, so the checks below see the latest values.
        updateEditState();
        // Without customerCenter the sex type cannot be read. The screen instead opens
        // MainActivity, finishes and shows a toast.
        if (MsApplication.customerCenter == null) {
            openActivity(new Intent(context, MainActivity.class));
            finish();
            ToastUtils.show("服务器出了点小差。。。");
            return;
        }

        // Only sexType "0" has required fields. They are checked in a fixed order, and only the
        // first missing field's message is shown. Other users can submit with any field empty.
        if ("0".equals(MsApplication.customerCenter.sexType)) {
            if (!avatarFilled) {
                showMessageDialog("请设置头像!", false);
                return;
            }
            if (!nicknameFilled) {
                showMessageDialog("请设置昵称!", false);
                return;
            }
            if (!albumFilled) {
                showMessageDialog("请至少上传一张本人相册", false);
                return;
            }
            if (!birthdayFilled) {
                showMessageDialog("请选择生日", false);
                return;
            }
            if (!chatThemeFilled) {
                showMessageDialog("请设置聊天能力", false);
                return;
            }
            if (!hometownFilled) {
                showMessageDialog("请选择家乡", false);
                return;
            }
        }

        // Upload type 1 marks the avatar and type 3 marks album images. uploadImages reads the
        // same numbers back from upLoadType.
        ArrayList<OssUploadBean> upLoadBeanList = new ArrayList<>();
        // The avatar is uploaded only after a pick that passed the QR check. Otherwise the loaded
        // avatar is sent as its URL.
        if (avatarChanged) {
            Log.d(TAG, "有新头像");
            upLoadBeanList.add(new OssUploadBean(avatarPath, 1));
            Log.d(TAG, "mAvatarPath = " + avatarPath);
        }
        // splitAlbumPaths also rebuilds albumBean with the remote URLs, so it must run before
        // uploads append to albumBean.
        if (TimeFormatUtil.isNotEmpty(albumJson)) {
            ArrayList<String> paths = splitAlbumPaths(albumJson);
            if (paths.size() != 0) {
                Log.d(TAG, "有新相册");
                for (String path : paths) {
                    upLoadBeanList.add(new OssUploadBean(path, 3));
                    Log.d(TAG, "path = " + path);
                }
            }
        }

        Log.d(TAG, "上传list = " + upLoadBeanList);

        // With nothing to upload, the profile is saved at once with the current albumBean and
        // avatarPhoto.
        if (upLoadBeanList.size() != 0) {
            uploadImages(upLoadBeanList);
        } else {
            saveProfile();
        }
    }

    /**
     * 将相册路径分离：返回待上传的本地路径，已有的远程url放入相册
     */
    public ArrayList splitAlbumPaths(String albumJson) {
        ArrayList<String> paths = TimeFormatUtil.splitList(albumJson);

        ArrayList<String> changedPaths = new ArrayList<>();
        // albumBean is replaced, not appended to, so earlier entries are dropped, including local
        // paths that setAlbumFromJson added.
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (path.indexOf("http") != 0) {
                changedPaths.add(path);
            } else {
                albumBean.urls.add(new PhotoBean("", path));
            }
        }
        Log.d(TAG, "原本存在的相册url = " + albumBean.urls);
        return changedPaths;
    }

    /**
     * The county column and the "全国" province entry are hidden, and the task is started with 广东
     * and 深圳. Only the city name is kept, passed through TimeFormatUtil.formatCityName.
     */
    private void pickCity() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideCounty(true);
        task.setHiddenAllProvince(true);
        task.setHideProvince("全国");
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String tempCity = city.getAreaName();
                // The field is set before setCity, which then compares the formatted name with the
                // loaded city. updateEditState runs afterwards so that hometownFilled reflects the
                // pick.
                EditInfoActivity.this.city = TimeFormatUtil.formatCityName(tempCity);
                EditInfoActivity.this.setCity(EditInfoActivity.this.city);
                updateEditState();
            }
        });
        task.execute("广东", "深圳");
    }

    private void pickBirthday() {
        DatePicker picker = DatePickerUtils.createDatePicker(context);
        // The picker starts at 1990, 1, 1 only when the view text is empty. Otherwise the shown
        // text is split on "-", so "1995-07-03" selects 1995, 7, 3.
        if (TextUtils.isEmpty(mTvBirthday.getText())) {
            picker.setSelectedItem(1990, 1, 1);
        } else {
            String text = mTvBirthday.getText().toString();
            String[] items = text.split("-");
            // Text that is not three dash-separated integers throws here. The exception is caught
            // and printed, and the picker keeps whatever selection DatePickerUtils gave it.
            try {
                picker.setSelectedItem(Integer.parseInt(items[0]), Integer.parseInt(items[1]), Integer.parseInt(items[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The stored birthday joins the picker's year, month and day strings with "-",
                // using whatever padding the picker supplies.
                birthday = year + "-" + month + "-" + day;
                setBirthday(birthday);
                updateEditState();
            }
        });
        picker.show();
    }

    /**
     * 更新各项资料是否已填写的状态
     */
    private void updateEditState() {
        // Without a loaded profile the flags are not computed; a reload is started instead. That
        // reload only stores the bean, so the flags stay as they were until the next call.
        if (customerInfo == null) {
            reloadInitInfo();
            return;
        }
        // nicknameFilled follows the stored nickName, so a null from the nickname screen makes it
        // false.
        nicknameFilled = TimeFormatUtil.isNotEmpty(nickName);
        // If the loaded head URL is empty, including one blanked in setCustomerInfo, only a picked
        // local path counts. Otherwise the current avatar URL must be non-empty and must not
        // contain "user_other_header". It is also unfilled when avatarPath is local while the URL
        // ends with "ic_default_girl.png".
        if (TextUtils.isEmpty(customerInfo.headUrl)) {
            avatarFilled = TimeFormatUtil.isNotEmpty(avatarPath);
        } else {
            avatarFilled = TimeFormatUtil.isNotEmpty(avatarPhoto.url) && !avatarPhoto.url.contains("user_other_header");
            if (TimeFormatUtil.isLocalPath(avatarPath) && !TextUtils.isEmpty(avatarPhoto.url)
                    && avatarPhoto.url.endsWith("ic_default_girl.png")) {
                avatarFilled = false;
            }
        }
        // One entry, local or remote, is enough, since albumBean here may still hold the local
        // paths placed by setAlbumFromJson.
        albumFilled = albumBean.urls.size() != 0;
        birthdayFilled = TimeFormatUtil.isNotEmpty(birthday);
        // hometownFilled follows city, the value set through pickCity, so the city picker
        // satisfies the hometown check in submit.
        hometownFilled = TimeFormatUtil.isNotEmpty(city);
        chatThemeFilled = TimeFormatUtil.isNotEmpty(chatThemes);

        // Combines nineteen flags with &&, so a single false flag makes the result false. The
        // value is written to the log.
        allFieldsFilled = nicknameFilled &&
                avatarFilled &&
                hometownFilled &&
                cityFilled &&
                albumFilled &&
                waistlineFilled &&
                characterFilled &&
                birthdayFilled &&
                heightFilled &&
                weightFilled &&
                placesOftenFilled &&
                bustFilled &&
                constellationFilled &&
                bloodTypeFilled &&
                emotionFilled &&
                jobFilled &&
                chatThemeFilled &&
                signatureFilled &&
                hipFilled;
        Log.d(TAG, "isAllEdit = " + allFieldsFilled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AVATAR:
                String path = data.getStringExtra("path");
                Log.d(TAG, "avatarPath = " + path);
                // A picked avatar is scanned for a QR code first. If one decodes to non-empty
                // text, the image is rejected with a toast, and avatarPath, the preview and
                // avatarChanged stay as they were.
                Result result = QrCodeUtils.decodeQrCode(path);
                if (result != null && !TextUtils.isEmpty(result.getText())) {
                    ToastUtils.show(getString(R.string.contain_qr_code));
                } else {
                    // avatarPhoto still holds the old URL at this point. Only avatarPath and the
                    // preview change, and the upload started by submit replaces avatarPhoto later.
                    this.avatarPath = path;
                    ImageLoader.loadImage(context, avatarPath, R.drawable.ic_no_choose, mIvPic);
                    avatarChanged = true;
                    updateEditState();
                }
                break;
            case REQUEST_ALBUM:
                String albumJson = data.getStringExtra("album");
                // The "album" extra is a joined string that may mix remote URLs and local paths.
                // It replaces the whole album.
                setAlbumFromJson(albumJson);
                break;
            case REQUEST_NICKNAME:
                String nickname = data.getStringExtra("nickname");
                setNickName(nickname);
                break;
            case REQUEST_TAGS:
                String resultString = data.getStringExtra("selectedTags");
                setChatThemes(resultString);
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages(ArrayList<OssUploadBean> uploadBeans) {
        progressDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
        // Uploads run on the io scheduler, and results arrive on the main thread, where fields and
        // views are updated.
        Disposable subscribe = new ImageUploader()
                .upload(uploadBeans, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        handleUploadedImages(imImageInfoBeans);
                    }

                    public void handleUploadedImages(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        LogUtil.debug(TAG, "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));
                        List<IMImageInfoBean> illegalImages = new ArrayList<>();
                        // Each accepted result is applied by its upLoadType. Type 1 updates
                        // avatarPhoto in place, and type 3 is appended to albumBean, which
                        // splitAlbumPaths left holding only remote URLs. Other types are ignored.
                        for (IMImageInfoBean resultBean : imImageInfoBeans) {
                            PhotoBean photoBean = new PhotoBean(resultBean.imageMd5, resultBean.imageUrl);
                            // 含二维码或未通过检查的图片视为违规
                            if (!TextUtils.isEmpty(resultBean.qrCode) || resultBean.isCheck != 1) {
                                illegalImages.add(resultBean);
                                continue;
                            }

                            if (resultBean.upLoadType == 1) {
                                avatarPhoto.url = resultBean.imageUrl;
                                avatarPhoto.md5 = resultBean.imageMd5;
                            } else if (resultBean.upLoadType == 3) {
                                albumBean.urls.add(photoBean);
                            } else {
                                int type = resultBean.upLoadType;
                            }
                        }
                        DialogUtils.dismiss(progressDialog);
                        // Saving happens only when nothing was rejected. Otherwise only the first
                        // rejected image is handled, and the user must submit again.
                        if (illegalImages.size() == 0) {
                            saveProfile();
                            return;
                        }
                        IMImageInfoBean illegalImageInfo = illegalImages.get(0);
                        // A QR hit is treated as a content rejection whatever its isCheck value,
                        // because this check runs before the -100 check.
                        if (!TextUtils.isEmpty(illegalImageInfo.qrCode)) {
                            handleUploadFailure(illegalImageInfo);
                            return;
                        }
                        // isCheck -100 or an empty URL is reported as a network failure. Nothing
                        // is removed, and avatarChanged and albumJson are unchanged, so the next
                        // submit uploads the same files again.
                        if (illegalImageInfo.isCheck == -100 || TextUtils.isEmpty(illegalImageInfo.imageUrl)) {
                            ToastUtils.show("网络原因上传失败，请重新上传！");
                            return;
                        }
                        handleUploadFailure(illegalImageInfo);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUploadError((Throwable) o);
                    }

                    public void handleUploadError(Throwable throwable) throws Exception {
                        // Any error from the upload stream dismisses the dialog and shows the
                        // throwable's message; nothing is saved.
                        DialogUtils.dismiss(progressDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Removes a rejected image so the next submit does not send it. For the avatar, the pick is
     * forgotten and the loaded head URL is shown again. For an album image, entries with a
     * matching md5 are dropped, the view is rebuilt, and albumJson is rewritten from what remains.
     * After that, a later splitAlbumPaths finds only URLs.
     */
    private void handleUploadFailure(IMImageInfoBean resultBean) {
        List<PhotoBean> resultList;
        if (resultBean.upLoadType == 1) {
            avatarChanged = false;
            avatarPath = "";
            // customerInfo.headUrl may be the empty string set in setCustomerInfo. In that case
            // the placeholder stays shown and avatarFilled is false.
            setAvatar(customerInfo.headUrl);
            ToastUtils.show("头像违规已被删除，请重新选取或提交！");
        } else if (resultBean.upLoadType == 3) {
            Iterator<PhotoBean> iterator = albumBean.urls.iterator();
            while (iterator.hasNext()) {
                PhotoBean photoBean = iterator.next();
                // Entries built from URL strings carry an empty md5, so only entries from uploads
                // can match a non-empty rejected md5.
                if (photoBean.md5.equals(resultBean.imageMd5)) {
                    iterator.remove();
                }
            }
            // resultList is albumBean.urls itself, so setAlbumUrls stores the same list in a new
            // AlbumBean.
            resultList = albumBean.urls;
            setAlbumUrls(resultList);
            ArrayList<String> keptUrls = new ArrayList<>();
            for (PhotoBean item : resultList) {
                keptUrls.add(item.url);
            }
            albumJson = TimeFormatUtil.joinList(keptUrls);
            ToastUtils.show("相册违规图片已被删除，请重新选取或提交！");
        }
    }

    /**
     * 保存用户信息
     */
    private void saveProfile() {

        // Tags and album URLs are converted into request beans. The album comes from albumBean, so
        // after uploads it holds remote URLs only.
        ChatThemeListBean chatThemeListBean = new ChatThemeListBean(TimeFormatUtil.splitList(chatThemes));
        List<String> albumUrlList = new ArrayList<>();
        for (PhotoBean album : albumBean.urls) {
            albumUrlList.add(album.url);
        }
        PhotoUrlsBean photoUrlsBean = new PhotoUrlsBean(albumUrlList);


        // customerCenter is read without a null check here. submit returns early when it is null,
        // and both save paths start from submit.
        if ("0".equals(MsApplication.customerCenter.sexType)) {
            // For sexType "0", having no auth image posts a plain anchor update, while having one
            // posts the authentication request that also carries authImageUrl. Every other user
            // posts the general update. All three carry the same birthday, tags, city, avatar URL,
            // nickname and album.
            if (TextUtils.isEmpty(authImageUrl)) {
                CustomerInfoAnchor infoAnchor = new CustomerInfoAnchor(birthday, chatThemeListBean, city,
                        avatarPhoto.url, nickName, photoUrlsBean);
                LogUtil.debug(TAG, "聊主修改资料 = " + JSONObject.toJSONString(infoAnchor));
                Disposable disposable = (Disposable) apiService.updateAnchorCustomerInfo(infoAnchor)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                handleSaveResponse((HttpResponse) o);
                            }

                            public void handleSaveResponse(HttpResponse<UpdateUserInfo> response) {
                                EditInfoActivity.this.handleSaveResponse(response);
                            }
                        });
                addSubscribe(disposable);
            } else {
                CustomerInfoAuthentication infoAuthentication = new CustomerInfoAuthentication(birthday, authImageUrl,
                        chatThemeListBean, city, avatarPhoto.url, nickName, photoUrlsBean);
                LogUtil.debug(TAG, "聊主认证加修改资料 = " + JSONObject.toJSONString(infoAuthentication));
                Disposable disposable = (Disposable) apiService.submitAnchorAuthentication(infoAuthentication)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                handleSaveResponse((HttpResponse) o);
                            }

                            public void handleSaveResponse(HttpResponse<UpdateUserInfo> response) {
                                // A code of 0 marks self-certification as in progress on the
                                // shared customerCenter before the common result handling runs.
                                if (response.getCode() == 0 && MsApplication.customerCenter != null) {
                                    MsApplication.customerCenter.selfCertificationIng = true;
                                }
                                EditInfoActivity.this.handleSaveResponse(response);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                            }
                        });
                addSubscribe(disposable);
            }
        } else {
            CustomerInfoUpdateDto infoUpdateDto = new CustomerInfoUpdateDto(birthday, chatThemeListBean, city,
                    avatarPhoto.url, nickName, photoUrlsBean);
            LogUtil.debug(TAG, "普通用户资料 = " + JSONObject.toJSONString(infoUpdateDto));
            Disposable disposable = (Disposable) apiService.updateCustomerInfo(infoUpdateDto)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            handleSaveResponse((HttpResponse) o);
                        }

                        public void handleSaveResponse(HttpResponse<UpdateUserInfo> response) {
                            EditInfoActivity.this.handleSaveResponse(response);
                        }
                    });
            addSubscribe(disposable);
        }

    }

    /**
     * Code 0 shows the server's data.msg, or a fixed fallback text when it is empty. Any other
     * code shows the response message. Either way, the dialog's OK starts MainActivity and
     * finishes this screen.
     */
    private void handleSaveResponse(HttpResponse<UpdateUserInfo> response) {
        if (response.getCode() == 0) {
            String prompt = TextUtils.isEmpty(response.getData().msg) ? "提示msg为空" : response.getData().msg;
            showResultDialog(prompt);
        } else {
            showResultDialog(response.getMessage());
        }
    }

    private void showResultDialog(String prompt) {
        // Failures while showing the dialog are caught and shown as a toast with the exception
        // message.
        try {
            DialogUtils.showDialog(context, "" + prompt, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * 重新加载初始化信息
     */
    public void reloadInitInfo() {
        // Unlike initData, the response is only stored in customerInfo. No view is refreshed, no
        // flags are recomputed and no loading dialog is shown.
        Disposable disposable = (Disposable) apiService.loadInitCustomerInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber(context, false) {
                    @Override
                    public void onNext(Object o) {
                        handleCustomerInfo((InitCustomerInfoBean) o);
                    }

                    public void handleCustomerInfo(InitCustomerInfoBean customerInfoBean) {
                        EditInfoActivity.this.customerInfo = customerInfoBean;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        showMessageDialog(e.getDisplayMessage(), true);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through handleBack, so unsaved changes get the same
        // confirmation as the return icon.
        if (keyCode == event.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    private void handleBack() {
        // The dialog offers exit, which finishes without saving, and continue editing, which only
        // closes the dialog.
        if (albumEdited) {
            DialogUtils.showDialog(context,
                    getString(R.string.ensure_edit_back),
                    getString(R.string.exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, getString(R.string.continue_edit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
        }
    }

    private void doNothing(String s, String message, String s1) {

    }

    private void doNothingWithText(String us) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }


}
