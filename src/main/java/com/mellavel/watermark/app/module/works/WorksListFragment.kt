/*
 * Shows one type of saved work (WMFileEntity) as a vertical list. Each row can be opened, saved,
 * shared, renamed or deleted, and a delete mode adds checkboxes for batch deletion. The view model
 * loads the rows. The adapter binds each row and gives it click handler objects that hold the
 * row's entity or position. The view model calls back through WorksListListener to switch delete
 * mode and to start deletion. Each callback checks WorksFragment.selectedTabIndex against
 * listType, so only the list on the selected tab reacts. Saving goes through
 * ensureStoragePermission, which VipResultCallback calls when it gets code 200.
 */
package com.mellavel.watermark.app.module.works

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.common.ListHelper
import com.mellavel.watermark.app.data.event.DeleteComplateEvent
import com.mellavel.watermark.app.databinding.FragmentWorksListviewBinding
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseListFragment
import com.mellavel.watermark.app.module.dialog.LoadingDialog
import com.mellavel.watermark.app.module.dialog.TwoBtnDialog
import com.welsalia.base.arch.LoadType
import com.welsalia.base.arch.list.adapter.BaseViewHolder
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.arch.list.loadmore.LoadMoreType
import com.welsalia.permission.PermissionRequester
import com.welsalia.topon.module.common.PageState
import com.google.gson.Gson
import config.PageConfig
import log.LogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.greenrobot.eventbus.EventBus
import systembar.SystemBarHelper
import toast.ToastUtils

