/*
 * Binds search keyword suggestions, showing each keyword with its trend count and colouring it by
 * its keyword id.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SearchKeyWord;

import java.util.List;

public class SearchKeyWordAdapter extends BaseQuickAdapter {
    public SearchKeyWordAdapter(@Nullable List data) {
        super(R.layout.item_search_key_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindKeyWord(helper, (SearchKeyWord) item);
    }

    protected void bindKeyWord(BaseViewHolder helper, SearchKeyWord key) {
        // An id of 0 colours the keyword main blue; any other id uses the normal black text
        // colour.
        if (key.dynamicKeyWordId == 0)
            helper.setTextColor(R.id.tv_key_word, mContext.getResources().getColor(R.color.main_blue));
        else
            helper.setTextColor(R.id.tv_key_word, mContext.getResources().getColor(R.color.main_text_black));
        // The content count fills the trend_num format string.
        helper.setText(R.id.tv_key_word,key.keyWord)
                .setText(R.id.tv_trend_num,mContext.getString(R.string.trend_num,key.contentNumber));
    }
}
