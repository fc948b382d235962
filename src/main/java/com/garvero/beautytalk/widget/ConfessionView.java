/*
 * Reuses GuardianView's button and its customerId and sex fields but replaces the click action
 * with a confirm dialog. Once the dialog is accepted, it sends the gift whose id is
 * MsApplication.loveId through the inherited sendGift.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.util.DialogUtils;

/**
 * “告白”按钮：同守护按钮，送的是告白礼物 (MsApplication.loveId)
 */
public class ConfessionView extends GuardianView {

    public ConfessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The dialog helpers need a SkinActivity; in any other context the click does nothing.
        if (getContext() instanceof SkinActivity) {
            showConfession((SkinActivity) getContext(), customerId, sex);
        }
    }

    public static void showConfession(final SkinActivity activity, final String customerId, String sex) {
        // Sex "1" picks the him string, and every other value, including null, picks the her
        // string.
        String ta = activity.getString("1".equals(sex) ? R.string.tx_him : R.string.tx_her);
        DialogUtils.showDialog(activity, activity.getString(R.string.tx_confession_confirm, ta),
                activity.getString(R.string.tx_confession_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // loveId is read when the user confirms, not when the dialog is shown.
                        sendGift(activity, customerId, MsApplication.loveId,
                                activity.getString(R.string.tx_confession_success));
                    }
                }, activity.getString(R.string.cancel), null);
    }
}
