/*
 * Lets the user type a search term and opens SearchResultActivity for it. Each edit copies the
 * text into a tip row that shows only while the text is non-empty. Either the keyboard's search
 * action or a tap on that row runs submitSearch, which hides the keyboard and passes the text on
 * as a keyword search; cancel closes the screen.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.ScreenUtils;

public class SearchPrintActivity extends SimpleActivity {
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_search_tips)
    TextView mTvSearchTips;
    @BindView(R.id.ll_search_tip)
    LinearLayout mLlSearchTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_print;
    }

    @Override
    protected void initViews() {
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and it is consumed by returning true; any
                // other action returns false so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keywords = s.toString();
                mTvSearchTips.setText(keywords);
                // For example, typing "a" shows the row with "a", and deleting back to an empty
                // field hides it again.
                if (TextUtils.isEmpty(keywords)) {
                    mLlSearchTip.setVisibility(View.GONE);
                } else {
                    mLlSearchTip.setVisibility(View.VISIBLE);
                }
            }
        });
        ScreenUtils.showKeyboard(mEdtSearch);
        mLlSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        setSwipeBackEnable(false);
        StatusBarUtil.setColor(context, getResources().getColor(R.color.main_blue));
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {
        // Hides the soft keyboard using the window token of the focused view before the next
        // screen opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        String keywords = mEdtSearch.getText().toString();
        Intent intent = new Intent(context, SearchResultActivity.class);
        // Type 1 tells SearchResultActivity to read the keywords extra and run a keyword search;
        // the text is sent untrimmed and is trimmed there before the first request.
        intent.putExtra("type", 1);
        intent.putExtra("keywords", keywords);
        // This screen is not finished here, so going back from the results returns to the search
        // field.
        openActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}
