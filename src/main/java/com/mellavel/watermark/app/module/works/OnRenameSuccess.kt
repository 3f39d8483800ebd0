/*
 * Reloads the works list, then shows a success toast, then closes the rename dialog, in that
 * order.
 */
package com.mellavel.watermark.app.module.works

import com.mellavel.watermark.app.module.dialog.ResetNameDialog
import toast.ToastUtils

suspend fun onRenameSuccess(fragment: WorksListFragment, resetNameDialog: ResetNameDialog) {
    fragment.viewModel.loadWorks()
    ToastUtils.showToast(fragment, "已修改成功~")
    resetNameDialog.dismiss()
}
