/*
 * Shows a failure toast on the given fragment after a rename attempt fails.
 */
package com.mellavel.watermark.app.module.works

import toast.ToastUtils

suspend fun onRenameFailure(fragment: WorksListFragment) {
    ToastUtils.showToast(fragment, "修改失败，请重新尝试~")
}
