/*
 * Bottom share dialog that lists share targets in a four-column grid and reports the tapped item
 * to an OnShareListener set with setListener. The list comes from AppDataUtils each time the view
 * is built, and cancel only dismisses.
 */
package app.dialog2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.model.ShareBean;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.adapter.ShareAdapter;

import java.util.List;

public class ShareDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView shareRecycler;
    private OnShareListener listener;
    ShareAdapter adapter = null;
    List<ShareBean> shareList = null;

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_share_layout;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        shareRecycler = (RecyclerView) holder.getView(R.id.share_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        shareRecycler.setLayoutManager(layoutManager);

        // The adapter is kept across rebuilds of the view, so only the grid and the data are set
        // up again.
        if (adapter == null){
            adapter = new ShareAdapter();
        }

        shareRecycler.setAdapter(adapter);

        // Reloaded on every convertView, so the grid always shows the current items rather than a
        // cached list.
        shareList = AppDataUtils.getShareItems(mContext);
        adapter.setNewData(shareList);
        adapter.setOnItemClickListener(this);

        View cancelBtn = holder.getView(R.id.tv_cancel);
        cancelBtn.setOnClickListener(view -> {
            onCancelClick(view);
        });
    }

    public interface OnShareListener {
        void onShare(ShareBean shareBean);
    }

    public void setListener(OnShareListener onShareListener) {
        listener = onShareListener;
    }

    /**
     * Tapping an item does not dismiss the dialog; with no listener set, the tap does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (listener != null) {
            listener.onShare((ShareBean) baseAdapter.getItem(position));
        }
    }
}
