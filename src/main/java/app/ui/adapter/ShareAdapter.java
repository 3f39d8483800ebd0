/*
 * Shows share targets as rows with each target's name and an icon looked up by name.
 */
package app.ui.adapter;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.model.ShareBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareAdapter() {
        super(R.layout.item_list_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {

        helper.setText(R.id.tv_share_name, item.getShareName());
        // getIdentifier returns 0 when no mipmap named icon_share_ plus the bean's icon name
        // exists. In that case the generic icon_share_no is used.
        int icon_res_id = mContext.getResources().getIdentifier("icon_share_" + item.getIconName(), "mipmap", mContext.getPackageName());
        if (icon_res_id == 0) {
            icon_res_id = R.mipmap.icon_share_no;
        }
        helper.setImageResource(R.id.iv_share_icon, icon_res_id);
    }
}
