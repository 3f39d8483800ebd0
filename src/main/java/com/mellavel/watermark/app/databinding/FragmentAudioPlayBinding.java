/*
 * Binds the fragment_audio_play layout to its playback controls (a header, a play/pause handle
 * image, a background image inside a relative layout, a seek bar, and two time labels) and to an
 * AudioPlayFragment page and an AudioPlayViewModel. Callers create it with inflate or bind, and
 * each overload resolves a binding component, taking DataBindingUtil's default when none is given,
 * before reaching ViewDataBinding. After that the page and view model are supplied through
 * abstract setters. The views are held in final fields so the page can update the seek bar and
 * time labels directly.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.works.audio.AudioPlayFragment;
import com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;

public abstract class FragmentAudioPlayBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final ImageView ivHandlePlay;

  @NonNull
  public final ImageView ivPlayBg;

  @NonNull
  public final RelativeLayout layoutPlayBg;

  @NonNull
  public final SeekBar speedSeek;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvCurrentTime;

  @Bindable
  protected AudioPlayFragment mPage;

  @Bindable
  protected AudioPlayViewModel mViewModel;

  /**
   * Every view argument is stored in the final field of the same name, in declaration order; all
   * are positional, so swapping two of the same type, such as the two TextViews or the two
   * ImageViews, would compile yet bind the wrong view.
   */
  public FragmentAudioPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayout headerLayout, ImageView ivHandlePlay, ImageView ivPlayBg,
      RelativeLayout layoutPlayBg, SeekBar speedSeek, TextView tvCountTime,
      TextView tvCurrentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.ivHandlePlay = ivHandlePlay;
    this.ivPlayBg = ivPlayBg;
    this.layoutPlayBg = layoutPlayBg;
    this.speedSeek = speedSeek;
    this.tvCountTime = tvCountTime;
    this.tvCurrentTime = tvCurrentTime;
  }

  /**
   * Abstract; the page reference kept in mPage is only read back by getPage and is null when no
   * page has been set.
   */
  public abstract void setPage(@Nullable AudioPlayFragment page);

  @Nullable
  public AudioPlayFragment getPage() {
    return mPage;
  }

  /**
   * Abstract like setPage; getViewModel returns mViewModel unchanged.
   */
  public abstract void setViewModel(@Nullable AudioPlayViewModel viewModel);

  @Nullable
  public AudioPlayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, keeping root and attachToRoot
    // exactly as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the returned root is free-standing until the
    // caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_audio_play, so this always yields a tree with the seek
    // bar and time labels held above.
    return ViewDataBinding.<FragmentAudioPlayBinding>inflateInternal(inflater, R.layout.fragment_audio_play, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioPlayBinding>inflateInternal(inflater, R.layout.fragment_audio_play, null, false, component);
  }

  public static FragmentAudioPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that is the root of a fragment_audio_play tree; the cast converts the base
    // ViewDataBinding returned by the superclass method.
    return (FragmentAudioPlayBinding)bind(component, view, R.layout.fragment_audio_play);
  }
}
