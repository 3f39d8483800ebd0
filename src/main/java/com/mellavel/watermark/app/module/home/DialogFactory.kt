/*
 * Supplies a new LoadingDialog2 each time it is invoked, as a lazy initializer.
 */
package com.mellavel.watermark.app.module.home

import com.mellavel.watermark.app.module.dialog.LoadingDialog2

object DialogFactory : () -> Any {
    override fun invoke() = LoadingDialog2()
}
