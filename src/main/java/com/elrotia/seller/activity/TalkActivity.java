/*
 * Runs a chat between the signed-in seller account and one buyer, with the buyer and optional
 * after-sale order details passed in the launching Intent. initData loads saved messages for that
 * buyer and account from the local database, and sendMessage appends each new text, image or order
 * message to the shared talks list at once with sendStatus 1, then posts it to the sendTalkMessage
 * endpoint. Image messages are compressed on a background thread before upload. Each outcome,
 * success or failure, goes through updateSendStatus, which refreshes the adapter and saves the
 * message to the database.
 */
package com.elrotia.seller.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.adapter.TalkAdapter;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.bean.NetCode;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.GlideImageLoader;
import com.elrotia.seller.utils.ImageUtils;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.LogUtils;
import com.elrotia.seller.utils.ToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TalkActivity extends BaseActivity {
    @BindView(R.id.lv_talk_body)
    ListView lvTalkBody;
    @BindView(R.id.et_talk_input)
    EditText etTalkInput;
    @BindView(R.id.in_talk_goods)
    View in_talk_goods;
    @BindView(R.id.tv_msg_talk_goods_name)
    TextView tv_msg_talk_goods_name;
    @BindView(R.id.tv_msg_talk_goods_price)
    TextView tv_msg_talk_goods_price;
    @BindView(R.id.tv_msg_talk_send_goods_info)
    TextView tv_msg_talk_send_goods_info;
    @BindView(R.id.iv_msg_talk_goods_img)
    ImageView iv_msg_talk_goods_img;
    @BindView(R.id.cb_talk_more)
    CheckBox cbTalkMore;
    @BindView(R.id.ll_talk_option)
    LinearLayout llTalkOption;
    private TalkAdapter mAdapter;
    /**
     * Shared by the adapter, initData and sendMessage; each message is added here first and its
     * sendStatus is changed in place later, so the adapter must be notified after every change.
     */
    private List<Message> talks = new ArrayList<>();
    private String buyerName, buyerId;
    private long accountId;
    /**
     * Request code for ImageGridActivity; onActivityResult checks it before reading the picked
     * images.
     */
    private static final int IMAGE_PICKER = 3001;

    /**
     * Read from the Intent in initView; orderAfterSaleId decides whether the goods strip is shown,
     * and orderAfterSaleId, orderAfterSaleSn and type go into the order message built in
     * onViewClicked.
     */
    String goodsName, goodsPrice, goodsImg, orderAfterSaleId, orderAfterSaleSn;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_talk;
    }

    @Override
    protected void initView() {
        super.initView();
        //get buyerInfo
        buyerName = getIntent().getStringExtra("buyerName");
        buyerId = getIntent().getStringExtra("buyerId");

        type = getIntent().getIntExtra("type", 0);
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        goodsImg = getIntent().getStringExtra("goodsImg");
        orderAfterSaleId = getIntent().getStringExtra("orderAfterSaleId");
        orderAfterSaleSn = getIntent().getStringExtra("orderAfterSaleSn");

        // The more checkbox only shows or hides the option row.
        cbTalkMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llTalkOption.setVisibility(View.VISIBLE);
                } else {
                    llTalkOption.setVisibility(View.GONE);
                }
            }
        });

        //get init content
        String tipContent = getIntent().getStringExtra("tipContent");
        //Init title
        KiliUtils.initTitle(this, buyerName);
        // A tipContent extra pre-fills the input but is not sent until the user taps send.
        if (!KiliUtils.isEmpty(tipContent)) {
            etTalkInput.setText(tipContent);
        }

        // The goods strip depends only on orderAfterSaleId; goodsName, goodsPrice and goodsImg are
        // shown as given, with ic_goods_def shown while the image loads or if loading fails.
        if (KiliUtils.isEmpty(orderAfterSaleId)) {
            in_talk_goods.setVisibility(View.GONE);
        } else {
            in_talk_goods.setVisibility(View.VISIBLE);
            tv_msg_talk_goods_name.setText(KiliUtils.formatTitle(goodsName));
            tv_msg_talk_goods_price.setText(KiliUtils.getCurrencySign() + KiliUtils.formatPrice(goodsPrice));
            GlideApp.with(this).load(goodsImg).placeholder(R.drawable.ic_goods_def).error(R.drawable.ic_goods_def).into(iv_msg_talk_goods_img);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Without a buyerId there is no conversation to load or send to, so the screen closes; the
        // return keeps the adapter and picker setup from running on a finishing activity.
        if (KiliUtils.isEmpty(buyerId)) {
            ToastUtil.toast("Buyer not exist");
            finish();
            return;
        }
        accountId = Account.getAccountId();
        // query message from db
        List<Message> talksDb = DbManager.getMessages(buyerId, accountId);
        if (talksDb != null) {
            talks.addAll(talksDb);
            //set isNextTime
            try {
                for (int i = 0; i < talks.size(); i++) {
                    Message talk = talks.get(i);
                    if (i == 0) {
                        talk.isNextTime = true;
                    } else if (i > 0) {
                        String curTime = KiliUtils.getSimpleDateTime(talk.time);
                        String preTime = KiliUtils.getSimpleDateTime(talks.get(i - 1).time);
                        talk.isNextTime = !curTime.equals(preTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        mAdapter = new TalkAdapter(talks);
        lvTalkBody.setAdapter(mAdapter);
        // Setting the selection to talks.size() scrolls to the last row; it runs once after the
        // ListView is laid out and again 500 ms later.
        lvTalkBody.post(new Runnable() {
            @Override
            public void run() {
                lvTalkBody.setSelection(talks.size());
            }
        });
        lvTalkBody.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvTalkBody.setSelection(talks.size());
            }
        }, 500);
        //init image picker
        initImagePicker();
    }

    /**
     * Configures the shared ImagePicker singleton for single selection with a camera option and no
     * crop, which is why onActivityResult reads only the first item.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.setMultiMode(false);   //单选
    }

    @OnClick({R.id.bt_talk_send, R.id.tv_talk_select_photo, R.id.tv_msg_talk_send_goods_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_talk_send:
                // Trimmed text; blank or whitespace-only input is ignored and the field is left as
                // it is.
                String content = etTalkInput.getText().toString().trim();
                if (!KiliUtils.isEmpty(content)) {
                    sendMessage(content, 0);
                }
                break;
            case R.id.tv_talk_select_photo:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.tv_msg_talk_send_goods_info:
                try {
                    // The order message is JSON sent with contentType 2; JSONObject.put with a
                    // null value drops that key, and type is the int extra, 0 when absent.
                    JSONObject jsonContent = new JSONObject();
                    jsonContent.put("order_id", orderAfterSaleId);
                    jsonContent.put("order_sn", orderAfterSaleSn);
                    jsonContent.put("type", type);
                    sendMessage(jsonContent.toString(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The image picker returned selected items
            if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
                // This else also runs for such a result with some other request code.
                if (data != null && requestCode == IMAGE_PICKER) {
                    // In single mode index 0 is the only pick, and its local path is sent as
                    // contentType 3; an empty list makes get(0) throw, which the outer catch only
                    // logs.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        ImageItem imageItem = images.get(0);
                        sendMessage(imageItem.path, 3);
                    }
                } else {
                    LogUtils.e("No img data.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the message locally before any network work so it appears at once as pending
     * (sendStatus 1), clears the input, then builds the request. Callers pass contentType 0 for
     * typed text, 2 for the order JSON and 3 for an image path; senderType 2, type 4 and status 2
     * are the same for every message sent here.
     */
    private void sendMessage(final String content, final int contentType) {
        final Message talk = new Message();
        talk.content = content;
        talk.contentType = contentType;
        talk.senderType = 2;
        // Time is stored as whole seconds in string form, e.g. 1700000123456 ms becomes
        // "1700000123"; the server's time replaces it after a successful send.
        talk.time = "" + System.currentTimeMillis() / 1000;
        talk.type = 4;
        talk.sendStatus = 1;
        talk.status = 2;
        talk.buyerId = buyerId;
        talk.buyerName = buyerName;
        talk.accountId = accountId;
        //set isNextTime
        if (talks.size() == 0) {
            talk.isNextTime = true;
        } else {
            String curTime = KiliUtils.getSimpleDateTime("" + talk.time);
            String preTime = KiliUtils.getSimpleDateTime("" + talks.get(talks.size() - 1).time);
            talk.isNextTime = !curTime.equals(preTime);
        }
        talks.add(talk);
        mAdapter.notifyDataSetChanged();
        etTalkInput.setText("");
        lvTalkBody.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvTalkBody.setSelection(talks.size());
            }
        }, 500);
        // Text and order messages put their content in the message param; images send none and
        // rely on the uploaded file, while m_type carries contentType for every kind.
        final Map<String, String> params = new HashMap<>();
        params.put("to_member_id", buyerId);
