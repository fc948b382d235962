/*
 * Callback that receives the position of a clicked banner item.
 */
package com.garvero.beautytalk.widget.convenientbanner.listener;

/**
 * Description : banner监听点击
 */

public interface OnItemClickListener {

    void onItemClick(int position);
}
