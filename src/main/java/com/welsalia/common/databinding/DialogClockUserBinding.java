/*
 * Binding base for the consent layout. It holds the agree, refresh and user text views and
 * inflates the layout through ViewDataBinding.inflateInternal with the default binding component.
 * It declares no layout variables.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsalia.common.R;

/**
 * The consent sheet: the agreement text with its links, cancel and agree.
 */
public abstract class DialogClockUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvUser;

  /**
   * Views arrive in the order agree, refresh, user. DialogClockUserBindingImpl takes them from
   * binding slots 3, 2 and 1.
   */
  protected DialogClockUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvRefresh, TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvRefresh = tvRefresh;
    this.tvUser = tvUser;
  }

  @NonNull
  public static DialogClockUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogClockUserBinding>inflateInternal(inflater, R.layout.dialog_clock_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
