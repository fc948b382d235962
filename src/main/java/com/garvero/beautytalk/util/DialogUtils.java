/*
 * Factory methods that build a dialog, show it and return it. The public showDialog overloads only
 * fill in defaults (no title, no negative button, cancelable) or resolve string resources, then
 * hand everything to the private eight-argument showDialog, which configures a CustomDialog. The
 * list and pop-up dialogs build their layouts in code, and the helpers for the app's own dialogs
 * construct the dialog class or its Builder and show it. Every method shows the dialog before
 * returning it, so callers receive a visible dialog to dismiss or keep.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.module.bean.DialogOrderDetailBean;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.dialog.ChooseBankDialog;
import com.garvero.beautytalk.widget.dialog.CustomDialog;
import com.garvero.beautytalk.widget.dialog.LiveTipsDialog;
import com.garvero.beautytalk.widget.dialog.RankDialog;
import com.garvero.beautytalk.widget.dialog.ReleaseKeyWordDynamicDialog;
import com.garvero.beautytalk.widget.dialog.ShareDialog;
import com.garvero.beautytalk.widget.dialog.TeenProtectDialog;

import java.util.List;

/**
 * 对话框: message dialogs with one or two buttons, loading dialogs, lists, and the app's bank,
 * permission, pop-up, cash, bill, teen-mode, call-tip and rank dialogs.
 */
public class DialogUtils {

    /* ---------------- message dialogs ---------------- */

    public static CustomDialog showDialog(Context context, CharSequence message, CharSequence positive,
                                          DialogInterface.OnClickListener positiveListener) {
        // No title and no negative button; both the back key and an outside touch dismiss it.
        return showDialog(context, null, message, positive, positiveListener, null, null, true);
    }

    public static CustomDialog showDialog(Context context, CharSequence message, CharSequence positive,
                                          DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // cancelable false blocks both the back key and outside touches, because the core method
        // applies the flag to both.
        return showDialog(context, null, message, positive, positiveListener, null, null, cancelable);
    }

    public static CustomDialog showDialog(Context context, CharSequence message, CharSequence positive,
                                          DialogInterface.OnClickListener positiveListener, CharSequence negative,
                                          DialogInterface.OnClickListener negativeListener) {
        // Two buttons and no title, cancelable.
        return showDialog(context, null, message, positive, positiveListener, negative, negativeListener, true);
    }

    public static CustomDialog showDialog(Context context, int message, int positive,
                                          DialogInterface.OnClickListener positiveListener) {
        // Resource ids are resolved with getText, so styled text in the resources is kept.
        return showDialog(context, context.getText(message), context.getText(positive), positiveListener);
    }

    public static CustomDialog showDialog(Context context, int message, int positive,
                                          DialogInterface.OnClickListener positiveListener, int negative,
                                          DialogInterface.OnClickListener negativeListener) {
        // All three ids must exist; getText throws Resources.NotFoundException for an unknown id.
        return showDialog(context, context.getText(message), context.getText(positive), positiveListener,
                context.getText(negative), negativeListener);
    }

