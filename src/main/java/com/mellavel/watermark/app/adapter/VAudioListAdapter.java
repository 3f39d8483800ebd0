/*
 * Fills a file list row from a FileBean with its name, size and time, and picks the row style from
 * the type given at construction.
 */
package com.mellavel.watermark.app.adapter;

import android.widget.ImageView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.utils.VideoUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VAudioListAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    /**
     * 0 gives video rows with a play badge and a thumbnail; any other value gives audio rows with
     * an audio icon and no thumbnail load.
     */
    private int type;

    public VAudioListAdapter(int type) {
        super(R.layout.item_vaudio_listview);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        if (type == 0) {
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_video_play);
            // Glide loads an image from the path converted by VideoUtils and shows the seekbar
            // thumb drawable if loading fails.
            Glide.with(mContext).load(VideoUtils.getVideoFilePath(item.getPath())).error(R.drawable.seekbar_thumb).into((ImageView) helper.getView(R.id.iv_thumb));
        } else {
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_works_audio);
        }

        helper.setText(R.id.tv_show_file_name, item.getName());
        helper.setText(R.id.tv_file_size, item.getFileSize());
        helper.setText(R.id.tv_file_time, item.getTime());
    }
}
