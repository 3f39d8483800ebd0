/*
 * Robolectric tests for the list of saved works. Each test seeds works through FileBeanHelper,
 * opens VideoAudioListFragment in a FragmentContainerActivity with a list type, and clicks views
 * inside the row holders. setUp runs first: it starts the test server through AppTestSupport and
 * grants storage read and write, so saving and sharing do not stop at a permission request. Rows
 * are reached through row(), which scrolls and waits for a bound holder. Free-use checks depend on
 * "sp_analysis_video_num" in the app's package-named SharedPreferences.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavel.watermark.app.activity.AnalysisVideoActivity;
import com.mellavel.watermark.app.activity.ToAudioResultActivity;
import com.mellavel.watermark.app.activity.VideoPlayActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.bean.AnalysisVideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.home.VideoAudioListFragment;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older works list: pages, rename, share, open, delete in edit mode, and save behind the free-use checks. */
@RunWith(RobolectricTestRunner.class)
public class OldWorksTest {
    /**
     * Reassigned in every setUp. It supplies permissions, preferences, the external files dir and
     * the package manager shadow.
     */
    private Application app;
    /**
     * Used both to seed rows and to read back what the screen changed, as after rename and delete.
     */
    private final FileBeanHelper works = new FileBeanHelper();

    @Before
    public void setUp() {
        // The returned server is not kept here. The call is made so the server is up before any
        // screen loads.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Size is fixed at "1KB" and the timestamp differs only in its seconds, so the second argument
     * sets newest-first order; 3 formats as "03" through %02d. The bean is returned after
     * insertion so a caller can change it and call updateFileBean. In these tests type 2 rows
     * appear in list(0) and type 1 rows in list(1).
     */
    private FileBean work(String name, String path, int type, int videoType, int second) {
        FileBean bean = new FileBean(name, path, "1KB", String.format("2026-12-18 10:00:%02d", second), type, videoType);
        works.insertFileBean(bean);
        return bean;
    }

    /**
     * The list kind travels in the fragment arguments under "type".
     */
    private FragmentContainerActivity list(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return AppTestSupport.open(VideoAudioListFragment.class, args);
    }

    private static RecyclerView rows(FragmentContainerActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /**
     * scrollToPosition only requests layout, so the holder for an off-screen position is null
     * until waitFor sees it bound. The returned view comes from findViewById on that item and is
     * null if the id is not in its layout.
     */
    private static View row(FragmentContainerActivity list, int position, int id) {
        RecyclerView rows = rows(list);
        rows.scrollToPosition(position);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String name(FragmentContainerActivity list, int position) {
        return ((TextView) row(list, position, R.id.tv_show_file_name)).getText().toString();
    }

    @Test
    public void listsTenWorksAPageNewestFirstLoadsTheNextPageAndShowsTheEmptyState() {
        // Twelve video works get seconds 0 to 11, so newest-first puts 视频11 at position 0 and 视频0
        // last, at position 11.
        for (int i = 0; i < 12; i++) work("视频" + i, "/sdcard/" + i + ".mp4", 2, 0, i);
        FragmentContainerActivity videos = list(0);
        RecyclerView rows = rows(videos);
        // Only ten of the twelve arrive at first: the page size is ten.
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals("视频11", name(videos, 0));
        // Reaching position 9, the last of the first page, is what asks for more. The view is
        // discarded, and advance(1600) comes before waiting for the count to reach 12.
        row(videos, 9, R.id.tv_show_file_name);
        advance(1600);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 12);
        assertEquals("视频0", name(videos, 11));

        // No type 1 works exist, so the audio list is expected to show the "去创作" empty-state text
        // somewhere in its window.
        FragmentContainerActivity audios = list(1);
        waitFor("the empty state", () -> AppTestSupport.texts(audios.getWindow().getDecorView()).contains("去创作"));
    }

    @Test
    public void renameSharesAndOpensWorks() throws Exception {
        // A real three-byte file in the app's external files dir, so the local work points at an
        // existing path.
        File local = new File(app.getExternalFilesDir(null), "mine.mp4");
        Files.write(local.toPath(), new byte[] {1, 2, 3});
        // videoType 1 at second 1, against the parsed work's videoType 0 at second 2. The parsed
        // work is newer and becomes row 0.
        work("本地视频", local.getPath(), 2, 1, 1);
        FileBean parsed = work("解析视频", TestPages.base() + "/clip.mp4", 2, 0, 2);
        // The JSON is set after work() already inserted the bean, so updateFileBean is needed to
        // store it.
        parsed.setVideoJsonResult("{\"title\":\"解析视频\",\"url\":\"" + TestPages.base() + "/clip.mp4\",\"cover\":\"" + TestPages.base() + "/cover.png\"}");
        works.updateFileBean(parsed);
        FragmentContainerActivity videos = list(0);
        waitFor("two works", () -> rows(videos).getAdapter().getItemCount() == 2);

        // Row 0, with videoType 0 and stored JSON, is expected to open AnalysisVideoActivity with
        // a "result" bean carrying the JSON's title, url and cover. Row 1, with videoType 1, opens
        // VideoPlayActivity with the file path.
        row(videos, 0, R.id.layout_item_cont).performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(AnalysisVideoActivity.class.getName(), open.getComponent().getClassName());
        AnalysisVideoBean result = (AnalysisVideoBean) open.getSerializableExtra("result");
        assertEquals("解析视频", result.getTitle());
        assertEquals(TestPages.base() + "/clip.mp4", result.getUrl());
        assertEquals(TestPages.base() + "/cover.png", result.getCover());
        row(videos, 1, R.id.layout_item_cont).performClick();
        open = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(local.getPath(), open.getStringExtra("path"));

        // The rename dialog is read only after advance(100). The new name is checked three times:
        // in the toast, in the row, and in the first database page of type 2 works, where the
        // renamed parsed work is still the newest.
        row(videos, 0, R.id.layout_handle_reset).performClick();
        advance(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name)).setText("新名字");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("已更新!~", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", name(videos, 0));
        assertEquals("新名字", works.findFileList(2, 1, 10).get(0).getName());

        // The more button on row 1 is pressed before that row's share action. The retry at the
        // later share click does not press it again.
        row(videos, 1, R.id.iv_handle_more).performClick();
        row(videos, 1, R.id.layout_handle_share).performClick();
        advance(100);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler);
        waitFor("the share targets", () -> targets.getChildCount() == 2);
        // The first of the two targets is tried before its package is known to the package
        // manager. A not-installed toast is expected, and nothing is sent.
        targets.getChildAt(0).performClick();
        assertEquals("未安装微信客户端,请先安装~", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        row(videos, 1, R.id.layout_handle_share).performClick();
        advance(100);
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler);
        waitFor("the share targets", () -> again.getChildCount() == 2);
        again.getChildAt(0).performClick();
        Intent send = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A type 1 work appears in the audio list, and clicking it is expected to open
        // ToAudioResultActivity.
        work("配音", "/sdcard/voice.wav", 1, 0, 3);
        FragmentContainerActivity audios = list(1);
        waitFor("the audio", () -> rows(audios).getAdapter().getItemCount() == 1);
        row(audios, 0, R.id.layout_item_cont).performClick();
        assertEquals(ToAudioResultActivity.class.getName(), shadowOf(audios).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesTheCheckedWorksAfterConfirming() {
        // Seconds 1 to 3 give the order c, b, a. Checking positions 0 and 2 selects c and a,
        // leaving b.
        work("a", "/sdcard/a.mp4", 2, 0, 1);
        work("b", "/sdcard/b.mp4", 2, 0, 2);
        work("c", "/sdcard/c.mp4", 2, 0, 3);
        FragmentContainerActivity videos = list(0);
        waitFor("three works", () -> rows(videos).getAdapter().getItemCount() == 3);
        // The hosted fragment is index 0 in the container's fragment manager. Edit mode is
        // switched on directly, not through a view.
        VideoAudioListFragment page = (VideoAudioListFragment) videos.getSupportFragmentManager().getFragments().get(0);
        page.setEditMode(true);
        advance(100);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.cardView).getVisibility());
        row(videos, 0, R.id.iv_checked_state).performClick();
        row(videos, 2, R.id.iv_checked_state).performClick();
        videos.findViewById(R.id.layout_bottom_delete).performClick();
        advance(100);
        // The confirmation text counts the checked items, two here.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除2项"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        advance(100);
        assertEquals(1, rows(videos).getAdapter().getItemCount());
        assertEquals("b", name(videos, 0));
        // After deleting, cardView is expected to be gone again, that is, edit mode has ended. The
        // database keeps one type 2 work.
        assertEquals(View.GONE, videos.findViewById(R.id.cardView).getVisibility());
        assertEquals(1, works.findFileList(2, 1, 10).size());
    }

    /**
     * Returns 0 when the key was never written.
     */
    private int freeUses() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0);
    }

    @Test
    public void savingAWorkChecksTheFreeUsesThenDownloadsOrCounts() {
        // The link work, videoType 0 on the test server at second 1, is older than the edited
        // local work at second 2. So row 0 is the edited work and row 1 the link.
        work("链接视频", TestPages.base() + "/clip.mp4", 2, 0, 1);
        work("编辑视频", "/sdcard/edit.mp4", 2, 1, 2);
        FragmentContainerActivity videos = list(0);
        waitFor("two works", () -> rows(videos).getAdapter().getItemCount() == 2);

        // No free-use count has been written yet, and saving the link work is expected to lead to
        // WeChatLoginActivity.
        row(videos, 1, R.id.layout_handle_save).performClick();
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 5).apply();
        row(videos, 1, R.id.iv_handle_more).performClick();
        row(videos, 0, R.id.iv_handle_more).performClick();
        row(videos, 0, R.id.layout_handle_save).performClick();
        // The stored 5 is replaced, not decremented. A local decrement would leave 4, while the
        // test waits for 2.
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // the server counts this device's uses: 3 less the one just used
        waitFor("the counted use", () -> freeUses() == 2);

        // The link work is downloaded from the test server. Exactly one file of 12 bytes is
        // expected in the save dir, the same length ResultScreensTest expects for a downloaded
        // /clip.mp4.
        row(videos, 1, R.id.iv_handle_more).performClick();
        row(videos, 1, R.id.layout_handle_save).performClick();
        waitFor("the download", () -> ShadowToast.showedToast("下载成功"));
        File[] saved = new File(AppDataUtils.getSaveDir(app)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(12, saved[0].length());
    }
}
