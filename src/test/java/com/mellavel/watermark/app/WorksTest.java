/*
 * Robolectric tests of the works tab on the main screen: paged lists of saved video and audio
 * works, switching sub-tabs with an interstitial ad, deleting in manage mode, renaming, saving a
 * copy with a free-use count, sharing, playing a video, and the audio player page. Each test
 * starts with the server, storage permissions and a MainActivity whose home fragment is attached.
 * Video works are made by posting the EventBus event Home posts after an export, and audio works
 * by inserting straight through the DAO. item() forces a measure and layout of a list before
 * finding a row, so rows exist before clicks are made inside them.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.event.EditVideoEvent;
import com.mellavel.watermark.app.db.WaterMarkDataBase;
import com.mellavel.watermark.app.db.entity.WMFileEntity;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.module.mine.vip.VipFragment;
import com.mellavel.watermark.app.module.works.LookVideoActivity;
import com.mellavel.watermark.app.module.works.WorksFragment;
import com.mellavel.watermark.app.module.works.WorksListFragment;
import com.mellavel.watermark.app.module.works.audio.AudioPlayFragment;
import com.mellavel.watermark.app.util.AppFileUtils;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.util.AdConfigUtil;
import com.welsalia.topon.TopOnGlobalCallBack;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import store.UserStore;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    private MainActivity main;
    private WorksFragment works;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Storage permissions are granted up front so saving and reading files does not stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the first tab's fragment is attached, so tab switches made later happen on a
        // ready screen.
        waitFor("home", () -> main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) != null);
    }

    /**
     * Writes a zero-filled file of exactly size bytes; the save test later checks that its copy
     * has the same 100 bytes.
     */
    private File file(String name, int size) throws IOException {
        File f = new File(main.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Saves a video work the way Home does after an export. */
    private void saveVideoWork(String name) throws IOException {
        // Counts first so the wait below looks for exactly one more video work, whatever was
        // already stored.
        int before = count(0);
        EventBus.getDefault().post(new EditVideoEvent(file(name + ".mp4", 100).getPath()));
        waitFor("the saved work", () -> count(0) == before + 1);
        advance(400);
    }

    /**
     * Reads the DAO ten rows a page and stops at the first short page: 12 works gives pages of 10
     * and 2, so 12; exactly 10 needs one more, empty page to end.
     */
    private static int count(int type) {
        int n = 0;
        for (int page = 0; ; page++) {
            int size = WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(type, page).size();
            n += size;
            if (size < 10) return n;
        }
    }

    /** Saves an audio work the way text to speech does. */
    private WMFileEntity saveAudioWork(String text) throws IOException {
        // Inserted straight into the database, so no event is posted and the list only sees it
        // when it loads.
        WMFileEntity entity = new WMFileEntity(null, text, "", file(text + ".wav", 64).getPath(), "", "2026-12-18 10:00:00", 1, 1005);
        WaterMarkDataBase.getDataBase().getWMFileDao().insert(entity);
        return entity;
    }

    private void openWorks() {
        // Tab index 1 shows WorksFragment, as the wait below checks.
        main.mViewBinding.tabhost.setCurrentTab(1);
        waitFor("works", () -> main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) instanceof WorksFragment);
        works = (WorksFragment) main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        // Both child lists, video and audio, must be attached before list() can find them.
        waitFor("lists", () -> works.getChildFragmentManager().getFragments().size() == 2);
        advance(100);
    }

    /**
     * Finds a child list by its view model's list type; every child fragment is cast to
     * WorksListFragment, and an unknown type fails the test.
     */
    private WorksListFragment list(int type) {
        for (Fragment f : works.getChildFragmentManager().getFragments()) {
            if (((WorksListFragment) f).getViewModel().getListType() == type) return (WorksListFragment) f;
        }
        throw new AssertionError("no list " + type);
    }

    private RecyclerView recycler(WorksListFragment list) {
        return list.getView().findViewById(R.id.recycler_view);
    }

    /**
     * An exact 1080 by 20000 layout is tall enough for every row in these tests to get a view
     * holder, so the lookup does not return null.
     */
    private View item(WorksListFragment list, int position, int id) {
        RecyclerView rv = recycler(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void subTabsListWorksNewestFirstTenAPageAndShowTheEmptyState() throws IOException {
        // Twelve works: the first page shows ten, newest first, so clip12 is on top with the
        // "视频剪辑_" prefix.
        for (int i = 1; i <= 12; i++) saveVideoWork("clip" + i);
        openWorks();
        assertEquals("视频", works.getBinding().tabLayout.getTabAt(0).getText().toString());
        assertEquals("音频", works.getBinding().tabLayout.getTabAt(1).getText().toString());
        WorksListFragment videos = list(0);
        waitFor("first page, newest first", () -> recycler(videos).getAdapter().getItemCount() == 10
                && "视频剪辑_clip12".equals(videos.getViewModel().getDataList().get(0).getName()));
        // loadMore fetches the second page, bringing the count to 12 = 10 + 2.
        videos.getViewModel().loadMore();
        waitFor("second page", () -> recycler(videos).getAdapter().getItemCount() == 12);
        // The audio list has no works, so its view tagged as the empty state is visible.
        View empty = list(1).getView().findViewWithTag("list_empty_state");
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The event with index 1 moves the pager to the audio sub-tab.
        EventBus.getDefault().post(new com.mellavel.watermark.app.data.event.ChangeWorksTabEvent(1));
        waitFor("audio sub-tab", () -> works.getBinding().vpContent.getCurrentItem() == 1);
    }

    @Test
    public void changingSubTabShowsTheInterstitialWhenItsSwitchIsOn() {
        // The ad switch is turned on and the ad preloaded before the tab opens, so the sub-tab
        // change can show it at once.
        AdConfigUtil.INSTANCE.update(Collections.singletonMap("works_make_interstitial", true));
        TopOnGlobalCallBack.INSTANCE.preload(main, TopOnGlobalCallBack.AdType.INTERSTITIAL, "works_make_interstitial");
        openWorks();
        EventBus.getDefault().post(new com.mellavel.watermark.app.data.event.ChangeWorksTabEvent(1));
        advance(100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(AppTestSupport.texts(ad.getWindow().getDecorView()).contains("插屏广告"));
    }

    @Test
    public void manageModeDeletesTheCheckedWorksAfterConfirming() throws IOException {
        saveVideoWork("a");
        saveVideoWork("b");
        saveVideoWork("c");
        openWorks();
        WorksListFragment videos = list(0);
        waitFor("three", () -> recycler(videos).getAdapter().getItemCount() == 3);
        // Kept only to detect, by reference, when the manage toggle has replaced the list's items.
        Object shown = videos.getViewModel().getDataList().get(0);
        works.getBinding().tvManagerState.performClick();
        // the toggle also reloads the lists; the user ticks the reloaded items
        waitFor("the reload", () -> videos.getViewModel().getDataList().get(0) != shown);
        assertEquals("取消", works.getBinding().tvManagerState.getText().toString());
        assertEquals(View.VISIBLE, works.getBinding().ivDelete.getVisibility());
        ImageView check = (ImageView) item(videos, 0, R.id.ie_delete_mode_tag);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertFalse(videos.getViewModel().getDataList().get(0).getChecked());
        // With c, b, a listed newest first, positions 0 and 2 tick c and a, so the confirm dialog
        // counts 2 and only b remains.
        check.performClick();
        item(videos, 2, R.id.ie_delete_mode_tag).performClick();
        works.getBinding().ivDelete.performClick();
        advance(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("删除2项"));
        confirm.findViewById(R.id.tv_sure).performClick();
        waitFor("deleted", () -> ShadowToast.showedToast("已删除"));
        waitFor("one left", () -> recycler(videos).getAdapter().getItemCount() == 1);
        // The one row left must be b, the work that was not ticked.
        assertEquals("视频剪辑_b", videos.getViewModel().getDataList().get(0).getName());
        waitFor("manage mode left", () -> "管理".equals(works.getBinding().tvManagerState.getText().toString()));
        assertEquals(View.GONE, works.getBinding().ivDelete.getVisibility());
    }

    @Test
    public void renameStoresAndShowsTheNewName() throws IOException {
        saveVideoWork("old");
        openWorks();
        WorksListFragment videos = list(0);
        waitFor("one", () -> recycler(videos).getAdapter().getItemCount() == 1);
        // The row's more-options button opens the rename dialog, which is read once the clock
        // moves on.
        item(videos, 0, R.id.more_menu_options).performClick();
        advance(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("新名字");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor("renamed", () -> ShadowToast.showedToast("已修改成功~"));
        // The database holds the new name, not just the screen.
        assertEquals("新名字", WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(0, 0).get(0).getName());
        waitFor("shown", () -> AppTestSupport.texts(recycler(videos)).contains("新名字"));
    }

    @Test
    public void savingAWorkUsesAFreeUseAndCopiesItIntoTheSaveFolder() throws IOException {
        // One free use allows the save; the refused case below sets the count to 0 directly
        // instead of relying on this save to use it up.
        main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 1).apply();
        saveVideoWork("keep");
        openWorks();
        WorksListFragment videos = list(0);
        waitFor("one", () -> recycler(videos).getAdapter().getItemCount() == 1);
        item(videos, 0, R.id.save_local_works).performClick();
        waitFor("saved", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已保存至："));
        // The toast ends with the saved path; the copy must sit under the save folder and keep the
        // 100 bytes written by saveVideoWork.
        String saved = ShadowToast.getTextOfLatestToast().substring("已保存至：".length());
        assertTrue(saved.startsWith(AppFileUtils.INSTANCE.getSaveDir(null)));
        assertEquals(100, new File(saved).length());

        main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 0).apply();
        item(videos, 0, R.id.save_local_works).performClick();
        waitFor("refused", () -> ShadowToast.showedToast("会员享无限次去水印"));
        // With no free uses left the refusal also opens the VIP page in the fragment container.
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipFragment.class.getName(), vip.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void shareSendsTheFileWithItsMimeTypeAndOpenPlaysTheVideo() throws IOException {
        saveVideoWork("shared");
        openWorks();
        WorksListFragment videos = list(0);
        waitFor("one", () -> recycler(videos).getAdapter().getItemCount() == 1);
        item(videos, 0, R.id.save_share_works).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent being checked.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The file is shared through a content URI rather than a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        item(videos, 0, R.id.entity_local).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(LookVideoActivity.class.getName(), play.getComponent().getClassName());
        // The ad switch is set before LookVideoActivity is built, so leaving the player shows the
        // interstitial.
        AdConfigUtil.INSTANCE.update(Collections.singletonMap("works_make_interstitial", true));
        TopOnGlobalCallBack.INSTANCE.preload(main, TopOnGlobalCallBack.AdType.INTERSTITIAL, "works_make_interstitial");
        LookVideoActivity look = Robolectric.buildActivity(LookVideoActivity.class, play).setup().get();
        assertEquals("视频剪辑_shared", look.getBinding().headerLayout.getTitle().toString());
        assertTrue(look.getBinding().videoPlayer.getPath().endsWith("shared.mp4"));
        advance(100);
        // Going back first shows the ad; the activity only finishes once the ad is dismissed.
        look.findViewById(R.id.titleLeftView).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(look.isFinishing());
        ad.dismiss();
        advance(10);
        assertTrue(look.isFinishing());
    }

    @Test
    public void audioWorkPlaysPausesSeeksAndDownloadsIntoTheSaveFolder() throws IOException {
        WMFileEntity audio = saveAudioWork("你好");
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; 10,000 ms long with no preparation delay, which the page shows as 00:10.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        openWorks();
        WorksListFragment audios = list(1);
        waitFor("one audio", () -> recycler(audios).getAdapter().getItemCount() == 1);
        item(audios, 0, R.id.entity_local).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayFragment.class.getName(), open.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        // The controller is kept so the test can take the page through pause, stop and destroy at
        // the end.
        org.robolectric.android.controller.ActivityController<FragmentContainerActivity> controller =
                Robolectric.buildActivity(FragmentContainerActivity.class, open).setup();
        AudioPlayFragment page = (AudioPlayFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        advance(50);
        assertEquals("你好", page.getBinding().headerLayout.getTitle().toString());

        page.getBinding().ivHandlePlay.performClick();
        MediaPlayer player = page.getMediaPlayer();
        assertTrue(player.isPlaying());
        advance(1000);
        waitFor("the bar moves", () -> page.getBinding().speedSeek.getProgress() > 0);
        assertEquals("00:10", page.getBinding().tvCountTime.getText().toString());
        page.getBinding().ivHandlePlay.performClick();
        assertFalse(player.isPlaying());
        // Called as if the user dragged the bar to 7000, which seeks the player to 7000 ms.
        shadowOf(page.getBinding().speedSeek).getOnSeekBarChangeListener().onProgressChanged(page.getBinding().speedSeek, 7000, true);
        advance(10);
        assertEquals(7000, player.getCurrentPosition());

        // Downloading needs a signed-in user and a free use, so both are set before the header's
        // right button is tapped.
        UserStore.INSTANCE.saveUser(main, new User(1, "u", null, 1000L, true, false, null, "token"));
        main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", 2).apply();
        page.getBinding().headerLayout.findViewById(R.id.header_htv_righttext).performClick();
        waitFor("downloaded", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已保存至："));
        // The file is named after the work's title with the .wav extension.
        assertTrue(new File(AppFileUtils.INSTANCE.getSaveDir(null), "你好.wav").isFile());

        // Tearing down the host activity releases the player and the timer, and the page then
        // returns null for both.
        controller.pause().stop().destroy();
        assertEquals(null, page.getMediaPlayer());
        assertEquals(null, page.getTimer());
    }
}
