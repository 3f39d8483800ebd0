package com.mellavel.watermark.app;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.databinding.*;
import com.welsalia.common.databinding.DialogClockUserBindingImpl;

/**
 * Creates the binding of each data-binding layout of the app from its inflated root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
  static {
    FACTORIES.put(R.layout.activity_main, ActivityMainBindingImpl::new);
    FACTORIES.put(R.layout.fragment_home, FragmentHomeBindingImpl::new);
    FACTORIES.put(R.layout.fragment_works, FragmentWorksBindingImpl::new);
    FACTORIES.put(R.layout.fragment_works_listview, FragmentWorksListviewBindingImpl::new);
    FACTORIES.put(R.layout.fragment_mine, FragmentMineBindingImpl::new);
    FACTORIES.put(R.layout.fragment_member_vip, FragmentMemberVipBindingImpl::new);
    FACTORIES.put(R.layout.fragment_net_photo_water_mark, FragmentNetPhotoWaterMarkBindingImpl::new);
    FACTORIES.put(R.layout.dialog_sign_alert, DialogSignAlertBindingImpl::new);
    FACTORIES.put(R.layout.fragment_analysis_video, FragmentAnalysisVideoBindingImpl::new);
    FACTORIES.put(R.layout.fragment_audio_play, FragmentAudioPlayBindingImpl::new);
    FACTORIES.put(R.layout.activity_look_video, ActivityLookVideoBindingImpl::new);
    FACTORIES.put(R.layout.item_main_tools, ItemMainToolsBindingImpl::new);
    FACTORIES.put(R.layout.item_clip_vip, ItemClipVipBindingImpl::new);
    FACTORIES.put(R.layout.item_vip_good, ItemVipGoodBindingImpl::new);
    FACTORIES.put(R.layout.item_works_list, ItemWorksListBindingImpl::new);
    FACTORIES.put(R.layout.dialog_loading_layout, DialogLoadingLayoutBindingImpl::new);
    FACTORIES.put(R.layout.dialog_progress_layout, DialogProgressLayoutBindingImpl::new);
    FACTORIES.put(R.layout.dialog_clock_user, DialogClockUserBindingImpl::new);
    FACTORIES.put(R.layout.fragment_text_to_audio, FragmentTextToAudioBindingImpl::new);
    FACTORIES.put(R.layout.item_speaker, ItemSpeakerBindingImpl::new);
    FACTORIES.put(R.layout.fragment_video_list, FragmentVideoListBindingImpl::new);
    FACTORIES.put(R.layout.item_show_content, ItemShowContentBindingImpl::new);
    FACTORIES.put(R.layout.fragment_video_to_audio, FragmentVideoToAudioBindingImpl::new);
    FACTORIES.put(R.layout.fragment_change_video_md5, FragmentChangeVideoMd5BindingImpl::new);
    FACTORIES.put(R.layout.fragment_vip, FragmentVipBindingImpl::new);
    FACTORIES.put(R.layout.item_price, ItemPriceBindingImpl::new);
    FACTORIES.put(R.layout.item_equity_menu, ItemEquityMenuBindingImpl::new);
    FACTORIES.put(R.layout.item_author, ItemAuthorBindingImpl::new);
    FACTORIES.put(R.layout.item_member_detail, ItemMemberDetailBindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Factory factory = FACTORIES.get(layoutId);
    if (factory == null) {
      throw new IllegalArgumentException("not a data-binding layout: " + view.getResources().getResourceName(layoutId));
    }
    return factory.create(component, view);
  }
}
