package com.elrotia.seller;

import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.utils.KiliApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void launcherListsTheReleaseCountries() {
        LoginActivity login = launcher();
        assertTrue(login.getApplication() instanceof KiliApplication);
        ListView countries = login.findViewById(R.id.lv_country_select);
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
}
