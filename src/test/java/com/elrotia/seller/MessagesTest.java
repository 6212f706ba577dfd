/*
 * Covers the messages tab and the DbManager queries behind it. The UI tests log in through
 * openMessagesTab, read rows with row and text, and filter with search, which waits for the filter
 * thread. The list keeps a system-message header at position 0, so the adapter count is always one
 * more than the number of buyer groups. SellerApiServer holds the buyer messages for each seller,
 * and pausing and resuming MainActivity makes it fetch again. The last test writes messages for
 * two accounts straight into DbManager to check grouping, unread totals and history order.
 */
package com.elrotia.seller;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elrotia.seller.activity.SystemMessageActivity;
import com.elrotia.seller.activity.TalkActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.bean.MessageGroup;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.SpUtil;
import com.elrotia.seller.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {

    /** "title|content|unread" of row i (row 0 is the system-message header). */
    static String row(ListView list, int i) {
        // Builds a fresh row view on each call, so the text matches the adapter's current data.
        // The unread part is empty when the count view is not VISIBLE, as in "Cynthia Njeri|Power
        // Bank|".
        View v = list.getAdapter().getView(i, null, list);
        TextView num = v.findViewById(R.id.tv_message_num);
        return text(v, R.id.tv_message_title) + "|" + text(v, R.id.tv_message_content) + "|"
                + (num.getVisibility() == View.VISIBLE ? num.getText() : "");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into the search box and waits for the filter thread's result. */
    static void search(SearchView sv, ListView list, String query, int rows) {
        // Passing false sets the query without submitting it. settleUntil polls until the adapter
        // holds rows + 1 entries, and the assertEquals reports the failure if that count is never
        // reached.
        sv.setQuery(query, false);
        settleUntil(() -> list.getAdapter().getCount() == rows + 1);
        assertEquals(rows + 1, list.getAdapter().getCount());
    }

    /**
     * Static but takes the test, because loginToMain is an instance method of AppTestBase.
     */
    static MainActivity openMessagesTab(AppTestBase test) {
        MainActivity main = test.loginToMain("kenya_seller", "ke-pass-1");
        main.findViewById(R.id.rb_main_news).performClick();
        settle();
        return main;
    }

    @Test
    public void messagesTabFetchesGroupsSearchesAndOpensChat() {
        MainActivity main = openMessagesTab(this);
        ListView list = main.findViewById(R.id.lv_message);
        TextView badge = main.findViewById(R.id.tv_main_news_num);
        // The header plus two buyer groups. The badge 3 is the sum of the groups' unread counts, 2
        // and 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Brian Otieno|[Image]|2", row(list, 1));
        assertEquals("Amina Wanjiru|Hello, is this still available?|1", row(list, 2));
        assertEquals("3", badge.getText().toString());
        // The time of the server's message at index 3 is saved as the account's preGetMsgTime and
        // shown on row 1 after KiliUtils.getDate formats it.
        String latest = server.messages("kenya_seller").get(3).time;
        assertEquals(latest, Account.getLoginAccount().preGetMsgTime);
        assertEquals(KiliUtils.getDate(latest), text(list.getAdapter().getView(1, null, list), R.id.tv_message_time));

        // The JSON content decides the preview text: goods_name gives "Power Bank", and order_sn
        // gives "After-sale No.: KE8810001".
        server.addBuyerMessage("kenya_seller", "1003", "Cynthia Njeri", 1, "{\"goods_id\":\"9\",\"goods_name\":\"Power Bank\"}");
        server.addBuyerMessage("kenya_seller", "1001", "Amina Wanjiru", 2, "{\"order_id\":\"50001\",\"order_sn\":\"KE8810001\",\"type\":1}");
        // Pausing and then resuming MainActivity triggers the next fetch.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        // Only the new messages come back: the saved time is sent.
        assertEquals(4, list.getAdapter().getCount());
        // Groups are ordered newest first. The badge becomes 5, the sum of the unread counts 2, 1
        // and 2.
        assertEquals("Amina Wanjiru|After-sale No.: KE8810001|2", row(list, 1));
        assertEquals("Cynthia Njeri|Power Bank|1", row(list, 2));
        assertEquals("Brian Otieno|[Image]|2", row(list, 3));
        assertEquals("5", badge.getText().toString());

        SearchView sv = main.findViewById(R.id.sv_message);
        // Surrounding spaces and letter case are ignored, so " CYN " leaves a single group at
        // position 1.
        search(sv, list, " CYN ", 1);
        // Opening the chat sets buyer 1003's server unread count to 0 and its local message status
        // to 2, while buyer 1001's server count stays at 2.
        list.performItemClick(null, 1, 1);
        settle();
        Intent talk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("1003", talk.getStringExtra("buyerId"));
        assertEquals("Cynthia Njeri", talk.getStringExtra("buyerName"));
        assertEquals(0, server.unreadCount("kenya_seller", "1003"));
        assertEquals(2, DbManager.getMessages("1003", Account.getAccountId()).get(0).status);
        assertEquals(2, server.unreadCount("kenya_seller", "1001"));
        search(sv, list, "", 3);
        // With the filter cleared, the opened group is back at position 2 with no unread count.
        assertEquals("Cynthia Njeri|Power Bank|", row(list, 2));
    }

    @Test
    public void messagesTabWithNobodyLoggedInAndSearchWithoutTitles() {
        // MainActivity left open with nobody logged in: the tab opens and a search finds nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_main_news).performClick();
        settle();
        ListView list = main.findViewById(R.id.lv_message);
        SearchView sv = main.findViewById(R.id.sv_message);
        // "am" finds nothing because no login exists yet, so the adapter holds only the header.
        search(sv, list, "am", 0);

        // After logging in, the next resume lists the conversations again.
        submitLogin(launcher(), 0, "kenya_seller", "ke-pass-1");
        // Pausing and resuming through the controller repeats the fetch now that a login is
        // stored.
        controller.pause().resume();
        settle();
        assertEquals(3, list.getAdapter().getCount());

        // A buyer who sent no name has no title; searching skips it.
        server.addBuyerMessage("kenya_seller", "1009", null, 0, "Hi");
        controller.pause().resume();
        settle();
        // The empty query lists all three groups, the untitled one included.
        search(sv, list, "", 3);
        search(sv, list, "amina", 1);
    }

    @Test
    public void headerRowOpensEmptySystemMessages() {
        MainActivity main = openMessagesTab(this);
        ListView list = main.findViewById(R.id.lv_message);
        // Row 0 is the header, and clicking its view opens SystemMessageActivity.
        list.getAdapter().getView(0, null, list).performClick();
        SystemMessageActivity sys = startNext(SystemMessageActivity.class);
        assertEquals(sys.getString(R.string.text_sys_msg), text(sys.getWindow().getDecorView(), R.id.tv_title));
        XListView sysList = sys.findViewById(R.id.lv_sys_msg);
        // Subtracting the XListView's header and footer views leaves zero message rows.
        assertEquals(0, sysList.getAdapter().getCount() - sysList.getFooterViewsCount() - sysList.getHeaderViewsCount());
    }

    static Message msg(long account, String buyer, String name, String time, int senderType, int status) {
        // The content is "m" + time, and the image is "img" + buyer only when a name is given, so
        // the group fields can be traced back to the message they came from.
        return new Message(null, "m" + time, 0, senderType, time, 4, 0, status, buyer, name, name == null ? null : "img" + buyer, account);
    }

    @Test
    public void groupsAndReadStateArePerAccount() {
        // Two accounts in the same country. Storing ida under accountId makes a the current login.
        Account a = new Account(null, "t1", "r1", 0, "Kenya", "a", null, null);
        Account b = new Account(null, "t2", "r2", 0, "Kenya", "b", null, null);
        long ida = DbManager.saveAccount(a), idb = DbManager.saveAccount(b);
        SpUtil.setLong(KiliApplication.getInstance(), "accountId", ida);
        // Under account a, buyer 7 has two unread buyer messages (998 and 999) and one seller
        // message (1001) without a name, and buyer 8 has one unread message. Account b has its own
        // unread message from buyer 7.
        DbManager.saveMessage(Arrays.asList(
                msg(ida, "7", "Zed", "999", 1, 1),
                msg(ida, "8", "Yan", "1000", 1, 1),
                msg(ida, "7", null, "1001", 2, 2),
                msg(ida, "7", "Zed", "998", 1, 1),
                msg(idb, "7", "Zed", "5000", 1, 1)));
        List<MessageGroup> groups = DbManager.getMessageGroups(ida);
        // Only account a's two buyers form groups. Buyer 7 comes first because its latest time
        // 1001 is later than 1000.
        assertEquals(2, groups.size());
        MessageGroup zed = groups.get(0);
        // Latest message (the seller's, numerically later than "999") gives content and time;
        // the newest message with a name gives title and picture.
        assertEquals("7|Zed|img7|m1001|1001|2", zed.id + "|" + zed.title + "|" + zed.img + "|" + zed.content
                + "|" + zed.time + "|" + zed.unReadCount);
        assertEquals("8", groups.get(1).id);
        // The total counts unread messages across both accounts: 2 + 1 in a and 1 in b.
        assertEquals(4, DbManager.getUnReadMessageTotalNum());
        DbManager.setRead(zed);
        // setRead clears only account a's group for buyer 7. Account b's group stays at 1, and the
        // total drops to 2.
        assertEquals(0, DbManager.getMessageGroups(ida).get(0).unReadCount);
        assertEquals(1, DbManager.getMessageGroups(idb).get(0).unReadCount);
        assertEquals(2, DbManager.getUnReadMessageTotalNum());
        List<Message> history = DbManager.getMessages("7", ida);
        // History is sorted by time as numbers in ascending order: 998, 999, 1001. Sorting as text
        // would put 1001 first.
        assertEquals("998,999,1001", history.get(0).time + "," + history.get(1).time + "," + history.get(2).time);
    }
}
