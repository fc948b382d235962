/*
 * A FrameLayout that inflates a fixed set of nine ImageViews and shows up to nine photo URLs in
 * them. setPhotos picks a layout mode from the photo count. layoutPhotos then sizes, loads and
 * shows the needed views and hides the rest. A click on a photo opens PhotoActivity at that
 * position with selection turned off. The expected call order is setPhotos and setActivity, then
 * layoutPhotos; photoUrls is kept by reference and read again when a photo is clicked.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.mine.activity.PhotoActivity;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class DynamicPhotosView extends FrameLayout {
    public static final String TAG = "DynamicPhotosView";

    @BindView(R.id.item_trend_pic_iv1)
    ImageView mItemTrendPicIv1;
    @BindView(R.id.item_trend_pic_iv2)
    ImageView mItemTrendPicIv2;
    @BindView(R.id.item_trend_pic_iv3)
    ImageView mItemTrendPicIv3;
    @BindView(R.id.item_trend_pic_iv4)
    ImageView mItemTrendPicIv4;
    @BindView(R.id.item_trend_pic_iv5)
    ImageView mItemTrendPicIv5;
    @BindView(R.id.item_trend_pic_iv6)
    ImageView mItemTrendPicIv6;
    @BindView(R.id.item_trend_pic_iv7)
    ImageView mItemTrendPicIv7;
    @BindView(R.id.item_trend_pic_iv8)
    ImageView mItemTrendPicIv8;
    @BindView(R.id.item_trend_pic_iv9)
    ImageView mItemTrendPicIv9;

    private List<String> photoUrls;

    /**
     * 0 means none, 1 a single photo, 2 two to four photos, 3 five to nine; set by setPhotos and
     * read by layoutPhotos.
     */
    private int layoutMode;
    private Context context;
    /**
     * Passed to PhotoActivity.launch on click; stays null unless setActivity was called.
     */
    private SkinActivity activity;
    /**
     * Built in layoutPhotos, so getViewAt and setViewGone are only usable after it has run.
     */
    private ImageView[] imageViews;

    public DynamicPhotosView(Context context) {
        super(context);
        init(context);
    }

    public DynamicPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching the inflated layout to this view before ButterKnife.bind lets the nine
        // annotated fields resolve against its children.
        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_photo, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only picks the layout mode; layoutPhotos must be called afterwards. A null list, zero
     * photos or more than nine give mode 0.
     */
    public DynamicPhotosView setPhotos(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        layoutMode = 0;
        if (this.photoUrls != null) {
            switch (this.photoUrls.size()) {
                case 0:
                    layoutMode = 0;
                    break;
                case 1:
                    layoutMode = 1;
                    break;
                case 2:
                case 3:
                case 4:
                    layoutMode = 2;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    layoutMode = 3;
                    break;
                default:
                    layoutMode = 0;
            }
        }
        return this;
    }

    public void layoutPhotos() {
        // Mode 0 leaves each view in whatever state an earlier layout left it.
        imageViews = new ImageView[]{mItemTrendPicIv1, mItemTrendPicIv2,
                mItemTrendPicIv3, mItemTrendPicIv4, mItemTrendPicIv5,
                mItemTrendPicIv6, mItemTrendPicIv7, mItemTrendPicIv8, mItemTrendPicIv9};
        switch (layoutMode) {
            case 1:
                layoutOne();
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            default:
                break;
        }
    }

    /**
     * One photo: the first view at 150dp square, loaded through the small URL variant, with all
     * other views hidden.
     */
    private void layoutOne() {
        bindImage(mItemTrendPicIv1, 0, (int) DensityUtil.dp2px(150.0F), 1);
        setViewGone(1);
    }

    /**
     * Two to four photos at 120dp with the medium URL variant; getViewAt moves photos two and
     * three one slot on, so the third view stays empty.
     */
    private void layoutTwo() {
        for (int i = 0; i < photoUrls.size(); i++) {
            if (i > 8) {
                continue;
            }
            bindImage(getViewAt(i, 2), i, (int) DensityUtil.dp2px(120.0F), 2);
        }
        setViewGone(2);
    }

    /**
     * Five to nine photos at 90dp with the large URL variant, placed in plain view order.
     */
    private void layoutThree() {
        for (int i = 0; i < photoUrls.size(); i++) {
            if (i > 8) {
                continue;
            }
            bindImage(getViewAt(i, 3), i, (int) DensityUtil.dp2px(90.0F), 3);
        }
        setViewGone(3);
    }

    /**
     * In mode 2, photo indexes 0, 1, 2, 3 map to views 0, 1, 3, 4; every other mode maps an index
     * to the view with the same index.
     */
    private ImageView getViewAt(int i, int mode) {
        ImageView imageView = imageViews[i];
        if (mode == 2) {
            if (i == 2) {
                imageView = imageViews[3];
            }
            if (i == 3) {
                imageView = imageViews[4];
            }
        }
        return imageView;
    }

    /**
     * Hides the views not filled by the current mode. Mode 2 with three photos fills views 0, 1
     * and 3, hides view 2 directly and views 4 to 8 in the loop; mode 3 with six photos hides
     * views 6 to 8.
     */
    private void setViewGone(int mode) {
        if (mode == 1) {
            for (int i = 1; i < 9; i++) {
                imageViews[i].setVisibility(GONE);
            }
        }

        if (mode == 2) {
            mItemTrendPicIv3.setVisibility(GONE);
            if (photoUrls.size() == 3) {
                for (int i = 4; i < 9; i++) {
                    imageViews[i].setVisibility(GONE);
                }
            } else if (photoUrls.size() == 4) {
                for (int i = 5; i < 9; i++) {
                    imageViews[i].setVisibility(GONE);
                }
            } else if (photoUrls.size() == 2) {
                for (int i = 2; i < 9; i++) {
                    imageViews[i].setVisibility(GONE);
                }
            }
        }

        if (mode == 3) {
            for (int i = photoUrls.size(); i < 9; i++) {
                imageViews[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Writes the size into the view's existing layout params, so the view must already have
     * params, as inflated children do. Visibility is set back to visible because an earlier
     * setViewGone may have hidden this view, and the click listener is replaced with one for index
     * i.
     */
    private void bindImage(ImageView imageView, int i, int pix, int loadMode) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = pix;
        layoutParams.height = pix;
        imageView.setLayoutParams(layoutParams);

        switch (loadMode) {
            case 1:
                ImageLoader.loadImage(context, ImageUrlUtils.getSmallUrl(photoUrls.get(i)), R.drawable.ic_load_none, imageView);
                break;
            case 2:
                ImageLoader.loadImage(context, ImageUrlUtils.getMediumUrl(photoUrls.get(i)), R.drawable.ic_load_none, imageView);
                break;
            case 3:
                ImageLoader.loadImage(context, ImageUrlUtils.getLargeUrl(photoUrls.get(i)), R.drawable.ic_load_none, imageView);
                break;
        }

        imageView.setVisibility(VISIBLE);
        imageView.setOnClickListener(new PhotoClickListener(i));
    }

    /**
     * Holds the photo index bound at layout time; the whole current photoUrls list is passed so
     * the viewer can page from that position.
     */
    private class PhotoClickListener implements OnClickListener {

        private int position;

        PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            PhotoActivity.PhotoPickerBuilder builder = new PhotoActivity.PhotoPickerBuilder();
            builder.setUrls(photoUrls)
                    .setPosition(position)
                    .setSelectable(false);
            PhotoActivity.launch(activity, builder);
        }
    }

    public DynamicPhotosView setActivity(SkinActivity activity) {
        this.activity = activity;
        return this;
    }
}
