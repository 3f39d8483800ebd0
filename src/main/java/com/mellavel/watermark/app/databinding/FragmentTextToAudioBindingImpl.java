/*
 * Binds the text-to-speech screen's controls to its page. The constructor adds a watcher that
 * keeps the character counter current. executeBindings, run after invalidateAll or setPage, gives
 * each button a lambda that captures the page, or clears them all when the page is null. The
 * helpers read the edit box, the clipboard and the speaker list's adapter, then hand the result to
 * page methods. work wraps text and an output path into the entity that the export and save calls
 * take.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.bean.CustomSpeakerBean;
import com.mellavel.watermark.app.db.entity.WMFileEntity;
import com.mellavel.watermark.app.module.home.TextToAudioFragment;
import com.mellavel.watermark.app.module.works.audio.AudioPlayFragment;
import com.mellavel.watermark.app.util.AnalysisResultUtil;
import com.mellavel.watermark.app.util.AppFileUtils;
import com.welsalia.base.arch.list.adapter.CommonAdapter;
import com.welsalia.base.util.ActivityRouter;

import java.util.Collections;
import java.util.List;

import toast.ToastUtils;

/**
 * Wires the text-to-speech screen's buttons to the page: paste and insert the clipboard, clear,
 * preview with the chosen speaker, generate (the page's export), and play or save the result; the
 * counter follows the text.
 */
public class FragmentTextToAudioBindingImpl extends FragmentTextToAudioBinding {

