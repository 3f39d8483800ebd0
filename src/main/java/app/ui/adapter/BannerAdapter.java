/*
 * Shows a list of drawable resource IDs as banner pages. Each row loads its integer resource into
 * the iv_banner image through Glide, using the adapter's context.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mellavel.watermark.app.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BannerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BannerAdapter() {
        super(R.layout.item_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_banner));
    }
}
