/*
 * Renders each audio-editor dubbing speaker as a list row with its description, a face icon looked
 * up by the speaker's name, and a selected background for the row whose description equals
 * currentSpeaker. setCurrentSpeaker only stores the value, so the caller must refresh the adapter
 * for the backgrounds to change.
 */
package com.mellavel.watermark.app.adapter;

import com.mellavel.watermark.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

/**
 * 音色适配器
 */
public class SpeakerListAdapter extends BaseQuickAdapter<HAEAiDubbingSpeaker, BaseViewHolder> {
    String currentSpeaker;

    public SpeakerListAdapter() {
        super(R.layout.item_speaker_listview);
    }

    public void setCurrentSpeaker(String currentSpeaker) {
        this.currentSpeaker = currentSpeaker;
    }

    @Override
    protected void convert(BaseViewHolder helper, HAEAiDubbingSpeaker item) {
        helper.setText(R.id.tv_speaker_name, item.getSpeakerDesc());
        String speakerDesc = item.getSpeakerDesc();
        // A null currentSpeaker matches no row, so every row then gets the normal background.
        if (speakerDesc.equals(currentSpeaker)){
            helper.setBackgroundRes(R.id.ll_style_bg,R.drawable.shape_speaker_bg_selected);
        }else {
            helper.setBackgroundRes(R.id.ll_style_bg,R.drawable.shape_speaker_bg_normal);
        }
        // getIdentifier returns 0 when no mipmap is named icon_face_speaker_ plus the speaker
        // name, and the row then falls back to icon_face_speaker_11.
        int resId = mContext.getResources().getIdentifier("icon_face_speaker_"+item.getName(), "mipmap", mContext.getPackageName());
        if (resId == 0){
            helper.setImageResource(R.id.iv_speaker_face,R.mipmap.icon_face_speaker_11);
        }else {
            helper.setImageResource(R.id.iv_speaker_face,resId);
        }
    }
}
