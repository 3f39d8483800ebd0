/*
 * Exposes the views of the fragment_text_to_audio layout, including the text editor, the two
 * SeekBar controls and a RecyclerView. It also carries the TextToAudioFragment page and
 * TextToAudioViewModel that the layout binds to. Instances come only from the static inflate and
 * bind methods, which pass R.layout.fragment_text_to_audio to ViewDataBinding. The generated
 * constructor stores each view once in a final field. The page and view model are written by
 * abstract setters and read back unchanged by the getters, and they are null until they have been
 * set.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.TextToAudioFragment;
import com.mellavel.watermark.app.module.home.TextToAudioViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;

/**
 * Abstract, with setPage and setViewModel left unimplemented, so the object a factory returns is a
 * concrete subclass of this type.
 */
public abstract class FragmentTextToAudioBinding extends ViewDataBinding {
  /**
   * Each view field is final, so the reference it holds is fixed for the binding's lifetime once
   * the constructor has run.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final RelativeLayout layoutBottomFunc;

  @NonNull
  public final LinearLayout layoutGenerate;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final RelativeLayout llSpeed;

  @NonNull
  public final RelativeLayout llVomule;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field and volumeSeek share the SeekBar type, so in the constructor they are told apart
   * only by their argument position.
   */
  @NonNull
  public final SeekBar speedSeek;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewVolume;

  @NonNull
  public final TextView tvBtnEmpty;

  @NonNull
  public final TextView tvBtnGenerate;

  @NonNull
  public final TextView tvBtnInsert;

  @NonNull
  public final TextView tvBtnPaste;

  @NonNull
  public final TextView tvBtnPlay;

  @NonNull
  public final TextView tvHandleDownload;

  @NonNull
  public final TextView tvHandlePlay;

  @NonNull
  public final TextView tvInformantHint;

  @NonNull
  public final TextView tvInformantName;

  @NonNull
  public final TextView tvSpeedTit;

  @NonNull
  public final TextView tvVolumeTit;

  @NonNull
  public final TextView tvWordsSize;

  @NonNull
  public final SeekBar volumeSeek;

  @Bindable
  protected TextToAudioFragment mPage;

  @Bindable
  protected TextToAudioViewModel mViewModel;

  /**
   * The argument order must match the field order; several neighbouring arguments share a type,
   * such as the run of TextView values, so a misordered call still compiles but wires the wrong
   * views.
   */
  public FragmentTextToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editContent, HeaderLayout headerLayout, RelativeLayout layoutBottomFunc,
      LinearLayout layoutGenerate, LinearLayout layoutResult, RelativeLayout llSpeed,
      RelativeLayout llVomule, RecyclerView recyclerView, SeekBar speedSeek, TextView textViewSpeed,
      TextView textViewVolume, TextView tvBtnEmpty, TextView tvBtnGenerate, TextView tvBtnInsert,
      TextView tvBtnPaste, TextView tvBtnPlay, TextView tvHandleDownload, TextView tvHandlePlay,
      TextView tvInformantHint, TextView tvInformantName, TextView tvSpeedTit, TextView tvVolumeTit,
      TextView tvWordsSize, SeekBar volumeSeek) {
    // The base ViewDataBinding gets the component, root view and local field count first, as Java
    // requires, and only then are the views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.editContent = editContent;
    this.headerLayout = headerLayout;
    this.layoutBottomFunc = layoutBottomFunc;
    this.layoutGenerate = layoutGenerate;
    this.layoutResult = layoutResult;
    this.llSpeed = llSpeed;
    this.llVomule = llVomule;
    this.recyclerView = recyclerView;
    this.speedSeek = speedSeek;
    this.textViewSpeed = textViewSpeed;
    this.textViewVolume = textViewVolume;
    this.tvBtnEmpty = tvBtnEmpty;
    this.tvBtnGenerate = tvBtnGenerate;
    this.tvBtnInsert = tvBtnInsert;
    this.tvBtnPaste = tvBtnPaste;
    this.tvBtnPlay = tvBtnPlay;
    this.tvHandleDownload = tvHandleDownload;
    this.tvHandlePlay = tvHandlePlay;
    this.tvInformantHint = tvInformantHint;
    this.tvInformantName = tvInformantName;
    this.tvSpeedTit = tvSpeedTit;
    this.tvVolumeTit = tvVolumeTit;
    this.tvWordsSize = tvWordsSize;
    this.volumeSeek = volumeSeek;
  }

  /**
   * The implementation lives in the concrete subclass; a null page is accepted by the signature.
   */
  public abstract void setPage(@Nullable TextToAudioFragment page);

  /**
   * Reads mPage without side effects, so it returns null before any page has been set.
   */
  @Nullable
  public TextToAudioFragment getPage() {
    return mPage;
  }

  /**
   * Same pattern as setPage, applied to the view model.
   */
  public abstract void setViewModel(@Nullable TextToAudioViewModel viewModel);

  @Nullable
  public TextToAudioViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Chains through the default component to the deprecated two-argument overload, which inflates
   * without a parent, so the root view returned is detached.
   */
  @NonNull
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplying the container as root lets the inflater apply that parent's layout parameters to the
   * root view; attachToRoot false leaves adding the view to the caller.
   */
  @NonNull
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All the inflate overloads converge on inflateInternal with R.layout.fragment_text_to_audio;
    // a null component is permitted.
    return ViewDataBinding.<FragmentTextToAudioBinding>inflateInternal(inflater, R.layout.fragment_text_to_audio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextToAudioBinding>inflateInternal(inflater, R.layout.fragment_text_to_audio, null, false, component);
  }

  /**
   * Attaches a binding to an existing view hierarchy, which is expected to be rooted in a
   * fragment_text_to_audio layout.
   */
  public static FragmentTextToAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast down to this binding type.
    return (FragmentTextToAudioBinding)bind(component, view, R.layout.fragment_text_to_audio);
  }
}
