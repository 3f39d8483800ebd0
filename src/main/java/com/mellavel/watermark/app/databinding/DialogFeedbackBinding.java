package com.mellavel.watermark.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds dialog_feedback: the report, complaint and cancel buttons, each with its click listener.
 */
public abstract class DialogFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnComplaint;

  @NonNull
  public final TextView tvBtnReport;

  @Bindable
  protected View.OnClickListener mOnClickCloseListener;

  @Bindable
  protected View.OnClickListener mOnClickComplaintListener;

  @Bindable
  protected View.OnClickListener mOnClickReportistener;

  protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBtnCancel, TextView tvBtnComplaint, TextView tvBtnReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComplaint = tvBtnComplaint;
    this.tvBtnReport = tvBtnReport;
  }

  public abstract void setOnClickCloseListener(@Nullable View.OnClickListener onClickCloseListener);

  public abstract void setOnClickComplaintListener(@Nullable View.OnClickListener onClickComplaintListener);

  public abstract void setOnClickReportistener(@Nullable View.OnClickListener onClickReportistener);
}
