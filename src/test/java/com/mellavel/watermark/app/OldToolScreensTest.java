/*
 * Drives the older tool screens under Robolectric with the all-files-access shadow installed.
 * Videos for the album come from the TestVideos content provider, which is emptied and registered
 * before each test. pickFirstVideo plays out a whole pick: tap the picker, build the album from
 * the caught intent, tap its first row and hand the album's result back to the screen by hand.
 * Audio plays through ShadowMediaPlayer, which needs each file's duration registered before a
 * screen opens the file. Results are checked through the files written, FileBeanHelper records,
 * started intents, toasts and the MD5s that FileMd5Util computes.
 */
package com.mellavel.watermark.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.activity.FeedBackActivity;
import com.mellavel.watermark.app.activity.ModifyVideoMd5Activity;
import com.mellavel.watermark.app.activity.ToAudioResultActivity;
import com.mellavel.watermark.app.activity.VideoAlbumActivity;
import com.mellavel.watermark.app.activity.VideoPlayActivity;
import com.mellavel.watermark.app.activity.VideoToAudioActivity;
import com.mellavel.watermark.app.activity.WordsToAudioActivity;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.FileMd5Util;
import com.video.player.lib.view.VideoPlayerTrackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.EditNameFragment;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older tool activities: the album, players, video to audio, text to speech and the MD5 change. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowAllFilesAccess.class)
public class OldToolScreensTest {
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The list is emptied before the provider is set up, so each test sees only the videos it
        // adds. The provider answers under the "media" authority.
        TestVideos.VIDEOS.clear();
        Robolectric.setupContentProvider(TestVideos.class, "media");
    }

    private Intent started(Activity activity) {
        // Waits for, and takes, the next intent the screen starts; polling covers launches that
        // happen after background work.
        final Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the screen's video picker, picks the first video in the album, and hands the result back. */
    private VideoAlbumActivity pickFirstVideo(Activity screen, int pickerId) {
        screen.findViewById(pickerId).performClick();
        // The picker is started for a result, so its intent is taken from that queue.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same launch also sits in the plain started queue. Draining it here keeps a later
        // started() from returning the picker.
        shadowOf(screen).getNextStartedActivity();
        // 1001 is the request code the screens use for the album.
        assertEquals(1001, request.requestCode);
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, request.intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The wait ends only when every added video has a laid-out row.
        waitFor("the videos", () -> grid.getChildCount() == TestVideos.VIDEOS.size());
        // The first row is not always the first video added. With old.mp4 and trip.mp4 added in
        // that order, the album returns trip.mp4.
        grid.getChildAt(0).performClick();
        // Robolectric does not deliver the album's result on its own, so its code and intent are
        // fed to the screen's result handling by hand.
        shadowOf(screen).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        advance(100);
        return album;
    }

    @Test
    public void albumReturnsThePickedVideoAndThePlayersPlayVideoAndAudio() throws IOException {
        // The arguments are name, path, size and duration in milliseconds; the duration is read
        // back below as the "duration" extra.
        TestVideos.add("old.mp4", "/sdcard/old.mp4", 1024, 3000);
        TestVideos.add("trip.mp4", "/sdcard/trip.mp4", 2048, 65_000);
        ModifyVideoMd5Activity md5 = Robolectric.buildActivity(ModifyVideoMd5Activity.class).setup().get();
        VideoAlbumActivity album = pickFirstVideo(md5, R.id.layout_select_video_normal);
        // The album lays out its videos four to a row.
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) album.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("/sdcard/trip.mp4", shadowOf(album).getResultIntent().getStringExtra("path"));
        assertEquals(65_000, shadowOf(album).getResultIntent().getLongExtra("duration", 0));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("path", "/sdcard/trip.mp4").putExtra("title", "旅行")).setup().get();
        assertEquals("/sdcard/trip.mp4", ((VideoPlayerTrackView) player.findViewById(R.id.videoView)).getPath());

        File audio = new File(app.getExternalCacheDir(), "voice.wav");
        // The 64 zero bytes give the file a body. ShadowMediaPlayer can play it only because the
        // registered MediaInfo gives it a 10,000 ms duration and no preparation delay.
        Files.write(audio.toPath(), new byte[64]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ToAudioResultActivity result = Robolectric.buildActivity(ToAudioResultActivity.class, new Intent(app, ToAudioResultActivity.class)
                .putExtra("path", audio.getPath()).putExtra("name", "voice").putExtra("type", 1)).setup().get();
        // The screen shows the file's own name with its extension, not the bare name extra.
        assertEquals("voice.wav", ((TextView) result.findViewById(R.id.tv_show_audio_name)).getText().toString());
        result.findViewById(R.id.iv_handle_play).performClick();
        // Advancing one second lets playback start and the progress updates run.
        advance(1000);
        SeekBar progress = result.findViewById(R.id.speedSeek);
        waitFor("the progress", () -> progress.getProgress() > 0);
        // The total time reads "00:10", matching the 10,000 ms registered above.
        assertEquals("00:10", ((TextView) result.findViewById(R.id.tv_count_time)).getText().toString());
        // setProgress alone does not reach the screen's seek handling, so the release of the thumb
        // is sent to the listener by hand.
        progress.setProgress(8000);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        advance(400);
        // After the seek, playback carries on from 8,000 ms or later.
        assertTrue(progress.getProgress() >= 8000);
        result.findViewById(R.id.iv_handle_play).performClick();
        // The second tap pauses playback, and the bar then stands still for a whole second.
        int paused = progress.getProgress();
        advance(1000);
        assertEquals(paused, progress.getProgress());

        result.findViewById(R.id.tv_handle_download).performClick();
        // The advance covers the delay before the download's toast and the screen closing.
        advance(1600);
        assertEquals("下载成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }

    /** An MP4 with one AAC sound track of a few silent frames. */
    private File videoWithSound(String name) throws IOException {
        // Builds 20 ADTS frames, each a 7-byte header followed by the same 6-byte payload, into
        // one AAC stream.
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        byte[] payload = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
        // 7 + 6 gives 13, the size of each whole frame, which goes into the header below.
        int length = 7 + payload.length;
        for (int i = 0; i < 20; i++) {
            adts.write(new byte[] {(byte) 0xFF, (byte) 0xF1, (byte) ((1 << 6) | (8 << 2)), (byte) ((1 << 6) | (length >> 11)),
                    (byte) ((length >> 3) & 0xFF), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC});
            adts.write(payload);
        }
        // The raw stream is written to the cache first because AACTrackImpl reads it from a file.
        File aac = new File(app.getCacheDir(), name + ".aac");
        Files.write(aac.toPath(), adts.toByteArray());
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(aac)));
        // The MP4 goes to the external cache under the given name, so the album can list it by a
        // plain path.
        File mp4 = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            // mp4parser wraps the single AAC track in an MP4 container and writes it straight to
            // the file's channel.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return mp4;
    }

    @Test
    public void videoToAudioExtractsTheSoundTrackRecordsItAndAsksForAnotherNameOnAClash() throws IOException {
        File video = videoWithSound("talk.mp4");
        // The album entry uses the real file's path and size, with a 1,200 ms duration.
        TestVideos.add("talk.mp4", video.getPath(), video.length(), 1200);
        VideoToAudioActivity screen = Robolectric.buildActivity(VideoToAudioActivity.class).setup().get();
        screen.findViewById(R.id.tv_btn_to_audio).performClick();
        // Converting before any video is picked only shows a toast asking for one.
        assertEquals("请先选择视频文件~", ShadowToast.getTextOfLatestToast());
        // without all-files access the album waits for the user to allow it in the settings
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        screen.findViewById(R.id.layout_select_video_normal).performClick();
        // With the access set to errored, the picker tap opens the system screen for all-files
        // access instead of the album.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // The plain started queue is drained for the same reason as in pickFirstVideo.
        shadowOf(screen).getNextStartedActivity();
        // With access allowed, the normal pick goes through.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        pickFirstVideo(screen, R.id.layout_select_video_normal);
        // The picked video fills the info area and the player.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_video_info).getVisibility());
        assertEquals(video.getPath(), ((VideoPlayerTrackView) screen.findViewById(R.id.videoView)).getPath());

        // every name the next seconds could give is taken, so the clash dialog asks for one
        File dir = new File(AppDataUtils.getAudioDir(app));
        long now = System.currentTimeMillis();
        // The loop creates 3000 empty files, one per millisecond from now to now + 2999, taking
        // every name of that form for the next three seconds.
        for (long ms = now; ms < now + 3000; ms++) new File(dir, ms + ".m4a").createNewFile();
        screen.findViewById(R.id.tv_btn_to_audio).performClick();
        // Conversion runs off the main thread, so the name dialog is awaited by its tag.
        waitFor("the name dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("EditDialogFragment") != null);
        androidx.fragment.app.DialogFragment names = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("EditDialogFragment");
        ((EditText) names.getDialog().findViewById(R.id.et_name)).setText("我的音频");
        // Confirming with a new name carries on the conversion under that name.
        names.getDialog().findViewById(R.id.tv_confirm).performClick();

        Intent result = started(screen);
        assertEquals(ToAudioResultActivity.class.getName(), result.getComponent().getClassName());
        File extracted = new File(result.getStringExtra("path"));
        // The extracted track takes the typed name with the .m4a extension and must not be empty.
        assertEquals("我的音频.m4a", extracted.getName());
        assertTrue(extracted.length() > 0);
        // The audio record, read with findFileList(1, 1, 10), carries the typed name, and the
        // screen closes once the result screen starts.
        List<FileBean> works = new FileBeanHelper().findFileList(1, 1, 10);
        assertEquals("我的音频", works.get(0).getName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wordsToAudioPreviewsGeneratesARecordedWavAndOffersFeedback() {
        WordsToAudioActivity screen = Robolectric.buildActivity(WordsToAudioActivity.class).setup().get();
        RecyclerView speakers = screen.findViewById(R.id.recyclerView);
        // The speaker list fills in asynchronously, and four rows are expected.
        waitFor("the speakers", () -> speakers.getChildCount() == 4);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("你好世界");
        // The counter shows the characters typed out of the 300 allowed; the four-character text
        // gives "4/300".
        assertEquals("4/300", ((TextView) screen.findViewById(R.id.tv_words_size)).getText().toString());
        speakers.getChildAt(2).performClick();
        // Tapping the third speaker shows its name in the header field.
        assertEquals("活泼童声", ((TextView) screen.findViewById(R.id.tv_informant_name)).getText().toString());

        TextView preview = screen.findViewById(R.id.tv_btn_play);
        preview.performClick();
        // The preview button's label changes while the preview plays and changes back when it
        // ends.
        assertEquals("暂停试听", preview.getText().toString());
        waitFor("the preview's end", () -> "试听声音".equals(preview.getText().toString()));

        screen.findViewById(R.id.tv_btn_generate).performClick();
        // Generation runs in the background, and the result area becoming visible marks it done.
        waitFor("the result", () -> screen.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        List<FileBean> works = new FileBeanHelper().findFileList(1, 1, 10);
        File wav = new File(works.get(0).getPath());
        assertTrue(wav.getName().endsWith(".wav"));
        // The record points at a WAV file longer than 44 bytes, the size of a standard WAV header,
        // so the file holds audio data as well.
        assertTrue(wav.length() > 44);
        screen.findViewById(R.id.tv_handle_play).performClick();
        // Playing the result opens ToAudioResultActivity with the same path.
        Intent play = started(screen);
        assertEquals(ToAudioResultActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(wav.getPath(), play.getStringExtra("path"));

        // The header's right-hand text opens a dialog. Its complaint button answers with a toast,
        // and its report button opens the feedback screen.
        screen.findViewById(R.id.header_htv_righttext).performClick();
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_complaint).performClick();
        assertEquals("您的投诉平台已收到，感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.header_htv_righttext).performClick();
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_report).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void md5ChangeWorksOnACopySavesItAndShowsBothMd5s() throws IOException {
        File original = new File(app.getExternalCacheDir(), "holiday.mp4");
        // Known short content gives a known MD5, so the checks below can tell the original from
        // the changed copy.
        Files.write(original.toPath(), "holiday 2".getBytes());
        String before = FileMd5Util.getMd5ByPath(original.getPath());
        assertEquals("0a46d162c65b96ad6d983f1c47ddcfc8", before);
        TestVideos.add("holiday.mp4", original.getPath(), original.length(), 4000);
        ModifyVideoMd5Activity screen = Robolectric.buildActivity(ModifyVideoMd5Activity.class).setup().get();
        pickFirstVideo(screen, R.id.layout_select_video_normal);
        // The change runs at once on the tap: both MD5 fields are already filled when the click
        // returns.
        screen.findViewById(R.id.tv_handle_md5).performClick();
        assertEquals("视频原MD5：" + before, ((TextView) screen.findViewById(R.id.tv_before_md5)).getText().toString());
        String after = ((TextView) screen.findViewById(R.id.tv_after_md5)).getText().toString().replace("修改后MD5：", "");
        assertNotEquals(before, after);
        // The picked file keeps its MD5, so the change is made on a copy.
        assertEquals(before, FileMd5Util.getMd5ByPath(original.getPath()));

        screen.findViewById(R.id.tv_handle_save).performClick();
        waitFor("the saved video", () -> ShadowToast.showedToast("保存成功!"));
        // Saving writes the copy to the save folder under the original file name. Its MD5 is the
        // changed one, and it is recorded under findFileList(2, 1, 10).
        File saved = new File(AppDataUtils.getSaveDir(app), "holiday.mp4");
        assertEquals(after, FileMd5Util.getMd5ByPath(saved.getPath()));
        assertEquals(saved.getPath(), new FileBeanHelper().findFileList(2, 1, 10).get(0).getPath());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void audioScreenReleasesItsPlayerWhenClosed() throws IOException {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects the shadow of every MediaPlayer the screen makes, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File audio = new File(app.getExternalCacheDir(), "closed.wav");
        Files.write(audio.toPath(), new byte[64]);
        // As in the player test, the file can play only because its duration is registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ActivityController<ToAudioResultActivity> screen = Robolectric.buildActivity(ToAudioResultActivity.class,
                new Intent(app, ToAudioResultActivity.class).putExtra("path", audio.getPath()).putExtra("name", "closed")).setup();
        screen.get().findViewById(R.id.iv_handle_play).performClick();
        advance(1000);
        // After the screen is destroyed, the first player must be in END, the state that release()
        // leaves it in.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void theNameDialogComesBackWithItsTitleAndTextWhenTheScreenIsRecreated() {
        ActivityController<VideoToAudioActivity> screen = Robolectric.buildActivity(VideoToAudioActivity.class).setup();
        // The dialog is given a title and a starting text, and its callback only dismisses it.
        EditNameFragment.newInstance("重新命名", "talk", (name, dialog) -> dialog.dismiss())
                .show(screen.get().getSupportFragmentManager(), "EditDialogFragment");
        advance(100);
        // recreate tears the activity down and builds a new one, and the fragment manager brings
        // the dialog back under the same tag.
        screen.recreate();
        advance(100);
        androidx.fragment.app.DialogFragment names = (androidx.fragment.app.DialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("EditDialogFragment");
        // Both the title and the typed text must survive that round trip.
        assertEquals("重新命名", ((TextView) names.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("talk", ((EditText) names.getDialog().findViewById(R.id.et_name)).getText().toString());
    }
}
