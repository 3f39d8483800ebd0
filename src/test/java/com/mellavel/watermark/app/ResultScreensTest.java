/*
 * Robolectric tests for the screens that show an analysis result. NetPhotoWaterMarkFragment
 * handles image results and AnalysisVideoFragment handles video results. Each is launched in a
 * FragmentContainerActivity with an AnalysisDataResult parcelable in its arguments. setUp gets the
 * WatermarkServer from AppTestSupport.server() and grants storage permissions. Tests preset free
 * uses through setFreeUses, then check the outcome through toasts, the clipboard, content resolver
 * insert statements and WaterMarkDataBase rows.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mellavel.watermark.app.data.bean.AnalysisDataResult;
import com.mellavel.watermark.app.data.bean.AnalysisVideoBean;
import com.mellavel.watermark.app.db.WaterMarkDataBase;
import com.mellavel.watermark.app.db.entity.WMFileEntity;
import com.mellavel.watermark.app.module.home.AnalysisVideoFragment;
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkFragment;
import com.mellavel.watermark.app.module.mine.vip.VipFragment;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.util.AdConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImagesMedia.class)
public class ResultScreensTest {
    private WatermarkServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The explicit intent names the fragment class and carries the args bundle. setup() drives the
     * activity through create, start and resume, and advance(100) follows before it is handed
     * back.
     */
    private FragmentContainerActivity open(Class<?> fragment, AnalysisDataResult result) {
        Bundle args = new Bundle();
        args.putParcelable("intent_analysis_video_bean", result);
        Intent intent = new Intent(app, FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, fragment.getName())
                .putExtra(FragmentContainerActivity.EXTRA_ARGS, args);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        advance(100);
        return activity;
    }

    /**
     * If nothing was ever copied, getPrimaryClip returns null and this throws instead of returning
     * empty text.
     */
    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * apply() updates the in-memory preferences at once, so the screen sees the count as soon as
     * it is opened.
     */
    private void setFreeUses(int uses) {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("sp_analysis_video_num", uses).apply();
    }

    /**
     * Builds a fresh "image" result each call, titled 春日图集 with page URL /images.html and two
     * image URLs, a.png and b.png. The test that pre-creates files can therefore recompute the
     * same URLs.
     */
    private AnalysisDataResult images() {
        String base = TestPages.base();
        return new AnalysisDataResult(new AnalysisVideoBean("春日图集", null, null, base + "/images.html", null, null, null,
                Arrays.asList(base + "/a.png", base + "/b.png")), "image");
    }

    @Test
    public void imageResultShowsImagesAndTitleAndItsButtonsWork() {
        FragmentContainerActivity activity = open(NetPhotoWaterMarkFragment.class, images());
        NetPhotoWaterMarkFragment page = (NetPhotoWaterMarkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, page.binding.banner.getImages().size());
        assertEquals("春日图集", page.binding.tvAnalysisDesc.getText().toString());
        page.binding.tvCopyInfo.performClick();
        assertEquals("春日图集", clipboard());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("l", "看图 " + TestPages.base() + "/video.html"));
        // The clipboard holds "看图 " followed by a URL. Only the URL is expected in the field, so
        // the leading text is dropped.
        page.binding.tvHandlePaste.performClick();
        assertEquals(TestPages.base() + "/video.html", page.binding.editPhotoUrl.getText().toString());
        // Clearing asks for confirmation first, and the field is empty only after tv_sure.
        page.binding.ivEditClear.performClick();
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("", page.binding.editPhotoUrl.getText().toString());

        page.binding.editPhotoUrl.setText(TestPages.base() + "/images.html");
        // Resetting to null lets waitFor notice a new analysis result instead of the one that came
        // in the arguments.
        page.getViewModel().getResultLiveData().setValue(null);
        page.binding.tvHandleWaterMark.performClick();
        waitFor("the analysed images", () -> page.getViewModel().getResultLiveData().getValue() != null);
        assertEquals(2, page.getViewModel().getResultLiveData().getValue().getContent().getImages().size());
    }

    @Test
    public void savingImagesChargesOneFreeUseAndSavesEveryImage() {
        // Starting from 3, one save is expected to charge exactly one use, leaving 2, and to
        // insert once per image: two inserts for a.png and b.png.
        setFreeUses(3);
        FragmentContainerActivity activity = open(NetPhotoWaterMarkFragment.class, images());
        NetPhotoWaterMarkFragment page = (NetPhotoWaterMarkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page.binding.tvSavePhoto.performClick();
        waitFor("saved", () -> ShadowToast.showedToast("保存相册成功"));
        assertEquals(2, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0));
        assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void savingImagesThatAreAllOnDiskAlreadyClosesTheLoadingAndSaysSaved() throws Exception {
        setFreeUses(3);
        FragmentContainerActivity activity = open(NetPhotoWaterMarkFragment.class, images());
        NetPhotoWaterMarkFragment page = (NetPhotoWaterMarkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Pre-creates both target files in DCIM/vedioclean/image, each named as the lowercase MD5
        // hex of its image URL plus ".jpg".
        File dir = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), "vedioclean/image");
        // mkdirs returns false when the dir already exists, hence the isDirectory fallback.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        for (String image : images().getContent().getImages()) {
            assertTrue(new File(dir, com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(image).toLowerCase() + ".jpg").createNewFile());
        }
        page.binding.tvSavePhoto.performClick();
        // With both files present, a use is still charged (3 to 2), yet no media insert is
        // expected. The LoadingDialog fragment must also be gone.
        waitFor("the charged use", () -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0) == 2);
        advance(100);
        assertTrue(ShadowToast.showedToast("保存相册成功"));
        assertEquals(null, page.getChildFragmentManager().findFragmentByTag("LoadingDialog"));
        assertEquals(0, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void savingWithoutFreeUsesSendsNonMembersToTheVipPage() {
        // With zero uses, a non-member is expected to get the "会员享无限次去水印" toast and a
        // FragmentContainerActivity hosting VipFragment, named through EXTRA_FRAGMENT.
        setFreeUses(0);
        FragmentContainerActivity activity = open(NetPhotoWaterMarkFragment.class, images());
        NetPhotoWaterMarkFragment page = (NetPhotoWaterMarkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page.binding.tvSavePhoto.performClick();
        assertEquals("会员享无限次去水印", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipFragment.class.getName(), next.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));

        // With "review_mode" set true in AdConfigUtil, the same click is expected to save even
        // though the count is still 0.
        AdConfigUtil.INSTANCE.update(Collections.singletonMap("review_mode", true));
        page.binding.tvSavePhoto.performClick();
        waitFor("saved in review mode", () -> ShadowToast.showedToast("保存相册成功"));
    }

    @Test
    public void videoResultPlaysCopiesAndSavesTheVideoAsAWork() {
        // One free use is available for the download, and the video bean carries the cover and
        // clip URLs.
        setFreeUses(1);
        String base = TestPages.base();
        AnalysisDataResult video = new AnalysisDataResult(new AnalysisVideoBean("猫咪跳舞", base + "/cover.png", base + "/clip.mp4",
                base + "/clip.mp4", base + "/cover.png", base + "/clip.mp4", null, null), "video");
        FragmentContainerActivity activity = open(AnalysisVideoFragment.class, video);
        AnalysisVideoFragment page = (AnalysisVideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(base + "/clip.mp4", page.binding.videoView.getPath());
        assertEquals("猫咪跳舞", page.binding.headerLayout.getTitle().toString());

        java.util.List<android.view.View> buttons = new java.util.ArrayList<>();
        // Buttons are taken by position from the root's third child, so reordering that layout
        // changes which action each index triggers. Index 0 copies the video URL, 2 the cover URL,
        // 4 the title, 3 saves the cover, and 1 downloads.
        android.view.ViewGroup column = (android.view.ViewGroup) ((android.view.ViewGroup) page.binding.getRoot()).getChildAt(2);
        for (int i = 0; i < column.getChildCount(); i++) buttons.add(column.getChildAt(i));
        buttons.get(0).performClick();
        assertEquals(base + "/clip.mp4", clipboard());
        buttons.get(2).performClick();
        assertEquals(base + "/cover.png", clipboard());
        buttons.get(4).performClick();
        assertEquals("猫咪跳舞", clipboard());

        buttons.get(3).performClick();
        waitFor("cover saved", () -> ShadowToast.showedToast("封面已保存到相册"));
        // One insert so far, from the cover save. The video download that follows is checked
        // through the database instead.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());

        buttons.get(1).performClick();
        waitFor("downloaded", () -> ShadowToast.showedToast("下载成功"));
        // The first row returned is expected to be the downloaded work: named after the title,
        // stored under a "video" path segment, 12 bytes long. The activity is also expected to be
        // finishing afterwards.
        WMFileEntity work = WaterMarkDataBase.getDataBase().getWMFileDao().getHandWMFileList(0, 0).get(0);
        assertEquals("猫咪跳舞", work.getName());
        assertTrue(work.getPath().contains(File.separator + "video" + File.separator));
        assertEquals(12, new File(work.getPath()).length());
        assertTrue(activity.isFinishing());
    }
}
