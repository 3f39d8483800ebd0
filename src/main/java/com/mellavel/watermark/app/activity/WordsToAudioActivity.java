/*
 * Turns typed text into speech with the HAE dubbing engine, either as a live preview or as a saved
 * WAV file. onViewCreated builds the engine, then initViews reads its languages and fills a
 * horizontal speaker list; picking a speaker sets the style and type that later configs use. The
 * preview and generate buttons both set the noPreview and saveToFile flags, rebuild the config
 * from the current fields and call speak. The shared dubbingCallback writes PCM chunks to a
 * per-task file. On event 7 it converts that file to WAV, then either resets the preview button or
 * records the file and shows the result layout.
 */
package com.mellavel.watermark.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SpeakerAdapter;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.data.bean.TextToSpeechStyleBean;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.DateUtils;
import com.mellavel.watermark.app.utils.FileSizeUtils;
import com.mellavel.watermark.app.utils.AudioFileUtils;
import com.mellavel.watermark.app.utils.AudioConvertUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.welsalia.frame.view.HeaderLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;

import app.dialog2.FeedbackDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WordsToAudioActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    HeaderLayout headerLayout;
    EditText contentEdit;
    TextView pasteButton;
    TextView insertButton;
    TextView emptyButton;
    TextView wordsCountText;
    TextView informantNameText;
    LinearLayout generateLayout;
    LinearLayout resultLayout;
    TextView downloadButton;
    TextView playButton;
    RecyclerView recyclerView;
    SpeakerAdapter speakerAdapter;
    SeekBar volumeSeekBar;
    SeekBar speedSeekBar;
    TextView volumeText;
    TextView speedText;
    TextView generateButton;
    TextView playPreviewButton;

    // 音量
    private int volume = 120;
    // 语速
    private int speed = 100;
    /**
     * Read only by createConfig, where it sets the lowest bit of configFlags.
     */
    private boolean isMaleVoice = false;
    /**
     * True while a preview speak is running; it toggles the preview button, blocks generation and
     * is cleared by stop, error, speaker change or the end event.
     */
    private boolean isPlaying = false;
    /**
     * Rebuilt by each createConfig call and passed to every speak call.
     */
    private int configFlags;
    private HAEAiDubbingEngine engine;
    // 存储taskId与原文本的关系map
    private Map<String, String> taskTextMap = new HashMap<>();
    // 发音人列表
    private List<HAEAiDubbingSpeaker> speakers;

    // 语种语言列表
    private List<String> languages = new ArrayList<>();

    // 语种描述列表，返回语种名称
    private List<String> languageDescs = new ArrayList<>();

    private List<String> speakerIds = new ArrayList<>();

    private List<String> speakerNames = new ArrayList<>();

    // tts语种
    private String language = "";
    private String languageDesc = "";
    /**
     * Speaker description of the chosen speaker; an empty value makes play, generate and speaker
     * click refuse to start.
     */
    private String styleDesc = "";
    // 发音人类型
    private int speakerType = -1;
    private final List<TextToSpeechStyleBean> styleBeans = new ArrayList<>();

    // 不播放在线流式合成的语音
    private boolean noPreview = false;

    // 是否开启语音保存功能
    private boolean saveToFile = true;
    /**
     * Its queue is cleared in onDestroy.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_to_audio;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Back in the header either returns from the result layout to the editor or closes the
        // screen, as handleBack decides.
        headerLayout.setOnLeftImageViewClickListener(this::handleBack);

        headerLayout.setOnRightImageViewClickListener(() -> {
            FeedbackDialog dialog = FeedbackDialog.newInstance();
            dialog.setShowBottom(true)
                    .setAnimStyle(R.style.dialogAnimation)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
            // The listener is attached after show; onReportDialogClick dismisses the dialog only
            // for the two known buttons.
            dialog.setClickListener(view -> onReportDialogClick(dialog, view));
        });

        // One click listener serves the seven views listed at the end of this call, branching on
        // view id.
        RxView.setOnClickListeners(view -> {
            if (view.getId() == R.id.tv_btn_paste) {
                String pasteString = ClipboardUtils.getClipboardText(mContext);
                if (Utils.isNotEmpty(pasteString)) {
                    // The current text is trimmed before the clipboard text is appended, so "ab "
                    // plus "cd" becomes "abcd"; setText then runs the length watcher, which may
                    // cut the result.
                    String content = contentEdit.getText().toString().trim();
                    if (!Utils.isEmpty(content)) {
                        pasteString = content + pasteString;
                    }
                    contentEdit.setText(pasteString);
                } else {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "请先复制内容至剪切板!~");
                }
            } else if (view.getId() == R.id.tv_btn_insert) {

            } else if (view.getId() == R.id.tv_btn_empty) {
                contentEdit.setText("");
                ToastUtils2.showIconToast(mContext, 0, "已清空~");
            } else if (view.getId() == R.id.tv_handle_play) {
                if (Utils.isNotEmpty(audioPath)) {
                    startActivity(new Intent(mContext, ToAudioResultActivity.class)
                            .putExtra("path", audioPath)
                            .putExtra("name", AudioFileUtils.getFileName(audioPath)));
                } else {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "啊欧，音频文件生成失败！请重试~");
                }
            } else if (view.getId() == R.id.tv_handle_download) {
                // The file already exists by the time this button shows, because the result layout
                // appears only after a generation ends. This step only posts event 4 and a delayed
                // toast, on a handler onDestroy does not clear, then closes.
                new Handler().postDelayed(this::postDownloadSuccessToast, 800);
                EventBusUtils.sendEvent(new BaseEvent<>(4));
                finish();
            } else if (view.getId() == R.id.tv_btn_play) {
                // A second press while previewing stops the engine and restores the button,
                // without speaking again.
                if (isPlaying) {
                    isPlaying = false;
                    runOnUiThread(this::resetPlayState);
                    if (engine != null) {
                        engine.stop();
                    }
                    return;
                }
                if (styleDesc.equals("")) {
                    Toast.makeText(mContext, getResources().getString(R.string.select_style), Toast.LENGTH_SHORT).show();
                    return;
                }
                String text = contentEdit.getText().toString();
                if (Utils.isEmpty(text)) {
                    Toast.makeText(mContext, getResources().getString(R.string.text_to_speech_toast_1), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flags must be set before createConfig, which reads noPreview and saveToFile;
                // with both false and a female voice configFlags becomes 0.
                isPlaying = true;
                runOnUiThread(this::showPausedState);
                noPreview = false;
                saveToFile = false;
                // initEngine reuses the engine if it exists, or builds a new one after an error or
                // a finished generation released it.
                initEngine(createConfig());
                String taskId = engine.speak(text, configFlags);
                taskTextMap.put(taskId, text);
            } else if (view.getId() == R.id.tv_btn_generate) {
                // A running preview blocks generation, since both share the one engine and the
                // flag fields.
                if (isPlaying) {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "请先暂停试听~");
                    return;
                }
                // The storage permissions are requested first; the first lambda shows a retry
                // toast, the second starts generateAudio.
                com.welsalia.permission.PermissionRequester.INSTANCE.request(WordsToAudioActivity.this, Arrays.asList(storagePermissions), "文字转音频，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils2.showToast(mContext, "操作失败，请重新尝试~");
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        generateAudio();
                        return null;
                    }
                });
            }
        }, generateButton, pasteButton, insertButton, emptyButton, playButton, downloadButton, playPreviewButton);

        // Both sliders share this activity as listener; the callbacks branch on seek bar id.
        speedSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                lastText = text;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the fixed limit, for example 12
                // characters gives "12/300".
                wordsCountText.setText(s.length() + "/300");
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                if (s.length() > 300) {
                    // Removes only the character before the caret, if any. Changing the Editable here
                    // calls this watcher again, which refreshes the counter. A paste that pushes
                    // the length more than one past 300 stays too long, and the second check then
                    // shows the toast.
                    s.delete(Math.max(selectionStart - 1, 0), selectionEnd);
                    contentEdit.setSelection(selectionEnd);
                }
                // Checked again after the cut, so the toast appears only when the text is still
                // over the limit.
                if (s.length() > 300) {
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_failure, "最多只能输入" + 300 + "个汉字~");
                }
            }
        });
    }

    /**
     * Passed as a list to the permission request that guards generation.
     */
    static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Holds the WAV path of the last finished synthesis, from preview or generation; an empty
     * value makes the play button show a failure toast.
     */
    String audioPath = "";

    /***
     * 回调监听器
     */
    HAEAiDubbingCallback dubbingCallback = new HAEAiDubbingCallback() {
        @Override
        public void onRangeStart(String taskId, int start, int end) {

        }

        //普通音频数据
        @Override
        public void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioFragment, int offset, Pair<Integer, Integer> audioInfo, Bundle bundle) {
            // Chunks for one task are appended to the same file named after the task id, so a
            // task's PCM builds up in arrival order.
            String audioFilePath = getAudioFilePath(taskId, ".pcm");
            AudioFileUtils.writeBytes(audioFragment.getAudioData(), audioFilePath, true);
        }

        @Override
        public void onError(String taskId, HAEAiDubbingError error) {
            // Drops the engine so the next speak() rebuilds it and ends a running preview; the
            // message is shown on the UI thread because callbacks may arrive off it.
            isPlaying = false;
            runOnUiThread(WordsToAudioActivity.this::resetPlayState);
            releaseEngine();
            reportError(error);
        }

        @Override
        public void onWarn(String taskId, HAEAiDubbingWarn warn) {
        }

        @Override
        public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> names, List<String> languages) {
            handleSpeakerUpdate(speakers, names, languages);
        }

        @Override
        public void onEvent(String taskId, int eventId, Bundle bundle) {
            LogUtil.e("TAG", "taskId：" + taskId);
            LogUtil.e("TAG", "eventID：" + eventId);
            //流式语音合成事件回调结束状态码
            if (eventId == 7) {
                //进行音频处理
                String pcmFilePath = getAudioFilePath(taskId, ".pcm");
                String wavFilePath = getAudioFilePath(taskId, ".wav");
                // The WAV is written next to the PCM with the same task id; audioPath takes
                // whatever path pcmToWav returns.
                audioPath = AudioConvertUtils.pcmToWav(pcmFilePath, wavFilePath, 16000, 16, 2);
                LogUtil.e("TAG", "isSpeechNoPreview=>" + noPreview);
                LogUtil.e("TAG", "isSaveSpeechToFile=>" + saveToFile);
                // Only a preview run that has not been stopped resets the preview button; a
                // stopped preview has already been reset.
                if (!noPreview && !saveToFile && isPlaying) {
                    isPlaying = false;
                    runOnUiThread(WordsToAudioActivity.this::showPreviewState);
                }
                // A generation run shows the result layout, drops the engine so the next run
                // rebuilds it, stores a record with name, path, size and formatted time, then
                // posts event 2.
                if (noPreview) {
                    runOnUiThread(WordsToAudioActivity.this::showQueueAddState);
                    releaseEngine();
                    FileBeanHelper helper = new FileBeanHelper();
                    helper.insertFileBean(new FileBean(ClipboardUtils.getFileName(audioPath),
                            audioPath, FileSizeUtils.getFileSize(audioPath), DateUtils.formatDate(System.currentTimeMillis()), 1));
                    EventBusUtils.sendEvent(new BaseEvent<>(2));
                }
            }
        }
    };

    /**
     * Error callbacks may come off the UI thread, so showing the message is posted to it.
     */
    private void reportError(final HAEAiDubbingError error) {
        runOnUiThread(() -> showError(error));
    }

    /**
     * Runs after the storage permission step; it checks text and style again, marks the button as
     * queued and speaks with both generation flags set.
     */
    private void generateAudio() {
        String text = contentEdit.getText().toString();
        if (Utils.isEmpty(text)) {
            Toast.makeText(mContext, getResources().getString(R.string.text_to_speech_toast_1), Toast.LENGTH_SHORT).show();
        } else {
            if (styleDesc.equals("")) {
                Toast.makeText(mContext, getResources().getString(R.string.select_style), Toast.LENGTH_SHORT).show();
                return;
            }
            generateButton.setText(R.string.queue_add_center);
            noPreview = true;
            // With a female voice these flags make createConfig compute 0 | 2 | 4 = 6.
            saveToFile = true;
            initEngine(createConfig());
            String taskId = engine.speak(text, configFlags);
            taskTextMap.put(taskId, text);
        }
    }


    /**
     * Builds a new config from the current volume, speed, speaker type and language, and as a side
     * effect recomputes configFlags from the three booleans.
     */
    private HAEAiDubbingConfig createConfig() {
        configFlags = isMaleVoice ? 1 : 0;
        if (noPreview) {
            configFlags |= 2;
        }
        if (saveToFile) {
            configFlags |= 4;
        }
        return new HAEAiDubbingConfig()
                .setVolume(volume)
                .setSpeed(speed)
                .setType(speakerType)
                .setLanguage(language);
    }

    /**
     * Files go under the app audio directory as taskId plus suffix, for example "<dir>/abc.pcm";
     * an empty task id or suffix yields an empty string.
     */
    private String getAudioFilePath(String taskId, String suffix) {
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(suffix)) {
            String audioDir = AppDataUtils.getAudioDir(mContext);
            String audioFilePath = audioDir + File.separator + taskId + suffix;
            LogUtil.e("TAG", "getAudioFileNameByTask=>" + audioFilePath);
            return audioFilePath;
        }
        return "";
    }

    /**
     * Needs the engine that onViewCreated builds first, since the language lists are read from it
     * here.
     */
    private void initViews() {
        headerLayout = findViewById(R.id.header_layout);
        contentEdit = findViewById(R.id.edit_content);
        pasteButton = findViewById(R.id.tv_btn_paste);
        insertButton = findViewById(R.id.tv_btn_insert);
        emptyButton = findViewById(R.id.tv_btn_empty);
        wordsCountText = findViewById(R.id.tv_words_size);
        informantNameText = findViewById(R.id.tv_informant_name);
        generateLayout = findViewById(R.id.layout_generate);
        resultLayout = findViewById(R.id.layout_result);
        downloadButton = findViewById(R.id.tv_handle_download);
        playButton = findViewById(R.id.tv_handle_play);
        recyclerView = findViewById(R.id.recyclerView);
        volumeSeekBar = findViewById(R.id.volumeSeek);
        speedSeekBar = findViewById(R.id.speedSeek);
        volumeText = findViewById(R.id.textView_volume);
        speedText = findViewById(R.id.textView_speed);
        generateButton = findViewById(R.id.tv_btn_generate);
        playPreviewButton = findViewById(R.id.tv_btn_play);
        // Labels start at the field defaults, matching progress 30 on volume and 50 on speed under
        // the offsets used in the slider callbacks.
        volumeText.setText("120");
        speedText.setText("100");
        languages = engine.getLanguages();
        languageDescs = engine.getLanguagesDesc();
        // Only a non-empty language list fills the empty language and description from index 0;
        // both branches still load the speaker list, with language left empty in the second.
        if (languages != null && languages.size() != 0) {
            if (language.equals("")) {
                language = languages.get(0);
            }
            if (languageDesc.equals("")) {
                languageDesc = languageDescs.get(0);
            }
            initSpeakerList();
        } else {
            initSpeakerList();
        }
    }

    /**
     * 初始化tts引擎
     *
     * @param config 配置
     */
    private void initEngine(HAEAiDubbingConfig config) {
        if (config == null) {
            config = createConfig();
        }
        if (engine == null) {
            engine = new HAEAiDubbingEngine(config);
        } else {
            engine.updateConfig(config);
        }
        engine.setAiDubbingCallback(dubbingCallback);
    }


    /**
     * Clears the style list, updates the engine config, then asks the engine for the speakers of
     * the current language and shows them in a horizontal list.
     */
    private void initSpeakerList() {
        styleBeans.clear();

        initEngine(null);
        speakers = engine.getSpeaker(language);
        LogUtil.e("TAG", "speakerList->" + new Gson().toJson(speakers));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The adapter is created once and reused, so later calls only replace its data and
        // listener.
        if (speakerAdapter == null) {
            speakerAdapter = new SpeakerAdapter();
        }
        recyclerView.setAdapter(speakerAdapter);
        speakerAdapter.setNewData(speakers);
        speakerAdapter.setOnItemClickListener(this::onSpeakerClick);
    }

    /**
     * Known error ids map to their own strings, any other id to the generic one; for example 11303
     * shows text_to_audio_error_3. The generate button then reads as replay.
     */
    private void showError(HAEAiDubbingError error) {
        int textId;
        switch (error.getErrorId()) {
            case 2002:
                textId = R.string.error_2002;
                break;
            case 80005:
                textId = R.string.error_80005;
                break;
            case 11398:
                textId = R.string.text_to_audio_error_8;
                break;
            case 11399:
                textId = R.string.text_to_audio_error_9;
                break;
            case 11301:
                textId = R.string.text_to_audio_error_1;
                break;
            case 11302:
                textId = R.string.text_to_audio_error_2;
                break;
            case 11303:
                textId = R.string.text_to_audio_error_3;
                break;
            case 11304:
                textId = R.string.text_to_audio_error_4;
                break;
            case 11305:
                textId = R.string.text_to_audio_error_5;
                break;
            case 11306:
                textId = R.string.text_to_audio_error_6;
                break;
            case 11307:
                textId = R.string.text_to_audio_error_7;
                break;
            default:
                textId = R.string.text_to_audio_error;
                break;
        }
        String text = getResources().getString(textId);
        generateButton.setText(R.string.replay);
        Toast.makeText(WordsToAudioActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The generate layout is hidden only while the result layout shows, so back first returns to
     * editing and closes the screen only from the editor.
     */
    private void handleBack() {
        if (generateLayout.getVisibility() == View.GONE) {
            generateLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * The report button opens the feedback screen, complaint shows a thank-you toast, and any
     * other view returns without dismissing the dialog.
     */
    private void onReportDialogClick(FeedbackDialog dialog, View view) {
        if (view.getId() == R.id.tv_btn_report) {

            startActivity(new Intent(mContext, FeedBackActivity.class));

        } else if (view.getId() == R.id.tv_btn_complaint) {
            ToastUtils2.showToast(mContext, "您的投诉平台已收到，感谢您的反馈~");
        } else {
            return;
        }

        dialog.dismiss();

    }

    /**
     * Uses the application context so the toast can still show after the activity has finished.
     */
    private void showDownloadSuccessToast() {
        ToastUtils2.showIconToast(getApplicationContext(), R.mipmap.ic_download_success, "下载成功！");
    }

    private void postDownloadSuccessToast() {
        runOnUiThread(this::showDownloadSuccessToast);
    }

    /**
     * Restores the preview label and the blue generate background after a preview is stopped or
     * fails.
     */
    private void resetPlayState() {
        playPreviewButton.setText("试听声音");
        generateButton.setBackgroundResource(R.drawable.shape_common_corners_04_blue_bg);
    }

    private void showPreviewState() {
        playPreviewButton.setText("试听声音");
        generateButton.setBackgroundResource(R.drawable.shape_common_corners_04_blue_bg);
    }

    /**
     * Grey generate background while a preview runs, matching the isPlaying check that blocks
     * generation.
     */
    private void showPausedState() {
        playPreviewButton.setText("暂停试听");
        generateButton.setBackgroundResource(R.drawable.shape_common_corners_04_gray_bg);
    }

    /**
     * Switches from the editor to the result layout once a generated file is ready.
     */
    private void showQueueAddState() {
        generateButton.setText(R.string.queue_add);
        generateLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 音色切换回调接口
     *
     * @param baseQuickAdapter BaseQuickAdapter
     * @param view             View
     * @param position         int
     */
    private void onSpeakerClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        //点击选择按钮的事件
        if (engine != null) {
            // Any running preview is stopped first so the next speak uses the newly chosen
            // speaker.
            isPlaying = false;
            engine.stop();
            playPreviewButton.setText("试听声音");
            generateButton.setBackgroundResource(R.drawable.shape_common_corners_04_blue_bg);
        }
        HAEAiDubbingSpeaker speaker = (HAEAiDubbingSpeaker) baseQuickAdapter.getItem(position);
        styleDesc = speaker.getSpeakerDesc();
        // The speaker name must be a decimal integer, or parseInt throws NumberFormatException.
        speakerType = Integer.parseInt(speaker.getName());

        if (styleDesc.equals("")) {
            Toast.makeText(mContext, getResources().getString(R.string.select_style), Toast.LENGTH_SHORT).show();
            return;
        }
        // Style and type are already stored at this point; the name label and highlight change
        // only when the editor holds text.
        String textContent = contentEdit.getText().toString();
        if (Utils.isEmpty(textContent)) {
            Toast.makeText(mContext, getResources().getString(R.string.text_to_speech_toast_1), Toast.LENGTH_SHORT).show();
        } else {
            informantNameText.setText(speaker.getSpeakerDesc());
            speakerAdapter.setSelectedSpeaker(styleDesc);
            speakerAdapter.notifyDataSetChanged();
        }
    }

    private void updateSpeakers(List<HAEAiDubbingSpeaker> speakers) {
        // A null or empty speaker list, or a missing adapter, leaves the shown list as it is.
        if (speakers != null && speakers.size() > 0 && speakerAdapter != null) {
            speakerAdapter.setNewData(speakers);
        }
    }

    /**
     * Only the speaker list is used; the update is posted to the UI thread because the engine
     * callback may run off it.
     */
    private void handleSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> langs, List<String> descs) {
        runOnUiThread(() -> updateSpeakers(speakers));
    }

    /**
     * After this the engine field is null, so the next initEngine builds a fresh engine.
     */
    private void releaseEngine() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages on the field handler are removed before the engine is stopped and
        // dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any running speech is stopped while a slider moves; the new value is stored only when
        // the drag ends.
        if (seekBar.getId() == R.id.speedSeek) {
            if (engine != null) {
                engine.stop();
            }
            // The label shows progress plus 50, as the stored speed; for example progress 30 shows 80.
            speedText.setText((progress + 50) + "");
        } else if (seekBar.getId() == R.id.volumeSeek) {
            if (engine != null) {
                engine.stop();
            }
            // The label shows progress plus 90, as the stored volume; for example progress 30 shows
            // 120, the default volume.
            volumeText.setText((progress + 90) + "");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stores the value with the same offsets as the labels, for example speed progress 50
        // gives 100; it takes effect at the next createConfig.
        if (seekBar.getId() == R.id.speedSeek) {
            speed = seekBar.getProgress() + 50;
        } else if (seekBar.getId() == R.id.volumeSeek) {
            volume = seekBar.getProgress() + 90;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The key is set before the first engine is created, since initViews reads languages from
        // that engine.
        HAEApplication.getInstance().setApiKey("YOUR_API_KEY");
        HAEAiDubbingConfig config = new HAEAiDubbingConfig();
        engine = new HAEAiDubbingEngine(config);
        initViews();
    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
    }
}
