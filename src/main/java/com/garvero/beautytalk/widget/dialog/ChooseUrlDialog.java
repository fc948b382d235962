/*
 * Dialog that lets the user pick the server base URL from a string-array resource and restarts the
 * app to apply it. The Builder inflates the layout and adds one RadioButton per array entry to the
 * radio group. It preselects the entry equal to the stored "url" value and shows that value in a
 * text view. The field mCurrentRb tracks the chosen button. The completion button saves that
 * button's text to the data store, updates MsApplication.hostUrl, dismisses the dialog, schedules
 * a relaunch and ends the process.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;

import java.util.Arrays;
import java.util.List;

/**
 * description: 选择域名dialog
 */
public class ChooseUrlDialog extends Dialog {

    public ChooseUrlDialog(Context context) {
        super(context);
    }

    public ChooseUrlDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context mContext;
        @BindView(R.id.current_url)
        TextView mTvCurrentUrl;
        @BindView(R.id.btn_complete)
        Button mBtnComplete;
        @BindView(R.id.dialog_rg)
        RadioGroup mDialogRg;
        RadioButton mCurrentRb;
        private RecyclerView.Adapter mAdapter;
        /**
         * Set only by show(), so the completion handler's dismiss relies on the dialog having been
         * built through show() rather than create() alone.
         */
        private ChooseUrlDialog mDialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        public ChooseUrlDialog show() {
            mDialog = create();
            mDialog.show();
            return mDialog;
        }

        public ChooseUrlDialog create() {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ChooseUrlDialog dialog = new ChooseUrlDialog(mContext, R.style.Dialog);

            Window window = dialog.getWindow();

            window.getDecorView().setPadding(0, 0, 0, 0);

            window.setGravity(Gravity.CENTER);

            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View view = inflater.inflate(R.layout.dialog_choose_url, null);
            initView(view);

            dialog.setCancelable(true);
            dialog.setContentView(view);

            return dialog;
        }

        private void initView(View view) {

            ButterKnife.bind(this, view);

            mBtnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no entry matched the stored value and no button has been tapped yet,
                    // mCurrentRb is null and the tap does nothing.
                    if (mCurrentRb == null) {
                        return;
                    }
                    String value = mCurrentRb.getText().toString();

                    MsApplication.getDataStore().putString("url", value);
                    //赋值hostUrl
                    MsApplication.hostUrl = MsApplication.getDataStore().getString("url", "http://test1.api.example/");

                    mDialog.dismiss();
                    // restart the app shortly after exiting so the new url takes effect
                    Intent intent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(mContext.getPackageName());
                    // FLAG_ONE_SHOT lets the pending launch intent be used once; the RTC alarm
                    // fires it 200 ms from now, after System.exit has ended the current process,
                    // so the app starts again and reads the new URL.
                    PendingIntent restartIntent = PendingIntent.getActivity(
                            MsApplication.getAppContext(), 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200,
                            restartIntent);
                    System.exit(0);
                }
            });

            String currentUrl = MsApplication.getDataStore().getString("url", "http://test1.api.example/");
            List<String> urlList = Arrays.asList(mContext.getResources().getStringArray(R.array.url_list));
            // Example: with an array of three URLs where the second equals the stored value, three
            // buttons are added and the second becomes mCurrentRb; if none match, mCurrentRb stays
            // null and nothing is checked.
            for (int i = 0; i < urlList.size(); i++) {
                String s = urlList.get(i);
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(s);
                // Adding each button to the RadioGroup makes checking one uncheck the others; the
                // click listener only records which button was tapped.
                mDialogRg.addView(radioButton);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentRb = (RadioButton) v;
                    }
                });

                if (currentUrl.equals(s)) {
                    mCurrentRb = radioButton;
                }
            }

            if (null != mCurrentRb) {
                mCurrentRb.setChecked(true);
            }

            // Shows the stored value, which may be the default and need not appear in the list.
            mTvCurrentUrl.setText("当前地址:" + currentUrl);

        }
    }
}
