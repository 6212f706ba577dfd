/*
 * Shows a single order or after-sale record that the server returns for the id and type passed in
 * the intent. initData reads both extras and calls loadData, whose callback parses the response as
 * an AfterSale when type is 1 and as an Order otherwise. It then fills the header through
 * showOrderInfo and adds one goods row per item through showGoods. The same callback caches buyer,
 * goods and identifier fields that the talk button later forwards to TalkActivity. The loading
 * page's retry listener reruns loadData, and both callbacks rely on mLoadPage, which initView sets
 * through initLoadPage.
 */
package com.elrotia.seller.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.bean.AfterSale;
import com.elrotia.seller.bean.Goods;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.Order;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ToastUtil;
import com.elrotia.seller.view.LoadPage;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_order_details_status)
    TextView tvOrderDetailsStatus;
    @BindView(R.id.tv_order_details_no)
    TextView tvOrderDetailsNo;
    @BindView(R.id.tv_order_details_time)
    TextView tvOrderDetailsTime;
    @BindView(R.id.tv_order_details_contacts)
    TextView tvOrderDetailsContacts;
    @BindView(R.id.tv_order_details_phone)
    TextView tvOrderDetailsPhone;
    @BindView(R.id.tv_order_details_address)
    TextView tvOrderDetailsAddress;
    @BindView(R.id.tv_order_details_amount_tips)
    TextView tvOrderDetailsAmountTips;
    @BindView(R.id.tv_order_details_amount)
    TextView tvOrderDetailsAmount;
    @BindView(R.id.tv_order_details_after_sale_no)
    TextView tvOrderDetailsAfterSaleNo;
    @BindView(R.id.ll_order_detail_goods)
    LinearLayout llOrderDetailGoods;
    @BindView(R.id.ll_order_detail_addition)
    LinearLayout ll_order_detail_addition;
    @BindView(R.id.tv_order_details_addition)
    TextView  tv_order_details_addition;

    /**
     * Page switcher shared by the retry listener and both network callbacks; it is looked up in
     * initLoadPage rather than bound by annotation.
     */
    private LoadPage mLoadPage;
    /**
     * Request parameters read from the intent; type 1 selects the after-sale branch, and every
     * other value, including the default 0, selects the order branch.
     */
    private String id;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        super.initView();
        KiliUtils.initTitle(this, R.string.text_order_details);

        // Long-press copies the after-sale line exactly as displayed, so the text_after_sale_no
        // label set in onResponse is copied along with return_sn; returning true consumes the
        // press so no click is also delivered.
        tvOrderDetailsAfterSaleNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String content = tvOrderDetailsAfterSaleNo.getText().toString().trim();
                // Nothing is copied while the line is still empty, for example before a response
                // has filled it.
                if (!KiliUtils.isEmpty(content))
                    KiliUtils.setClipboard(content);
                return true;
            }
        });
        // Same copy behaviour for the order-number line, which likewise carries its text_order_no
        // label in front of the number.
        tvOrderDetailsNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String content = tvOrderDetailsNo.getText().toString().trim();
                if (!KiliUtils.isEmpty(content))
                    KiliUtils.setClipboard(content);
                return true;
            }
        });
        initLoadPage();
    }

    private void initLoadPage() {
        mLoadPage = findViewById(R.id.mLoadPage);
        // On retry the page is switched back to page 0 and the same request is sent again with the
        // current id and type.
        mLoadPage.setGetDataListener(new LoadPage.GetDataListener() {
            @Override
            public void onGetData() {
                mLoadPage.switchPage(0);
                loadData();
            }
        });
        // Page 0 is shown as soon as the loading page is set up.
        mLoadPage.switchPage(0);
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        // Without an id there is nothing to request, so the screen shows a toast and closes
        // instead of calling loadData.
        if(KiliUtils.isEmpty(id)){
            ToastUtil.toast(getString(R.string.text_order_id_null));
            finish();
        }else
            loadData();
    }

    private void loadData(){
        // With id 42 and type 1 the request goes to the path returned by getApiUrl followed by
        // ?id=42&type=1.
        String url = KiliUtils.getApiUrl("/seller/v1/siteCode/order/info")+"?id="+id+"&type="+type;
        KiliClient.get(true, url, new KiliCallBack() {
            @Override
            public void onFailure(Exception error) {
                // Any network failure shows page 1, whose retry listener calls loadData again.
                mLoadPage.switchPage(1);
            }

            @Override
            public void onResponse(KiliResponse response) {
                // Page 3 is shown before parsing; if parsing or filling the views throws, the
                // catch below switches to page 1.
                mLoadPage.switchPage(3);
                try{
                    // Type 1 is an after-sale record, so the amount label reads as a refund and
                    // refund_amount is the amount shown.
                    if(type==1){    //售后
                        tvOrderDetailsAmountTips.setText(R.string.text_refund_amount);
                        AfterSale afterSale = new Gson().fromJson(response.data,AfterSale.class);
                        showOrderInfo(true, afterSale.state, afterSale.order_sn, afterSale.time, afterSale.receive_name, afterSale.receive_phone, afterSale.receive_address,afterSale.refund_amount);
                        // Quantity and price arrive on the after-sale record itself, so they are
                        // copied into the nested goods before showGoods reads them and before
                        // goodsPrice is cached; if goods is absent this line throws and the catch
                        // shows page 1.
                        afterSale.goods.goods_num = afterSale.goods_num;
                        afterSale.goods.goods_price = afterSale.goods_price;
                        showGoods(afterSale.goods);

                        // For after-sales the talk screen receives the after-sale id and return_sn
                        // rather than the order's identifiers.
                        buyerId = afterSale.buyer_id;
                        buyerName=afterSale.buyer_name;
                        goodsName=afterSale.goods.goods_name;
                        goodsPrice=afterSale.goods.goods_price;
                        goodsImg=afterSale.goods.image;
                        orderAfterSaleId=afterSale.id;
                        orderAfterSaleSn=afterSale.return_sn;

                        tvOrderDetailsAfterSaleNo.setVisibility(View.VISIBLE);
                        tvOrderDetailsAfterSaleNo.setText(getString(R.string.text_after_sale_no)+afterSale.return_sn);
                    }else{  //订单
                        // The order branch hides the after-sale number line, which only the type 1
                        // branch fills.
                        tvOrderDetailsAfterSaleNo.setVisibility(View.GONE);
                        tvOrderDetailsAmountTips.setText(R.string.text_pay_amount);
                        Order order = new Gson().fromJson(response.data,Order.class);
                        showOrderInfo(false,order.state,order.order_sn,order.time,order.receive_name,order.receive_phone,order.receive_address,order.order_amount);
                        // Each goods entry adds one row; a null or empty list adds none.
                        if(order.goods!=null && order.goods.size()>0){
                            for (Goods goods : order.goods) {
                                showGoods(goods);
                            }
                        }
                        // The talk button carries only the first goods item; with no goods a blank
                        // Goods is used so the lines below read its fields instead of
                        // dereferencing null.
                        Goods goods = order.goods!=null && order.goods.size()>0 ? order.goods.get(0) : new Goods();
                        buyerId = order.buyer_id;
                        buyerName = order.buyer_name;
                        goodsName=goods.goods_name;
                        goodsPrice=goods.goods_price;
                        goodsImg=goods.image;
                        // For orders the identifiers passed to the talk screen are order_id and
                        // order_sn.
                        orderAfterSaleId=order.order_id;
                        orderAfterSaleSn=order.order_sn;


                        // The extra-info block is visible only when addition_info is non-empty,
                        // and hidden otherwise.
                        if(!KiliUtils.isEmpty(order.addition_info)){
                            ll_order_detail_addition.setVisibility(View.VISIBLE);
                            // The server text may contain a backslash followed by n as two plain
                            // characters; each such pair becomes a real line break, so Gift\nNo
                            // invoice is shown on two lines.
                            String addition = order.addition_info.replace("\\n", "\n");
                            tv_order_details_addition.setText(addition);
                        }else {
                            ll_order_detail_addition.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mLoadPage.switchPage(1);
                }
            }
        });
    }

    /**
     * Fills the shared header views from plain strings so both record types go through one path;
     * isAfterSale only picks the label placed before the time, application time for after-sales
     * and order time for orders. The amount is the currency sign followed by the formatted price,
     * and any failure here reaches the catch in onResponse.
     */
    private void showOrderInfo(boolean isAfterSale,String state,String order_sn,String time,String receive_name,String receive_phone,String receive_address,String order_amount) throws Exception{
        tvOrderDetailsStatus.setText(state);
        tvOrderDetailsNo.setText(getResources().getString(R.string.text_order_no)+order_sn);
        if(isAfterSale)
            tvOrderDetailsTime.setText(getResources().getString(R.string.text_application_time)+ KiliUtils.getSimpleDateTime(time));
        else
            tvOrderDetailsTime.setText(getResources().getString(R.string.text_order_time)+ KiliUtils.getSimpleDateTime(time));
        tvOrderDetailsContacts.setText(receive_name);
        tvOrderDetailsPhone.setText(receive_phone);
        tvOrderDetailsAddress.setText(receive_address);
        tvOrderDetailsAmount.setText(KiliUtils.getCurrencySign()+ KiliUtils.formatPrice(order_amount));

    }

    /**
     * Builds one goods row and appends it to llOrderDetailGoods; nothing in this class removes
     * rows, so each call lengthens the list.
     */
    private void showGoods(final Goods goods) throws Exception{
        // Inflating against the container with attachToRoot false gives the row the container's
        // layout params, and addView below then attaches it exactly once.
        View goodsView = LayoutInflater.from(this).inflate(R.layout.item_order_details_goods, llOrderDetailGoods, false);
        ImageView iv_order_details_goods_pic = goodsView.findViewById(R.id.iv_order_details_goods_pic);
        TextView tv_order_details_goods_name = goodsView.findViewById(R.id.tv_order_details_goods_name);
        TextView tv_order_details_goods_num = goodsView.findViewById(R.id.tv_order_details_goods_num);
        TextView tv_order_details_goods_price = goodsView.findViewById(R.id.tv_order_details_goods_price);

        // The default goods drawable shows while the image loads and stays if loading fails.
        GlideApp.with(this).load(goods.image).placeholder(R.drawable.ic_goods_def).error(R.drawable.ic_goods_def).into(iv_order_details_goods_pic);
        tv_order_details_goods_name.setText(goods.goods_name);
        tv_order_details_goods_num.setText(getString(R.string.text_quantity)+goods.goods_num);
        tv_order_details_goods_price.setText(KiliUtils.getCurrencySign()+ KiliUtils.formatPrice(goods.goods_price));
        llOrderDetailGoods.addView(goodsView);
        // Long-pressing a row copies that row's goods name.
        goodsView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(goods != null)
                    KiliUtils.setClipboard(goods.goods_name);
                return true;
            }
        });
    }
    /**
     * Cached by onResponse for the talk button; until a response has been parsed they are null and
     * are passed on as null extras.
     */
    String buyerId,buyerName,goodsImg,goodsPrice,goodsName,orderAfterSaleId,orderAfterSaleSn;
    /**
     * Opens TalkActivity with the buyer, the current type and the cached goods and identifier
     * fields as string extras, type being sent as the int read in initData.
     */
    @OnClick(R.id.fl_order_details_talk)
    public void onViewClicked() {

        Intent intent = new Intent(this,TalkActivity.class);

        intent.putExtra("buyerName",buyerName);
        intent.putExtra("buyerId",buyerId);

        intent.putExtra("type",type);
        intent.putExtra("goodsName",goodsName);
        intent.putExtra("goodsPrice",goodsPrice);
        intent.putExtra("goodsImg",goodsImg);
        intent.putExtra("orderAfterSaleId",orderAfterSaleId);
        intent.putExtra("orderAfterSaleSn",orderAfterSaleSn);

        startActivity(intent);
    }
}
