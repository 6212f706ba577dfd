/*
 * Checks KiliClient against the local SellerApiServer in two ways. One test restarts the server on
 * the same port so that every earlier token becomes unknown, then follows the app back to
 * LoginActivity and logs in again. The other test calls KiliClient.get directly. Result records
 * whichever callback KiliClient delivers and whether any callback ran off the main looper. Each
 * call is followed by settle() so that queued callbacks have run before the asserts read the
 * fields.
 */
package com.elrotia.seller;

import android.os.Looper;
import android.widget.TextView;

import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.activity.OrderListActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.stub.SellerApiServer;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** An expired login and the KiliClient rules the screens rest on. */
public class KiliClientTest extends AppTestBase {

    /**
     * Records a callback for the asserts: each field stays null until its callback runs, and
     * offMain uses |= so that one call on another thread stays visible whatever callbacks follow
     * it.
     */
    private static class Result extends KiliCallBack {
        KiliResponse response;
        Exception error;
        RuntimeException toThrow;
        boolean offMain;

        @Override
        public void onFailure(Exception e) {
            error = e;
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void onResponse(KiliResponse r) {
            response = r;
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            // Throwing after the fields are set lets a test check that an exception from
            // onResponse comes back through onFailure, which is what the assertSame on
            // thrown.error expects.
            if (toThrow != null)
                throw toThrow;
        }
    }

    @Test
    public void rejectedTokenEndsTheLoginAndLoggingInAgainWorks() throws Exception {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        // A fresh stand-in on the same port knows none of the tokens issued before.
        int port = server.port();
        server.stop();
        server = SellerApiServer.start(port);

        // Opening the order list sends a request with a token the restarted server rejects. The
        // asserts that follow expect that rejection to clear the login, remove accountId from
        // shared preferences, finish both open screens and start LoginActivity.
        main.findViewById(R.id.rl_home_order_all).performClick();
        OrderListActivity list = startNext(OrderListActivity.class);
        assertFalse(Account.isLogin());
        assertFalse(SpUtil.getSharePerference(KiliApplication.getInstance()).contains("accountId"));
        assertTrue(main.isFinishing());
        assertTrue(list.isFinishing());
        LoginActivity login = startNext(LoginActivity.class);
        assertFalse(login.isFinishing());

        // The same seller logs in again: the stored row takes the new token.
        submitLogin(login, 0, "kenya_seller", "ke-pass-1");
        MainActivity again = startNext(MainActivity.class);
        assertTrue(Account.isLogin());
        // Home shows the order count 17 again, so requests made with the new token are accepted.
        assertEquals("17", ((TextView) again.findViewById(R.id.tv_home_order_all_num)).getText().toString());
    }

    @Test
    public void clientDeliversDataTextOnTheMainThreadAndFailures() throws Exception {
        submitLogin(launcher(), 0, "kenya_seller", "ke-pass-1");
        // Only scheme, host and port go to the stand-in: path and query pick the completed orders.
        Result ok = new Result();
        KiliClient.get(true, "https://api.market.example/seller/v1/ke/order/list?state=complete&page=1", ok);
        settle();
        assertNull(ok.error);
        assertEquals(200, ok.response.code);
        // response.data holds the body as text, so the test parses it itself and expects two
        // completed rows for this seller.
        JSONArray rows = new JSONObject(ok.response.data).getJSONArray("data");
        assertEquals(2, rows.length());
        assertEquals("Completed", rows.getJSONObject(0).getString("state"));

        Result thrown = new Result();
        thrown.toThrow = new IllegalStateException("bad data");
        KiliClient.get(true, "https://api.market.example/seller/v1/ke/order/statistics", thrown);
        settle();
        assertSame(thrown.toThrow, thrown.error);

        // Port 0 lets the system pick a free loopback port. The handler answers every path with
        // 200 and an HTML page, so the failure expected here comes from a body that is not JSON
        // rather than from the HTTP status.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", ex -> {
            byte[] body = "<html>maintenance</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        html.start();
        // Setting kili.server sends the client to the HTML server. The finally block stops that
        // server even if get or settle throws.
        System.setProperty("kili.server", "http://127.0.0.1:" + html.getAddress().getPort());
        Result bad = new Result();
        try {
            KiliClient.get(false, "https://api.market.example/v1/android/seller?type=1", bad);
            settle();
        } finally {
            html.stop(0);
        }
        assertNull(bad.response);
        assertTrue(bad.error != null);
        // None of the three Result objects may have seen a callback off the main looper.
        assertFalse(ok.offMain || thrown.offMain || bad.offMain);
    }
}
