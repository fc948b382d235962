/*
 * Shows a list of image URLs as ViewPager pages without fragments: each page is a new ImageView
 * added to the container and loaded with a placeholder, and that same view serves as the page key
 * that isViewFromObject and destroyItem use.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
    Context context;
    List<String> images;

    public ImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The view has to be attached here before it is returned, because the pager does not add
        // returned views to the container itself.
        container.addView(imageView);
        ImageLoader.loadImage(context, images.get(position),R.drawable.ic_load_none, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