class WorksListFragment : MYBaseListFragment<FragmentWorksListviewBinding, WorksListViewModel, WMFileEntity>(),
  WorksListViewModel.WorksListListener {

  /**
   * Koin builds the view model and passes it this fragment's arguments.
   */
  override val viewModel: WorksListViewModel by viewModel { parametersOf(arguments) }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    SystemBarHelper.setup(activity)


    // The listener is set before the first load, so delete mode and delete callbacks reach this
    // fragment.
    viewModel.listener = this

    binding.run {
      lifecycleOwner = this@WorksListFragment
      page = this@WorksListFragment
      viewModel = this@WorksListFragment.viewModel
    }
    //重置 VmPolicy，不再检测 file:// Uri 暴露
    val builder = StrictMode.VmPolicy.Builder()
    StrictMode.setVmPolicy(builder.build())
    builder.detectFileUriExposure()

    viewModel.loadWorks()
  }

  /**
   * Each return to the foreground resets page and offset to 0 before a REFRESH load, so the list
   * reloads from the start and does not append.
   */
  override fun onResume() {
    super.onResume()
    pageState = PageState.FOREGROUND
    viewModel.page = 0
    viewModel.offset = 0
    viewModel.load(LoadType.REFRESH)
  }

  override fun onPause() {
    super.onPause()
    pageState = PageState.BACKGROUND
  }

  override fun onItemClick(itemView: View, view: View, item: WMFileEntity, position: Int) {
  }


  @SuppressLint("NotifyDataSetChanged")
  override fun onDeleteModeChanged(deleteMode: Boolean) {
    // Only the list whose type matches WorksFragment.selectedTabIndex reacts, so hidden lists keep
    // their own state.
    if (WorksFragment.selectedTabIndex == viewModel.listType) {
      viewModel.isShowDelete.value = deleteMode
      // Leaving delete mode clears every checkbox, so the next delete mode starts with nothing
      // selected.
      if (!deleteMode) {
        viewModel.dataList.forEach {
          it.checked = false
        }
      }
      // A full refresh is needed because the visibility of every row's checkbox depends on
      // isShowDelete.
      mAdapter.notifyDataSetChanged()
    }
  }

  /**
   * Set back to 0 on each onWorksDeleted call. It only counts checked rows when this list is on
   * the selected tab, so it stays 0 for lists on other tabs.
   */
  var checkedCount = 0

  override fun onWorksDeleted() {
    checkedCount = 0
    if (WorksFragment.selectedTabIndex == viewModel.listType) {
      viewModel.dataList.forEach {
        if (it.checked == true) {
          LogHelper.debug("checked item works ++")
          checkedCount++
        }
      }
    }
    // For example, three checked rows give the title "删除3项". With no checked rows, the selected
    // list shows a "select first" toast instead.
    if (checkedCount > 0) {
      if (WorksFragment.selectedTabIndex == viewModel.listType) {
        val twoBtnDialog = TwoBtnDialog.newInstance(
          "删除${checkedCount}项",
          "是否确认删除选中的${checkedCount}项?"
        )
        twoBtnDialog.margin = 25
        twoBtnDialog.outCancel = false
        twoBtnDialog.showDialog(childFragmentManager)
        twoBtnDialog.onBtnClickListener = object : TwoBtnDialog.OnBtnClickListener {
          override fun confirm() {
            // Deletes each checked entity one at a time inside viewModel.execute. The result
            // callbacks below are attached to the task that execute returns.
            val task = viewModel.execute {
              for (entity in viewModel.dataList) {
                if (entity.checked == true) {
                  WaterMarkDataBase.getDataBase().getWMFileDao().delete(entity)
                }
              }
            }
            task.onSuccess {
              ToastUtils.showToast(this@WorksListFragment, "已删除")
              twoBtnDialog.dismiss()
              viewModel.loadWorks()
              // Other screens are told through EventBus that the deletion has finished.
              EventBus.getDefault().post(DeleteComplateEvent())
            }
            // On failure the dialog is not dismissed, so the user can confirm again or cancel.
            task.onError {
              ToastUtils.showToast(this@WorksListFragment, "删除失败，请重新尝试~")
            }
          }

          override fun cancel() {
            twoBtnDialog.dismiss()
          }
        }
      }
    } else {
      if (WorksFragment.selectedTabIndex == viewModel.listType) {
        ToastUtils.showToast(this, "请先选择要删除的选项~")
      }
    }
  }

  override var pageState = PageState.FOREGROUND
  override fun currentPageState(): PageState = pageState


  override fun createPageConfig(): PageConfig.Builder {
    return super.createPageConfig().apply {
      layoutId = R.layout.fragment_works_listview
    }
  }

  /**
   * Pull-to-refresh and load-more are both off, so rows change only through loadWorks or the
   * REFRESH in onResume.
   */
  override fun enableRefresh(): Boolean {
    return false
  }

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
  }

  override fun loadMoreType(): LoadMoreType {
    return LoadMoreType.NONE
  }

  override fun listAdapter(): CommonAdapter<WMFileEntity> {
    return mAdapter
  }

  /**
   * Attaches a new DeleteCheckedClick to the delete_mode view each time the list changes. Nothing
   * happens if the layout has no such view.
   */
  override fun onListChanged() {
    binding.root.findViewById<TextView>(R.id.delete_mode)
      ?.setOnClickListener(DeleteCheckedClick())
  }

  private val mAdapter = object : CommonAdapter<WMFileEntity>(
    BR.viewModel, BR.onItemClickListener, 0, 504, ListHelper.getSimpleItemCallback(), null, null, null, null
  ) {
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding>, position: Int) {
      super.onBindViewHolder(holder, position)
      // Click handlers are bound again on every bind, using the entity at this position. A
      // recycled row view therefore acts on the item it shows now.
      if (position < viewModel.dataList.size) {
        val entity = viewModel.dataList[position]
        val layout = holder.itemView.findViewById<RelativeLayout>(R.id.entity_local)
        layout.setOnClickListener(ItemOpenClick(this@WorksListFragment, entity, layout))
        holder.itemView.findViewById<RelativeLayout>(R.id.save_local_works)
          .setOnClickListener(ItemEntityClick(entity, this@WorksListFragment))
        holder.itemView.findViewById<RelativeLayout>(R.id.save_share_works)
          .setOnClickListener(ItemShareClick(this@WorksListFragment, entity))
        holder.itemView.findViewById<RelativeLayout>(R.id.more_menu_options)
          .setOnClickListener(ItemRenameClick(entity, this@WorksListFragment))
        holder.itemView.findViewById<ImageView>(R.id.delete_works)
          .setOnClickListener(ItemDeleteClick(this@WorksListFragment, this, position))
      }
      // The checkbox view is optional in the row layout. When delete mode is on, the row's checked
      // flag picks which icon is shown.
      holder.itemView.findViewById<ImageView>(R.id.ie_delete_mode_tag)
        ?.let { deleteView ->
          if (viewModel.isShowDelete.value == true) {
            deleteView.visibility = View.VISIBLE
            deleteView.setImageResource(
              if (viewModel.dataList[position].checked == true) {
                R.mipmap.ic_checkbox_select
              } else R.mipmap.ic_checkbox_dont_select
            )
            deleteView.setOnClickListener(ItemCheckClick(this@WorksListFragment, this, position))
          } else deleteView.visibility = View.GONE
        }
    }

    override fun itemLayoutId(): Int {
      return R.layout.item_works_list
    }
  }


  companion object {
    /**
     * The read and write external storage permissions that are requested before a work is saved.
     */
    val storagePermissions = arrayOf(
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

  }

  /**
   * Created on first use, then the same dialog is reused for every remote save.
   */
  private val loadingDialog by lazy {
    LoadingDialog.newInstance("下载中")
  }

  /**
   * 申请存储权限后保存作品
   */
  fun ensureStoragePermission(wmFileEntity: WMFileEntity) {
    // If the user denies, only a toast is shown. If the user grants, the next step depends on
    // resType. Type 0 is saved remotely or locally, type 1 only shows a toast with its path, and
    // any other type does nothing.
    PermissionRequester.request(this,
      storagePermissions.toList(),
      "保存作品到本地，需要开启文件读取权限",
      "请同意相关权限，否则无法正常使用",
      {
        ToastUtils.showToast(this, "拒绝将无法正常使用该功能")
      }, {
        when (wmFileEntity.resType) {
          0 -> {
            LogHelper.debug("******当前保存视频的对象数据********")
            LogHelper.debug(Gson().toJson(wmFileEntity))
            // A path starting with "http" (this includes "https") goes to the remote save with a
            // loading dialog. A null or local path goes to SaveLocalTask.
            if (null != wmFileEntity.path && wmFileEntity.path!!.startsWith("http")) {
              loadingDialog.margin = 60
              loadingDialog.outCancel = true
              loadingDialog.show(childFragmentManager)
              // RemoteSaveTask runs in the fragment's lifecycle scope once the lifecycle has
              // reached at least CREATED.
              lifecycleScope.launchWhenCreated(RemoteSaveTask(wmFileEntity, this@WorksListFragment))
            } else {
              requireActivity().runOnUiThread(SaveLocalTask(this@WorksListFragment, wmFileEntity))
            }
          }
          1 -> ToastUtils.showToast(this@WorksListFragment, "已保存至：" + wmFileEntity.path)
        }
      }
    )
  }

}
