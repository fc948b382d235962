package com.garvero.beautytalk.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Description : 开发者可以实现自己布局的ItemView
 */

public interface Holder<T> {

    /**
     * 创建view对象
     *
     * @param context：上下文引用
     * @return 返回创建的view
     */
    View createView(Context context);

    /**
     * @param context：上下文引用
     * @param position：ConvenientBanner的position
     * @param data：数据源list中的对象（bean）
     */
    void UpdateUI(Context context, int position, T data);
}
