package com.mellavel.watermark.app.module.mine

import android.widget.CompoundButton
import util.PrefsUtils

/** The auto-download switch: saves its state for the next start. */
class DownloadSwitchChangeListener(private val fragment: MineFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefsUtils.getPreferences(fragment.requireContext()).edit().putBoolean("sp_downloadstatus", isChecked).apply()
    }
}
