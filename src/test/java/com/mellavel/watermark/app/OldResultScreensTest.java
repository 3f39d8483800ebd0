/*
 * Drives the two result screens under Robolectric against the test server from AppTestSupport,
 * whose pages and files sit under TestPages.base(). Each test builds a screen from an intent and
 * clicks views by id. It then reads the clipboard, the latest toast, the files in the app's image
 * and video folders, the FileBeanHelper records, or the free-use counter kept in shared
 * preferences under "sp_analysis_video_num". Work the screens do off the main thread is awaited
 * with waitFor polling, and advance moves the main looper forward. The last test swaps the default
 * uncaught-exception handler to catch any crash from a download that outlives its destroyed
 * screen.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.activity.NetPhotoWaterMarkActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.video.player.lib.view.VideoPlayerTrackView;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.bean.AnalysisPhotoBean;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older result screens: a parsed video, and an image post. */
@RunWith(RobolectricTestRunner.class)
public class OldResultScreensTest {
    private WatermarkServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before each test, so the save buttons below go straight
        // to writing files instead of asking for a permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private AnalysisVideoActivity video() {
        String base = TestPages.base();
        // The bean is built from JSON with Gson, so keys such as download_image must match the
        // bean's serialized field names. Here url and down point at the same clip, and cover and
        // download_image point at the same image.
        AnalysisVideoBean bean = new Gson().fromJson("{\"title\":\"猫咪跳舞\",\"url\":\"" + base + "/clip.mp4\",\"down\":\"" + base
                + "/clip.mp4\",\"cover\":\"" + base + "/cover.png\",\"download_image\":\"" + base + "/cover.png\"}", AnalysisVideoBean.class);
        // The bean travels as the "result" extra, and setup() takes the screen through create,
        // start and resume before it is returned.
        return Robolectric.buildActivity(AnalysisVideoActivity.class, new Intent(app, AnalysisVideoActivity.class).putExtra("result", bean))
                .setup().get();
    }

    private String clipboard() {
        // Reads the first item of the primary clip; it throws if nothing has been copied yet, so
        // call it only after a copy click.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private int freeUses() {
        // The counter lives in the preferences file named after the package and reads as 0 when
        // never written, which is the state a fresh test starts in.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0);
    }

    @Test
    public void videoResultPlaysAndCopiesItsLinkCoverAndTitleAndSavesTheCover() {
        AnalysisVideoActivity screen = video();
        assertEquals(TestPages.base() + "/clip.mp4", ((VideoPlayerTrackView) screen.findViewById(R.id.videoView)).getPath());
        screen.findViewById(R.id.tv_btn_copy_link).performClick();
        assertEquals(TestPages.base() + "/clip.mp4", clipboard());
        screen.findViewById(R.id.tv_btn_copy_thumb_link).performClick();
        assertEquals(TestPages.base() + "/cover.png", clipboard());
        screen.findViewById(R.id.tv_btn_copy_video_title).performClick();
        assertEquals("猫咪跳舞", clipboard());
        // Only the title copy is checked against its toast, because getTextOfLatestToast returns
        // just the last toast shown.
        assertEquals("复制视频标题成功!~", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_btn_save_thumb).performClick();
        waitFor("the saved cover", () -> ShadowToast.showedToast("保存成功"));
        // Exactly one file is expected because the image folder starts empty in each test.
        assertEquals(1, new File(AppDataUtils.getImageDir(app)).listFiles().length);
        // Tapping save again for the same cover answers at once with the already-in-album toast
        // and writes nothing, so no wait is needed.
        screen.findViewById(R.id.tv_btn_save_thumb).performClick();
        assertEquals("该图片已存在相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoResultDownloadsTheVideoOrSavesTheRecordAsAWork() {
        AnalysisVideoActivity screen = video();
        screen.findViewById(R.id.tv_btn_save_video).performClick();
        waitFor("the download", () -> ShadowToast.showedToast("下载成功"));
        assertTrue(screen.isFinishing());
        File[] videos = new File(AppDataUtils.getVideoDir(app)).listFiles();
        // The saved file must be the 12 bytes the test server sends for the clip.
        assertEquals(12, videos[0].length());
        // The download also adds a record named after the bean's title, found with the same
        // findFileList(2, 1, 10) query that the save-as-work check uses below.
        List<FileBean> works = new FileBeanHelper().findFileList(2, 1, 10);
        assertEquals("猫咪跳舞", works.get(0).getName());

        AnalysisVideoActivity second = video();
        // tv_save_album stores a record without downloading and closes the screen.
        second.findViewById(R.id.tv_save_album).performClick();
        assertTrue(second.isFinishing());
        works = new FileBeanHelper().findFileList(2, 1, 10);
        assertEquals(2, works.size());
        // There are now two records: the downloaded one, and one whose size is the unknown-size
        // text and whose stored JSON still holds the title.
        assertTrue(works.stream().anyMatch(work -> "未知大小".equals(work.getFileSize()) && work.getVideoJsonResult().contains("猫咪跳舞")));
    }

    private NetPhotoWaterMarkActivity photos(AnalysisPhotoBean bean) {
        Intent intent = new Intent(app, NetPhotoWaterMarkActivity.class);
        // With no bean the screen opens empty, waiting for a pasted link.
        if (bean != null) intent.putExtra("result", bean);
        return Robolectric.buildActivity(NetPhotoWaterMarkActivity.class, intent).setup().get();
    }

    @Test
    public void photoScreenAnalysesALinkAndSavesEveryImageForOneFreeUse() {
        // Three free uses are seeded so the charges below can be counted down.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 3).apply();
        NetPhotoWaterMarkActivity screen = photos(null);
        EditText url = screen.findViewById(R.id.edit_photo_url);
        // The link sits after other text, so the screen must find the URL inside what is pasted.
        url.setText("图集 " + TestPages.base() + "/images.html");
        screen.findViewById(R.id.tv_handle_water_mark).performClick();
        waitFor("the images", () -> ((Banner) screen.findViewById(R.id.banner)).getImages().size() == 2);
        assertEquals("春日图集", ((TextView) screen.findViewById(R.id.tv_analysis_desc)).getText().toString());

        screen.findViewById(R.id.tv_save_photo).performClick();
        waitFor("the saved images", () -> ShadowToast.showedToast("保存成功2张图片"));
        assertEquals(2, new File(AppDataUtils.getImageDir(app)).listFiles().length);
        // Saving both images costs one use: 3 becomes 2.
        waitFor("the charged use", () -> freeUses() == 2);

        screen.findViewById(R.id.tv_copy_info).performClick();
        assertEquals("春日图集", clipboard());
        // Copying the description costs a second use: 2 becomes 1.
        waitFor("the second charged use", () -> freeUses() == 1);

        screen.findViewById(R.id.tv_save_photo).performClick();
        // A third save, with one use left, opens no loading dialog and writes no file, so the
        // folder still holds two images.
        advance(100);
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
        assertEquals(2, new File(AppDataUtils.getImageDir(app)).listFiles().length);

        screen.findViewById(R.id.iv_edit_clear).performClick();
        assertEquals("", url.getText().toString());
    }

    @Test
    public void withoutFreeUsesSavingImagesAsksToSignInThenOffersVip() {
        // A ready bean skips the analysis, and the counter is never seeded, so it reads 0.
        AnalysisPhotoBean bean = new AnalysisPhotoBean();
        bean.setTitle("春日图集");
        bean.setImages(Arrays.asList(TestPages.base() + "/a.png"));
        NetPhotoWaterMarkActivity screen = photos(bean);
        screen.findViewById(R.id.tv_save_photo).performClick();
        // While signed out, saving opens the login screen first.
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn();
        screen.findViewById(R.id.tv_save_photo).performClick();
        // Signed in but with no uses left, saving shows the membership toast and opens VipFragment
        // inside FragmentContainerActivity, and no image is written.
        assertEquals("会员享无限次去水印", ShadowToast.getTextOfLatestToast());
        assertEquals(com.mellavel.watermark.app.fragment.vip.VipFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertEquals(0, new File(AppDataUtils.getImageDir(app)).listFiles().length);
    }

    /** The thread that is running the app's method of that name, or null. */
    private static Thread threadIn(String method) {
        // Scans a snapshot of every live thread's stack and returns the first thread with a frame
        // of that method name, in any class. If several threads match, which one comes back
        // depends on the map's iteration order.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getMethodName().equals(method)) return thread.getKey();
            }
        }
        return null;
    }

    @Test
    public void leavingThePhotoScreenWhileAnImageDownloadsDoesNotCrashTheApp() throws Exception {
        // The handler runs on the crashing thread while this test reads the list, hence a
        // thread-safe list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // Only crashes whose stack mentions the photo screen are kept; any other goes on to
            // the handler that was set before, so unrelated failures still surface there.
            if (Arrays.toString(e.getStackTrace()).contains("NetPhotoWaterMarkActivity")) crashes.add(e);
            else if (previous != null) previous.uncaughtException(thread, e);
        });
        // A host that takes the request and does not answer until it is closed: a slow network.
        try (ServerSocket slowHost = new ServerSocket(0, 50, InetAddress.getByName("localhost"))) {
            AnalysisPhotoBean bean = new AnalysisPhotoBean();
            bean.setTitle("春日图集");
            // Port 0 lets the system pick a free port. The image link points at this host, so the
            // download connects and then waits for an answer that never comes.
            bean.setImages(Arrays.asList("http://localhost:" + slowHost.getLocalPort() + "/a.png"));
            ActivityController<NetPhotoWaterMarkActivity> screen = Robolectric.buildActivity(NetPhotoWaterMarkActivity.class,
                    new Intent(app, NetPhotoWaterMarkActivity.class).putExtra("result", bean)).setup();
            // set after the screen is up, so no free-use answer still on its way from before overwrites it
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 3).apply();
            screen.get().findViewById(R.id.tv_save_photo).performClick();
            // A one-slot array lets the lambda hand back the thread it found.
            Thread[] download = new Thread[1];
            // Waits until some thread is inside downloadAndSave, so the screen is destroyed
            // mid-download.
            waitFor("the download", () -> (download[0] = threadIn("downloadAndSave")) != null);
            screen.pause().stop().destroy();
            // Closing the host only now ends the request after the screen is gone, so the
            // download's failure lands on a destroyed screen.
            slowHost.close();
            // The join is bounded at ten seconds and does not fail if the thread is still running.
            download[0].join(10_000);
        } finally {
            // The previous handler is put back even when the test fails, so later tests run with
            // the normal one.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing the list's text with "[]" makes a failure print the crashes that were caught.
        assertEquals("[]", crashes.toString());
    }
}
