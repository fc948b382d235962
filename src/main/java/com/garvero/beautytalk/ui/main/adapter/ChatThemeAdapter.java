/*
 * Shows a list of plain strings, one row each, by writing each string into the tv_chat_theme text
 * view of the item_chat_theme layout.
 */
package com.garvero.beautytalk.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;

import java.util.List;

public class ChatThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatThemeAdapter(List<String> data) {
        super(R.layout.item_chat_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindTheme(helper, item);
    }

    /**
     * Called by convert for every bound row; a subclass can override it to change how a string is
     * shown.
     */
    protected void bindTheme(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_chat_theme, item);
    }
}
