/*
 * Opens the older home fragments inside FragmentContainerActivity through AppTestSupport.open and
 * drives them with clicks, typed links and clipboard text, reading each launched screen from the
 * host activity's shadow queue. Two values in the app's package-named shared preferences steer the
 * flows: sp_downloadstatus turns on saving right after analysis, and sp_analysis_video_num holds
 * the free uses such a save spends. Saved work is checked through FileBeanHelper and the video
 * directory from AppDataUtils. The HomeFragment from the app.home package serves most tests; the
 * one in the fragment package has a test of its own.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.activity.ModifyVideoMd5Activity;
import com.mellavel.watermark.app.activity.NetPhotoWaterMarkActivity;
import com.mellavel.watermark.app.activity.VideoToAudioActivity;
import com.mellavel.watermark.app.activity.WordsToAudioActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.bean.AnalysisPhotoBean;
import com.welsalia.frame.bean.AnalysisVideoBean;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two older home screens: link analysis, auto-download, sign-in, the editor and the tool entries. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    private WatermarkServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Storage and audio permissions are granted before any screen opens, so code that checks
        // them finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    private FragmentContainerActivity home() {
        // Hosts the app.home HomeFragment with no arguments. AppTestSupport.open returns the host
        // activity, and the tests find views on it by id.
        return AppTestSupport.open(app.home.HomeFragment.class, null);
    }

    private Intent started(Activity activity) {
        // A one-element array carries the intent out of the lambda. Each call takes the next
        // launch off this activity's queue, so it consumes exactly one intent.
        final Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    private int freeUses() {
        // Reads the free-use count from the preferences file named after the package, the same
        // file setPreference writes; it returns 0 when the key is unset.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0);
    }

    private void setPreference(String key, Object value) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit();
        // Integers go in with putInt and any other value is cast to Boolean, so only Integer and
        // Boolean values are accepted. apply updates the in-memory preferences at once, so a
        // screen opened afterwards sees the value.
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putBoolean(key, (Boolean) value);
        editor.apply();
    }

    @Test
    public void analysisOpensTheVideoResultOrThePhotoScreenAndRefusesWhatIsNoLink() {
        FragmentContainerActivity home = home();
        EditText url = home.findViewById(R.id.edit_video_url);
        // The link is surrounded by text. Analysis must find it and pass an AnalysisVideoBean
        // under the result extra, holding the page's title and the clip URL.
        url.setText("看看 " + TestPages.base() + "/video.html 分享");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        Intent video = started(home);
        assertEquals(AnalysisVideoActivity.class.getName(), video.getComponent().getClassName());
        AnalysisVideoBean bean = (AnalysisVideoBean) video.getSerializableExtra("result");
        assertEquals("猫咪跳舞", bean.getTitle());
        assertEquals(TestPages.base() + "/clip.mp4", bean.getUrl());

        // An image page leads to the photo screen instead, with two images in its
        // AnalysisPhotoBean.
        url.setText(TestPages.base() + "/images.html");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        Intent photos = started(home);
        assertEquals(NetPhotoWaterMarkActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, ((AnalysisPhotoBean) photos.getSerializableExtra("result")).getImages().size());

        // Text with no link is turned away with a toast.
        url.setText("没有链接");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals("非合法链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAutoDownloadOnTheVideoIsSavedForOneFreeUseElseTheUserSignsIn() throws Exception {
        // With auto-download on and three free uses, analysing the video page saves the file
        // instead of opening a result screen. One 12-byte file must land in the video directory, a
        // record with the video title must be written, the count must fall from 3 to 2, and no
        // screen may be started.
        setPreference("sp_downloadstatus", true);
        setPreference("sp_analysis_video_num", 3);
        FragmentContainerActivity home = home();
        ((EditText) home.findViewById(R.id.edit_video_url)).setText(TestPages.base() + "/video.html");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        waitFor("the saved video", () -> ShadowToast.showedToast("已保存到相册,去查看"));
        waitFor("the charged use", () -> freeUses() == 2);
        File[] videos = new File(AppDataUtils.getVideoDir(app)).listFiles();
        assertEquals(1, videos.length);
        assertEquals(12, Files.readAllBytes(videos[0].toPath()).length);
        waitFor("the record", () -> !new FileBeanHelper().findFileList(2, 1, 10).isEmpty());
        FileBean record = new FileBeanHelper().findFileList(2, 1, 10).get(0);
        assertEquals("猫咪跳舞", record.getName());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // With the count at 0, the same click must start WeChatLoginActivity.
        setPreference("sp_analysis_video_num", 0);
        home.findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals(WeChatLoginActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void dailySignInAddsAFreeUseOnceADay() {
        FragmentContainerActivity home = home();
        // The dialog's claim button starts with one label and, after the claim toast, shows
        // another. The stored count then reads 4.
        home.findViewById(R.id.tv_user_sign).performClick();
        waitFor("the sign dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView claim = ShadowDialog.getLatestDialog().findViewById(R.id.tv_look_free_number);
        assertEquals("立即领取", claim.getText().toString());
        claim.performClick();
        waitFor("the added use", () -> ShadowToast.showedToast("免费保存次数+1"));
        assertEquals("明日再来", claim.getText().toString());
        waitFor("the stored count", () -> freeUses() == 4);
    }

    @Test
    public void editMenuOpensThePickerThenTheEditorAtItsMenuAndToolsOpenTheirScreens() {
        FragmentContainerActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // The edit grid is ready when it has nine children, and child 1 opens the picker for
        // result.
        waitFor("the edit menu", () -> grid.getChildCount() == 9);
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<MediaData> picked = new ArrayList<>();
        picked.add(new MediaData("/sdcard/a.mp4", "a.mp4", 1000));
        // receiveResult delivers the picked list to the host with result code 200. From there the
        // editor must start at first index 0 and second index 2, and the -9 defaults make a
        // missing extra fail.
        shadowOf(home).receiveResult(pick.intent, 200, new Intent().putParcelableArrayListExtra("select_result", picked));
        Intent editor = started(home);
        assertEquals(VideoClipsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(0, editor.getIntExtra("meunu_first_index", -9));
        assertEquals(2, editor.getIntExtra("meunu_second_index", -9));

        // Each row pairs a view id with the activity its click must start. started consumes one
        // launch per row, so every row is checked against its own intent.
        Object[][] tools = {{R.id.tv_video_to_audio, VideoToAudioActivity.class}, {R.id.tv_words_to_audio, WordsToAudioActivity.class},
                {R.id.tv_video_md5, ModifyVideoMd5Activity.class}, {R.id.layout_water_mark_02, NetPhotoWaterMarkActivity.class}};
        for (Object[] tool : tools) {
            home.findViewById((Integer) tool[0]).performClick();
            assertEquals(((Class<?>) tool[1]).getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void aCopiedLinkIsOfferedOnResumeAndAnalysedFromTheDialog() {
        // The clipboard is filled before the home opens, so the check on resume finds it. The
        // dialog offering the link has its own analysis button, reached through the dialog's
        // views.
        copy("快来看 " + TestPages.base() + "/video.html");
        FragmentContainerActivity home = home();
        advance(600);
        waitFor("the clipboard dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals(AnalysisVideoActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void oldestHomeAnalysesALinkOffersTheClipboardAndSavesEditorExports() throws Exception {
        copy(TestPages.base() + "/video.html");
        // The fragment-package HomeFragment goes through the same clipboard dialog and must pass
        // the analysed title on to the result screen.
        FragmentContainerActivity home = AppTestSupport.open(com.mellavel.watermark.app.fragment.HomeFragment.class, null);
        advance(600);
        waitFor("the clipboard dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_analysis).performClick();
        Intent video = started(home);
        assertEquals(AnalysisVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("猫咪跳舞", ((AnalysisVideoBean) video.getSerializableExtra("result")).getTitle());

        home.findViewById(R.id.tv_handle_paste).performClick();
        assertEquals("", ((EditText) home.findViewById(R.id.edit_video_url)).getText().toString());
        ((EditText) home.findViewById(R.id.edit_video_url)).setText("没有链接");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals("非合法链接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The TestVideos provider's static list is cleared, one three-byte clip is added, and the
        // provider is registered under the media authority, so the picker lists this single video
        // at position 0.
        File clip = new File(app.getExternalCacheDir(), "own.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3});
        TestVideos.VIDEOS.clear();
        TestVideos.add("own.mp4", clip.getPath(), 3, 1000);
        Robolectric.setupContentProvider(TestVideos.class, "media");
        home.findViewById(R.id.layout_menu_02).performClick();
        Intent picker = started(home);
        // The picker and the editor are built from the intents that each previous screen started.
        // The export is checked at once, without waitFor, so the work record must exist by the
        // time export returns.
        MediaPickActivity pick = Robolectric.buildActivity(MediaPickActivity.class, picker).setup().get();
        pick.pick(0);
        VideoClipsActivity editor = Robolectric.buildActivity(VideoClipsActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        editor.export();
        List<FileBean> works = new FileBeanHelper().findFileList(2, 1, 10);
        assertEquals(1, works.size());
        assertTrue(works.get(0).getPath().contains("edit_"));

        // layout_menu_01 must lead to the video-to-audio screen.
        home.findViewById(R.id.layout_menu_01).performClick();
        assertEquals(VideoToAudioActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void analysisStillAnswersAfterTheHomeViewIsDestroyedAndRebuilt() {
        FragmentContainerActivity home = home();
        ((EditText) home.findViewById(R.id.edit_video_url)).setText(TestPages.base() + "/video.html");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals(AnalysisVideoActivity.class.getName(), started(home).getComponent().getClassName());

        // The fragment is found by a tag equal to its class name. Detaching and re-attaching it
        // with commitNow destroys and recreates its view at once while keeping the same fragment.
        // Views are then looked up again, so the typed link and the click reach the new view.
        androidx.fragment.app.FragmentManager fragments = home.getSupportFragmentManager();
        androidx.fragment.app.Fragment page = fragments.findFragmentByTag(app.home.HomeFragment.class.getName());
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        advance(100);
        ((EditText) home.findViewById(R.id.edit_video_url)).setText(TestPages.base() + "/video.html");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        assertEquals(AnalysisVideoActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void aFailedAutoDownloadIsShownAndLeavesNoRecord() {
        // Auto-download is on with free uses left, but the page's download fails. The failure
        // toast must show and no work record may be written.
        setPreference("sp_downloadstatus", true);
        setPreference("sp_analysis_video_num", 3);
        FragmentContainerActivity home = home();
        ((EditText) home.findViewById(R.id.edit_video_url)).setText(TestPages.base() + "/gone.html");
        home.findViewById(R.id.tv_btn_analysis).performClick();
        waitFor("the failure", () -> ShadowToast.showedToast("下载失败"));
        assertTrue(new FileBeanHelper().findFileList(2, 1, 10).isEmpty());
    }
}
