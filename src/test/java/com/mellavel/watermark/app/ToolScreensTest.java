/*
 * Exercises the tool screens end to end. This covers picking a local video, showing its length and
 * size, and saving a copy with a changed MD5. It also covers the text-to-speech page's text box,
 * sliders, speaker previews and saved speech. Every screen is opened inside the fragment container
 * through AppTestSupport. The media store is served by TestVideos, registered under the media
 * authority and emptied before each test, so the picker lists exactly the videos a test adds.
 * Background results are awaited with waitFor; toasts, dialogs, the work database and the save
 * folder are checked afterwards.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.data.bean.CustomSpeakerBean;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.data.event.ChangeTabEvent;
import com.mellavel.watermark.app.db.WaterMarkDataBase;
import com.mellavel.watermark.app.db.entity.WMFileEntity;
import com.mellavel.watermark.app.module.home.ChangeVideoMd5Fragment;
import com.mellavel.watermark.app.module.home.TextToAudioFragment;
import com.mellavel.watermark.app.module.home.VideoListFragment;
import com.mellavel.watermark.app.module.home.VideoListViewModel;
import com.mellavel.watermark.app.module.home.VideoToAudioFragment;
import com.mellavel.watermark.app.module.mine.vip.VipFragment;
import com.mellavel.watermark.app.module.works.WorksListFragment;
import com.mellavel.watermark.app.util.AppFileUtils;
import com.mellavel.watermark.app.utils.FileMd5Util;
import com.video.player.lib.view.VideoPlayerTrackView;
import com.welsalia.base.arch.list.adapter.CommonAdapter;
import com.welsalia.base.util.ActivityRouter;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool screens: the local video picker, video to audio, the MD5 change, and text to speech. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private WatermarkServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so each screen starts with storage access already given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestVideos.VIDEOS.clear();
        // Registers TestVideos under the media store's authority, so the app's media store queries
        // reach that list.
        Robolectric.setupContentProvider(TestVideos.class, "media");
    }

    private FragmentContainerActivity open(Class<? extends Fragment> screen) {
        return AppTestSupport.open(screen, null);
    }

    /**
     * Writes a small file into the external cache whose content depends on its name, so each such
     * file has its own MD5.
     */
    private File video(String name) throws IOException {
        File file = new File(app.getExternalCacheDir(), name);
        Files.write(file.toPath(), ("video " + name).getBytes());
        return file;
    }

    /** Taps the screen's 选择视频, picks the first video in the picker, and hands the result back. */
    private FragmentContainerActivity pickFirstVideo(FragmentContainerActivity screen) {
        AppTestSupport.withText(screen.getWindow().getDecorView(), "选择视频").performClick();
        advance(100);
        // Opening the picker must be a start-for-result whose intent names the video list
        // fragment.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VideoListFragment.class.getName(), request.intent.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        FragmentContainerActivity picker = Robolectric.buildActivity(FragmentContainerActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Waits until the list holds every added video and has laid out at least one row, so child
        // 0 exists to be tapped.
        waitFor("the videos", () -> list.getAdapter().getItemCount() == TestVideos.VIDEOS.size() && list.getChildCount() > 0);
        // Child 0 is the newest video, because TestVideos keeps the latest addition first.
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the screen, as the system would once
        // the picker finishes.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        advance(100);
        return picker;
    }

    @Test
    public void thePickerListsTheDevicesVideosInFourColumnsAndReturnsThePickedOne() throws Exception {
        // Added in this order so that new.mp4 ends up first in the picker.
        TestVideos.add("old.mp4", "/sdcard/old.mp4", 2048, 3000);
        TestVideos.add("new.mp4", "/sdcard/new.mp4", 5_242_880, 65_000);
        FragmentContainerActivity screen = open(VideoToAudioFragment.class);
        FragmentContainerActivity picker = pickFirstVideo(screen);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // 65,000 ms is 65 seconds, one minute and five, hence 01:05.
        assertTrue(AppTestSupport.texts(list.getChildAt(0)).contains("01:05"));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("new.mp4", result.getStringExtra("title"));
        assertEquals("/sdcard/new.mp4", result.getStringExtra("path"));
        assertEquals(5_242_880, result.getLongExtra("size", 0));
        assertEquals(65_000, result.getLongExtra("duration", 0));
        // loadList called on the main thread does not wait on the main thread
        VideoListViewModel viewModel = ((VideoListFragment) picker.getSupportFragmentManager().getFragments().get(0)).getViewModel();
        // loadList is a suspend function, so runBlocking supplies its continuation; its first
        // model must again be the newest video.
        List<?> videos = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.loadList(continuation));
        assertEquals("new.mp4", ((LocalVideoModel) videos.get(0)).getTitle());
    }

    @Test
    public void videoToAudioShowsThePickedVideosLengthAndSizeAndPlaysIt() {
        TestVideos.add("clip.mp4", "/sdcard/clip.mp4", 5_242_880, 65_000);
        FragmentContainerActivity screen = open(VideoToAudioFragment.class);
        pickFirstVideo(screen);
        assertEquals("视频时间：01:05", ((TextView) screen.findViewById(R.id.tv_show_duration)).getText().toString());
        // 5,242,880 bytes is 5 × 1,048,576, so it is shown as 5.00MB.
        assertEquals("视频大小：5.00MB", ((TextView) screen.findViewById(R.id.tv_show_size)).getText().toString());
        VideoPlayerTrackView player = screen.findViewById(R.id.video_player);
        assertEquals("/sdcard/clip.mp4", player.getPath());
        assertFalse(player.isPlaying());
        // Each click on the player toggles between playing and paused.
        player.performClick();
        assertTrue(player.isPlaying());
        player.performClick();
        assertFalse(player.isPlaying());
        // The title bar's back view must close the screen.
        screen.findViewById(R.id.titleLeftView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void md5ChangeSavesACopyWithANewMd5AsAVideoWorkAndLeavesThePickedFileAlone() throws IOException {
        FragmentContainerActivity screen = open(ChangeVideoMd5Fragment.class);
        View change = AppTestSupport.withText(screen.getWindow().getDecorView(), "修改MD5并保存");
        change.performClick();
        // Before a video is picked, the button only warns with a toast.
        assertEquals("请先选择视频文件~", ShadowToast.getTextOfLatestToast());
        File original = video("holiday.mp4");
        // Taken before anything is picked, to compare against both the copy and the original
        // later.
        String before = FileMd5Util.getMd5ByPath(original.getPath());
        // Registered with the file's real path and length, so the picker hands that file to the
        // screen.
        TestVideos.add("holiday.mp4", original.getPath(), original.length(), 4000);
        pickFirstVideo(screen);
        assertEquals("视频原MD5：" + before, ((TextView) screen.findViewById(R.id.tv_show_md5)).getText().toString());
        change.performClick();
        // The save finishes asynchronously, so the test waits for its success toast and then lets
        // the looper run before reading the database.
        waitFor("the saved copy", () -> ShadowToast.showedToast("保存成功!"));
        advance(100);
        WMFileEntity work = WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(0, 0).get(0);
        assertEquals(1004, (int) work.getVideoType());
        assertTrue(work.getPath().startsWith(AppFileUtils.INSTANCE.getSaveDir(null)));
        String after = FileMd5Util.getMd5ByPath(work.getPath());
        // The copy's MD5 must differ while the picked file's stays the same, which shows the
        // change was made on a copy.
        assertNotEquals(before, after);
        assertEquals(before, FileMd5Util.getMd5ByPath(original.getPath()));
        // startsWith is used because the label may carry more text after the hash.
        assertTrue(((TextView) screen.findViewById(R.id.tv_show_changemd5)).getText().toString().startsWith("修改后MD5：" + after));
        // The button's label must be back to its original text after saving.
        assertEquals("修改MD5并保存", ((TextView) change).getText().toString());
        screen.findViewById(R.id.titleLeftView).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Puts plain text on the system clipboard for the paste and insert buttons to read.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    @Test
    public void textBoxPastesInsertsClearsAndCountsAndSeekBarsShowTheStoredValues() {
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        TextToAudioFragment page = (TextToAudioFragment) screen.getSupportFragmentManager().getFragments().get(0);
        EditText text = screen.findViewById(R.id.edit_content);
        TextView counter = screen.findViewById(R.id.tv_words_size);
        // With the clipboard still empty, paste only shows a toast.
        screen.findViewById(R.id.tv_btn_paste).performClick();
        assertEquals("请先复制内容至剪切板!~", ShadowToast.getTextOfLatestToast());
        copy("世界");
        screen.findViewById(R.id.tv_btn_paste).performClick();
        // Moving the cursor to 0 makes the insert put 你好 before the pasted 世界.
        text.setSelection(0);
        copy("你好");
        screen.findViewById(R.id.tv_btn_insert).performClick();
        assertEquals("你好世界", text.getText().toString());
        // The counter shows the characters used out of 300.
        assertEquals("4/300", counter.getText().toString());
        // 301 characters, one over the limit, still show 300/300.
        text.setText(String.join("", java.util.Collections.nCopies(301, "字")));
        assertEquals("300/300", counter.getText().toString());
        screen.findViewById(R.id.tv_btn_empty).performClick();
        assertEquals("", text.getText().toString());
        assertEquals("已清空~", ShadowToast.getTextOfLatestToast());

        SeekBar speed = screen.findViewById(R.id.speed_seek);
        SeekBar volume = screen.findViewById(R.id.volume_seek);
        // Setting 0 first makes the move to 50 a real change that reaches the change listener,
        // whatever the bar held before.
        speed.setProgress(0);
        speed.setProgress(50);
        // onStopTrackingTouch is called by hand, as lifting a finger would, because setProgress
        // does not call it.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        volume.setProgress(85);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // Speed progress 50 shows as 100 and volume progress 85 as 175, and the fragment reports
        // the same values.
        assertEquals("100", ((TextView) screen.findViewById(R.id.text_view_speed)).getText().toString());
        assertEquals(100, page.getSpeedValue());
        assertEquals("175", ((TextView) screen.findViewById(R.id.text_view_volume)).getText().toString());
        assertEquals(175, page.getVolumeValue());
    }

    /**
     * Returns the adapter's data, which holds the speakers and their selected flags.
     */
    @SuppressWarnings("unchecked")
    private static List<CustomSpeakerBean> speakers(FragmentContainerActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return ((CommonAdapter<CustomSpeakerBean>) list.getAdapter()).getData();
    }

    /**
     * Waits until the row at that position has a view holder, since rows may not be laid out right
     * after the screen opens.
     */
    private static void tapSpeaker(FragmentContainerActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("the speakers", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Lists the speech files in the save folder. listFiles gives null when the folder does not
     * exist, and that is returned as no files.
     */
    private File[] savedAudio() {
        File[] files = new File(AppFileUtils.INSTANCE.getSaveDir(null)).listFiles((dir, name) -> name.endsWith(".pcm") || name.endsWith(".wav"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void choosingASpeakerPreviewsTheTextWithoutWritingAFile() {
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        assertEquals(Arrays.asList("知性女声", "沉稳男声", "活泼童声", "温柔女声"),
                speakers(screen).stream().map(CustomSpeakerBean::getSpeakerDesc).collect(Collectors.toList()));
        // With empty text, tapping a speaker only shows a toast and selects no one, as the play
        // warning that follows confirms.
        tapSpeaker(screen, 1);
        assertEquals("请输入要转声的文本内容!~", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_btn_play).performClick();
        assertEquals("请先选择发音人~", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("你好");
        tapSpeaker(screen, 1);
        // With text, the tap shows a loading dialog that closes once the preview is done; after
        // that only the tapped speaker is selected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the preview", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(speakers(screen).get(1).isSelected());
        assertFalse(speakers(screen).get(0).isSelected());
        screen.findViewById(R.id.tv_btn_play).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the second preview", () -> !ShadowDialog.getLatestDialog().isShowing());
        advance(200);
        // Neither preview may leave a speech file in the save folder.
        assertEquals(0, savedAudio().length);
    }

    /** Told of the tab changes the app posts. */
    public static class TabEvents {
        /**
         * Collects every ChangeTabEvent posted on the default bus while this object is registered.
         */
        final List<ChangeTabEvent> received = new ArrayList<>();

        @Subscribe
        public void onChangeTab(ChangeTabEvent event) {
            received.add(event);
        }
    }

    @Test
    public void generatingSavesTheSpeechAsAWavAudioWorkAndTheRecordListShowsIt() throws IOException {
        AppTestSupport.signIn();
        // Signed in and holding a stored count of 1, generation goes ahead instead of asking for
        // sign-in or VIP.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 1).apply();
        TabEvents tabs = new TabEvents();
        EventBus.getDefault().register(tabs);
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("你好，世界");
        tapSpeaker(screen, 0);
        // Generation is tapped only after the speaker preview's dialog has closed.
        waitFor("the preview", () -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.tv_btn_generate).performClick();
        waitFor("the saved work", () -> ShadowToast.showedToast("保存成功~"));
        WMFileEntity work = WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(1, 0).get(0);
        // The newest work is named after the spoken text.
        assertEquals("你好，世界", work.getName());
        assertEquals(1005, (int) work.getVideoType());
        File wav = new File(work.getPath());
        File pcm = new File(work.getPath().replace(".wav", ".pcm"));
        assertEquals("RIFF", new String(Files.readAllBytes(wav.toPath()), 0, 4));
        // The wav is the pcm data behind a 44-byte header, so it is exactly 44 bytes longer.
        assertEquals(pcm.length() + 44, wav.length());
        assertTrue(pcm.length() > 0);
        // Exactly one tab change must be posted.
        assertEquals(Arrays.asList(new ChangeTabEvent(1, 1)), tabs.received);
        assertTrue(screen.isFinishing());
        // The stored count goes from 1 to 2 after one generation.
        assertEquals(2, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0));

        // The title bar's right text opens the record list, which must show the new work by its
        // text.
        screen.findViewById(R.id.header_htv_righttext).performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorksListFragment.class.getName(), records.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        FragmentContainerActivity list = Robolectric.buildActivity(FragmentContainerActivity.class, records).setup().get();
        waitFor("the record", () -> AppTestSupport.texts(list.getWindow().getDecorView()).contains("你好，世界"));
    }

    @Test
    public void generatingAsksToSignInThenForVipWhenNoFreeUseIsLeft() {
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("你好");
        // Not signed in, generation opens sign-in instead.
        screen.findViewById(R.id.tv_btn_generate).performClick();
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn();
        // Signed in but with no stored count, generation shows a toast and opens the VIP page.
        screen.findViewById(R.id.tv_btn_generate).performClick();
        assertEquals("开通vip", ShadowToast.getTextOfLatestToast());
        assertEquals(VipFragment.class.getName(), shadowOf(screen).getNextStartedActivity().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));

        // the phone still counts a free use, but the server has none left
        server.settings().addProperty("freeUsesPerDevice", 0);
        // Even though the local count is 1, the server's zero wins: a refusal toast, the VIP page
        // and no file written.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 1).apply();
        screen.findViewById(R.id.tv_btn_generate).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast("免费次数已用完"));
        assertEquals(VipFragment.class.getName(), shadowOf(screen).getNextStartedActivity().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertEquals(0, savedAudio().length);
    }

    @Test
    public void generatingTellsOfASpeechFileThatCannotBeWrittenAndClosesTheLoading() throws IOException {
        AppTestSupport.signIn();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 1).apply();
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        // the save folder's name is taken by a plain file, so the speech's .pcm/.wav cannot be written
        File save = new File(AppFileUtils.INSTANCE.getSaveDir(null));
        // Its files are deleted first, because a folder that is not empty cannot be deleted.
        for (File f : save.listFiles()) f.delete();
        // Both steps must succeed, or the folder's name would not be taken by a plain file.
        assertTrue(save.delete() && save.createNewFile());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("你好");
        screen.findViewById(R.id.tv_btn_generate).performClick();
        waitFor("the failure", () -> ShadowToast.showedToast("保存失败~"));
        // On failure, the loading dialog must be closed and no work recorded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(1, 0).isEmpty());
    }

    @Test
    public void aSpeechTheEngineRefusesClosesTheLoadingAndSaysWhy() {
        FragmentContainerActivity screen = open(TextToAudioFragment.class);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("   ");
        // With text of only spaces, the engine's refusal reaches the toast with its own message,
        // and the loading dialog closes.
        tapSpeaker(screen, 0);
        waitFor("the refusal", () -> ShadowToast.showedToast("音频生成失败：empty text"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
