/*
 * Lists dubbing voices with a face icon and name. It highlights the row whose description equals
 * the stored selection.
 */
package app.ui.adapter;

import com.mellavel.watermark.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

public class SpeakerAdapter extends BaseQuickAdapter<HAEAiDubbingSpeaker, BaseViewHolder> {

	/**
	 * Matched against each speaker's description, not its name. When null, no row is highlighted.
	 */
	String selectedSpeaker;

	public SpeakerAdapter() {
		super(R.layout.item_speaker_listview);

	}

	@Override
	protected void convert(BaseViewHolder helper, HAEAiDubbingSpeaker item) {
		helper.setText(R.id.tv_speaker_name, item.getSpeakerDesc());

		if (item.getSpeakerDesc().equals(selectedSpeaker)) {
			helper.setBackgroundRes(R.id.ll_style_bg, R.drawable.shape_speaker_bg_selected);
		} else {
			helper.setBackgroundRes(R.id.ll_style_bg, R.drawable.shape_speaker_bg_normal);
		}

		// Face icons are looked up by the speaker's name at runtime. A missing one (ID 0) falls
		// back to icon_face_speaker_11.
		int icon = mContext.getResources().getIdentifier("icon_face_speaker_" + item.getName(), "mipmap", mContext.getPackageName());
		if (icon == 0) {
			icon = R.mipmap.icon_face_speaker_11;
		}
		helper.setImageResource(R.id.iv_speaker_face, icon);
	}

	/**
	 * Does not refresh the list; the highlight moves only when rows are next bound.
	 */
	public void setSelectedSpeaker(String selectedSpeaker) {
		this.selectedSpeaker = selectedSpeaker;
	}
}
