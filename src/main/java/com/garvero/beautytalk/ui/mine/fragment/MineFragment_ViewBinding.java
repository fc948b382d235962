/*
 * Wires the views of the me tab onto MineFragment's fields and listeners, then undoes that wiring.
 * The constructor finds each view by id in source through the Finder. It stores typed views
 * straight into the fragment's fields and attaches listeners: clicks go to target.onViewClicked,
 * and long clicks return the result of target.onViewLongClicked. Every view that gets a listener
 * is also kept in a private field here, so unbind can still detach it after the fragment's fields
 * are nulled. unbind must run exactly once per binding.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

/**
 * Binds the me tab and sends its clicks to onViewClicked(View), long clicks to onViewLongClicked(View).
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled at the end of unbind, and a
   * null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These private references cover only views that carry a listener, including the two with no
   * fragment field. unbind relies on them to clear listeners after the target's fields are gone.
   */
  private View tvMineNameView;
  private View tvMineCustomidView;
  private View ivMineHeaderView;
  private View rlPaperContainerView;
  private View rlAddQqView;
  private View tvEditView;
  private View llShareAwardView;
  private View llMoneyBookView;
  private View beautyLlSettingView;
  private View llCommonProblemsView;
  private View rlFeedBackView;
  private View oneKeySayHiView;
  private View llTeenView;
  private View llConfessionView;
  /**
   * Named after the literal id it is found with. No fragment field points at this view, so this
   * reference is the only handle unbind has on it.
   */
  private View view2131297423;
  private View view2131297445;
  private View tvRechargeBtnView;
  private View tvExchargeRmbView;
  private View llVerityView;
  private View llVisitedMeView;
  private View llDynamicView;
  private View llGuardianView;
  private View llSettingView;
  private View rlFollowContainerView;
  private View llPosterView;
  private View rlFansContainerView;
  private View rlBillDetailView;
  private View rlVideoOnlineView;

  /**
   * Every lookup is required: a missing id makes the Finder throw, with the description string in
   * the message, so the layout in source must contain every id below. target is final so the
   * anonymous listeners can reach it.
   */
  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a fragment field and a listener
    // before it is stored in its private field.
    View view;
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.mCoordinatorRoot = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoordinatorRoot'", CoordinatorLayout.class);
    // The name reacts only to long clicks, and the boolean from onViewLongClicked tells Android
    // whether the press was consumed.
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'mTvMineName' and method 'onViewLongClicked'");
    target.mTvMineName = finder.castView(view, R.id.tv_mine_name, "field 'mTvMineName'", TextView.class);
    tvMineNameView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_customid, "field 'mTvMineCustomid' and method 'onViewClicked'");
    target.mTvMineCustomid = finder.castView(view, R.id.tv_mine_customid, "field 'mTvMineCustomid'", TextView.class);
    tvMineCustomidView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable posted after the first one. A fast double tap, even across two different
    // buttons of this tab, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGainBal = finder.findRequiredViewAsType(source, R.id.tv_gain_bal, "field 'mTvGainBal'", TextView.class);
    target.mTvRechargeBal = finder.findRequiredViewAsType(source, R.id.tv_recharge_bal, "field 'mTvRechargeBal'", TextView.class);
    // The header is the only view with both listeners. When onViewLongClicked returns true,
    // Android does not also deliver the click on release.
    view = finder.findRequiredView(source, R.id.iv_mine_header, "field 'mIvMineHeader', method 'onViewClicked', and method 'onViewLongClicked'");
    target.mIvMineHeader = finder.castView(view, R.id.iv_mine_header, "field 'mIvMineHeader'", ImageView.class);
    ivMineHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    target.mIvPlate = finder.findRequiredViewAsType(source, R.id.iv_mine_plate, "field 'mIvPlate'", ImageView.class);
    target.mBanner = finder.findRequiredViewAsType(source, R.id.mine_fragment_banner, "field 'mBanner'", ConvenientBanner.class);
    target.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
    target.mTvFocusCnt = finder.findRequiredViewAsType(source, R.id.tv_focus_cnt, "field 'mTvFocusCnt'", TextView.class);
    // The TextView with id tv_paper_name is stored as mTvNotesCnt; the field and the id do not
    // share a name, so search by id when changing the layout.
    target.mTvNotesCnt = finder.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvNotesCnt'", TextView.class);
    target.mTvPaper = finder.findRequiredViewAsType(source, R.id.tv_paper, "field 'mTvPaper'", TextView.class);
    // Casting to plain View accepts any widget at rl_paper_container. The other casts require the
    // exact class and make castView throw on a mismatch.
    view = finder.findRequiredView(source, R.id.rl_paper_container, "field 'mPaperContianer' and method 'onViewClicked'");
    target.mPaperContianer = finder.castView(view, R.id.rl_paper_container, "field 'mPaperContianer'", View.class);
    rlPaperContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPriceShow = finder.findRequiredViewAsType(source, R.id.tv_price_show, "field 'mTvPriceShow'", TextView.class);
    target.mTvTotalBal = finder.findRequiredViewAsType(source, R.id.tv_total_bal, "field 'mTvTotalBal'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_add_qq, "field 'mLayoutAddQQ' and method 'onViewClicked'");
    target.mLayoutAddQQ = finder.castView(view, R.id.rl_add_qq, "field 'mLayoutAddQQ'", RelativeLayout.class);
    rlAddQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nsc_container, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mScMineVideoStatus = finder.findRequiredViewAsType(source, R.id.sbtn_online, "field 'mScMineVideoStatus'", SwitchButton.class);
    target.mHeaderBottomLayout = finder.findRequiredViewAsType(source, R.id.layout_header_bottom, "field 'mHeaderBottomLayout'", LinearLayout.class);
    target.mSbtnPaper = finder.findRequiredViewAsType(source, R.id.sbtn_paper, "field 'mSbtnPaper'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_share_award, "field 'mLayoutShareAwara' and method 'onViewClicked'");
    // ll_share_award must be a RelativeLayout despite its ll prefix, because the cast checks the
    // real class, not the id. ll_money_book, beauty_ll_setting, ll_common_problems, ll_teen and
    // ll_confession follow the same rule.
    target.mLayoutShareAwara = finder.castView(view, R.id.ll_share_award, "field 'mLayoutShareAwara'", RelativeLayout.class);
    llShareAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutEdit = finder.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mTvNewTrendNum = finder.findRequiredViewAsType(source, R.id.tv_new_dynamic, "field 'mTvNewTrendNum'", TextView.class);
    target.mTvNewWatchNum = finder.findRequiredViewAsType(source, R.id.tv_new_watch_me_num, "field 'mTvNewWatchNum'", TextView.class);
    target.mTvNewConfession = finder.findRequiredViewAsType(source, R.id.tv_new_confession, "field 'mTvNewConfession'", TextView.class);
    target.mTvNewGuardian = finder.findRequiredViewAsType(source, R.id.tv_new_guardian, "field 'mTvNewGuardian'", TextView.class);
    target.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvMoneyBook = finder.findRequiredViewAsType(source, R.id.tv_money_book, "field 'mTvMoneyBook'", TextView.class);
    target.mTvStatusPaper = finder.findRequiredViewAsType(source, R.id.tv_paper_status, "field 'mTvStatusPaper'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_money_book, "field 'mLLMoneyBook' and method 'onViewClicked'");
    target.mLLMoneyBook = finder.castView(view, R.id.ll_money_book, "field 'mLLMoneyBook'", RelativeLayout.class);
    llMoneyBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_ll_setting, "field 'mRlBeauty' and method 'onViewClicked'");
    target.mRlBeauty = finder.castView(view, R.id.beauty_ll_setting, "field 'mRlBeauty'", RelativeLayout.class);
    beautyLlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_common_problems, "field 'mRlCommonProblems' and method 'onViewClicked'");
    target.mRlCommonProblems = finder.castView(view, R.id.ll_common_problems, "field 'mRlCommonProblems'", RelativeLayout.class);
    llCommonProblemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only to a field get no listener and no private reference, so unbind only nulls
    // the fragment field for them.
    target.mLayoutChannel = finder.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
    target.mCollapsibleActionView = finder.findRequiredViewAsType(source, R.id.coll_title, "field 'mCollapsibleActionView'", CollapsingToolbarLayout.class);
    target.mLayoutCoinSetting = finder.findRequiredViewAsType(source, R.id.layout_coin_setting, "field 'mLayoutCoinSetting'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_feed_back, "field 'mRlFeedBack' and method 'onViewClicked'");
    target.mRlFeedBack = finder.castView(view, R.id.rl_feed_back, "field 'mRlFeedBack'", RelativeLayout.class);
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This click reaches onViewClicked with a view whose id is R.id.one_key_say_hi, even though
    // the field is named mLayoutGroupIM.
    view = finder.findRequiredView(source, R.id.one_key_say_hi, "field 'mLayoutGroupIM' and method 'onViewClicked'");
    target.mLayoutGroupIM = finder.castView(view, R.id.one_key_say_hi, "field 'mLayoutGroupIM'", RelativeLayout.class);
    oneKeySayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teen, "field 'mLlTeen' and method 'onViewClicked'");
    target.mLlTeen = finder.castView(view, R.id.ll_teen, "field 'mLlTeen'", RelativeLayout.class);
    llTeenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_confession, "field 'mLlConfession' and method 'onViewClicked'");
    target.mLlConfession = finder.castView(view, R.id.ll_confession, "field 'mLlConfession'", RelativeLayout.class);
    llConfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found by the literal 2131297423 instead of an R.id constant. The view in source must carry
    // exactly this id or binding throws, and no R.id name ties the two together here.
    view = finder.findRequiredView(source, 2131297423, "method 'onViewClicked'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same rule for 2131297445: the click arrives in onViewClicked carrying that literal id.
    view = finder.findRequiredView(source, 2131297445, "method 'onViewClicked'");
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end, views get listeners only and no fragment field; the private reference
    // is their sole handle for unbind.
    view = finder.findRequiredView(source, R.id.tv_recharge_btn, "method 'onViewClicked'");
    tvRechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_excharge_rmb, "method 'onViewClicked'");
    tvExchargeRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verity, "method 'onViewClicked'");
    llVerityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_visited_me, "method 'onViewClicked'");
    llVisitedMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dynamic, "method 'onViewClicked'");
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guardian, "method 'onViewClicked'");
    llGuardianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Follow and fans containers both route to the one onViewClicked, which can tell them apart
    // only by view id.
    view = finder.findRequiredView(source, R.id.rl_follow_container, "method 'onViewClicked'");
    rlFollowContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_poster, "method 'onViewClicked'");
    llPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fans_container, "method 'onViewClicked'");
    rlFansContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill_detail, "method 'onViewClicked'");
    rlBillDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last view wired. Every listener set above needs a matching detach in unbind, or it keeps the
    // fragment reachable from the view after unbind.
    view = finder.findRequiredView(source, R.id.rl_video_online, "method 'onViewClicked'");
    rlVideoOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment's fields first, then detaches each listener and drops its view reference,
   * and clears target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again, so callers unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these stops the fragment from holding the old view hierarchy. Any field added in
    // the constructor needs its own null-out line here.
    target.appBarLayout = null;
    target.mCoordinatorRoot = null;
    target.mTvMineName = null;
    target.mTvMineCustomid = null;
    target.mTvGainBal = null;
    target.mTvRechargeBal = null;
    target.mIvMineHeader = null;
    target.mIvPlate = null;
    target.mBanner = null;
    target.mTvFansCnt = null;
    target.mTvFocusCnt = null;
    target.mTvNotesCnt = null;
    target.mTvPaper = null;
    target.mPaperContianer = null;
    target.mTvPriceShow = null;
    target.mTvTotalBal = null;
    target.mLayoutAddQQ = null;
    target.mTvEdit = null;
    target.mNestedScrollView = null;
    target.mScMineVideoStatus = null;
    target.mHeaderBottomLayout = null;
    target.mSbtnPaper = null;
    target.mLayoutShareAwara = null;
    target.mLayoutEdit = null;
    target.mTvNewTrendNum = null;
    target.mTvNewWatchNum = null;
    target.mTvNewConfession = null;
    target.mTvNewGuardian = null;
    target.mIvGender = null;
    target.mTvMoneyBook = null;
    target.mTvStatusPaper = null;
    target.mLLMoneyBook = null;
    target.mRlBeauty = null;
    target.mRlCommonProblems = null;
    target.mLayoutChannel = null;
    target.mCollapsibleActionView = null;
    target.mLayoutCoinSetting = null;
    target.mRlFeedBack = null;
    target.mLayoutGroupIM = null;
    target.mLlTeen = null;
    target.mLlConfession = null;

    // Only the long-click listener is removed for the name, since it never got a click listener.
    tvMineNameView.setOnLongClickListener(null);
    tvMineNameView = null;
    tvMineCustomidView.setOnClickListener(null);
    tvMineCustomidView = null;
    // The header alone needs both listeners removed, matching the two it was given.
    ivMineHeaderView.setOnClickListener(null);
    ivMineHeaderView.setOnLongClickListener(null);
    ivMineHeaderView = null;
    rlPaperContainerView.setOnClickListener(null);
    rlPaperContainerView = null;
    rlAddQqView.setOnClickListener(null);
    rlAddQqView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    llShareAwardView.setOnClickListener(null);
    llShareAwardView = null;
    llMoneyBookView.setOnClickListener(null);
    llMoneyBookView = null;
    beautyLlSettingView.setOnClickListener(null);
    beautyLlSettingView = null;
    llCommonProblemsView.setOnClickListener(null);
    llCommonProblemsView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    oneKeySayHiView.setOnClickListener(null);
    oneKeySayHiView = null;
    llTeenView.setOnClickListener(null);
    llTeenView = null;
    llConfessionView.setOnClickListener(null);
    llConfessionView = null;
    // The two views found by literal ids have no fragment field, so these lines are the only place
    // their listeners are detached.
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    tvRechargeBtnView.setOnClickListener(null);
    tvRechargeBtnView = null;
    tvExchargeRmbView.setOnClickListener(null);
    tvExchargeRmbView = null;
    llVerityView.setOnClickListener(null);
    llVerityView = null;
    llVisitedMeView.setOnClickListener(null);
    llVisitedMeView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    llGuardianView.setOnClickListener(null);
    llGuardianView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    rlFollowContainerView.setOnClickListener(null);
    rlFollowContainerView = null;
    llPosterView.setOnClickListener(null);
    llPosterView = null;
    rlFansContainerView.setOnClickListener(null);
    rlFansContainerView = null;
    rlBillDetailView.setOnClickListener(null);
    rlBillDetailView = null;
    rlVideoOnlineView.setOnClickListener(null);
    rlVideoOnlineView = null;

    // Set last, so every field and listener above is cleared before this binding counts as unbound
    // and the check at the top starts rejecting calls.
    this.target = null;
  }
}
