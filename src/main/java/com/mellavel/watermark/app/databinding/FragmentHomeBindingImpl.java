/*
 * Binds the home screen's click handlers to its page. Nothing is observed, so the only trigger is
 * invalidateAll. executeBindings then gives each of seven views a fresh click object built around
 * the current page, or clears them all when the page is null. The setters only store their values;
 * they neither mark anything dirty nor request a rebind.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  /**
   * Maps nineteen layout ids to slots 1 to 19 of the bindings array; slot 0 holds the root view,
   * whose tag the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.edit_video_url, 2);
    sViewsWithIds.put(R.id.iv_edit_clear, 3);
    sViewsWithIds.put(R.id.iv_img_water_mark_02, 4);
    sViewsWithIds.put(R.id.iv_img_water_mark_03, 5);
    sViewsWithIds.put(R.id.layout_water_mark_02, 6);
    sViewsWithIds.put(R.id.layout_water_mark_03, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
    sViewsWithIds.put(R.id.tv_btn_analysis, 9);
    sViewsWithIds.put(R.id.tv_btn_paste, 10);
    sViewsWithIds.put(R.id.tv_edit_fun_title_02, 11);
    sViewsWithIds.put(R.id.tv_edit_fun_title_03, 12);
    sViewsWithIds.put(R.id.tv_feedback, 13);
    sViewsWithIds.put(R.id.tv_fun_title_01, 14);
    sViewsWithIds.put(R.id.tv_fun_title_02, 15);
    sViewsWithIds.put(R.id.tv_user_sign, 16);
    sViewsWithIds.put(R.id.tv_video_md5, 17);
    sViewsWithIds.put(R.id.tv_video_to_audio, 18);
    sViewsWithIds.put(R.id.tv_words_to_audio, 19);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty slots: the root plus the nineteen id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: this binding observes no LiveData or observable fields.
    super(bindingComponent, root, 0
      , (com.youth.banner.Banner) bindings[1]
      , (android.widget.EditText) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.RelativeLayout) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[19]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag this class sets, and it is what lets executeBindings rebuild the
      // listeners.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.page == variableId) {
      setPage((com.mellavel.watermark.app.module.home.HomeFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.home.HomeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.home.HomeFragment page) {
    // Stores the page only. Listeners built from it appear at the next pass after invalidateAll,
    // so the page has to be in place before that pass runs.
    this.mPage = page;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.HomeViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to, so every change report is refused.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Read and cleared under the lock, so an invalidateAll arriving during this pass is not
      // lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mellavel.watermark.app.module.home.HomeFragment page = mPage;
    // Example: after invalidateAll the flags are 0x1, 0x1 & 0x3 is nonzero, and all seven
    // listeners are replaced. A later pass with no new invalidateAll sees 0 and leaves them alone.
    if ((dirtyFlags & 0x3L) != 0) {
      // Each click object is given the page at bind time, so a replaced page reaches the listeners
      // only through another invalidateAll.
      this.tvBtnPaste.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.PasteUrlClick(page));
      this.ivEditClear.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.ClearUrlClick(page));
      this.tvBtnAnalysis.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.AnalysisClick(page));
      this.tvUserSign.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.UserSignClick(page));
      this.tvFeedback.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.FeedbackClick(page));
      this.layoutWaterMark02.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.PhotoWaterMarkClick(page));
      this.layoutWaterMark03.setOnClickListener(page == null ? null : new com.mellavel.watermark.app.module.home.EditVideoClick(page));
    }
  }
}
