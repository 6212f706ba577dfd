/*
 * Runs the chat screen end to end with Robolectric. It opens a conversation from the messages tab
 * or from an after-sale order, shows rows built from the local database and the server, sends
 * text, a card and a photo, and taps each card. The helpers read one row at a time from the talk
 * list's adapter and turn it into a short state string. They also compare the last message stored
 * in DbManager with the last one SellerApiServer holds for kenya_seller. The first test stops the
 * server part way through, so its later steps run with no server.
 */
package com.elrotia.seller;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.seller.activity.OrderDetailsActivity;
import com.elrotia.seller.activity.OrderListActivity;
import com.elrotia.seller.activity.ScaleImageViewActivity;
import com.elrotia.seller.activity.TalkActivity;
import com.elrotia.seller.activity.WebViewActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.stub.SellerApiServer;
import com.elrotia.seller.utils.DbManager;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TalkActivityTest extends AppTestBase {

    /**
     * Builds row i afresh from the adapter, so rows off the screen can be read.
     */
    static View row(TalkActivity talk, int i) {
        ListView list = talk.findViewById(R.id.lv_talk_body);
        return list.getAdapter().getView(i, null, list);
    }

    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** "content|time shown|spinner|error" of row i. */
    static String state(TalkActivity talk, int i) {
        // Spinner and error count only when the progress frame itself is shown, as well as the bar
        // or icon inside it.
        View r = row(talk, i);
        return MessagesTest.text(r, R.id.tv_item_msg_talk_content) + "|" + shown(r, R.id.tv_item_msg_talk_time) + "|"
                + (shown(r, R.id.fl_item_msg_talk_progress) && shown(r, R.id.progressBar_item_msg_talk_status_ing)) + "|"
                + (shown(r, R.id.fl_item_msg_talk_progress) && shown(r, R.id.iv_item_msg_talk_status_error));
    }

    static Message last(String buyerId) {
        // Takes the last of the messages stored for that buyer under the current account, so the
        // list must not be empty.
        List<Message> stored = DbManager.getMessages(buyerId, Account.getAccountId());
        return stored.get(stored.size() - 1);
    }

    static SellerApiServer.Msg lastOnServer(SellerApiServer server) {
        // Holds only kenya_seller's messages in stored order, so the last one is the newest the
        // server accepted.
        List<SellerApiServer.Msg> all = server.messages("kenya_seller");
        return all.get(all.size() - 1);
    }

    @Test
    public void chatShowsHistorySendsTextAndOpensCards() {
        MainActivity main = MessagesTest.openMessagesTab(this);
        long account = Account.getAccountId();
        // Older history in the database: the first two share a minute, the goods card is an hour later.
        String[][] older = {{"first", "1700000000"}, {"same minute", "1700000010"},
                {"{\"goods_id\":\"88002\",\"goods_name\":\"Power Bank\"}", "1700003600"}};
        // Saved before the conversation opens, so they come first; the third argument is i / 2,
        // giving 0, 0 and 1 for the three rows.
        for (int i = 0; i < 3; i++)
            DbManager.saveMessage(new Message(null, older[i][0], i / 2, 1, older[i][1], 4, 0, 2, "1002", "Brian Otieno", "", account));
        ListView list = main.findViewById(R.id.lv_message);
        list.performItemClick(null, 1, 1);
        TalkActivity talk = startNext(TalkActivity.class);
        assertEquals("Brian Otieno", ((TextView) talk.findViewById(R.id.tv_title)).getText().toString());
        // Five rows: the three saved here plus Brian's two seeded buyer messages, an order card
        // for order 50001 and a photo.
        assertEquals(5, talk.<ListView>findViewById(R.id.lv_talk_body).getAdapter().getCount());
        assertEquals("first|true|false|false", state(talk, 0));
        // The first two times are 10 seconds apart, so the second row hides its time; the third is
        // 3600 seconds later and shows it.
        assertEquals("same minute|false|false|false", state(talk, 1));
        assertEquals("Power Bank|true|false|false", state(talk, 2));
        assertEquals("Order No.: KE8810001|true|false|false", state(talk, 3));
        assertTrue(shown(row(talk, 4), R.id.iv_item_msg_talk_pic));

        TextView input = talk.findViewById(R.id.et_talk_input);
        // The spaces around the text are trimmed before it is shown and sent.
        input.setText(" Hello Brian ");
        talk.findViewById(R.id.bt_talk_send).performClick();
        // Before settle, the row shows as sending and the input is already cleared.
        assertEquals("Hello Brian|true|true|false", state(talk, 5));
        assertEquals("", input.getText().toString());
        settle();
        assertEquals("Hello Brian|true|false|false", state(talk, 5));
        assertEquals("Hello Brian", lastOnServer(server).content);
        // The local record takes the time that the server returned for the send.
        assertEquals(lastOnServer(server).time, last("1002").time);
        assertEquals(0, last("1002").sendStatus);

        // With the server stopped, the next send fails: the row shows the error icon and the
        // stored record has sendStatus 2, against 0 after the success above.
        server.stop();
        input.setText("Still there?");
        talk.findViewById(R.id.bt_talk_send).performClick();
        settle();
        assertTrue(state(talk, 6).endsWith("|false|true"));
        assertEquals("Still there?", last("1002").content);
        assertEquals(2, last("1002").sendStatus);

        // A long press on the order card copies its shown text, prefix included.
        row(talk, 3).findViewById(R.id.tv_item_msg_talk_content).performLongClick();
        settle();
        ClipboardManager clip = (ClipboardManager) talk.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Order No.: KE8810001", clip.getText().toString());
        assertEquals(talk.getString(R.string.text_clipboard), ShadowToast.getTextOfLatestToast());

        row(talk, 3).findViewById(R.id.tv_item_msg_talk_content).performClick();
        // getNextStartedActivity takes the intent off the queue, so the details screen is checked
        // here but never started.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("50001", details.getStringExtra("id"));

        // The goods card's goods_id 88002 gives the goods page URL, with the client and source
        // query added.
        row(talk, 2).findViewById(R.id.tv_item_msg_talk_content).performClick();
        WebViewActivity web = startNext(WebViewActivity.class);
        assertEquals("Detail", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.wv_web_view);
        assertEquals("https://m.market.example/kenya/goods/88002?client=android&source=seller",
                shadowOf(webView).getLastLoadedUrl());

        row(talk, 4).findViewById(R.id.iv_item_msg_talk_pic).performClick();
        ScaleImageViewActivity zoom = startNext(ScaleImageViewActivity.class);
        assertEquals("https://img.market.example/chat/1002-photo.jpg", zoom.getIntent().getStringExtra("image"));
        assertFalse(zoom.isFinishing());
        // Tapping the zoomed image closes the screen.
        zoom.findViewById(R.id.zoom_image).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void chatFromAfterSaleDetailsSendsCardAndPhoto() throws Exception {
        MainActivity main = loginToMain("kenya_seller", "ke-pass-1");
        // Opens after-sale record 70001 and chats from its details, so the goods card shows its
        // item, Wireless Earbuds.
        main.findViewById(R.id.rl_home_order_after_sale).performClick();
        OrderListActivity orders = startNext(OrderListActivity.class);
        orders.<ListView>findViewById(R.id.lv_order_list).performItemClick(null, 0, 0);
        OrderDetailsActivity details = startNext(OrderDetailsActivity.class);
        details.findViewById(R.id.fl_order_details_talk).performClick();
        TalkActivity talk = startNext(TalkActivity.class);
        View card = talk.findViewById(R.id.in_talk_goods);
        assertTrue(card.isShown());
        assertEquals("Wireless Earbuds", ((TextView) talk.findViewById(R.id.tv_msg_talk_goods_name)).getText().toString());
        talk.findViewById(R.id.tv_msg_talk_send_goods_info).performClick();
        settle();
        SellerApiServer.Msg sent = lastOnServer(server);
        // The server stores the card as content type 2; order_id holds the after-sale id, and type
        // is 1.
        assertEquals("1001|2|{\"order_id\":\"70001\",\"order_sn\":\"RTKE8810016\",\"type\":1}",
                sent.buyerId + "|" + sent.contentType + "|" + sent.content);
        assertFalse(card.isShown());
        // Row 2 follows the two messages seeded from buyer 1001, and the card hides once it is
        // sent.
        assertEquals("After-sale No.: RTKE8810016|true|false|false", state(talk, 2));

        // ImageGridActivity lists files lying directly in this folder, so the one JPEG written
        // here becomes its only cell, at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shelf.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        talk.<View>findViewById(R.id.cb_talk_more).performClick();
        View photoOption = talk.findViewById(R.id.tv_talk_select_photo);
        assertTrue(photoOption.isShown());
        photoOption.performClick();
        // The picker's content view is a GridView built in code, so it is the first child of the
        // content frame.
        ImageGridActivity grid = startNext(ImageGridActivity.class);
        ((GridView) grid.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).performItemClick(null, 0, 0);
        // The picker's result is handed back to the chat by hand with receiveResult.
        shadowOf(talk).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(shown(row(talk, 3), R.id.iv_item_msg_talk_pic));
        // The photo row shows the spinner while it uploads.
        assertTrue(state(talk, 3).endsWith("|true|false"));
        // Polls until the last stored message for 1001 is an image, content type 3, and only then
        // expects sendStatus 0.
        settleUntil(() -> last("1001").contentType == 3);
        assertEquals(0, last("1001").sendStatus);
        List<SellerApiServer.Upload> uploads = server.uploads();
        assertEquals(1, uploads.size());
        // The compressed copy (ImageUtils.generatePath("talk")) goes up, within the 500 KB limit.
        assertTrue(uploads.get(0).fileName().startsWith("talk_"));
        assertEquals("1001", uploads.get(0).toMemberId());
        // size is the byte length the server received.
        assertTrue(uploads.get(0).size() > 0 && uploads.get(0).size() <= 500 * 1024);
        assertEquals(3, lastOnServer(server).contentType);
    }
}
