/*
 * Builds banner pages for the convenient-banner widget from MessageBannerBean items: createView
 * makes a single stretched ImageView, and UpdateUI casts the item and loads its imageUrl into it.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garvero.beautytalk.module.bean.MessageBannerBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.widget.convenientbanner.holder.Holder;

public class MessageBannerHolder implements Holder {
    /**
     * Assigned only in createView, and UpdateUI relies on that call having run first on the same
     * holder.
     */
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, Object item) {
        bindBanner(context, position, (MessageBannerBean.BannerItemsBean) item);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void bindBanner(Context context, int position, MessageBannerBean.BannerItemsBean bean) {

        ImageLoader.loadImage(context, bean.imageUrl, imageView);

    }
}
