/*
 * Shows six rank lists, each a RankIndexFragment built with its index 0–5, and switches between
 * them when one of six FrameLayout tab views is tapped. Tab view ids, fragments and indexes share
 * one order, so mCurrentPosition indexes both mTabIds and mFragments. initViews selects the
 * starting tab and loads all six fragments with that index, then onViewClicked swaps the selection
 * and the visible fragment. getFragmentId turns an index into a RANK_TYPE code, and two title
 * icons either open a settings screen or close the host activity.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.RankActivity;
import com.garvero.beautytalk.ui.setting.activity.SecrecySettingActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.StatusBarUtil;

import java.util.ArrayList;

public class RankFragment extends SimpleFragment {

    public static final String TAG = "RankFragment";
    /**
     * Tab view ids in fragment index order, so entry i pairs with
     * RankIndexFragment.newInstance(i).
     */
    int[] mTabViewIds = new int[]{R.id.fl_shouhu, R.id.fl_tuhao, R.id.fl_gift, R.id.fl_biaobai, R.id.fl_meili, R.id.fl_zuanshi};
    private ArrayList<RankIndexFragment> mFragments = new ArrayList<>();
    private ArrayList<Integer> mTabIds = new ArrayList<>();
    /**
     * Index of the selected tab, 0–5. It stays 0 unless setCurrentPosition maps a value first.
     */
    private int mCurrentPosition;
    /**
     * Returned by getFragmentId for indexes 0 through 5 in order.
     */
    public static final int RANK_TYPE_1 = 101;
    public static final int RANK_TYPE_2 = 102;
    public static final int RANK_TYPE_3 = 103;
    public static final int RANK_TYPE_4 = 104;
    public static final int RANK_TYPE_5 = 105;
    public static final int RANK_TYPE_6 = 106;

    // Maps an incoming rank type to the index of its tab.
    public void setCurrentPosition(int position) {
        // The incoming values are not in tab order: 3 selects index 0 and 4 selects index 3.
        // Values outside 1–6 leave the index unchanged. Only the field changes and no view is
        // touched, so this affects the starting tab only when called before initViews.
        switch (position) {
            case 3:
                mCurrentPosition = 0;
                break;
            case 2:
                mCurrentPosition = 2;
                break;
            case 1:
                mCurrentPosition = 1;
                break;
            case 4:
                mCurrentPosition = 3;
                break;
            case 6:
                mCurrentPosition = 4;
                break;
            case 5:
                mCurrentPosition = 5;
                break;
        }
        LogUtil.debug(TAG, "mCurrentPosition = " + mCurrentPosition);
    }

    @BindView(R.id.fl_shouhu)
    FrameLayout mFlShouhu;
    @BindView(R.id.fl_tuhao)
    FrameLayout mFlTuhao;
    @BindView(R.id.fl_gift)
    FrameLayout mFlGift;
    @BindView(R.id.fl_biaobai)
    FrameLayout mFlBiaobai;
    @BindView(R.id.fl_meili)
    FrameLayout mFlMeili;
    @BindView(R.id.fl_zuanshi)
    FrameLayout mFlZuanshi;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    private RankActivity mActivity;
    @Override
    protected void initViews() {
        // The cast throws ClassCastException if the hosting context is not a RankActivity, and the
        // click handlers below depend on this field.
        mActivity = (RankActivity) context;
        for (int i = 0; i < 6; i++) {
            RankIndexFragment rankIndexFragment = RankIndexFragment.newInstance(i);
            mFragments.add(rankIndexFragment);
            mTabIds.add(mTabViewIds[i]);
        }
        // Marks the starting tab's view as selected, using the same index that is passed with the
        // fragments below.
        findView(mTabIds.get(mCurrentPosition)).setSelected(true);
        loadMultipleRootFragment(R.id.fl_fragment_container, mCurrentPosition, mFragments.get(0),
                mFragments.get(1),
                mFragments.get(2),
                mFragments.get(3),
                mFragments.get(4),
                mFragments.get(5));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank;
    }

    public void setStatusBarColor() {
        // Runs only above KITKAT. The light status bar flag draws dark status icons over the white
        // color set just before it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForView(context, 0, findView(R.id.rl_title_container));
            StatusBarUtil.setColor(context, getResources().getColor(R.color.white));
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    @OnClick({R.id.fl_shouhu, R.id.fl_tuhao, R.id.fl_gift, R.id.fl_biaobai, R.id.fl_meili, R.id.fl_zuanshi})
    public void onViewClicked(View view) {
        // The tapped view's position in mTabIds is also its fragment index. For example, if the
        // current index is 0 and fl_gift is tapped, the index is 2: fl_gift is selected, fl_shouhu
        // is deselected, fragment 2 is shown and fragment 0 is hidden. Tapping the current tab
        // does nothing.
        int fragmentPosition = mTabIds.indexOf(view.getId());
        if (fragmentPosition != mCurrentPosition){
            view.setSelected(true);
            findView(mTabIds.get(mCurrentPosition)).setSelected(false);
            showHideFragment(mFragments.get(fragmentPosition), mFragments.get(mCurrentPosition));
            mCurrentPosition = fragmentPosition;
            LogUtil.debug(TAG,"currentPosition = " + mCurrentPosition);
        }
    }

    public static int getFragmentId(int position) {
        // Any index outside 0–5 falls through and returns 0.
        int type = 0;
        switch (position) {
            case 0:
                type = RANK_TYPE_1;
                break;
            case 1:
                type = RANK_TYPE_2;
                break;
            case 2:
                type = RANK_TYPE_3;
                break;
            case 3:
                type = RANK_TYPE_4;
                break;
            case 4:
                type = RANK_TYPE_5;
                break;
            case 5:
                type = RANK_TYPE_6;
                break;
        }
        return type;
    }


    @OnClick(R.id.iv_rank_gift)
    public void onViewClicked() {
        // Starts SecrecySettingActivity from the host activity.
        mActivity.startActivity(new Intent(mActivity, SecrecySettingActivity.class));
    }

    @OnClick(R.id.iv_rank_layout)
    public void onViewReturnClicked() {
        mActivity.finish();
    }
    public int getCurrentFragmentId() {
        return getFragmentId(mCurrentPosition);
    }
    public int getCurrentRankIndex() {
        // Asks the visible tab's fragment for its own inner tab selection.
        return mFragments.get(mCurrentPosition).getCurrentTab();
    }
}
