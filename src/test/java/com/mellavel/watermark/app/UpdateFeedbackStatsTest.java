/*
 * Robolectric tests drive the app's update check, feedback page and statistics upload against a
 * WatermarkServer that setUp takes from AppTestSupport.server(). offerUpdate edits the server's
 * "update" settings in place, so it has to run before the screen or checkUpdate starts a check.
 * Results that arrive on other threads are polled with waitFor rather than assumed ready. Tests
 * that stop the server call AppTestSupport.server() again in a finally block, so that step runs
 * even when an assertion fails.
 */
package com.mellavel.watermark.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.module.mine.feedback.FeedbackFragment;
import com.welsalia.statistics.db.StatisticsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateFeedbackStatsTest {
    /**
     * Set before each test; the tests use it both to change what the app is offered and to read
     * what the app sent.
     */
    private WatermarkServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Both force and installPackage choose the dialog's path: with installPackage off, confirm
     * opens the store page; with it on, confirm downloads from url. A null url goes in as a JSON
     * null, since Gson's addProperty stores JsonNull for a null string.
     */
    private void offerUpdate(boolean force, boolean installPackage, String url) {
        JsonObject update = server.settings().getAsJsonObject("update");
        // Also fixes the download's file name: the forced test expects "101.apk".
        update.addProperty("versionCode", 101);
        update.addProperty("content", "新版本：更快的解析");
        update.addProperty("recommendStatus", true);
        update.addProperty("remindCount", 1);
        update.addProperty("forceStatus", force);
        update.addProperty("lowerLimit", 90);
        update.addProperty("upperLimit", 100);
        update.addProperty("installPackageSwitch", installPackage);
        update.addProperty("url", url);
    }

    /** Runs the app's automatic update check (off the main thread, as the app does) and answers whether it showed a dialog. */
    private boolean checkUpdate(Activity activity) {
        // Stays null until the worker thread stores the check's answer, so a null value means "not
        // finished yet" to the waitFor below.
        AtomicReference<Boolean> shown = new AtomicReference<>();
        new Thread(() -> {
            try {
                // runBlocking turns the suspend function checkAppUpdate into a blocking call; the
                // lambda hands its continuation straight through, and the Object result is cast
                // back to the Boolean the check returns.
                shown.set((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> AhzyLib.INSTANCE.checkAppUpdate(activity, false, continuation)));
            } catch (InterruptedException e) {
                // runBlocking declares InterruptedException; it is rethrown unchecked because a
                // Runnable cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        }).start();
        waitFor("the update check", () -> shown.get() != null);
        return shown.get();
    }

    @Test
    public void theMainScreenOffersARecommendedUpdateAsOftenAsItsRemindCountAndItOpensTheStorePage() {
        offerUpdate(false, false, null);
        // MainActivity starts its own update check on launch, so this test waits for the dialog
        // instead of calling checkUpdate.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Requiring the updateContent view makes sure the latest dialog is the update dialog and
        // not some other dialog the main screen shows.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateContent) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本：更快的解析", ((TextView) dialog.findViewById(R.id.updateContent)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.updateCancel).getVisibility());
        dialog.findViewById(R.id.updateConfirm).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be read only once.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.mellavel.watermark.app", store.getDataString());
        dialog.dismiss();
        // With remindCount 1 the first offer used up the reminders, so a second check shows
        // nothing and answers false.
        assertFalse(checkUpdate(activity));
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndDownloadsThePackageForTheInstaller() {
        offerUpdate(true, true, TestPages.base() + "/app.apk");
        // A plain Activity runs no app code on launch, so the only update check is the explicit
        // one below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(checkUpdate(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.updateCancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.updateConfirm).performClick();
        // A one-slot array lets the polling lambda store the intent it found, since lambdas can
        // only capture effectively final variables.
        final Intent[] install = new Intent[1];
        waitFor("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands in the external cache dir named after versionCode; 4096 is the full
        // length expected from app.apk.
        File apk = new File(activity.getExternalCacheDir(), "101.apk");
        assertEquals(4096, apk.length());
    }

    private FragmentContainerActivity openFeedback() {
        return Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, FeedbackFragment.class.getName())).setup().get();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyStoredOnTheServerAndReportsAFailure() throws Exception {
        FragmentContainerActivity page = openFeedback();
        // With both fields empty the page refuses locally and shows its toast without sending
        // anything.
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("您的心思我猜不到哦，请直接吩咐吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edit_content)).setText("希望支持更多平台");
        ((EditText) page.findViewById(R.id.edit_contact)).setText("qq 12345");
        page.findViewById(R.id.tv_submit).performClick();
        // showedToast searches every toast shown so far, not just the latest, so it is fine to
        // poll for it.
        waitFor("sent", () -> ShadowToast.showedToast("提交成功，感谢您的反馈"));
        assertEquals("希望支持更多平台", server.feedback().get(0).get("content").getAsString());
        assertEquals("qq 12345", server.feedback().get(0).get("contact").getAsString());

        ((EditText) page.findViewById(R.id.edit_content)).setText("   ");
        // Whitespace passes the page's own check and reaches the server, which refuses it; the
        // size staying at 1 proves nothing was stored.
        page.findViewById(R.id.tv_submit).performClick();
        waitFor("refused by the server", () -> ShadowToast.showedToast("提交失败，请稍后再试"));
        assertEquals(1, server.feedback().size());
        // Clears the toasts so the next wait cannot be satisfied by the failure toast that was
        // just shown.
        ShadowToast.reset();

        // The content is still whitespace, but with the server stopped the failure now comes from
        // the request itself, and the page shows the same toast.
        server.stop();
        try {
            page.findViewById(R.id.tv_submit).performClick();
            waitFor("failed", () -> ShadowToast.showedToast("提交失败，请稍后再试"));
        } finally {
            AppTestSupport.server();
        }
    }

    @Test
    public void statisticsAreUploadedAtTheCountLimitAndKeptWhenTheUploadFails() {
        StatisticsDatabase db = StatisticsDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Ten rows stay under the upload threshold, so all of them stay in the local database.
        for (int i = 0; i < 10; i++) AhzyLib.INSTANCE.addStatistics("click", "tab", String.valueOf(i), null);
        waitFor("ten stored", () -> db.getCount() == 10);
        AhzyLib.INSTANCE.addStatistics("click", "tab", "10", null);
        // The eleventh row triggers an upload of ten: the server receives 10 and the database
        // keeps 1, so 10 + 1 stored becomes 10 sent and 1 left.
        waitFor("uploaded", () -> server.statistics().size() == 10 && db.getCount() == 1);
        assertEquals("click", server.statistics().get(0).getAsJsonObject().get("type").getAsString());

        server.stop();
        try {
            // With the server stopped the upload fails and nothing is deleted: 1 left from before
            // plus 10 new gives 11.
            for (int i = 0; i < 10; i++) AhzyLib.INSTANCE.addStatistics("click", "tab", "more", null);
            waitFor("kept", () -> db.getCount() == 11);
            // A logged error is stored as one more statistics row, raising the count from 11 to
            // 12.
            AhzyLib.INSTANCE.logError("save", new IllegalStateException("disk full"));
            waitFor("kept with the error", () -> db.getCount() == 12);
        } finally {
            AppTestSupport.server();
        }
    }

    @Test
    public void aFailedDownloadOpensTheStorePageAndLeavesAnOptionalUpdateClosable() {
        // The download of missing.apk fails, so the dialog falls back to the store page.
        offerUpdate(false, true, TestPages.base() + "/missing.apk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(checkUpdate(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.updateConfirm).performClick();
        final Intent[] store = new Intent[1];
        waitFor("the store page", () -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.mellavel.watermark.app", store[0].getDataString());
        // After the failed download both buttons are enabled again, and because the update is
        // optional, cancel closes the dialog.
        assertTrue(dialog.findViewById(R.id.updateCancel).isEnabled());
        assertTrue(dialog.findViewById(R.id.updateConfirm).isEnabled());
        dialog.findViewById(R.id.updateCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCrashWhoseMessageHasQuotesIsStoredAsJsonAndGoesOutWithTheNextBatch() {
        // An uncaught NumberFormatException whose message quotes the input, as in For input
        // string: "x".
        Thread crash = new Thread(() -> Integer.parseInt("x"));
        crash.start();
        // The uncaught-exception handler runs on the dying thread before it ends, so once the
        // thread is not alive the crash has been recorded.
        waitFor("the crash recorded", () -> !crash.isAlive());
        // Ten more rows push the count past the limit, so the crash row goes out with this batch.
        for (int i = 0; i < 10; i++) AhzyLib.INSTANCE.addStatistics("click", "tab", String.valueOf(i), null);
        // Copying the list first means toString works on a snapshot while the server may still be
        // adding to the original.
        waitFor("the crash uploaded", () -> new java.util.ArrayList<>(server.statistics()).toString().contains("For input string"));
    }
}