  /**
   * Maps 24 layout ids to slots 1 to 24; slot 0 holds the root view, whose tag the constructor
   * clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_content, 1);
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.layout_bottom_func, 3);
    sViewsWithIds.put(R.id.layout_generate, 4);
    sViewsWithIds.put(R.id.layout_result, 5);
    sViewsWithIds.put(R.id.ll_speed, 6);
    sViewsWithIds.put(R.id.ll_vomule, 7);
    sViewsWithIds.put(R.id.recycler_view, 8);
    sViewsWithIds.put(R.id.speed_seek, 9);
    sViewsWithIds.put(R.id.text_view_speed, 10);
    sViewsWithIds.put(R.id.text_view_volume, 11);
    sViewsWithIds.put(R.id.tv_btn_empty, 12);
    sViewsWithIds.put(R.id.tv_btn_generate, 13);
    sViewsWithIds.put(R.id.tv_btn_insert, 14);
    sViewsWithIds.put(R.id.tv_btn_paste, 15);
    sViewsWithIds.put(R.id.tv_btn_play, 16);
    sViewsWithIds.put(R.id.tv_handle_download, 17);
    sViewsWithIds.put(R.id.tv_handle_play, 18);
    sViewsWithIds.put(R.id.tv_informant_hint, 19);
    sViewsWithIds.put(R.id.tv_informant_name, 20);
    sViewsWithIds.put(R.id.tv_speed_tit, 21);
    sViewsWithIds.put(R.id.tv_volume_tit, 22);
    sViewsWithIds.put(R.id.tv_words_size, 23);
    sViewsWithIds.put(R.id.volume_seek, 24);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentTextToAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
  }

  private FragmentTextToAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: no LiveData is observed, so onFieldChange always refuses.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[1]
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[2]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.RelativeLayout) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.SeekBar) bindings[9]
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
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[21]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[23]
      , (android.widget.SeekBar) bindings[24]
      );
    ((View) bindings[0]).setTag(null);
    // The counter follows the text; the layout caps it at 300 characters.
    this.editContent.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(android.text.Editable s) {
        // Example: after 12 characters are typed, the counter reads 12/300. It is updated on every
        // edit, including the setText and insert calls made by the clear and paste buttons.
        tvWordsSize.setText(s.length() + "/300");
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1, together with setPage's 0x2, makes up the 0x3 mask that rebuilds every listener.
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
      setPage((com.mellavel.watermark.app.module.home.TextToAudioFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.home.TextToAudioViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.home.TextToAudioFragment page) {
    this.mPage = page;
    // Setting the page marks 0x2 and rebinds, so every button listener is rebuilt around it.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.TextToAudioViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final TextToAudioFragment page = mPage;
    // Either bit leads to the same block; a null page leaves every button without a listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.tvBtnPaste.setOnClickListener(page == null ? null : v -> paste(page, false));
      this.tvBtnInsert.setOnClickListener(page == null ? null : v -> paste(page, true));
      this.tvBtnEmpty.setOnClickListener(page == null ? null : v -> {
        editContent.setText("");
        ToastUtils.INSTANCE.show(page, "已清空~");
      });
      this.tvBtnPlay.setOnClickListener(page == null ? null : v -> preview(page));
      this.tvBtnGenerate.setOnClickListener(page == null ? null : v -> {
        // The text is read at click time, not at bind time.
        String text = editContent.getText().toString();
        // Whitespace-only text is rejected with a toast, and nothing is exported.
        if (text.trim().isEmpty()) {
          ToastUtils.INSTANCE.show(page, "请输入要转声的文本内容!~");
        } else {
          // Export targets the save directory that AppFileUtils gives for the page's activity.
          page.onExportClick(work(text, AppFileUtils.INSTANCE.getSaveDir(page.getActivity())));
        }
      });
      // Opens AudioPlayFragment with the page's output path and the current text as the title, in
      // the two extras.
      this.tvHandlePlay.setOnClickListener(page == null ? null : v -> new ActivityRouter(page)
          .putExtra("intent_play_audio_path", page.getOutputPath())
          .putExtra("intent_play_audio_title", editContent.getText().toString())
          .startFragment(AudioPlayFragment.class));
      // Saving wraps the same text with the page's output path rather than the save directory.
      this.tvHandleDownload.setOnClickListener(page == null ? null
          : v -> page.saveFile(work(editContent.getText().toString(), page.getOutputPath())));
    }
  }

  /** The clipboard's text after the trimmed text (paste), or at the caret (insert). */
  private void paste(TextToAudioFragment page, boolean atCaret) {
    // Clipboard text comes from the page's activity; null or empty shows a toast and changes
    // nothing.
    String clip = AnalysisResultUtil.INSTANCE.getClipboardMsg(page.requireActivity());
    if (clip == null || clip.isEmpty()) {
      ToastUtils.INSTANCE.show(page, "请先复制内容至剪切板!~");
    } else if (atCaret) {
      // getSelectionStart returns -1 when there is no caret, so the position is clamped to 0 and
      // the clip then goes at the start.
      editContent.getText().insert(Math.max(editContent.getSelectionStart(), 0), clip);
    } else {
      // Example: text "  hi " and clip "yo" give "hiyo". Both ends of the old text are trimmed
      // before the clip is appended.
      editContent.setText(editContent.getText().toString().trim() + clip);
    }
  }

  /** Previews the text with the chosen speaker, as choosing it does. */
  @SuppressWarnings("unchecked")
  private void preview(TextToAudioFragment page) {
    // The cast assumes the speaker list uses a CommonAdapter of CustomSpeakerBean. With no adapter
    // the list is empty, and the toast at the end shows.
    CommonAdapter<CustomSpeakerBean> adapter = (CommonAdapter<CustomSpeakerBean>) recyclerView.getAdapter();
    List<CustomSpeakerBean> speakers = adapter == null ? Collections.emptyList() : adapter.getData();
    // The first selected speaker wins: the engine is released before onSpeakerSelected receives
    // that speaker and its index.
    for (int i = 0; i < speakers.size(); i++) {
      if (speakers.get(i).isSelected()) {
        page.releaseEngine();
        TextToAudioFragment.Companion.onSpeakerSelected(page, speakers.get(i), i);
        return;
      }
    }
    ToastUtils.INSTANCE.show(page, "请先选择发音人~");
  }

  /** The text-to-speech work for the screen's export methods: the spoken text, and where the audio goes. */
  private static WMFileEntity work(String text, String path) {
    // Only the text and path vary between calls; every other constructor value is fixed.
    return new WMFileEntity(null, text, "", path, "", "", 1, 1005);
  }
}
