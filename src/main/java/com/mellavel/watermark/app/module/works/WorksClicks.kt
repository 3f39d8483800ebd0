/*
 * Click handlers for the works list, each built from the list fragment and either the work or an
 * adapter position. They open, save, share, rename, delete or check a work. Saving passes the
 * FreeUseChecker result to VipResultCallback. Deleting the checked works is only signalled,
 * through a DeleteEvent on EventBus, to whichever list is subscribed. The handlers built with a
 * position look the work up in viewModel.dataList when tapped rather than holding it.
 */
package com.mellavel.watermark.app.module.works

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.mellavel.watermark.app.data.event.DeleteEvent
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.dialog.ResetNameDialog
import com.mellavel.watermark.app.module.dialog.TwoBtnDialog
import com.mellavel.watermark.app.module.works.audio.AudioPlayFragment
import com.mellavel.watermark.app.util.FreeUseChecker
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.ActivityRouter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils
import java.io.File

/** The delete button of manage mode: asks the shown list to delete its checked works. */
class DeleteCheckedClick : View.OnClickListener {
    override fun onClick(v: View) {
        // The event carries no data, so the subscriber decides which works are checked.
        EventBus.getDefault().post(DeleteEvent())
    }
}

/** Tapping a work opens it: an audio in the audio player, a video in the video player. */
class ItemOpenClick(
    private val fragment: WorksListFragment,
    private val entity: WMFileEntity,
    private val layout: RelativeLayout,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val router = ActivityRouter(fragment)
        // resType 1 goes to the audio player and any other value to the video player, the same
        // split the share type uses.
        if (entity.resType == 1) {
            router.putExtra("intent_play_audio_title", entity.name)
            router.putExtra("intent_play_audio_time", entity.time)
            router.putExtra("intent_play_audio_path", entity.path)
            router.startFragment(AudioPlayFragment::class.java)
        } else {
            router.putExtra("intent_play_video_title", entity.name)
            router.putExtra("intent_play_video_path", entity.path)
            // Unlike the audio player, the video player opens as an activity.
            router.startActivity(LookVideoActivity::class.java)
        }
    }
}

/** "Save to phone": free uses or membership decide, then [VipResultCallback] saves or sends to the VIP page. */
class ItemEntityClick(private val entity: WMFileEntity, private val fragment: WorksListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // VipResultCallback receives the outcome of the check and either saves the work or opens
        // the VIP page.
        FreeUseChecker.check(viewModel, fragment.requireContext(), viewModel.mainApi, VipResultCallback(entity, fragment))
    }
}

/** "Share": the file through the system share sheet, or the link of a work that lives on the web. */
class ItemShareClick(private val fragment: WorksListFragment, private val entity: WMFileEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        // A work with no path cannot be shared, and the tap does nothing.
        val path = entity.path ?: return
        val intent = Intent(Intent.ACTION_SEND)
        // A path that starts with "http" is shared as a text link; any other path is shared as a
        // file.
        if (path.startsWith("http")) {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, path)
        } else {
            // FileProvider throws if this authority or the file's folder is not declared for the
            // app's provider.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
            intent.type = if (entity.resType == 1) "audio/*" else "video/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant, the receiving app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        fragment.startActivity(Intent.createChooser(intent, "分享到"))
    }
}

/** "More": rename the work. */
class ItemRenameClick(private val entity: WMFileEntity, private val fragment: WorksListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = ResetNameDialog.newInstance(entity.name)
        // The rename runs in the fragment's lifecycle scope, so it is cancelled when the fragment
        // is destroyed; any exception leads to onRenameFailure.
        dialog.onConfirm = { d, name ->
            fragment.lifecycleScope.launch {
                try {
                    renameWork(entity, name)
                    onRenameSuccess(fragment, d)
                } catch (e: Exception) {
                    onRenameFailure(fragment)
                }
            }
        }
        dialog.show(fragment.childFragmentManager, "ResetNameDialog")
    }
}

/** Deletes one work after asking. */
class ItemDeleteClick(
    private val fragment: WorksListFragment,
    private val adapter: CommonAdapter<WMFileEntity>,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The work is looked up at tap time; a position that is no longer in the list gives null,
        // and the tap is ignored.
        val entity = fragment.viewModel.dataList.getOrNull(position) ?: return
        val dialog = TwoBtnDialog.newInstance("删除作品", "是否确认删除「${entity.name}」?")
        dialog.onBtnClickListener = object : TwoBtnDialog.OnBtnClickListener {
            override fun confirm() {
                // The list is reloaded after the row is deleted, so the adapter shows the
                // database's current contents.
                WaterMarkDataBase.getDataBase().getWMFileDao().delete(entity)
                dialog.dismiss()
                ToastUtils.showToast(fragment, "已删除")
                fragment.viewModel.loadWorks()
            }

            override fun cancel() {
                dialog.dismiss()
            }
        }
        dialog.showDialog(fragment.childFragmentManager)
    }
}

/** Checks or unchecks a work in manage mode. */
class ItemCheckClick(
    private val fragment: WorksListFragment,
    private val adapter: CommonAdapter<WMFileEntity>,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val entity = fragment.viewModel.dataList.getOrNull(position) ?: return
        // An unset (null) or false flag becomes true, and true becomes false.
        entity.checked = entity.checked != true
        // Only this row is redrawn.
        adapter.notifyItemChanged(position)
    }
}
