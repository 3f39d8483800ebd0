package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.works.LookVideoActivity;
import com.mellavel.watermark.app.widget.HeaderLayout;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Typed handles to R.layout.activity_look_video: the header and the player.
 */
public abstract class ActivityLookVideoBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  @Bindable
  protected LookVideoActivity mPage;

  protected ActivityLookVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayout headerLayout, VideoPlayerTrackView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setPage(@Nullable LookVideoActivity page);

  @Nullable
  public LookVideoActivity getPage() {
    return mPage;
  }

  @NonNull
  public static ActivityLookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLookVideoBinding>inflateInternal(inflater, R.layout.activity_look_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
