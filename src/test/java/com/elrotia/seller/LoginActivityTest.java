/*
 * Drives LoginActivity, the launcher screen, through AppTestBase helpers. The tests cover the
 * country list and the form checks that keep the user on the screen. They also cover a successful
 * login, which stores one account row and is remembered on the next launch, and the
 * forgot-password tip and clear buttons. submitLogin is given a country position, a user name and
 * a password, and a position of -1 stands for no country chosen.
 */
package com.elrotia.seller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void launcherListsTheReleaseCountries() {
        LoginActivity login = launcher();
        assertTrue(login.getApplication() instanceof KiliApplication);
        ListView countries = login.findViewById(R.id.lv_country_select);
        // Expects exactly three countries in this order. getView with a null convertView inflates
        // each row fresh, so its text can be read without laying out the list.
        assertEquals(3, countries.getAdapter().getCount());
        String[] names = {"Kenya", "Nigeria", "Uganda"};
        for (int i = 0; i < names.length; i++) {
            TextView name = countries.getAdapter().getView(i, null, countries).findViewById(R.id.tv_item_country_select);
            assertEquals(names[i], name.getText().toString());
        }
    }

    @Test
    public void loginWithoutCountryAsksForOne() {
        LoginActivity login = launcher();
        submitLogin(login, -1, "kenya_seller", "ke-pass-1");
        assertEquals(login.getString(R.string.text_choose_country), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginStoresTheAccountOpensMainAndIsRemembered() {
        LoginActivity login = launcher();
        submitLogin(login, 0, "kenya_seller", "ke-pass-1");
        // A successful login finishes the form and queues MainActivity, which startNext expects to
        // be the next started screen.
        assertTrue(login.isFinishing());
        startNext(MainActivity.class);
        Account account = Account.getLoginAccount();
        assertEquals("kenya_seller", account.username);
        assertEquals("Kenya", account.country);
        assertFalse(account.accessToken.isEmpty());
        assertEquals(1, DbManager.getAccounts().size());
        long id = account.id;
        // Account rows are looked up by user name and country together: the same name with
        // Nigeria, or another name with Kenya, gives -1.
        assertEquals(id, DbManager.getAccountId("kenya_seller", "Kenya"));
        assertEquals(-1, DbManager.getAccountId("kenya_seller", "Nigeria"));
        assertEquals(-1, DbManager.getAccountId("kenya_shop2", "Kenya"));

        // The stored login skips the form.
        assertTrue(launcher().isFinishing());
        startNext(MainActivity.class);

        // Logging in again as the same seller of the same country reuses the row.
        Account.exit();
        assertFalse(Account.isLogin());
        submitLogin(launcher(), 0, "kenya_seller", "ke-pass-1");
        // The unchanged id together with the row count of 1 is what shows that no second row was
        // written.
        assertEquals(id, Account.getAccountId());
        assertEquals(1, DbManager.getAccounts().size());
    }

    @Test
    public void refusedLoginsStayOnTheForm() {
        LoginActivity login = launcher();
        // An empty user name is reported first, then an empty password. A wrong password shows
        // neither tip, and the asserts after it check that nothing was stored or started.
        submitLogin(login, 0, "", "ke-pass-1");
        assertEquals(login.getString(R.string.text_tips_user_name), ShadowToast.getTextOfLatestToast());
        submitLogin(login, 0, "kenya_seller", "");
        assertEquals(login.getString(R.string.text_tips_pwd), ShadowToast.getTextOfLatestToast());
        submitLogin(login, 0, "kenya_seller", "wrong-pass");
        assertFalse(login.isFinishing());
        assertFalse(Account.isLogin());
        assertTrue(DbManager.getAccounts().isEmpty());
        // A null here covers all three submissions, because none of them queued an intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordTipAndClearButtons() {
        LoginActivity login = launcher();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // Running the looper lets the posted toast exist before it is read.
        settle();
        assertEquals(login.getString(R.string.text_forget_pwd_tips), ShadowToast.getTextOfLatestToast());
        // Each pair is a text field and its clear button. The loop expects the button to be GONE
        // while the field is empty and VISIBLE once text is set, and a click to empty the field
        // and hide the button again.
        int[][] fields = {{R.id.et_login_account, R.id.iv_login_close_1}, {R.id.et_login_pwd, R.id.iv_login_close_2}};
        for (int[] ids : fields) {
            TextView field = login.findViewById(ids[0]);
            View clear = login.findViewById(ids[1]);
            assertEquals(View.GONE, clear.getVisibility());
            field.setText("abc");
            assertEquals(View.VISIBLE, clear.getVisibility());
            clear.performClick();
            settle();
            assertEquals("", field.getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
        }
    }
}
