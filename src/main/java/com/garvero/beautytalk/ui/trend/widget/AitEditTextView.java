/*
 * An EditText that keeps one topic or keyword title as a fixed prefix of its text, shown as an
 * image span built by SpanHelper, and counts the user's own characters against a limit of 140 in a
 * separate TextView. setKeyWords or setCurrentTopicBean writes the prefix into the text and into
 * topicText. onSelectionChanged keeps the cursor behind the prefix, and afterTextChanged runs on
 * each edit through the listener registered in init. Once the text no longer starts with the
 * prefix, afterTextChanged drops both beans and topicText. setCounterView has to be called before
 * any text change, since afterTextChanged writes to the counter without a null check.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.bean.TrendKeyWord;
import com.garvero.beautytalk.util.LogUtil;

@SuppressLint("AppCompatCustomView")
public class AitEditTextView extends EditText implements TextWatcher {
    /**
     * Prefix currently held in the text, shared by the keyword and topic setters and returned by
     * both getTopicString and getKeyWordString; empty means there is no prefix.
     */
    private String topicText;

    private TrendKeyWord keyWords;

    private int mode;

    private static final int MODE_TOPIC = 2;
    private static final int MODE_KEYWORD = 1;
    private static final int MAX_LENGTH = 140;

    //是否需要统计字数
    private boolean counting = false;
    private TextView counterView;
    private TopicRecommendBean.ListBean topicBean;

    public AitEditTextView(Context context) {
        super(context);
        init(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.addTextChangedListener(this);
    }


    public AitEditTextView setCounting(boolean couting) {
        this.counting = couting;
        return this;
    }

    /**
     * topicText is set before the text is edited, so the afterTextChanged calls triggered by the
     * edits below already compare against the new prefix and keep it. The old keyword's length
     * decides how many leading characters are replaced or deleted; for example, with old "ab" and
     * new "xyz", the text "ab hi" becomes "xyz hi".
     */
    public void setKeyWords(TrendKeyWord keyWords) {
        this.mode = MODE_KEYWORD;
        if (keyWords != null) {
            topicText = keyWords.keyWord;
        } else {
            topicText = "";
        }
        if (keyWords != null) {
            if (this.keyWords != null) {
                getText().replace(0, this.keyWords.keyWord.length(), keyWords.keyWord);
            } else {
                getText().insert(0, keyWords.keyWord);
            }
        } else {
            if (this.keyWords != null) {
                getText().delete(0, this.keyWords.keyWord.length());
            }
        }
        this.keyWords = keyWords;
        // Rebuilds the whole text so the prefix is covered by a KeyWordSpan, then moves the cursor
        // to the end so typing continues after the prefix and any existing text.
        SpanHelper.setKeyWordText(getText().toString(), this, topicText);
        setSelection(length());
    }

    /**
     * Same steps as setKeyWords, but keyed on the topic title and finished with a TopicSpan;
     * topicBean and keyWords are tracked apart, so the old length used for the replace comes from
     * the previous topic only.
     */
    public void setCurrentTopicBean(TopicRecommendBean.ListBean topicBean) {
        this.mode = MODE_KEYWORD;
        if (topicBean != null) {
            topicText = topicBean.title;
        } else {
            topicText = "";
        }
        //设置光标前面文字
        if (topicBean != null) {
            if (this.topicBean != null) {
                getText().replace(0, this.topicBean.title.length(), topicBean.title);
            } else {
                getText().insert(0, topicBean.title);
            }
        } else {
            if (this.topicBean != null) {
                getText().delete(0, this.topicBean.title.length());
            }
        }
        this.topicBean = topicBean;
        // A null topic passes 0 as the topic id.
        SpanHelper.setTopicText(getText().toString(), this, topicText,
                this.topicBean != null ? this.topicBean.topicId : 0);
        setSelection(length());
    }


    /**
     * Whenever a selection starts at or before the end of the first occurrence of topicText, it is
     * moved to just after it, so the prefix can't be edited from inside. Example: prefix "abc" at
     * index 0 gives end 3, and tapping at 1 moves the cursor to 3; a selection from 1 to 5 also
     * collapses to 3.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!TextUtils.isEmpty(topicText)) {
            String content = getText().toString();
            int index = content.indexOf(topicText);
            int end = index + topicText.length();
            if (index == -1) {
                return;
            }
            if (selStart <= end) {
                //光标保持在话题之后
                setSelection(end);
            }
        }
    }


    public TopicRecommendBean.ListBean getTopicBean() {
        return topicBean;
    }

    public TrendKeyWord getKeyWords() {
        return keyWords;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (after == 0 && count > 0) {
            if (!TextUtils.isEmpty(topicText)) {
            }
        }

        LogUtil.debug("start  beforeTextChanged:" + start + "  count: " + count + "  after: " + after + "   s" + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.debug("start :onTextChanged  " + start + "  count: " + count + "  before: " + before + "   s" + s);
    }

    /**
     * Example: prefix "abc" with text "abcdef" shows 3/140. Deleting into the prefix, say down to
     * "ab", fails the prefix check and clears both beans and topicText, so the count then covers
     * the whole text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(topicText)) {
            String content = s.toString();
            int end = topicText.length();
            if (content.length() >= end) {
                String str = content.substring(0, end);
                if (!str.equals(topicText)) {
                    keyWords = null;
                    topicBean = null;
                    topicText = "";
                }
            } else {
                keyWords = null;
                topicBean = null;
                topicText = "";
            }
        }

        if (!TextUtils.isEmpty(topicText)) {
            int length = s.length() - topicText.length();
            counterView.setText(length + "/" + MAX_LENGTH);
        } else {
            counterView.setText(s.length() + "/" + MAX_LENGTH);
        }
        // The 140 limit applies to the whole text including the prefix, while the counter leaves
        // the prefix out. setText below re-enters this method with the cut text, and that inner
        // call writes the counter again.
        if (s.length() > MAX_LENGTH) {
            counterView.setText(MAX_LENGTH + "/" + MAX_LENGTH);
            setText(getText().subSequence(0, MAX_LENGTH));
            setSelection(length());
        }
    }

    /**
     * Returns the text after the prefix; afterTextChanged clears topicText whenever the text stops
     * starting with it, which keeps the substring index within the text.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(topicText)) {
            return getText().toString().substring(topicText.length());
        }
        return getText().toString();
    }

    public void setCounterView(TextView counterView) {
        this.counterView = counterView;
    }

    public String getTopicString() {
        return topicText;
    }

    public String getKeyWordString() {
        return topicText;
    }
}
