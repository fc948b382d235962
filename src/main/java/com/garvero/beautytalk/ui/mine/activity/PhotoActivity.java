/*
 * Full-screen image pager configured by a PhotoPickerBuilder, which launch serializes to JSON in
 * the "config" extra. getLayoutId parses it, and initViews, initListeners and the adapter rely on
 * those fields, so getLayoutId must run first. In view mode (selectable false), images go through
 * ImageUrlUtils.getPhotoUrl and a row of dots tracks the current page. In select mode, raw URLs
 * are loaded and the right-hand button returns the first URL as "img". Tapping a photo or the back
 * arrow finishes with a fade.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.DotIndicatorView;
import com.garvero.beautytalk.widget.ViewPagerFixed;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends SimpleActivity implements PhotoViewAttacher.OnViewTapListener {
  public static final String TAG = "PhotoActivity";
  public static final boolean FLAG_ENABLED = true;
  public static final boolean FLAG_DISABLED = false;
  @BindView(R.id.iv_return)
  ImageView mIvReturn;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_right)
  TextView mTvRight;
  @BindView(R.id.banner_bottom_view)
  RelativeLayout mBannerBottomView;
  @BindView(R.id.dot_container)
  LinearLayout mDotContainer;
  @BindView(R.id.viewPager)
  ViewPagerFixed mViewPager;
  @BindView(R.id.rl_layout)
  RelativeLayout mRlLayout;
  private List<String> urls;
  private PhotoPagerAdapter adapter;
  private int currentPosition;
  private PhotoView currentPhotoView;
  private boolean showToolbar = true;
  /**
   * Boxed and set only from the config. It is unboxed in initViews, initListeners and the adapter,
   * so a config extra has to be supplied.
   */
  private Boolean selectable;
  private String title;
  private int startIndex;
  private ColorDrawable activeDotDrawable;
  private ColorDrawable inactiveDotDrawable;
  private String configJson;

  @Override
  protected int getLayoutId() {
    // The config is parsed here rather than in initViews, so the fields are filled before any view
    // setup reads them.
    configJson = getIntent().getStringExtra("config");
    if (!TextUtils.isEmpty(configJson)) {
      PhotoPickerBuilder builder = JSONObject.parseObject(configJson, PhotoPickerBuilder.class);
      this.startIndex = builder.position;
      this.selectable = builder.selectable;
      this.showToolbar = builder.showToolbar;
      // An empty or missing title falls back to the default large-picture title.
      this.title = TextUtils.isEmpty(builder.title) ? getString(R.string.look_big_pic) : builder.title;
      this.urls = builder.urls;
    }
    // Initialized here so initDots can convert dp to px.
    DensityUtil.init(this);
    return R.layout.fragment_photo_view;
  }

  @Override
  protected void initViews() {
    mRlLayout.setBackgroundColor(getResources().getColor(R.color.main_translate_black_85));
    mTvTitle.setText(title);
    if (!TextUtils.isEmpty(configJson)) {
      mTvTitle.setTextColor(getResources().getColor(R.color.white));
      mIvReturn.setBackgroundColor(getResources().getColor(R.color.main_translate));
    }

    LogUtil.info(TAG, "mUrls = " + urls);
    adapter = new PhotoPagerAdapter();
    mViewPager.setAdapter(adapter);
    // The start page is chosen before the dots are built. initDots lights the same startIndex.
    mViewPager.setCurrentItem(startIndex);
    // Dots exist only in view mode; select mode shows the complete button instead.
    if (!selectable) {
      activeDotDrawable = new ColorDrawable(getResources().getColor(R.color.main_blue));
      inactiveDotDrawable = new ColorDrawable(Color.WHITE);
      initDots();
    } else {
      mTvRight.setTextColor(Color.WHITE);
      mTvRight.setVisibility(View.VISIBLE);
      mTvRight.setText(getString(R.string.complete));
    }

    // showToolbar toggles rl_layout as a whole.
    mRlLayout.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
  }

  /**
   * The builder travels as a JSON string, so only its public fields reach the new activity.
   */
  public static void launch(Activity activity, PhotoPickerBuilder builder) {
    Intent intent = new Intent(activity, PhotoActivity.class);
    intent.putExtra("config", JSONObject.toJSONString(builder));
    activity.startActivity(intent);
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// 淡入淡出效果
  }

  public static void launchForResult(Activity activity, PhotoPickerBuilder builder, int requestCode) {
    Intent intent = new Intent(activity, PhotoActivity.class);
    intent.putExtra("config", JSONObject.toJSONString(builder));
    activity.startActivityForResult(intent, requestCode);
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// 淡入淡出效果
  }

  /**
   * Registered only in view mode, since it updates the dots that exist only then.
   */
  @Override
  protected void initListeners() {
    if (!selectable) {
      mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
          ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(inactiveDotDrawable);
          // The old dot is cleared before currentPosition moves to the new page. The modulo keeps
          // the index within the dot count; for example, with 4 pages, selecting page 2 lights dot
          // 2.
          currentPosition = position % adapter.getCount();
          LogUtil.info(TAG, "mCurrentPosition now = " + currentPosition);
          ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(activeDotDrawable);
        }
      });
    }
  }

  @Override
  public void finish() {
    super.finish();
    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// 淡入淡出效果
  }

  @OnClick({R.id.iv_return, R.id.tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        finish();
        break;
      case R.id.tv_right:
        Intent intent = new Intent();
        // Returns the first URL, whatever page is showing.
        intent.putExtra("img", urls.get(0));
        setResult(RESULT_OK, intent);
        finish();
    }
  }

  private void initDots() {
    // Starts at startIndex so the first onPageSelected clears the dot that is actually lit.
    currentPosition = startIndex;
    int size = adapter.getCount();
    for (int i = 0; i < size; i++) {
      DotIndicatorView dotView = new DotIndicatorView(context);
      // Each dot is 8dp square with a 7dp left margin.
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams((int) DensityUtil.dp2px(8.0F), (int) DensityUtil.dp2px(8.0F));
      layoutParams.leftMargin = (int) DensityUtil.dp2px(7.0F);
      dotView.setLayoutParams(layoutParams);
      if (i == currentPosition) {
        dotView.setDrawable(activeDotDrawable);
      } else {
        dotView.setDrawable(inactiveDotDrawable);
      }
      mDotContainer.addView(dotView);
    }
  }

  @Override
  public void onViewTap(View view, float x, float y) {

  }

  /**
   * One page per URL. Pages are inflated on demand and removed from the container when destroyed.
   */
  private class PhotoPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

      View itemView = ViewGroup.inflate(context, R.layout.item_photo_view, null);
      // Overwritten on every instantiation, and ViewPager also builds neighbouring pages. The
      // field therefore holds the last page created, not necessarily the visible one.
      currentPhotoView = (PhotoView) itemView.findViewById(R.id.photo);

      if (!selectable) {
        // View mode resolves each entry through getPhotoUrl; select mode loads the entry as given.
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(urls.get(position)), R.drawable.ic_load_none, currentPhotoView);
      } else {
        ImageLoader.loadImage(context, urls.get(position), R.drawable.ic_load_none, currentPhotoView);
      }
      currentPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
          finish();
        }
      });

      container.addView(itemView);
      LogUtil.info(TAG, "mCurrentPosition old = " + currentPosition);
      return itemView;
    }

    @Override
    public int getCount() {
      return urls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The page view itself is the key object returned by instantiateItem.
      return view == object;
    }
  }

  /**
   * Public fields so fastjson can serialize the builder and parse it back. Each setter returns the
   * builder so calls can be chained.
   */
  public static class PhotoPickerBuilder {
    public int position;
    /**
     * Defaults to true, so the title bar shows unless it is turned off.
     */
    public boolean showToolbar = true;
    public boolean selectable;
    public String title;
    public List<String> urls;

    public PhotoPickerBuilder setUrls(List<String> urls) {
      this.urls = urls;
      return this;
    }

    public PhotoPickerBuilder setPosition(int position) {
      this.position = position;
      return this;
    }

    public PhotoPickerBuilder setSelectable(boolean selectable) {
      this.selectable = selectable;
      return this;
    }

    public PhotoPickerBuilder setShowToolbar(boolean showToolbar) {
      this.showToolbar = showToolbar;
      return this;
    }

    public PhotoPickerBuilder setTitle(String title) {
      this.title = title;
      return this;
    }
  }
}
