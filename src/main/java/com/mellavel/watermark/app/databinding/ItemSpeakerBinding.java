/*
 * Base type for a dubbing-voice item. It holds the face and name views from the layout and the
 * bound CustomSpeakerBean, and leaves setSpeakerBean to the generated subclass, which also draws
 * the selected frame.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_speaker: a dubbing voice's face and name, framed when it is the chosen one.
 */
public abstract class ItemSpeakerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSpeakerFace;

  @NonNull
  public final android.widget.TextView tvSpeakerName;

  /**
   * Null until setSpeakerBean runs; getSpeakerBean returns it as stored.
   */
  @Bindable
  protected com.mellavel.watermark.app.data.bean.CustomSpeakerBean mSpeakerBean;

  protected ItemSpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivSpeakerFace,
      android.widget.TextView tvSpeakerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpeakerFace = ivSpeakerFace;
    this.tvSpeakerName = tvSpeakerName;
  }

  /**
   * Implementations store the bean, mark the binding dirty and request a rebind.
   */
  public abstract void setSpeakerBean(@Nullable com.mellavel.watermark.app.data.bean.CustomSpeakerBean speakerBean);

  @Nullable
  public com.mellavel.watermark.app.data.bean.CustomSpeakerBean getSpeakerBean() {
    return mSpeakerBean;
  }

}
