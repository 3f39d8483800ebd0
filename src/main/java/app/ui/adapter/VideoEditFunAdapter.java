/*
 * Shows video-editing functions in a list given at construction, each row with the function's icon
 * and name.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.model.VideoEditFunBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoEditFunAdapter extends BaseQuickAdapter<VideoEditFunBean, BaseViewHolder> {

    public VideoEditFunAdapter(@Nullable List<VideoEditFunBean> data) {
        super(R.layout.item_video_edit_fun_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoEditFunBean item) {

        // The bean holds a drawable resource ID, used directly as the image.
        helper.setImageResource(R.id.iv_edit_fun_icon, item.getIcon_res());
        helper.setText(R.id.tv_edit_fun_name, item.getName());
    }
}
