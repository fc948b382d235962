/*
 * Looks up every view of CustomerInfoActivity's profile screen in one constructor pass and stores
 * each one in the activity's fields. It attaches a debounced click listener to sixteen views, and
 * all of them forward to target.onViewClicked(View), so that method has to tell the views apart by
 * id. Each clickable view is also kept in a private field of this class. unbind() is the only
 * teardown: it nulls all seventy activity fields, removes the sixteen listeners through those
 * private fields and clears target, after which any further call throws.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.GuardianView;
import com.garvero.beautytalk.widget.WindowChangedRecyclerView;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;

/**
 * Binds CustomerInfoActivity's profile, relation, gift, trend and visitor views; every clickable
 * view goes to onViewClicked.
 */
public class CustomerInfoActivity_ViewBinding<T extends CustomerInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats a null here as a sign of a second
   * call.
   */
  protected T target;

  /**
   * This field and the fifteen below hold the views that got click listeners, one per listener.
   * unbind() needs them to remove the listeners even after the activity's own fields are nulled.
   */
  private View viewTvCustomId;

  private View viewLlChatVideo;

  private View viewLlChatIm;

  private View viewLlRelationContainer;

  private View viewIvGuardian;

  private View viewIvConfession;

  private View viewFlTrend;

  private View viewFlVisited;

  private View viewFlConfession;

  private View viewFlGuardian;

  private View viewFlGift;

  private View viewLlSendGift;

  private View viewFlSendGift;

  private View viewTvEdit;

  /**
   * The back and more icons have no activity field, so these two fields are the only references
   * this class keeps to them.
   */
  private View viewIvLeftBack;

  private View viewIvRightMore;

  /**
   * If a required id is missing from the layout, the finder throws with the quoted description.
   * Construction therefore either binds every view or stops at the first missing one, leaving the
   * earlier fields set.
   */
  public CustomerInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup so the same object can be cast into
    // the field, stored for unbind() and given a listener.
    View view;
    // Plain fields use findRequiredViewAsType, which looks up the view and casts it in one call.
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast with castView, so the field and the listener share one view object. The
    // description names both uses so the error text covers either.
    view = finder.findRequiredView(source, R.id.tv_custom_id, "field 'mTvCustomId' and method 'onViewClicked'");
    target.mTvCustomId = finder.castView(view, R.id.tv_custom_id, "field 'mTvCustomId'", TextView.class);
    viewTvCustomId = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target,
    // so it keeps calling the activity until the listener itself is removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, lookups that only fill fields run one after another. They are independent, so
    // their order only decides which missing id gets reported first.
    target.mTvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvSignatureTitle = finder.findRequiredViewAsType(source, R.id.tv_signature_title, "field 'mTvSignatureTitle'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCity'", TextView.class);
    // The class passed here fixes the field's type: mLayoutAge must be declared as a LinearLayout
    // or a supertype in the activity, and the view at layout_age_and_male must be a LinearLayout,
    // or binding fails.
    target.mLayoutAge = finder.findRequiredViewAsType(source, R.id.layout_age_and_male, "field 'mLayoutAge'", LinearLayout.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvFllow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFllow'", TextView.class);
    target.mIvAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    // The video and message entry points share one dispatch method with every other click, so
    // onViewClicked tells ll_chat_video and ll_chat_im apart by their ids.
    view = finder.findRequiredView(source, R.id.ll_chat_video, "field 'mLlChatVideo' and method 'onViewClicked'");
    target.mLlChatVideo = finder.castView(view, R.id.ll_chat_video, "field 'mLlChatVideo'", LinearLayout.class);
    viewLlChatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_chat_im mirrors ll_chat_video, with its own private field and listener, so each one is
    // removed separately in unbind().
    view = finder.findRequiredView(source, R.id.ll_chat_im, "field 'mLlChatIm' and method 'onViewClicked'");
    target.mLlChatIm = finder.castView(view, R.id.ll_chat_im, "field 'mLlChatIm'", LinearLayout.class);
    viewLlChatIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvChatVideo = finder.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mIvChatVideo'", ImageView.class);
    target.mIvChatIm = finder.findRequiredViewAsType(source, R.id.iv_chat_im, "field 'mIvChatIm'", ImageView.class);
    // The relation container gets a listener, while mTvFollowCount and mTvFansCount below are
    // bound as fields only.
    view = finder.findRequiredView(source, R.id.ll_relation_container, "field 'mLlRelationContainer' and method 'onViewClicked'");
    target.mLlRelationContainer = finder.castView(view, R.id.ll_relation_container, "field 'mLlRelationContainer'", LinearLayout.class);
    viewLlRelationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRlBottomContainer is bound as a LinearLayout. The cast class, not the field name, decides
    // the type the activity field must have.
    target.mRlBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mRlBottomContainer'", LinearLayout.class);
    target.mTvChatTheme = finder.findRequiredViewAsType(source, R.id.tv_chat_theme, "field 'mTvChatTheme'", TextView.class);
    target.mRvChatTheme = finder.findRequiredViewAsType(source, R.id.rv_chat_theme, "field 'mRvChatTheme'", RecyclerView.class);
    target.mTvVisited = finder.findRequiredViewAsType(source, R.id.tv_visited, "field 'mTvVisited'", TextView.class);
    target.mIvVisitedArrow = finder.findRequiredViewAsType(source, R.id.iv_visited_arrow, "field 'mIvVisitedArrow'", ImageView.class);
    // mRvVisited is cast to WindowChangedRecyclerView rather than a plain RecyclerView, so the
    // layout must use that widget at rv_visited.
    target.mRvVisited = finder.findRequiredViewAsType(source, R.id.rv_visited, "field 'mRvVisited'", WindowChangedRecyclerView.class);
    target.mTvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    target.mTvFansCount = finder.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
    target.mRlGuardian = finder.findRequiredViewAsType(source, R.id.rl_guardian, "field 'mRlGuardian'", RelativeLayout.class);
    target.mRvGuardian = finder.findRequiredViewAsType(source, R.id.rv_guardian, "field 'mRvGuardian'", RecyclerView.class);
    target.mTvGuardian = finder.findRequiredViewAsType(source, R.id.tv_guardian, "field 'mTvGuardian'", TextView.class);
    target.mTvGuardianTip = finder.findRequiredViewAsType(source, R.id.tv_guardian_tip, "field 'mTvGuardianTip'", TextView.class);
    target.mRlConfession = finder.findRequiredViewAsType(source, R.id.rl_confession, "field 'mRlConfession'", RelativeLayout.class);
    target.mRvConfession = finder.findRequiredViewAsType(source, R.id.rv_confession, "field 'mRvConfession'", RecyclerView.class);
    target.mTvConfession = finder.findRequiredViewAsType(source, R.id.tv_confession, "field 'mTvConfession'", TextView.class);
    target.mTvConfessionTip = finder.findRequiredViewAsType(source, R.id.tv_confession_tip, "field 'mTvConfessionTip'", TextView.class);
    // Views are cast to their custom widget classes at bind time, so a layout that swaps
    // ConvenientBanner for another widget fails here, not later at first use.
    target.mBanner = finder.findRequiredViewAsType(source, R.id.customer_banner, "field 'mBanner'", ConvenientBanner.class);
    // mCoordinatorRoot is bound as a ScrollView; changing the layout to another container type
    // would make this cast fail at bind time.
    target.mCoordinatorRoot = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoordinatorRoot'", ScrollView.class);
    target.mFlLayout = finder.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
    target.mTvTipsChatTheme = finder.findRequiredViewAsType(source, R.id.tv_customer_chat_theme, "field 'mTvTipsChatTheme'", TextView.class);
    // The guardian and confession icons are both cast to GuardianView and both forward clicks, on
    // top of the fl_guardian and fl_confession frames bound further down.
    view = finder.findRequiredView(source, R.id.iv_guardian, "field 'mIvGuardian' and method 'onViewClicked'");
    target.mIvGuardian = finder.castView(view, R.id.iv_guardian, "field 'mIvGuardian'", GuardianView.class);
    viewIvGuardian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_confession, "field 'mIvConfession' and method 'onViewClicked'");
    target.mIvConfession = finder.castView(view, R.id.iv_confession, "field 'mIvConfession'", GuardianView.class);
    viewIvConfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The trend and visitor rows have no listeners; only the fl_trend and fl_visited frames bound
    // below do.
    target.mRlVisited = finder.findRequiredViewAsType(source, R.id.rl_visited, "field 'mRlVisited'", RelativeLayout.class);
    target.mRlTrend = finder.findRequiredViewAsType(source, R.id.rl_trend, "field 'mRlTrend'", RelativeLayout.class);
    target.mTvTrend = finder.findRequiredViewAsType(source, R.id.tv_trend, "field 'mTvTrend'", TextView.class);
    target.mTvTrendTip = finder.findRequiredViewAsType(source, R.id.tv_trend_tip, "field 'mTvTrendTip'", TextView.class);
    target.mIvTrend = finder.findRequiredViewAsType(source, R.id.iv_trend, "field 'mIvTrend'", ImageView.class);
    target.mTvTrendTime = finder.findRequiredViewAsType(source, R.id.tv_trend_time, "field 'mTvTrendTime'", TextView.class);
    target.mTvTrendContent = finder.findRequiredViewAsType(source, R.id.tv_trend_content, "field 'mTvTrendContent'", TextView.class);
    // Each of the five frames from fl_trend to fl_gift follows the same find, cast, store and
    // listen sequence. Dropping the store step would leave unbind() unable to remove that
    // listener.
    view = finder.findRequiredView(source, R.id.fl_trend, "field 'mFlTrend' and method 'onViewClicked'");
    target.mFlTrend = finder.castView(view, R.id.fl_trend, "field 'mFlTrend'", FrameLayout.class);
    viewFlTrend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_visited, "field 'mFlVisited' and method 'onViewClicked'");
    target.mFlVisited = finder.castView(view, R.id.fl_visited, "field 'mFlVisited'", FrameLayout.class);
    viewFlVisited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_confession, "field 'mFlConfession' and method 'onViewClicked'");
    target.mFlConfession = finder.castView(view, R.id.fl_confession, "field 'mFlConfession'", FrameLayout.class);
    viewFlConfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_guardian and the iv_guardian icon above are separate click targets. A tap on either
    // reaches onViewClicked with its own view, so both ids need handling there.
    view = finder.findRequiredView(source, R.id.fl_guardian, "field 'mFlGuardian' and method 'onViewClicked'");
    target.mFlGuardian = finder.castView(view, R.id.fl_guardian, "field 'mFlGuardian'", FrameLayout.class);
    viewFlGuardian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_gift completes the frame group; fl_send_gift further down is a separate target with its
    // own id.
    view = finder.findRequiredView(source, R.id.fl_gift, "field 'mFlGift' and method 'onViewClicked'");
    target.mFlGift = finder.castView(view, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    viewFlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvConfessionArrow = finder.findRequiredViewAsType(source, R.id.iv_confession_arrow, "field 'mIvConfessionArrow'", ImageView.class);
    target.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mRlSendGift = finder.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'mRlSendGift'", RelativeLayout.class);
    target.mRlRecGift = finder.findRequiredViewAsType(source, R.id.rl_rec_gift, "field 'mRlRecGift'", RelativeLayout.class);
    // The send-gift area has two click targets, ll_send_gift here and fl_send_gift below, and both
    // call the same onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_send_gift, "field 'mLlSendGift' and method 'onViewClicked'");
    target.mLlSendGift = finder.castView(view, R.id.ll_send_gift, "field 'mLlSendGift'", LinearLayout.class);
    viewLlSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gift lists and their tip texts are fields only; the activity fills them without going
    // through this class again.
    target.mRvSendGift = finder.findRequiredViewAsType(source, R.id.rv_send_gift, "field 'mRvSendGift'", RecyclerView.class);
    target.mTvRecGift = finder.findRequiredViewAsType(source, R.id.tv_rec_gift, "field 'mTvRecGift'", TextView.class);
    target.mRvRecGift = finder.findRequiredViewAsType(source, R.id.rv_rec_gift, "field 'mRvRecGift'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.fl_send_gift, "field 'mFlSendGift' and method 'onViewClicked'");
    target.mFlSendGift = finder.castView(view, R.id.fl_send_gift, "field 'mFlSendGift'", FrameLayout.class);
    viewFlSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSendGift = finder.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'mTvSendGift'", TextView.class);
    target.mTvRecGiftTip = finder.findRequiredViewAsType(source, R.id.tv_rec_gift_tip, "field 'mTvRecGiftTip'", TextView.class);
    target.mTvSendGiftTip = finder.findRequiredViewAsType(source, R.id.tv_send_gift_tip, "field 'mTvSendGiftTip'", TextView.class);
    target.mLayoutConfession = finder.findRequiredViewAsType(source, R.id.layout_confession, "field 'mLayoutConfession'", LinearLayout.class);
    target.mLayoutRecGift = finder.findRequiredViewAsType(source, R.id.layout_rec_gift, "field 'mLayoutRecGift'", LinearLayout.class);
    target.mLayoutSendGift = finder.findRequiredViewAsType(source, R.id.layout_send_gift, "field 'mLayoutSendGift'", LinearLayout.class);
    // mViewDivider is typed as a plain View, so findRequiredView is enough and no cast is made.
    target.mViewDivider = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSendRightArrow = finder.findRequiredViewAsType(source, R.id.iv_send_right_arrow, "field 'mIvSendRightArrow'", ImageView.class);
    target.mIvSendGift = finder.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'mIvSendGift'", ImageView.class);
    // The back icon is bound for its click only: the description names just the method, and no
    // activity field receives it.
    view = finder.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
    viewIvLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same applies to the more icon. With it, the constructor has attached sixteen listeners,
    // matching the sixteen private view fields.
    view = finder.findRequiredView(source, R.id.iv_right_more, "method 'onViewClicked'");
    viewIvRightMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Must run at most once; the local copy lets the null check and the field clearing use a
    // single read of this.target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all seventy view fields the constructor set, in the same order, so the activity holds
    // no views after unbind and reading any of them afterwards gives null.
    target.mIvPhoto = null;
    target.mTvNickName = null;
    target.mTvCustomId = null;
    target.mTvGender = null;
    target.mTvSignature = null;
    target.mTvSignatureTitle = null;
    target.mTvPrice = null;
    target.mTvCity = null;
    target.mLayoutAge = null;
    target.mTvAge = null;
    target.mTvFllow = null;
    target.mIvAdd = null;
    target.mLlChatVideo = null;
    target.mLlChatIm = null;
    target.mIvChatVideo = null;
    target.mIvChatIm = null;
    target.mLlRelationContainer = null;
    target.mRlBottomContainer = null;
    target.mTvChatTheme = null;
    target.mRvChatTheme = null;
    target.mTvVisited = null;
    target.mIvVisitedArrow = null;
    target.mRvVisited = null;
    target.mTvFollowCount = null;
    target.mTvFansCount = null;
    target.mRlGuardian = null;
    target.mRvGuardian = null;
    target.mTvGuardian = null;
    target.mTvGuardianTip = null;
    target.mRlConfession = null;
    target.mRvConfession = null;
    target.mTvConfession = null;
    target.mTvConfessionTip = null;
    target.mBanner = null;
    target.mCoordinatorRoot = null;
    target.mFlLayout = null;
    target.mTvTipsChatTheme = null;
    target.mIvGuardian = null;
    target.mIvConfession = null;
    target.mRlVisited = null;
    target.mRlTrend = null;
    target.mTvTrend = null;
    target.mTvTrendTip = null;
    target.mIvTrend = null;
    target.mTvTrendTime = null;
    target.mTvTrendContent = null;
    target.mFlTrend = null;
    target.mFlVisited = null;
    target.mFlConfession = null;
    target.mFlGuardian = null;
    target.mFlGift = null;
    target.mIvConfessionArrow = null;
    target.mIvRightArrow = null;
    target.mRlSendGift = null;
    target.mRlRecGift = null;
    target.mLlSendGift = null;
    target.mRvSendGift = null;
    target.mTvRecGift = null;
    target.mRvRecGift = null;
    target.mFlSendGift = null;
    target.mTvSendGift = null;
    target.mTvRecGiftTip = null;
    target.mTvSendGiftTip = null;
    target.mLayoutConfession = null;
    target.mLayoutRecGift = null;
    target.mLayoutSendGift = null;
    target.mViewDivider = null;
    target.mTvEdit = null;
    target.mIvSendRightArrow = null;
    target.mIvSendGift = null;

    // Removing each listener ends its captured reference to the activity. Each private field is
    // nulled right after use, and a second call never gets this far because target is already
    // null.
    viewTvCustomId.setOnClickListener(null);
    viewTvCustomId = null;
    viewLlChatVideo.setOnClickListener(null);
    viewLlChatVideo = null;
    viewLlChatIm.setOnClickListener(null);
    viewLlChatIm = null;
    viewLlRelationContainer.setOnClickListener(null);
    viewLlRelationContainer = null;
    viewIvGuardian.setOnClickListener(null);
    viewIvGuardian = null;
    viewIvConfession.setOnClickListener(null);
    viewIvConfession = null;
    viewFlTrend.setOnClickListener(null);
    viewFlTrend = null;
    viewFlVisited.setOnClickListener(null);
    viewFlVisited = null;
    viewFlConfession.setOnClickListener(null);
    viewFlConfession = null;
    viewFlGuardian.setOnClickListener(null);
    viewFlGuardian = null;
    viewFlGift.setOnClickListener(null);
    viewFlGift = null;
    viewLlSendGift.setOnClickListener(null);
    viewLlSendGift = null;
    viewFlSendGift.setOnClickListener(null);
    viewFlSendGift = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvLeftBack.setOnClickListener(null);
    viewIvLeftBack = null;
    viewIvRightMore.setOnClickListener(null);
    viewIvRightMore = null;

    // Clearing target last is what makes the next unbind() call hit the IllegalStateException
    // above.
    this.target = null;
  }
}
