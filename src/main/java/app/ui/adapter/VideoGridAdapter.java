/*
 * Shows local videos in a grid, each cell with a Glide-loaded thumbnail and a formatted duration.
 * A failed thumbnail load shows the seekbar thumb drawable instead.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoGridAdapter extends BaseQuickAdapter<LocalVideoModel, BaseViewHolder> {

    public VideoGridAdapter() {
        super(R.layout.item_video_gridview);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalVideoModel item) {
        Glide.with(mContext).load(ClipboardUtils.getThumbnailSource(item.getVideoPath())).error(R.drawable.seekbar_thumb).into((ImageView) helper.getView(R.id.iv));
        // The duration is divided by 1000 before formatting, so a stored 65000 reaches
        // formatDuration as 65.
        helper.setText(R.id.tv_duration, ClipboardUtils.formatDuration(item.getDuration() / 1000L));
    }
}
