/*
 * Shows saved video or audio works as list rows with a thumbnail, name, size and time, plus a row
 * of actions to rename, share, save or expand. The constructor's type decides video or audio
 * handling for every row. A shared selection-mode flag switches taps from opening or acting on a
 * file to toggling its selected state. Each selection change posts event 3004 so listeners can
 * recount. Rename and share open dialogs on the supplied FragmentManager. Share hands the file to
 * the app the user picks through an explicit ACTION_SEND intent.
 */
package app.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.activity.ToAudioResultActivity;
import com.mellavel.watermark.app.activity.VideoPlayActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.model.ShareBean;
import com.mellavel.watermark.app.utils.AppUtils;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.common.util.CommonSettings;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.RxView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.dialog2.ShareDialog;
import app.dialog2.TextInputDialog;

import java.io.File;

/**
 * Each bind re-registers click handlers that capture that row's FileBean and views. Actions
 * therefore always apply to the item currently shown in the row.
 */
public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    /**
     * 0 means video rows: play icon, thumbnail, save entry and video MIME type. Any other value is
     * treated as audio.
     */
    private int fileType;
    private FragmentManager fragmentManager;
    /**
     * While true, rename, share and expand are ignored, and tapping a row toggles its selection
     * instead of opening it. Starts false.
     */
    private boolean selectionMode = false;
    /**
     * Created on the first share tap and reused for every row afterwards. Its listener is replaced
     * on each tap, so it targets the latest tapped item.
     */
    private ShareDialog shareDialog = null;

    public FileAdapter(int type, FragmentManager fragmentManager) {
        super(R.layout.item_vaudio_listview);
        this.fileType = type;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Fades the action container from transparent to opaque over 500 ms. It re-enables the
     * container when the fade ends.
     */
    private void fadeInView(RelativeLayout view) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(fadeIn);
    }


    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        // The check icon's visibility is read each bind, so toggling selection mode needs a data
        // refresh to appear on screen.
        ImageView img_checked_state = helper.getView(R.id.iv_checked_state);
        //判断 是否进入选中模式 来显示选择按钮 以及初始状态是否是选中
        img_checked_state.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
        img_checked_state.setImageResource(item.isSelected() ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);

        RelativeLayout layout_handle_cont = helper.getView(R.id.layout_handle_cont);

        // Only the first row starts with its actions expanded. Because every bind resets this,
        // expansions made through the more button are lost whenever the list is refreshed.
        if (helper.getAdapterPosition() == 0) {
            layout_handle_cont.setVisibility(View.VISIBLE);
        } else {
            layout_handle_cont.setVisibility(View.GONE);
        }

        // setGone(id, true) shows the view: sharing is shown unless the setting hides it.
        if (CommonSettings.shouldHideShare(mContext)) {
            helper.setGone(R.id.view_share_line, false);
            helper.setGone(R.id.layout_handle_share, false);
        } else {
            helper.setGone(R.id.view_share_line, true);
            helper.setGone(R.id.layout_handle_share, true);
        }
        // Video rows show the save entry; audio rows hide it.
        if (fileType == 0) {
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_video_play);
            Glide.with(mContext)
                .load(ClipboardUtils.getThumbnailSource(item.getPath()))
                .error(R.drawable.seekbar_thumb)
                .into((ImageView) helper.getView(R.id.iv_thumb));
            helper.setGone(R.id.view_save_line, true);
            helper.setGone(R.id.layout_handle_save, true);
            helper.addOnClickListener(R.id.layout_handle_save);
        } else {
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_works_audio);
            helper.setGone(R.id.view_save_line, false);
            helper.setGone(R.id.layout_handle_save, false);
        }

        helper.setText(R.id.tv_show_file_name, item.getName());
        helper.setText(R.id.tv_file_size, item.getFileSize());
        helper.setText(R.id.tv_file_time, item.getTime());

        RelativeLayout layout_reset = helper.getView(R.id.layout_handle_reset);
        RelativeLayout layout_share = helper.getView(R.id.layout_handle_share);
        RelativeLayout layout_item_cont = helper.getView(R.id.layout_item_cont);
        ImageView iv_handle_more = helper.getView(R.id.iv_handle_more);
        RxView.setOnClickListeners(new RxView.Action1<View>() {

            // Closes the picker first, then checks that the chosen app is installed before
            // sending. Web paths (starting with http) go out as plain text. Local paths go as a
            // content URI from the FileProvider authority "<package>.provider", with read
            // permission granted. The explicit component sends the intent straight to the chosen
            // app instead of showing a chooser.
            private void shareTo(FileBean bean, ShareBean shareBean) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                if (!AppUtils.isInstalled(mContext, shareBean.getPackName())) {
                    ToastUtils2.show(mContext, "未安装" + shareBean.getShareName() + "客户端,请先安装~");
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    if (bean.getPath().startsWith("http")) {
                        intent.putExtra(Intent.EXTRA_TEXT, bean.getPath());
                        intent.setType("text/plain");
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            mContext,
                            mContext.getPackageName() + ".provider",
                            new File(bean.getPath())
                            )
                        );
                        intent.setType(fileType == 0 ? "video/*" : "audio/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    ComponentName comp = new ComponentName(shareBean.getPackName(), shareBean.getClassName());
                    intent.setComponent(comp);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.layout_handle_reset) {
                    if (getSelectionMode()) {
                        return;
                    }
                    if (fragmentManager != null) {
                        // The dialog is prefilled with the current name.
                        TextInputDialog textInputDialog = TextInputDialog.newInstance("", item.getName());
                        textInputDialog.setMargin(30)
                            .setOutCancel(false)
                            .show(fragmentManager);

                        textInputDialog.setListener(new TextInputDialog.OnInputListener() {
                            @Override
                            public void onConfirm(String newName) {
                                // The in-memory bean is renamed first, then persisted, so the
                                // refresh shows the new name even before any reload from storage.
                                FileBeanHelper fileBeanHelper = new FileBeanHelper();
                                item.setName(newName);
                                //将文件名称的保存
                                fileBeanHelper.updateFileBean(item);
                                notifyDataSetChanged();
                                textInputDialog.dismiss();
                                ToastUtils2.show(mContext, "已更新!~");
                            }

                            @Override
                            public void cancel() {
                                textInputDialog.dismiss();
                            }
                        });
                    }


                    return;
                } else if (id == R.id.layout_handle_share) {

                    if (getSelectionMode()) {
                        return;
                    }

                    if (shareDialog == null) {
                        shareDialog = new ShareDialog();
                    }
                    shareDialog.setMargin(0)
                        .setShowBottom(true)
                        .setOutCancel(false)
                        .show(fragmentManager);

                    // The listener is set after show, on every tap, so the chosen target is shared
                    // with this row's item.
                    shareDialog.setListener(chosenBean -> shareTo(item, chosenBean));
                } else if (id == R.id.iv_handle_more) {
                    if (getSelectionMode()) {
                        return;
                    }
                    // Toggles this row's action container, fading it in when opening and hiding it
                    // at once when closing.
                    if (layout_handle_cont.getVisibility() == View.GONE) {
                        fadeInView(layout_handle_cont);
                        layout_handle_cont.setVisibility(View.VISIBLE);
                    } else {
                        layout_handle_cont.setVisibility(View.GONE);
                    }
                } else if (id == R.id.layout_item_cont) {

                    if (!getSelectionMode()) {
                        if (fileType == 0) { //视频
                            Intent intent;
                            // A video carrying a stored analysis result opens the analysis screen
                            // with the parsed bean. Otherwise it opens the plain player with the
                            // title and file path.
                            AnalysisVideoBean bean = JSON.parseObject(item.getVideoJsonResult(), AnalysisVideoBean.class);
                            if (bean != null) {
                                intent = new Intent(mContext, AnalysisVideoActivity.class);
                                intent.putExtra("result", bean);
                                String jsonStr = JSON.toJSONString(bean);
                            } else {
                                intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("title", item.getName());
                                intent.putExtra("path", item.getPath());

                            }
                            mContext.startActivity(intent);
                        } else {
                            // Audio rows open the result screen with name, path and time. The type
                            // extra is fixed at 1.
                            Intent intent = new Intent(mContext, ToAudioResultActivity.class);
                            intent.putExtra("name", item.getName());
                            intent.putExtra("path", item.getPath());
                            intent.putExtra("time", item.getTime());
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // Toggling refreshes the whole list so the check icon redraws, then
                        // notifies listeners that the selection changed.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged();
                        EventBusUtils.sendEvent(new BaseEvent<>(3004));
                    }
                } else if (id == R.id.iv_checked_state) {
                    // The check icon toggles selection in any mode, but it is invisible outside
                    // selection mode.
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                    EventBusUtils.sendEvent(new BaseEvent<>(3004));
                    return;
                }


            }
        }, layout_item_cont, layout_reset, layout_share, iv_handle_more, img_checked_state);
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    /**
     * Only stores the flag; callers must refresh the list for check icons to show or hide.
     */
    public void setSelectionMode(boolean isSelection) {
        this.selectionMode = isSelection;
    }
}
