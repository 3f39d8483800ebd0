/*
 * Shows local videos as grid cells, each with a thumbnail loaded by Glide and a duration label.
 */
package com.mellavel.watermark.app.adapter;

import android.widget.ImageView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.utils.VideoUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoGridAdapter extends BaseQuickAdapter<LocalVideoModel, BaseViewHolder> {

    public VideoGridAdapter() {
        super(R.layout.item_video_gridview);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoModel item) {
        Glide.with(mContext).load(VideoUtils.getVideoFilePath(item.getVideoPath())).error(R.drawable.seekbar_thumb).into((ImageView) helper.getView(R.id.iv));
        // Duration is divided by 1000 before it is formatted as seconds, and integer division
        // drops the remainder: 65900 becomes 65.
        helper.setText(R.id.tv_duration, VideoUtils.convertSecondsToTime(item.getDuration() / 1000L));
    }
}
