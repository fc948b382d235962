/*
 * Builds the header view of a trend detail screen and fills it from a TrendDetailData: the
 * author's avatar, name, gender and age badge, the time, the city, the counters, the text and a
 * three-column picture grid. The constructor inflates the layout and binds the annotated views, so
 * bindData can only run after it. bindData stores the data so the click handler can read the
 * author's id. The type field marks which of the discuss, like and gift tabs is current. bindData
 * shows the matching arrow, and onViewClicked updates type and passes it to the owning
 * TrendDetailActivity, which also sends the follow and unfollow requests.
 */
package com.garvero.beautytalk.ui.trend.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class TrendDetailHeaderHolder {
  public static final String TAG = "TrendDetailHeaderHolder";

  /**
   * Owning screen; the holder calls its switchTab, startDiscuss, refreshData, addSubscribe and
   * apiService.
   */
  private TrendDetailActivity activity;

  /**
   * Root of the inflated header layout; the holder itself never adds it to a parent.
   */
  public View headerView;
  @BindView(R.id.trend_detail_iv_photo)
  ImageView mTrendDetailIvPhoto;
  @BindView(R.id.trend_detail_tv_nickname)
  TextView mTrendDetailTvNickname;
  @BindView(R.id.item_trend_iv_gender)
  TextView mItemTrendIvGender;
  @BindView(R.id.item_trend_tv_age)
  TextView mItemTrendTvAge;
  @BindView(R.id.layout_age_and_male)
  LinearLayout mLayoutAgeAndMale;
  @BindView(R.id.trend_detail_tv_follow)
  TextView mTrendDetailTvFollow;
  @BindView(R.id.trend_detail_tv_time)
  TextView mTrendDetailTvTime;
  @BindView(R.id.trend_detail_tv_city)
  TextView mTrendDetailTvCity;
  @BindView(R.id.item_trend_discuss_num)
  TextView mItemTrendDiscussNum;
  @BindView(R.id.item_trend_like_num)
  TextView mItemTrendLikeNum;
  @BindView(R.id.item_trend_gift_num)
  TextView mItemTrendGiftNum;
  @BindView(R.id.layout_nickname_and_age)
  LinearLayout mLayoutNicknameAndAge;
  @BindView(R.id.trend_detail_tv_content)
  TextView mTrendDetailTvContent;
  @BindView(R.id.trend_detail_recycler_pic)
  RecyclerView mTrendDetailRecyclerPic;
  @BindView(R.id.iv_discuss)
  ImageView mIvDiscuss;
  @BindView(R.id.tv_discuss)
  TextView mTvDiscuss;
  @BindView(R.id.iv_discuss_arrow)
  ImageView mIvDiscussArrow;
  @BindView(R.id.layout_discuss)
  FrameLayout mLayoutDiscuss;
  @BindView(R.id.iv_like)
  ImageView mIvLike;
  @BindView(R.id.iv_like_arrow)
  ImageView mIvLikeArrow;
  @BindView(R.id.layout_like)
  FrameLayout mLayoutLike;
  @BindView(R.id.iv_gift)
  ImageView mIvGift;
  @BindView(R.id.iv_gift_arrow)
  ImageView mIvGiftArrow;
  @BindView(R.id.layout_gift)
  FrameLayout mLayoutGift;
  @BindView(R.id.iv_shenhe)
  ImageView mIvShenhe;

  /**
   * Selected tab: 0 is discuss, 1 is like, 2 is gift. These match the arrows bindData shows and
   * the values onViewClicked passes to switchTab.
   */
  private int type;
  /**
   * Last data passed to bindData; the avatar, nickname and follow clicks read the author from it,
   * so they need bindData to have run first.
   */
  private TrendDetailData trendData;

  /**
   * The context is cast to TrendDetailActivity, so any other context throws ClassCastException.
   * The layout is inflated with no parent, and ButterKnife.bind must follow the inflate because it
   * looks up the annotated views inside headerView.
   */
  public TrendDetailHeaderHolder(Context activity, int type) {
    this.activity = (TrendDetailActivity) activity;
    headerView = View.inflate(activity, R.layout.layout_trend_detail_header, null);
    this.type = type;
    ButterKnife.bind(this,headerView);
  }

  public void bindData(TrendDetailData data){
    trendData = data;

    ImageLoader.loadAvatar(
        activity,
        data.customerInfoDto.photo,
        R.drawable.ic_load_none,
        mTrendDetailIvPhoto
    );
    
    mTrendDetailTvNickname.setText(data.customerInfoDto.nickName);

    // Sex 1 is treated as male; every other value gets the female label, background and nickname
    // colour.
    boolean isMale = 1 == data.customerInfoDto.sex?true:false;
    String genderStr = isMale ? "男 " : "女 ";
    mLayoutAgeAndMale.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);

    // Ages at or below 18 are shown as 18. An age of 16 displays the gender label followed by the
    // formatted 18, while 25 displays 25.
    int age = data.customerInfoDto.age;
    if (age > 18) {
      mItemTrendTvAge.setText(genderStr + activity.getString(R.string.age, age));
    } else {
      mItemTrendTvAge.setText(genderStr + activity.getString(R.string.age, 18));
    }

    mTrendDetailTvNickname.setTextColor(isMale ?
        activity.getResources().getColor(R.color.trend_discuss_nickname) : activity.getResources().getColor(R.color.age_girl_tv));

    // 时间
    mTrendDetailTvTime.setText(TimeFormatUtil.formatTime(Long.parseLong(data.createdDate)));

    // 城市
    mTrendDetailTvCity.setText(data.customerInfoDto.city);

    // Each counter prefers the server's count string and falls back to the size of the matching
    // list, with a null list counting as 0. For example, an empty reviewCount with three reviews
    // shows 3.
    String discussNum = sizeOf(data.dynamicReviews)+"";
    mItemTrendDiscussNum.setText(TextUtils.isEmpty(data.reviewCount)?discussNum:data.reviewCount);

    String likeNum = sizeOf(data.dynamicLikeItems)+"";
    mItemTrendLikeNum.setText(TextUtils.isEmpty(data.likeCount)?likeNum:data.likeCount);

    String giftNum = sizeOf(data.dynamicGifts)+"";
    mItemTrendGiftNum.setText(TextUtils.isEmpty(data.giftCount)?giftNum:data.giftCount);

    mIvLike.setImageResource(data.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);

    // The follow label also serves as state: onViewClicked compares this text with the follow
    // string to choose between follow and unfollow.
    mTrendDetailTvFollow.setText(data.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));

    // Status 1 shows the shenhe badge; any other status hides it with GONE so it takes no space.
    if (1 == data.dynamicStatus) {
      mIvShenhe.setVisibility(View.VISIBLE);
    } else {
      mIvShenhe.setVisibility(View.GONE);
    }

    mTrendDetailTvContent.setText(data.dynamicText);

    // A new layout manager and adapter are set on each call, so rebinding replaces the grid
    // instead of adding to it. imgUrl must be non-null or this line throws.
    mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(activity, 3));
    PicAdapter picAdapter = new PicAdapter(R.layout.item_trend_pic_for_three, data.imgUrl.imgUrls);
    picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The viewer opens at the tapped position over the same URL list.
        PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
        builder.setUrls(data.imgUrl.imgUrls)
                .setPosition(position);
        PhotoActivity.launch(activity, builder);
      }
    });
    mTrendDetailRecyclerPic.setAdapter(picAdapter);

    LogUtil.debug(TAG, "mType = " + type);
    // Shows only the arrow under the current tab; a type outside 0 to 2 leaves the arrows as the
    // layout or an earlier bind left them.
    switch (type) {
      case 0:
        mIvDiscussArrow.setVisibility(View.VISIBLE);
        mIvGiftArrow.setVisibility(View.INVISIBLE);
        mIvLikeArrow.setVisibility(View.INVISIBLE);
        break;
      case 1:
        mIvDiscussArrow.setVisibility(View.INVISIBLE);
        mIvGiftArrow.setVisibility(View.INVISIBLE);
        mIvLikeArrow.setVisibility(View.VISIBLE);
        break;
      case 2:
        mIvDiscussArrow.setVisibility(View.INVISIBLE);
        mIvGiftArrow.setVisibility(View.VISIBLE);
        mIvLikeArrow.setVisibility(View.INVISIBLE);
        break;
    }
  }

  /**
   * Used for the counter fallbacks: a null list gives 0.
   */
  private int sizeOf(List list) {
    return list == null ? 0 : list.size();
  }

  @OnClick({R.id.layout_like, R.id.layout_gift, R.id.layout_discuss, R.id.trend_detail_iv_photo,
          R.id.trend_detail_tv_nickname, R.id.trend_detail_tv_follow,R.id.tv_discuss,
          R.id.trend_detail_tv_time})
  public void onViewClicked(View view) {
    // The three tab layouts set type before switching, so a later follow refresh reuses the tab
    // the user last picked.
    switch (view.getId()) {
      case R.id.layout_like:
        type = 1;
        activity.switchTab(type);
        break;
      case R.id.layout_gift:
        type = 2;
        activity.switchTab(type);
        break;
      case R.id.layout_discuss:
        type = 0;
        activity.switchTab(type);
        break;
      case R.id.tv_discuss:
        activity.startDiscuss();
        break;
      // The avatar and the nickname both open the author's profile, passing the id as a string.
      case R.id.trend_detail_iv_photo:
      case R.id.trend_detail_tv_nickname:
        CustomerInfoActivity.start(activity, trendData.customerInfoDto.customerId+"", false);
        break;
      case R.id.trend_detail_tv_follow:

        // The clicked view is the follow label itself, so this lookup returns that same view. It
        // is final so the callbacks below can update it.
        final TextView followView = view.findViewById(R.id.trend_detail_tv_follow);

        // The request chosen depends on the label text: the follow string means the author is not
        // yet followed. The label only changes inside onNext, after handleResult has passed the
        // response, so a failed request leaves it as it was. The subscription is handed to the
        // activity through addSubscribe.
        if (followView.getText().equals(activity.getString(R.string.follow))) {
          Log.d(TAG, activity.getString(R.string.follow));
          activity.addSubscribe(activity.apiService.addFollow(MsApplication.customerId, trendData.customerInfoDto.customerId + "")
                  .compose(RxTransformers.applySchedulers())
                  .compose(RxTransformers.handleResult())
                  .subscribeWith(new HttpSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                      followView.setText(activity.getString(R.string.tx_cancel_focus));
                      // Reloads the detail while keeping the tab in use.
                      activity.refreshData(type);
                    }
                  })
          );
        } else {
          Log.d(TAG, activity.getString(R.string.tx_cancel_focus));
          activity.addSubscribe(activity.apiService.cancelFollow(MsApplication.customerId, trendData.customerInfoDto.customerId + "")
                  .compose(RxTransformers.applySchedulers())
                  .compose(RxTransformers.handleResult())
                  .subscribeWith(new HttpSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                      followView.setText(activity.getString(R.string.follow));
                      activity.refreshData(type);
                    }
                  })
          );
        }

        break;
    }
  }

  /**
   * Adapter for the picture grid; each cell loads one URL into item_trend_pic_iv through
   * ImageLoader, passing ic_load_none and the adapter's own mContext.
   */
  public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicAdapter(int layoutResId, @Nullable List<String> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      loadImage(helper, item);
    }

    protected void loadImage(BaseViewHolder helper, String url) {
      ImageView imageView = helper.getView(R.id.item_trend_pic_iv);
      ImageLoader.loadImage(
          mContext,
          url,
          R.drawable.ic_load_none,
          imageView
      );
    }
  }
}
