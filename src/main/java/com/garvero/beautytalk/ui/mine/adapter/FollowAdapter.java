/*
 * Binds one relationship bean per item_follow row with a display name, a sex and age caption, the
 * pin mark, an avatar and one action button. The two lists differ only by the type passed in at
 * construction. convert registers item_follow_btn as a child click, so the screen's child-click
 * listener does the follow or unfollow.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RelationshipListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * Rows of the fans list (type 1) and the follow list (type 2). The row button is a child click:
 * on the fans list it follows back, or unfollows when relationType is 1; on the follow list it
 * always unfollows. Pinned rows (topStatus 1) carry the pin mark.
 */
public class FollowAdapter extends BaseQuickAdapter<RelationshipListBean, BaseViewHolder> {

    /**
     * Only type 1 gets the follow-back text; any other type value is handled like the follow list.
     */
    private static final int TYPE_FANS = 1;

    private int type;

    /**
     * activity is not kept; binding uses mContext from the base adapter.
     */
    public FollowAdapter(Activity activity, List<RelationshipListBean> data, int type) {
        super(R.layout.item_follow, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationshipListBean item) {
        // Sex "1" is male; any other value, null included, female.
        boolean isMan = "1".equals(item.sexType);
        int age = TimeFormatUtil.getAge(item.birthday);
        // An empty or null nickName falls back to customerId, so the name is never blank. The age
        // caption is the sex prefix plus R.string.age formatted with whatever getAge returns for
        // birthday.
        helper.setText(R.id.item_follow_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.item_follow_age, (isMan ? "男 " : "女 ") + mContext.getString(R.string.age, age))
                .setGone(R.id.item_follow_top, item.topStatus == 1)
                .addOnClickListener(R.id.item_follow_btn);
        // Example: a fans row with relationType 2 shows the follow text; a fans row with
        // relationType 1, or any row when type is 2, shows the cancel text.
        if (type == TYPE_FANS && item.relationType != 1) {
            helper.setText(R.id.item_follow_btn, R.string.follow);
        } else {
            helper.setText(R.id.item_follow_btn, R.string.tx_cancel_focus);
        }
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.headUrl),
                isMan ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) helper.getView(R.id.item_follow_photo));
    }
}