//save content
        if (contentType != 3) {
            params.put("message", content);
        }
//send type
        params.put("m_type", "" + contentType);
        //check img file, if exist, compress
        final List<File> files = new ArrayList<>();
        if (contentType == 3) {
            // Compression runs off the main thread. If it throws or the output file is missing, no
            // request is made and the message is marked as failed (2).
            final Runnable sendFailed = new Runnable() {
                @Override
                public void run() {
                    updateSendStatus(talk, 2);
                }
            };
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The picked image is not uploaded as is; a compressed copy written to a newly
                    // generated path is.
                    String outPath = ImageUtils.generatePath("talk");
                    try {
                        ImageUtils.compressAndGenImage(ImageUtils.getBitmap(content), outPath, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(sendFailed);
                        return;
                    }
                    File file = new File(outPath);
                    if (!file.exists()) {
                        ToastUtil.toast(getString(R.string.text_file_not_exists));
                        runOnUiThread(sendFailed);
                    } else {
                        // files is filled only here, so text and order sends pass an empty list.
                        files.add(file);
                        sendMsgApi(talk, params, files);
                    }
                }
            }.start();
        } else {
            sendMsgApi(talk, params, files);
        }

    }

    /**
     * Posts params and any files to the sendTalkMessage endpoint. On a NORMAL code the server's
     * time replaces the local one, the message is marked sent (0) and the goods strip is hidden;
     * any other code, a request failure or an unreadable body marks it failed (2).
     */
    private void sendMsgApi(final Message talk, Map<String, String> params, List<File> files) {
        KiliClient.post(true, KiliUtils.getApiUrl("/seller/v1/siteCode/sendTalkMessage"), params, files, new KiliCallBack() {
            @Override
            public void onFailure(Exception e) {
                updateSendStatus(talk, 2);
            }

            @Override
            public void onResponse(final KiliResponse response) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing sits inside the try, so a null or non-JSON data field counts as
                        // a failure and also shows the server-down toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            // optString gives an empty string when time is absent, and that empty
                            // value is still stored on success.
                            String time = jsonObject.optString("time");
                            if (response.code == NetCode.NORMAL) {
                                talk.time = time;
                                updateSendStatus(talk, 0);
                                in_talk_goods.setVisibility(View.GONE);
                            } else {
                                updateSendStatus(talk, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(getString(R.string.text_server_down));
                            updateSendStatus(talk, 2);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as the image picker, collapses the option row
        // while the checkbox keeps its checked state.
        llTalkOption.setVisibility(View.GONE);
    }

    /**
     * Single point where a send result lands: it changes the status on the shared message in
     * place, redraws the list and saves through DbManager, so a new message reaches the database
     * only once its send has succeeded or failed.
     */
    private void updateSendStatus(Message talk, int sendStatus) {
        talk.sendStatus = sendStatus;
        mAdapter.notifyDataSetChanged();
        DbManager.saveMessage(talk);
    }
}
