/*
 * Tests the Mine tab of MainActivity and the screens it opens. These are the profile with its
 * postage colouring, AccountActivity for adding, switching and logging out, and the version code
 * hidden in AboutUsActivity. Screens are reached through the queue of started intents. next keeps
 * the ActivityController, so a paused MainActivity or AccountActivity can be resumed and show
 * changes made by the screen opened from it.
 */
package com.elrotia.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.seller.activity.AboutUsActivity;
import com.elrotia.seller.activity.AccountActivity;
import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.bean.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab, accounts, about. */
public class MineFragmentTest extends AppTestBase {

    /**
     * Running the looper after the click lets any work it posted finish before the asserts.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Like startNext, keeping the controller so the screen can be paused and resumed. */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Takes the next intent from the queue of started activities, checks its target class and
        // builds that screen from the same intent, so the extras reach it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    private static void assertPostage(Activity main, String amount, int color) {
        TextView postage = main.findViewById(R.id.tv_mine_postage);
        // The text is the text_dollar string followed by the amount, and the text colour marks low
        // or high postage.
        assertEquals(main.getString(R.string.text_dollar) + amount, postage.getText().toString());
        assertEquals(main.getResources().getColor(color), postage.getCurrentTextColor());
    }

    /** The user names of the account rows, the current one marked with "*". */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // The last adapter row is the add-account footer, so the loop skips it. Each name is
        // followed by "*" when its check mark is VISIBLE, for example "kenya_seller kenya_shop2*".
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.tv_item_account_name)).getText());
            sb.append(row.findViewById(R.id.iv_item_account_sel).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return sb.toString().trim();
    }

    @Test
    public void mineShowsTheProfileWithLowPostageInRed() {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        click(main, R.id.rb_main_mine);
        assertEquals("kenya_seller", text(main, R.id.tv_mine_username));
        assertEquals("Nairobi Gadgets", text(main, R.id.tv_mine_store_name));
        // A postage of 35.5 is shown in red.
        assertPostage(main, "35.5", R.color.color_red);
        assertEquals("Kenya", text(main, R.id.tv_mine_country));
        // The avatar view has a drawable, and the account keeps the avatar URL from the server's
        // profile.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_mine_avatar)).getDrawable());
        assertEquals("https://img.market.example/avatar/kenya_seller.jpg", Account.getLoginAccount().getAvatar());
    }

    @Test
    public void accountsAddSwitchAndLogOut() {
        submitLogin(launcher(), 0, "kenya_seller", "ke-pass-1");
        ActivityController<MainActivity> main = next(MainActivity.class);
        click(main.get(), R.id.rb_main_mine);
        click(main.get(), R.id.rl_main_account);
        // Main is paused here so that resuming it later refreshes home after the account switch.
        main.pause();
        ActivityController<AccountActivity> accounts = next(AccountActivity.class);
        ListView list = accounts.get().findViewById(R.id.lv_account);
        assertEquals("kenya_seller*", rows(list));

        // The footer adds an account through LoginActivity, which returns to the list.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        accounts.pause();
        LoginActivity add = startNext(LoginActivity.class);
        assertTrue(add.getIntent().getBooleanExtra("isAddAccount", false));
        submitLogin(add, 0, "kenya_shop2", "ke-pass-2");
        assertTrue(add.isFinishing());
        // In add mode, a successful login finishes the form without starting MainActivity, and the
        // added account becomes the current one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        accounts.resume();
        settle();
        assertEquals("kenya_seller kenya_shop2*", rows(list));

        // Tapping another account switches the login; home shows its store after resume.
        list.performItemClick(null, 0, 0);
        settle();
        assertTrue(accounts.get().isFinishing());
        assertEquals("kenya_seller", Account.getLoginAccount().getUsername());
        // Resuming main shows the store name of the seller switched to.
        main.resume();
        settle();
        assertEquals("Nairobi Gadgets", text(main.get(), R.id.tv_home_order_store_name));

        // Log out closes every screen and opens LoginActivity.
        click(main.get(), R.id.rl_main_account);
        main.pause();
        AccountActivity again = next(AccountActivity.class).get();
        assertEquals("kenya_seller* kenya_shop2", rows(again.findViewById(R.id.lv_account)));
        // The exit button clears the login, finishes both open screens and queues LoginActivity.
        click(again, R.id.bt_exit_login);
        assertFalse(Account.isLogin());
        assertTrue(main.get().isFinishing());
        assertTrue(again.isFinishing());
        LoginActivity login = startNext(LoginActivity.class);
        assertFalse(login.isFinishing());

        // The other seller's profile: postage of 50 and above is grey.
        submitLogin(login, 0, "kenya_shop2", "ke-pass-2");
        MainActivity shop2 = startNext(MainActivity.class);
        assertEquals("Mombasa Books", text(shop2, R.id.tv_mine_store_name));
        // A postage of 80 uses the grey colour.
        assertPostage(shop2, "80", R.color.color_font_explain_999);
    }

    @Test
    public void aboutShowsTheVersionCodeOnTheFifthLogoTap() {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        click(main, R.id.rb_main_mine);
        click(main, R.id.rl_main_us);
        AboutUsActivity about = startNext(AboutUsActivity.class);
        assertEquals("Version 1.1", text(about, R.id.tv_about_version));
        // Taps 1 to 4 leave the text unchanged. From the fifth tap on, the sixth included, the
        // version code line is appended.
        for (int tap = 1; tap <= 6; tap++) {
            click(about, R.id.logo);
            assertEquals(tap < 5 ? "Version 1.1" : "Version 1.1\nVersionCode: 18", text(about, R.id.tv_about_version));
        }
    }
}
