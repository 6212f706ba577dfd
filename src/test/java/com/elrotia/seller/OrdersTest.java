/*
 * Drives the seller home screen, the order lists and the order details through Robolectric,
 * against the seeded server data. Each test logs in and clicks a home row to start an
 * OrderListActivity. It then reads rows straight from the list's wrapped OrderAdapter, and the
 * details test goes on into OrderDetailsActivity and TalkActivity. The helpers find the shown
 * LoadPage child, which tells the content apart from the loading, error or empty view, and they
 * find the load-more footer to check paging. The expected numbers follow SellerApiServer's seed:
 * kenya_seller has 12 unpaid, 3 pending-dispatch and 2 completed orders, plus 2 after-sale
 * records.
 */
package com.elrotia.seller;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.seller.activity.OrderDetailsActivity;
import com.elrotia.seller.activity.OrderListActivity;
import com.elrotia.seller.activity.TalkActivity;
import com.elrotia.seller.adapter.OrderAdapter;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home counts, order lists and order details, for the seeded sellers of the stand-in. */
public class OrdersTest extends AppTestBase {

    /**
     * Casts to TextView, so the id must name a TextView or the cast throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the home row and takes the OrderListActivity that the click started.
     */
    private static OrderListActivity openList(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return startNext(OrderListActivity.class);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_order_list);
    }

    /**
     * The list wraps its OrderAdapter in a HeaderViewListAdapter that adds the footer row, so
     * counts and items taken here cover orders only.
     */
    private static OrderAdapter orders(ListView list) {
        return (OrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds a fresh row view for position pos with no recycled view, so rows past the visible
     * ones can be read too. pos must be below the wrapped adapter's count.
     */
    private static String rowText(ListView list, int pos, int id) {
        return ((TextView) orders(list).getView(pos, null, list).findViewById(id)).getText().toString();
    }

    /** XListView's load-more footer text, the last row of the list. */
    private static View footer(ListView list) {
        // The footer is the last position of the outer adapter, so getCount() - 1 reaches it; the
        // wrapped adapter's count does not include it.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** The LoadPage child on show: the content, or the loading, error or empty view. */
    private static View page(Activity a) {
        // Returns the first visible child in child order; if more than one were visible, the
        // earlier one would win.
        ViewGroup page = a.findViewById(R.id.mLoadPage);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getVisibility() == View.VISIBLE)
                return page.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Passes pos as both the position and the id; the click must start an OrderDetailsActivity for
     * startNext to take.
     */
    private static OrderDetailsActivity openRow(OrderListActivity a, int pos) {
        list(a).performItemClick(null, pos, pos);
        return startNext(OrderDetailsActivity.class);
    }

    @Test
    public void homeCountsAndEachRowsListOfItsOrders() {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        assertEquals("Nairobi Gadgets", text(main, R.id.tv_home_order_store_name));
        // row, count on home, list title, state text of every row (null: mixed)
        Object[][] rows = {
                {R.id.rl_home_order_all, R.id.tv_home_order_all_num, R.string.text_order_all, 17, null},
                {R.id.rl_home_order_pending_payment, R.id.tv_home_order_pending_payment_num,
                        R.string.text_order_pending_payment, 12, "Pending payment"},
                {R.id.rl_home_order_pending_dispatch, R.id.tv_home_order_pending_dispatch_num,
                        R.string.text_order_pending_dispatch, 3, "Pending dispatch"},
                {R.id.rl_home_order_completed, R.id.tv_home_order_complete_num, R.string.text_order_complete, 2, "Completed"},
                {R.id.rl_home_order_after_sale, R.id.tv_home_order_aftersale_num, R.string.text_order_after_sale, 2, null}};
        // The counts match the seed: 12 + 3 + 2 orders give 17 for All. The two after-sale records
        // are Refund pending review and Refund successful, so the All and After-sale rows both
        // have mixed state texts and use null.
        for (Object[] row : rows) {
            int count = (Integer) row[3];
            assertEquals("" + count, text(main, (Integer) row[1]));
            OrderListActivity a = openList(main, (Integer) row[0]);
            assertEquals(main.getString((Integer) row[2]), text(a, R.id.tv_title));
            ListView list = list(a);
            assertSame(list, page(a));
            // A page holds at most 10 rows, so All with 17 shows 10 first, while Pending dispatch
            // with 3 shows all 3.
            assertEquals(Math.min(10, count), orders(list).getCount());
            // A full page turns load-more on, a shorter one off.
            assertEquals(count >= 10 ? View.VISIBLE : View.GONE, footer(list).getVisibility());
            // Only a count above 10 has a second page. One footer click loads the rest, e.g. 17
            // adds rows 11 to 17 and 12 adds rows 11 and 12, and the short second page then hides
            // the footer. A count of exactly 10 keeps the footer shown and skips this branch.
            if (count > 10) {
                footer(list).performClick();
                settle();
                assertEquals(count, orders(list).getCount());
                assertEquals(View.GONE, footer(list).getVisibility());
            }
            // Reads every row by position, second page included, and collects the order numbers; a
            // duplicate across pages would shrink the set below count.
            Set<String> numbers = new HashSet<>();
            for (int i = 0; i < count; i++) {
                numbers.add(rowText(list, i, R.id.tv_item_order_no));
                if (row[4] != null)
                    assertEquals(row[4], rowText(list, i, R.id.tv_item_order_status));
            }
            assertEquals(count, numbers.size());
            // After-sale rows show the return number in place of the order number. RTKE8810016 is
            // the refund record of order KE8810016, whose record is newer and sorts first.
            if ((Integer) row[0] == R.id.rl_home_order_after_sale)
                assertEquals("After-sale No.: RTKE8810016", rowText(list, 0, R.id.tv_item_order_no));
        }
    }

    @Test
    public void emptyListAndFailedListThatRetries() throws Exception {
        // naija_seller has no after-sale records in the seed, so its After-sale list shows the
        // empty view.
        submitLogin(launcher(), 1, "naija_seller", "ng-pass-1");
        MainActivity main = startNext(MainActivity.class);
        OrderListActivity empty = openList(main, R.id.rl_home_order_after_sale);
        assertEquals("No data", ((TextView) page(empty)).getText().toString());

        // The server goes out of reach (a port nothing listens on), then comes back.
        String up = System.getProperty("kili.server");
        int closed;
        // Binding to port 0 takes a free port, and closing the socket at once leaves a port on
        // which connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("kili.server", "http://127.0.0.1:" + closed);
        OrderListActivity failed = openList(main, R.id.rl_home_order_pending_dispatch);
        TextView error = (TextView) page(failed);
        assertEquals("Load failed, tap to retry", error.getText().toString());

        // System.setProperty throws NullPointerException on a null value, so kili.server must be
        // set before this test starts.
        System.setProperty("kili.server", up);
        // Tapping the error view reloads the list; with the address restored, the list replaces
        // the error view.
        error.performClick();
        settle();
        assertSame(list(failed), page(failed));
        // naija_seller has one pending-dispatch order in the seed.
        assertEquals(1, orders(list(failed)).getCount());
    }

    @Test
    public void orderDetailsCopyAndContactTheBuyer() {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        // Pending-dispatch orders sort newest first, and seeded order 13 is the newest of the
        // three. Row 0 is therefore id 50013, number KE8810013: one Smart Watch at 6500 for Amina
        // Wanjiru.
        OrderListActivity dispatch = openList(main, R.id.rl_home_order_pending_dispatch);
        // time is a string of epoch seconds, so the expected text below is built from the same
        // value rather than a fixed one.
        String time = orders(list(dispatch)).getItem(0).time;
        OrderDetailsActivity d = openRow(dispatch, 0);
        assertEquals("50013", d.getIntent().getStringExtra("id"));
        assertEquals("Pending dispatch", text(d, R.id.tv_order_details_status));
        assertEquals("Order No.: KE8810013", text(d, R.id.tv_order_details_no));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy  HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
        // Seconds are multiplied by 1000 to give Date's milliseconds. The pattern puts two spaces
        // between date and time, and the fixed Nairobi zone keeps the check independent of the
        // machine's default zone.
        assertEquals("Order time: " + format.format(new Date(Long.parseLong(time) * 1000)),
                text(d, R.id.tv_order_details_time));
        assertEquals("Amina Wanjiru", text(d, R.id.tv_order_details_contacts));
        assertEquals("0711000001", text(d, R.id.tv_order_details_phone));
        assertEquals("Kimathi Street 12, Nairobi", text(d, R.id.tv_order_details_address));
        assertEquals("Payment amount", text(d, R.id.tv_order_details_amount_tips));
        assertEquals("KSh 6,500", text(d, R.id.tv_order_details_amount));
        ViewGroup goods = d.findViewById(R.id.ll_order_detail_goods);
        assertEquals(1, goods.getChildCount());
        assertEquals("Smart Watch", ((TextView) goods.findViewById(R.id.tv_order_details_goods_name)).getText().toString());
        assertEquals("Quantity: 1", ((TextView) goods.findViewById(R.id.tv_order_details_goods_num)).getText().toString());
        assertEquals("KSh 6,500", ((TextView) goods.findViewById(R.id.tv_order_details_goods_price)).getText().toString());
        // The seed holds a backslash followed by n, not a line break, so the line break expected
        // here appears only once the app turns those two characters into one.
        assertEquals("Deliver after 5pm\nCall the buyer before arrival", text(d, R.id.tv_order_details_addition));

        // A long press copies the shown text, prefix included, and shows the text_clipboard toast.
        d.findViewById(R.id.tv_order_details_no).performLongClick();
        settle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Order No.: KE8810013", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(d.getString(R.string.text_clipboard), ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.fl_order_details_talk).performClick();
        // peekNextStartedActivity leaves the intent queued, so startNext below can still take
        // TalkActivity.
        Intent talk = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // For a plain order the extras carry buyer 1001, and the order id and number go under the
        // after-sale keys.
        assertEquals("1001", talk.getStringExtra("buyerId"));
        assertEquals("Amina Wanjiru", talk.getStringExtra("buyerName"));
        assertEquals("50013", talk.getStringExtra("orderAfterSaleId"));
        assertEquals("KE8810013", talk.getStringExtra("orderAfterSaleSn"));
        TalkActivity chat = startNext(TalkActivity.class);
        // A chat opened from an order shows the goods card of that order's first item.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.in_talk_goods).getVisibility());
        assertEquals("Smart Watch", text(chat, R.id.tv_msg_talk_goods_name));

        // An order of three goods has three rows and no addition info.
        OrderDetailsActivity three = openRow(dispatch, 1);
        // Row 1 is seeded order 14: Power Bank, USB Cable and Phone Charger, with empty addition
        // info.
        assertEquals(3, ((ViewGroup) three.findViewById(R.id.ll_order_detail_goods)).getChildCount());
        assertEquals(View.GONE, three.findViewById(R.id.ll_order_detail_addition).getVisibility());

        // The first after-sale row is record 70001 for order 16: one of the two Wireless Earbuds,
        // refunded at 2500.
        OrderDetailsActivity refund = openRow(openList(main, R.id.rl_home_order_after_sale), 0);
        assertEquals("Refund pending review", text(refund, R.id.tv_order_details_status));
        assertEquals("Refund amount", text(refund, R.id.tv_order_details_amount_tips));
        assertEquals("KSh 2,500", text(refund, R.id.tv_order_details_amount));
        assertEquals("After-sale No.: RTKE8810016", text(refund, R.id.tv_order_details_after_sale_no));
        // Only the prefix is checked, because the time comes from the seeded record, which is 60
        // seconds after its order.
        assertTrue(text(refund, R.id.tv_order_details_time).startsWith("Application time: "));
    }
}
