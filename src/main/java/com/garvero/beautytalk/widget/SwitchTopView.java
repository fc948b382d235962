/*
 * Draws a row of tabs above a ViewPager or LazyViewPager, with an indicator view that slides under
 * the tabs. Tabs are built from the pager adapter's page titles when setOnSelectedChangerListener
 * is called, so the adapter must be set first, and setTvSize or setMagin only affect tabs built
 * after them. Page scrolling moves the indicator by changing its left margin. Page selection and
 * tab clicks both go through onClick, which recolours the tabs, moves the pager and notifies the
 * OnTabChangeListener. onLayout measures the tab width that the indicator arithmetic depends on.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SwitchTopView extends LinearLayout implements View.OnClickListener {

  public static final String TAG = "SwitchTopView";

  /**
   * Titles copied from the adapter; one tab view is built per title, so indexes in mTabViews match
   * page positions.
   */
  private List<CharSequence> mPagerTitle = new ArrayList<>();
  private List<View> mTabViews = new ArrayList<>();
  private LinearLayout mSwContainer;
  private ViewPager mViewPager;
  /**
   * 颜色标识
   */
  private float mTextSize;
  private int mNormalColor;
  private int mSelColor;
  private Drawable mDrawable; // 底部指示器的颜色

  private View mBottomIndView;
  private RelativeLayout.LayoutParams mLayoutParams;

  /**
   * Width of the first tab, taken as the width of every tab; set in onLayout.
   */
  private int mTableWidth;
  /**
   * Offset that centres the indicator under a tab.
   */
  private int mMarginLeft;
  private int mPreSelPosition = 0; // 上一次选中的位置
  private int mCurSelPosition = 0; // 当前选中的位置
  private int mTvSize = 18;
  private int mMargin = 10;
  private OnTabChangeListener mTbChangeListener;
  private LazyViewPager mLazyViewPager;

  public SwitchTopView(Context context) {
    super(context);
    initView(context, null);
  }

  public SwitchTopView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public SwitchTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    // Indices are positions in the SwitchTopView styleable array: 0 is the indicator drawable, 1
    // the normal colour, 2 the selected colour, 3 the text size. A text size of 0 means none was
    // given, and initTabView then falls back to mTvSize in sp.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchTopView);
    mTextSize = typedArray.getDimension(3, 0);
    mNormalColor = typedArray.getColor(1, Color.BLACK);
    mSelColor = typedArray.getColor(2, Color.BLACK);
    mDrawable = typedArray.getDrawable(0);
    typedArray.recycle();

    // Inflates into this view itself, so the container and the indicator can only be looked up
    // after it.
    inflate(context, R.layout.widget_switch_view, this);
    mSwContainer = findViewById(R.id.sw_container);
    mBottomIndView = findViewById(R.id.bottom_ind);
    if (mDrawable != null) {
      mBottomIndView.setBackground(mDrawable);
    }
  }

  /**
   * Same steps as the ViewPager overload, but with the lazy pager's own listener type.
   * mLazyViewPager is the pager onClick drives whenever mViewPager is null.
   */
  public void setOnSelectedChangerListener(LazyViewPager viewPager) {
    mLazyViewPager = viewPager;
    PagerAdapter adapter = viewPager.getAdapter();
    if (viewPager != null && adapter != null) {
      viewPager.setOnPageChangeListener(new OnLazySwPagerChangerListener());

      int count = adapter.getCount();
      for (int i = 0; i < count; i++) {
        mPagerTitle.add(adapter.getPageTitle(i));
      }
      initTabView();
    }
    // Replaces ViewPager's private mScroller with a FixedSpeedScroller that has a linear
    // interpolator and a duration of 300. Any reflection failure is swallowed, and the pager keeps
    // its own scroller.
    try {
      Field mScroller;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
          new LinearInterpolator());
      //设置切换动画的持续时间，可以在此自定义说需要的时间
      scroller.setmDuration(300);
      mScroller.set(viewPager, scroller);
    } catch (Exception e) {
    }
  }

  /**
   * Titles are appended on each call, and initTabView selects tab 0 at the end. If the adapter is
   * not set yet, no tabs are built.
   */
  public void setOnSelectedChangerListener(ViewPager viewPager) {
    mViewPager = viewPager;
    PagerAdapter adapter = viewPager.getAdapter();
    if (viewPager != null && adapter != null) {
      viewPager.addOnPageChangeListener(new OnSwPagerChangerListener());

      int count = adapter.getCount();
      for (int i = 0; i < count; i++) {
        mPagerTitle.add(adapter.getPageTitle(i));
      }
      initTabView();
    }
    try {
      Field mScroller;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
          new LinearInterpolator());
      //设置切换动画的持续时间，可以在此自定义说需要的时间
      scroller.setmDuration(300);
      mScroller.set(viewPager, scroller);
    } catch (Exception e) {
    }
  }

  public class OnSwPagerChangerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // With 200 px tabs and a 40 px indicator, mMarginLeft is 80. Halfway from page 1 to page 2
      // (position 1, offset 0.5) puts the indicator at 80 + 1.5 × 200 = 380. This relies on
      // onLayout having set mLayoutParams.
      mLayoutParams.leftMargin = (int) (mMarginLeft + (position + positionOffset) * mTableWidth);
      mBottomIndView.setLayoutParams(mLayoutParams);
    }

    @Override
    public void onPageSelected(int position) {
      // Routes the selection through onClick so the colours and the tab listener update. onClick
      // only calls setCurrentItem when the pager's item differs, which prevents a loop.
      mTabViews.get(position).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

  public class OnLazySwPagerChangerListener implements LazyViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Same indicator arithmetic as the ViewPager listener.
      mLayoutParams.leftMargin = (int) (mMarginLeft + (position + positionOffset) * mTableWidth);
      mBottomIndView.setLayoutParams(mLayoutParams);
    }

    @Override
    public void onPageSelected(int position) {
      mTabViews.get(position).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

  private void initTabView() {
    for (int i = 0; i < mPagerTitle.size(); i++) {
      View view = View.inflate(getContext(), R.layout.widget_sw_tab_view, null);
      TextView tv = view.findViewById(R.id.tv_sel_tab);
      // Margins on both sides are converted from dp, and they apply only if the text view has
      // margin params.
      setMargins(tv, (int) DensityUtil.dp2px(mMargin), 0, (int) DensityUtil.dp2px(mMargin), 0); // margin
      // 默认值
      if (mTextSize == 0) {
        tv.setTextSize(mTvSize);
      } else {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
      }
      tv.setTextColor(mNormalColor);
      view.setOnClickListener(this);
      tv.setText(mPagerTitle.get(i));
      mSwContainer.addView(view);
      mTabViews.add(view);
    }

    // mCurSelPosition starts at 0, so this click takes onClick's same-position branch. It only
    // colours tab 0 and neither moves the pager nor notifies the listener.
    mTabViews.get(0).performClick();
  }

  public void setMagin(int margin){
    mMargin = margin;
  }

  /**
   * Does nothing when the view's layout params have no margins.
   */
  public static void setMargins (View v, int l, int t, int r, int b) {
    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
      p.setMargins(l, t, r, b);
      v.requestLayout();
    }
  }

  @Override
  public void onClick(View view) {
    // For a new position, the previous tab is set back to the normal colour and the positions are
    // synced. The pager is moved only if it shows another page, and mLazyViewPager is used
    // whenever mViewPager is null.
    int position = mTabViews.indexOf(view);
    View v = mTabViews.get(position);

    if (position != mCurSelPosition) {
      mCurSelPosition = position;
      v.setSelected(true);

      TextView tv = v.findViewById(R.id.tv_sel_tab);
      tv.setTextColor(mSelColor);

      if (mPreSelPosition != -1) {
        View v_unsel = mTabViews.get(mPreSelPosition);
        TextView tv_unsel = v_unsel.findViewById(R.id.tv_sel_tab);

        v_unsel.setSelected(false);
        tv_unsel.setTextColor(mNormalColor);

      }

      mPreSelPosition = mCurSelPosition;
      if (mViewPager != null) {
        if (mViewPager.getCurrentItem() != position) {
          mViewPager.setCurrentItem(position);
        }
      } else {
        if (mLazyViewPager.getCurrentItem() != position) {
          mLazyViewPager.setCurrentItem(position);
        }
      }
      if (mTbChangeListener != null) {
        mTbChangeListener.onTabSeleted(position);
      }
    } else {
      // Clicking the current tab only applies the selected colour again; the listener is not
      // called.
      TextView tv = v.findViewById(R.id.tv_sel_tab);
      tv.setTextColor(mSelColor);
    }
  }

  /**
   * 对外部提供设置当前界面的方法
   *
   * @param position
   */
  public void setCurrentItem(int position) {
    // Out-of-range positions are ignored. The click does the selection work; assigning
    // mCurSelPosition afterwards stores the same value onClick already stored.
    if (position >= mTabViews.size() || position < 0) {
      return;
    }
    View v = mTabViews.get(position);
    TextView tv = v.findViewById(R.id.tv_sel_tab);
    tv.setTextColor(mSelColor);

    mTabViews.get(position).performClick();
    mCurSelPosition = position;
  }

  public void setTvSize(int size) {
    mTvSize = size;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Recalculates on any size change, or on the first pass once tabs exist. The cast needs the
    // indicator's parent in widget_switch_view to be a RelativeLayout. With 200 px tabs, a 40 px
    // indicator and tab 2 current, leftMargin is 80 + 2 × 200 = 480.
    if ((changed || mLayoutParams == null) && !mTabViews.isEmpty()) {

      mLayoutParams = (RelativeLayout.LayoutParams) mBottomIndView.getLayoutParams();
      mTableWidth = mTabViews.get(0).getWidth();
      mMarginLeft = (mTableWidth - mBottomIndView.getWidth()) / 2;
      mLayoutParams.leftMargin = mMarginLeft + mCurSelPosition * mTableWidth;
      mBottomIndView.setLayoutParams(mLayoutParams);
    }
  }

  /**
   * 对外提供当tab被点击时候通知界面的方法 当多次点击同一个界面是不会触发该方法
   *
   * @param listener
   */
  public void setOnTabChangeListener(OnTabChangeListener listener) {
    mTbChangeListener = listener;
  }

  /**
   * Called with the new position only when the selection changes.
   */
  public interface OnTabChangeListener {
    void onTabSeleted(int position);
  }
}