    /**
     * With a title.
     */
    public static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                          CharSequence positive, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, positive, positiveListener, null, null, true);
    }

    public static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                          CharSequence positive, DialogInterface.OnClickListener positiveListener,
                                          boolean cancelable) {
        return showDialog(context, title, message, positive, positiveListener, null, null, cancelable);
    }

    public static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                          CharSequence positive, DialogInterface.OnClickListener positiveListener,
                                          CharSequence negative, DialogInterface.OnClickListener negativeListener) {
        return showDialog(context, title, message, positive, positiveListener, negative, negativeListener, true);
    }

    private static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence positive, DialogInterface.OnClickListener positiveListener,
                                           CharSequence negative, DialogInterface.OnClickListener negativeListener,
                                           boolean cancelable) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(message);
        // The same flag drives setCanceledOnTouchOutside below, so a dialog that ignores the back
        // key also ignores outside taps.
        dialog.setCancelable(cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, positiveListener);
        // A null or empty title is never set on the dialog.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The negative button is added only when its text is non-null; an empty string still adds
        // one.
        if (negative != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, negativeListener);
        }
        dialog.setCanceledOnTouchOutside(cancelable);
        // Shown here, so the returned dialog is already visible; callers keep it only to dismiss
        // it or change it.
        dialog.show();
        return dialog;
    }

    /**
     * A title, a message and two buttons.
     */
    public static CustomDialog showCustomDialog(Context context, String title, String message, String positive,
                                                DialogInterface.OnClickListener positiveListener, String negative,
                                                DialogInterface.OnClickListener negativeListener) {
        // Behaves like the titled two-button showDialog, which is cancelable.
        return showDialog(context, title, message, positive, positiveListener, negative, negativeListener, true);
    }

    /**
     * A message with a check box (for example "同时举报"); both buttons report the box's state.
     */
    public static AlertDialog showCheckDialog(Context context, String title, String message, boolean checked,
                                              String checkText, String positive,
                                              final DialogInterface.OnMultiChoiceClickListener positiveListener,
                                              String negative,
                                              final DialogInterface.OnMultiChoiceClickListener negativeListener) {
        // The check box sits in a vertical layout padded 20 dp on the sides and 10 dp on top.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) DensityUtil.dp2px(20);
        layout.setPadding(padding, padding / 2, padding, 0);
        // Final so that both button listeners read its state at the moment of the click, not when
        // the dialog was built.
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        checkBox.setChecked(checked);
        layout.addView(checkBox);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(layout)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            // The box's current state is passed as the isChecked argument, and
                            // which is the button constant.
                            positiveListener.onClick(dialog, which, checkBox.isChecked());
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, which, checkBox.isChecked());
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // builder.show creates and shows the dialog in one call; tapping either button also
        // dismisses it.
        return builder.show();
    }

    /**
     * 权限说明: why the app asks for camera, microphone, storage and location.
     */
    public static AlertDialog showPermissionDialog(Context context, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the dialog can only be left through its single button.
        return showDialog(context, "权限申请",
                "为了正常使用视频聊天、语音消息、发布动态和附近的人，需要获取相机、麦克风、存储和位置权限。",
                "去开启", listener, false);
    }

    /**
     * 确认提现
     */
    public static AlertDialog showConfirmCashDialog(Context context, DialogInterface.OnClickListener listener) {
        // Not cancelable by the back key or an outside tap, so the user must press the one button.
        return showDialog(context, "提现确认", "确定提现吗？提现申请提交后将在1-3个工作日内到账。", "确定", listener,
                false);
    }

    /**
     * 账单详情
     */
    public static AlertDialog show(Context context, DialogOrderDetailBean bean) {
        // Each field becomes a line of the form label：value; appendLine skips fields that are null
        // or empty.
        StringBuilder text = new StringBuilder();
        appendLine(text, "说明", bean.description);
        appendLine(text, "时间", TimeFormatUtil.formatTime(bean.createTime));
        appendLine(text, "流水号", bean.associatedSerialNo);
        appendLine(text, "对方ID", bean.customerId);
        appendLine(text, "应收", bean.receivable);
        // The fee scale is added in parentheses only when present; for example, serviceFee 2.00
        // with scale 20% gives "2.00 (20%)".
        appendLine(text, "服务费", TextUtils.isEmpty(bean.serverFeeScale) ? bean.serviceFee
                : bean.serviceFee + " (" + bean.serverFeeScale + ")");
        appendLine(text, "实收", bean.actualHarvest);
        appendLine(text, "备注", bean.remark);
        // trim drops the last newline, and billTypeText replaces the default title when it is set;
        // the button has no listener, so it only closes the dialog.
        return showDialog(context, TextUtils.isEmpty(bean.billTypeText) ? "账单详情" : bean.billTypeText,
                text.toString().trim(), "确定", null);
    }

    private static void appendLine(StringBuilder text, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Uses a full-width colon to match the Chinese labels.
            text.append(label).append("：").append(value).append('\n');
        }
    }

    /* ---------------- loading ---------------- */

    public static ProgressDialog showLoadingDialog(Context context, String message, boolean cancelable) {
        // Built and shown at once; pair it with dismiss to close it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Outside taps never dismiss it, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses a dialog that is showing; null is ignored.
     */
    public static void dismiss(Dialog dialog) {
        // The isShowing check makes repeated calls and already-closed dialogs harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /* ---------------- lists ---------------- */

    public static Dialog showListDialog(Context context, List<String> items,
                                        BaseQuickAdapter.OnItemClickListener listener, String cancel,
                                        DialogInterface.OnClickListener cancelListener) {
        // -1 never matches an adapter position, so no item is red.
        return showListDialog(context, items, -1, listener, cancel, cancelListener);
    }

    /**
     * A bottom sheet of items and a cancel row; the item at redPosition is shown in red (-1: none).
     */
    public static Dialog showListDialog(Context context, List<String> items, final int redPosition,
                                        final BaseQuickAdapter.OnItemClickListener listener, String cancel,
                                        final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The cancel row is 50 dp tall; the items keep the height of simple_list_item_1.
        final int rowHeight = (int) DensityUtil.dp2px(50);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, items) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        TextView textView = helper.getView(android.R.id.text1);
                        textView.setText(item);
                        textView.setGravity(Gravity.CENTER);
                        // The colour is set on every bind, both ways, because a recycled row would
                        // otherwise keep the colour of its previous item.
                        textView.setTextColor(helper.getAdapterPosition() == redPosition ? Color.RED : Color.BLACK);
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sheet is dismissed first, so the listener runs with the sheet already
                // closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // There is no cancel row when cancel is null or empty.
        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelView = new TextView(context);
            cancelView.setText(cancel);
            cancelView.setGravity(Gravity.CENTER);
            cancelView.setTextColor(Color.GRAY);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        // Reported as BUTTON_NEGATIVE, the same constant the message dialogs use
                        // for their second button.
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            layout.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        dialog.setContentView(layout);
        // Pinned to the bottom at full width; this runs after setContentView and before show, so
        // the attributes apply when the window first appears.
        bottom(dialog);
        dialog.show();
        return dialog;
    }

    private static void bottom(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // getAttributes returns the window's params, and setAttributes is still needed to
            // apply the change.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /* ---------------- the app's dialogs ---------------- */

    /**
     * 青少年模式: teenModeOn true tells that the mode is on (the dialog stays until its owner
     * cancels it), false offers the mode.
     */
    public static TeenProtectDialog showTeenProtectDialog(Context context, boolean teenModeOn) {
        TeenProtectDialog dialog = new TeenProtectDialog(context, teenModeOn);
        dialog.show();
        return dialog;
    }

    /**
     * The tip image of a call; both the image and the close button go to the listener.
     */
    public static LiveTipsDialog showLiveTipsDialog(Context context, DialogInterface.OnClickListener listener,
                                                    String imageUrl) {
        LiveTipsDialog dialog = new LiveTipsDialog(context, listener, imageUrl);
        dialog.show();
        return dialog;
    }

    /**
     * 排行筛选; the filter whose view id is selectedId is checked.
     */
    public static RankDialog showRankDialog(Context context, String title, int selectedId,
                                            View.OnClickListener filterListener, View.OnClickListener closeListener) {
        RankDialog dialog = new RankDialog(context, title, selectedId, filterListener, closeListener);
        dialog.show();
        return dialog;
    }

    public static ShareDialog showShareDialog(Activity activity, BaseQuickAdapter adapter,
                                              View.OnClickListener closeListener) {
        // The share tips are off.
        return showShareDialog(activity, adapter, closeListener, false);
    }

    public static ShareDialog showShareDialog(Activity activity, BaseQuickAdapter adapter,
                                              View.OnClickListener closeListener, boolean showTips) {
        return new ShareDialog.Builder(activity)
                .setAdapter(adapter)
                .setButton(closeListener)
                .setShareTips(showTips)
                .show();
    }

    public static ChooseBankDialog showChooseBankDialog(Context context, RecyclerView.Adapter adapter,
                                                        View.OnClickListener listener) {
        return new ChooseBankDialog.Builder(context)
                .setAdapter(adapter)
                .setButton(listener)
                .show();
    }

    /**
     * 发布动态: the chooser of normal / audio trends.
     */
    public static ReleaseKeyWordDynamicDialog showReleaseDialog(Activity activity) {
        // The cast requires a SkinActivity; any other Activity throws ClassCastException.
        return new ReleaseKeyWordDynamicDialog.Builder((SkinActivity) activity).show();
    }

    /**
     * 首页弹窗: the pop-up images one after another (a tap shows the next); the close row calls the
     * listener.
     */
    public static Dialog showPopUpImages(Context context, final DialogInterface.OnClickListener listener,
                                         final List<String> images) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        final ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DensityUtil.dp2px(44)));
        // Holds the given context for the click listener; it is not converted to the application
        // context.
        final Context appContext = context;
        // A one-element array lets the anonymous listener advance the index, since captured locals
        // must be effectively final.
        final int[] index = {0};
        // With a null or empty list the image stays blank and taps do nothing; only the close row
        // works.
        if (images != null && !images.isEmpty()) {
            ImageLoader.loadImage(appContext, ImageUrlUtils.getPhotoUrl(images.get(0)), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last image: with three images, taps show the second and then the
                // third, and further taps keep the third.
                if (images != null && index[0] + 1 < images.size()) {
                    index[0]++;
                    ImageLoader.loadImage(appContext, ImageUrlUtils.getPhotoUrl(images.get(index[0])), imageView);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, dismissing is its job; this handler does not dismiss
                // the dialog then.
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background, so only the image and the close row show, without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        return dialog;
    }
}
