/*
 * Handles a result code from a membership check before saving a work. Code 200 goes on to the
 * storage permission step and save. Any other code shows a toast and opens the VIP page.
 */
package com.mellavel.watermark.app.module.works

import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import toast.ToastUtils

class VipResultCallback(
  private val t: WMFileEntity,
  private val fragment: WorksListFragment,
) : (Int) -> Unit {
  override fun invoke(code: Int) {
    when (code) {
      200 -> {
        fragment.ensureStoragePermission(t)
      }
      else -> {
        ToastUtils.showToast(fragment, "会员享无限次去水印")
        VipFragment.launch(fragment, false)
      }
    }
  }
}
