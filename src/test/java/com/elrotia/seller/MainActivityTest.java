/*
 * Exercises MainActivity after a login in three areas. The first is the tab and pager sync with
 * the unread badge. The second is the version check, which compares the app's version code 18 with
 * the min, version and forced values that SellerApiServer serves. The third is the crash handler,
 * which stores an error and uploads it on a later start. versionInfo must be called before the
 * activity opens, because the check runs as the screen starts. updateDialogs counts every
 * AlertDialog shown so far in the test, so the expected sizes grow as screens are reopened.
 */
package com.elrotia.seller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrotia.seller.bean.AppError;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliCrashHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, update check, crash upload. */
public class MainActivityTest extends AppTestBase {

    /**
     * Runs the looper after the click so that handlers posted by the click have finished before
     * any assert.
     */
    private static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Dialogs come back in the order they were shown, dismissed ones included, so index 0 is the
     * first update dialog of the test.
     */
    private static List<AlertDialog> updateDialogs() {
        List<AlertDialog> list = new ArrayList<>();
        for (Object d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog) list.add((AlertDialog) d);
        return list;
    }

    /**
     * Opens MainActivity directly with whatever login is stored, so the version check runs again
     * against the latest server values.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private void versionInfo(int min, int version, int forced) {
        server.setVersionInfo("android_seller_min_version", min);
        server.setVersionInfo("android_seller_version", version);
        server.setVersionInfo("android_seller_forced_version", forced);
    }

    /**
     * The update button must start an ACTION_VIEW intent whose data is the server's
     * android_seller_url value.
     */
    private void assertOpensDownloadLink() {
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.versionInfo().get("android_seller_url"), view.getDataString());
    }

    @Test
    public void tabsAndPagerStayInStepAndBadgeFollowsTheCount() {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        ViewPager pager = main.findViewById(R.id.vp_main);
        int[] tabs = {R.id.rb_main_mine, R.id.rb_main_news, R.id.rb_main_home};
        // Tab i selects page 2 - i, so Mine is page 2, the news tab page 1 and home page 0.
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(2 - i, pager.getCurrentItem());
        }
        for (int page = 2; page >= 0; page--) {
            // Moving the pager must leave only the matching radio button checked; for example,
            // page 1 checks only rb_main_news.
            pager.setCurrentItem(page);
            for (int i = 0; i < tabs.length; i++)
                assertEquals(2 - i == page, ((RadioButton) main.findViewById(tabs[i])).isChecked());
        }

        TextView badge = main.findViewById(R.id.tv_main_news_num);
        // The badge shows the number while it is above zero and is hidden at 0.
        main.setUnReadNum(12);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("12", badge.getText().toString());
        main.setUnReadNum(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void outdatedVersionGetsTheUpdateDialogAtStartAndInMine() {
        // With version code 18, the checks 18 < 19 (min) and 18 < 20 (version) both hold, so the
        // dialog opens at start. 18 is not below 18 (forced), so the Later button stays.
        versionInfo(19, 20, 18);
        server.setVersionInfo("android_seller_version_name", "1.3");
        server.setVersionInfo("android_seller_content", "Faster order lists");
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");

        assertEquals(1, updateDialogs().size());
        AlertDialog dialog = updateDialogs().get(0);
        assertEquals("1.3", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Faster order lists", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Update opens the download link and, since this dialog is not forced, closes it.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpensDownloadLink();
        assertFalse(dialog.isShowing());

        assertEquals(View.VISIBLE, main.findViewById(R.id.dot_mine_app_update).getVisibility());
        // The update row in Mine shows a second dialog, which brings the count to 2.
        click(main.findViewById(R.id.rb_main_mine));
        click(main.findViewById(R.id.rl_mine_update));
        assertEquals(2, updateDialogs().size());
        assertTrue(updateDialogs().get(1).isShowing());
    }

    @Test
    public void updateNeedsBothConditionsAndForcedHasNoLater() {
        // Below forced_version: no "Later", not cancelable, stays open after "Update".
        versionInfo(19, 19, 19);
        loginToMain("kenya_seller", "ke-pass-1");
        // 18 is below the forced value 19, which gives the dialog checked below.
        AlertDialog forced = updateDialogs().get(0);
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        click(forced.getButton(DialogInterface.BUTTON_POSITIVE));
        assertOpensDownloadLink();
        assertTrue(forced.isShowing());

        // Not below min_version: no dialog at start; the dot shows the newer version and the Mine
        // row offers it.
        versionInfo(18, 20, 1);
        // 18 is not below the min value 18, so no start dialog is added and the count stays 1.
        // Because 18 < 20, the dot still shows and the Mine row still offers the update.
        MainActivity main = openMain();
        assertEquals(1, updateDialogs().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dot_mine_app_update).getVisibility());
        click(main.findViewById(R.id.rl_mine_update));
        assertEquals(2, updateDialogs().size());

        // Not below version: no dialog and no dot; the Mine row says so.
        versionInfo(19, 18, 1);
        // 18 < 19 (min) holds but 18 is not below the version value 18, so neither a dialog nor
        // the dot appears: the start dialog needs both comparisons to hold.
        main = openMain();
        assertEquals(2, updateDialogs().size());
        assertEquals(View.GONE, main.findViewById(R.id.dot_mine_app_update).getVisibility());
        click(main.findViewById(R.id.rl_mine_update));
        assertEquals("Already the latest", ShadowToast.getTextOfLatestToast());
        assertEquals(2, updateDialogs().size());
    }

    @Test
    public void crashIsStoredAndPostedFiveSecondsAfterTheNextStart() {
        // The default handler must already be a KiliCrashHandler. Calling it directly acts out a
        // crash on the main thread.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof KiliCrashHandler);
        handler.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom at checkout"));
        // Handling the crash kills the process, which the shadow records, and saves the message
        // text through DbManager.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AppError stored = DbManager.getError();
        assertTrue(stored.getContent().contains("boom at checkout"));

        loginToMain("kenya_seller", "ke-pass-1");
        // Nothing is uploaded right after start. Only after 5 seconds of main-looper time does one
        // report arrive, carrying the content and app_code 18, after which the stored error is
        // gone.
        assertTrue(server.errorReports().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        List<Map<String, String>> reports = server.errorReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).get("content").contains("boom at checkout"));
        assertEquals("18", reports.get(0).get("app_code"));
        assertNull(DbManager.getError());

        // A failed upload keeps the error for the next start.
        handler.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("second"));
        // With the server stopped, the upload after the same delay fails, and the stored error
        // holding the second crash remains.
        server.stop();
        openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertNotNull(DbManager.getError());
        assertTrue(DbManager.getError().getContent().contains("second"));
    }
}
