/*
 * Drives the redesigned home screen inside MainActivity under Robolectric. Each test opens the
 * activity with openHome, taps views through the fragment's binding, and checks the screens it
 * starts, the toasts and dialogs it shows, and the works it stores. Started screens are read from
 * the activity's shadow queue; nextStarted takes them off one intent at a time, so a later
 * assertNull shows that nothing more was launched. Clipboard contents are set with copy before the
 * code under test reads them, and pausing and resuming the controller replays a return to the app.
 */
package com.mellavel.watermark.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.mellavel.watermark.app.db.WaterMarkDataBase;
import com.mellavel.watermark.app.db.entity.WMFileEntity;
import com.mellavel.watermark.app.module.home.AnalysisVideoFragment;
import com.mellavel.watermark.app.module.home.HomeFragment;
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkFragment;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.module.works.WorksFragment;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.mine.feedback.FeedbackFragment;
import com.welsalia.common.util.AdConfigUtil;
import com.welsalia.topon.TopOnGlobalCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private WatermarkServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    private void openHome() {
        // setup() takes MainActivity through create, start and resume. The controller is kept so
        // that a test can later pause and resume the same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The fragment is read only after waitFor sees a HomeFragment in the tab container, so the
        // cast on the next line never meets null or another tab's fragment.
        waitFor("home", () -> main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) instanceof HomeFragment);
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        // advance(100) lets 100 ms of queued work run before the test touches the views.
        advance(100);
    }

    private Intent nextStarted() {
        // A one-element array carries the intent out of the lambda, because a lambda may only
        // capture effectively final locals. The condition both fetches and tests, and
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch.
        final Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    @Test
    public void bannerPlaysAndToolsSitFourToARowAndOpenThePicker() {
        openHome();
        // The banner starts at item 0 with two images. After 3100 ms of advanced time it must be
        // on item 1, which is how the auto-play is observed.
        assertEquals(2, home.getBinding().banner.getImages().size());
        assertEquals(0, home.getBinding().banner.getCurrentItem());
        advance(3100);
        assertEquals(1, home.getBinding().banner.getCurrentItem());
        assertEquals(4, ((GridLayoutManager) home.getBinding().recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(9, home.getBinding().recyclerView.getAdapter().getItemCount());
        // Position 3 of the nine-item, four-column tool grid is clicked. The fragment then reports
        // first index 3 and second index 0 while the picker it opened is pending.
        home.getBinding().recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, home.getFirstIndex());
        assertEquals(0, home.getSecondIndex());
    }

    @Test
    public void toolButtonPickOpensEditorAtItsMenuAndExportIsSavedAsAWork() throws Exception {
        openHome();
        // The words-to-audio button launches the picker for result. That launch is taken off the
        // queue here, because the test feeds the picker's result straight to the fragment instead
        // of running the picker.
        home.getBinding().tvWordsToAudio.performClick();
        shadowOf(main).getNextStartedActivityForResult();
        // A small file in app storage gives the picked MediaData a path that exists.
        File video = new File(main.getFilesDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        ArrayList<MediaData> picked = new ArrayList<>(Collections.singletonList(new MediaData(video.getPath(), "picked.mp4", 1000)));
        Intent result = new Intent().putParcelableArrayListExtra("select_result", picked);
        // onActivityResult is called directly with request code 1001, result code 200, and the
        // picked list under the select_result extra.
        home.onActivityResult(1001, 200, result);
        Intent editor = nextStarted();
        assertEquals(VideoClipsActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must open at menu indices 1 and 1. The -9 defaults make a missing extra fail
        // instead of reading as 0.
        assertEquals(1, editor.getIntExtra("meunu_first_index", -9));
        assertEquals(1, editor.getIntExtra("meunu_second_index", -9));

        // The editor is built from the exact intent the fragment sent, so export runs with the
        // picked file and the indices it carries.
        VideoClipsActivity clips = Robolectric.buildActivity(VideoClipsActivity.class, editor).setup().get();
        clips.export();
        // The export is awaited through the database. The first hand-made work must carry the edit
        // name prefix and a video type equal to the 1001 request code used above.
        waitFor("the saved work", () -> !WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(0, 0).isEmpty());
        WMFileEntity work = WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(0, 0).get(0);
        assertTrue(work.getName().startsWith("视频剪辑_edit_"));
        assertEquals(Integer.valueOf(1001), work.getVideoType());
        waitFor("the toast", () -> ShadowToast.showedToast("保存成功"));
        // After the success toast, a further 400 ms is advanced, and by then the main activity
        // must be showing the works tab.
        advance(400);
        waitFor("works tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) instanceof WorksFragment);
    }

    @Test
    public void interstitialShowsWhenTheHomeSwitchIsOn() {
        // The home interstitial switch is turned on and an interstitial is preloaded, both before
        // openHome. The dialog then showing on the home screen is recognised by its text.
        AdConfigUtil.INSTANCE.update(Collections.singletonMap("home_inter_ad", true));
        TopOnGlobalCallBack.INSTANCE.preload(org.robolectric.RuntimeEnvironment.getApplication(), TopOnGlobalCallBack.AdType.INTERSTITIAL, "home_inter_ad");
        advance(10);
        openHome();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(AppTestSupport.texts(ad.getWindow().getDecorView()).contains("插屏广告"));
    }

    @Test
    public void copiedVideoLinkIsParsedOnceOnReturnAndOpensTheVideoResult() {
        openHome();
        // The link sits inside surrounding text. Pausing and resuming the activity is what makes
        // the app read the clipboard on return.
        copy("看这个 " + TestPages.base() + "/video.html 复制打开");
        controller.pause().resume();
        advance(900);
        Intent result = nextStarted();
        assertEquals(AnalysisVideoFragment.class.getName(), result.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        // A second pause and resume with the same clipboard must start nothing, because the link
        // was already handled. getNextStartedActivity returns null only when no launch is queued.
        advance(900);
        controller.pause().resume();
        advance(900);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void imageLinkOpensImageResultAndPageWithoutMediaOpensNothing() {
        openHome();
        // Analysis of an image page opens the photo result fragment inside
        // FragmentContainerActivity, named by its EXTRA_FRAGMENT extra.
        home.getBinding().editVideoUrl.setText(TestPages.base() + "/images.html");
        home.getBinding().tvBtnAnalysis.performClick();
        Intent result = nextStarted();
        assertEquals(NetPhotoWaterMarkFragment.class.getName(), result.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));

        // A page with no media yields only the failure toast. The extra 100 ms gives any late
        // launch time to be queued before the check that none was.
        home.getBinding().editVideoUrl.setText(TestPages.base() + "/empty.html");
        home.getBinding().tvBtnAnalysis.performClick();
        waitFor("the failure toast", () -> ShadowToast.showedToast("解析失败，请重新试试~"));
        advance(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signInClaimsOneFreeUseOncePerDay() {
        openHome();
        // The claim button is found by id in the dialog's view tree. After a claim the count reads
        // 4, and the button changes its text and stops taking clicks, so this dialog cannot claim
        // twice.
        home.getBinding().tvUserSign.performClick();
        waitFor("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即领取"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_look_free_number).performClick();
        waitFor("claimed", () -> ShadowToast.showedToast("领取成功，免费次数+1"));
        waitFor("button turns", () -> "明日再来".equals(((TextView) dialog.findViewById(R.id.tv_look_free_number)).getText().toString()));
        assertEquals(4, home.getViewModel().waterMarkNum.getValue().getApiNum());
        assertTrue(!dialog.findViewById(R.id.tv_look_free_number).isClickable());
    }

    @Test
    public void pasteClearFeedbackAndShortcutViewsDoTheirJobs() {
        openHome();
        // Pasting keeps only the URL from the shared text, and clearing then empties the field.
        copy("分享 https://v.example/abc 复制");
        home.getBinding().tvBtnPaste.performClick();
        assertEquals("https://v.example/abc", home.getBinding().editVideoUrl.getText().toString());
        home.getBinding().ivEditClear.performClick();
        assertEquals("", home.getBinding().editVideoUrl.getText().toString());
        home.getBinding().tvFeedback.performClick();
        assertEquals(FeedbackFragment.class.getName(), nextStarted().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        // layoutWaterMark02 opens the photo tool as a fragment. layoutWaterMark03 opens the picker
        // with first index -1, unlike the grid entry, which records its position.
        home.getBinding().layoutWaterMark02.performClick();
        assertEquals(NetPhotoWaterMarkFragment.class.getName(), nextStarted().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        home.getBinding().layoutWaterMark03.performClick();
        assertEquals(MediaPickActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(-1, home.getFirstIndex());
    }
}
