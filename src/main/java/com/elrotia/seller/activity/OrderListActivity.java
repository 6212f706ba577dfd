/*
 * Shows a paged list of orders filtered by the OrderType passed in the intent. initData maps that
 * type to a title and a state query value, then loadData fetches page curPage and appends the
 * result to mOrders, which backs OrderAdapter. Loading more is switched on only after a page of 10
 * or more arrives, and each onLoadMore requests the next page. Tapping a row opens
 * OrderDetailsActivity with the row's id and, for after-sales, type 1.
 */
package com.elrotia.seller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.adapter.OrderAdapter;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.Order;
import com.elrotia.seller.bean.OrderType;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.LogUtils;
import com.elrotia.seller.view.LoadPage;
import com.elrotia.seller.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @BindView(R.id.lv_order_list)
    XListView lvOrderList;

    private LoadPage mLoadPage;
    private OrderType orderType;

    /**
     * Backing list shared with the adapter; pages are appended and never cleared, so rows
     * accumulate across loads.
     */
    List<Order> mOrders = new ArrayList<>();
    private OrderAdapter mAdapter;

    /**
     * Page number sent with each request; starts at 1 and grows by one on each onLoadMore.
     */
    int curPage = 1;    //默认第一页
    /**
     * Empty means no state filter is sent, which is the case for ALL.
     */
    String orderState = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initLoadPage();
        mAdapter = new OrderAdapter(mOrders);
        lvOrderList.setAdapter(mAdapter);
        lvOrderList.setOnItemClickListener(this);
        lvOrderList.setXListViewListener(this);
        // Both pull gestures start disabled; loadData enables loading more once a full page
        // arrives, while refresh stays off.
        lvOrderList.setPullRefreshEnable(false);
        lvOrderList.setPullLoadEnable(false);
    }

    private void initLoadPage() {
        mLoadPage = findViewById(R.id.mLoadPage);
        mLoadPage.setGetDataListener(new LoadPage.GetDataListener() {
            @Override
            public void onGetData() {
                mLoadPage.switchPage(0);
                loadData();
            }
        });
        mLoadPage.switchPage(0);
    }

    @Override
    protected void initData() {
        super.initData();
        orderType = (OrderType) getIntent().getSerializableExtra("type");
        // Without a type there is no filter to apply, so the screen logs the problem and closes.
        if (orderType == null) {
            LogUtils.e("Query type not exist");
            finish();
        } else {
            switch (orderType) {
                case ALL: //订单查询
                    KiliUtils.initTitle(this, R.string.text_order_all);
                    // Row status is shown only for ALL and AFTERSALE; AFTERSALE also puts the
                    // adapter in after-sale mode.
                    mAdapter.showOrderStatus(true);
                    //全部订单不做参数处理
                    break;
                case PENDING_PAYMENT:
                    KiliUtils.initTitle(this, R.string.text_order_pending_payment);
                    orderState = "unpaid";
                    break;
                case PENDING_DISPATCH:
                    KiliUtils.initTitle(this, R.string.text_order_pending_dispatch);
                    orderState = "pending_dispatch";
                    break;
                case COMPLETED:
                    KiliUtils.initTitle(this, R.string.text_order_complete);
                    orderState = "complete";

                    break;
                case AFTERSALE:
                    KiliUtils.initTitle(this, R.string.text_order_after_sale);
                    orderState = "after_sale";
                    mAdapter.showOrderStatus(true);
                    mAdapter.setAfterSale(true);

                    break;
            }
            loadData();
        }
    }

    private void loadData() {
        String url;
        // For PENDING_PAYMENT on page 2 this builds the list path followed by
        // ?state=unpaid&page=2; for ALL it is only ?page=2.
        if (KiliUtils.isEmpty(orderState))
            url = KiliUtils.getApiUrl("/seller/v1/siteCode/order/list") + "?page=" + curPage;
        else
            url = KiliUtils.getApiUrl("/seller/v1/siteCode/order/list") + "?state=" + orderState + "&page=" + curPage;
        KiliClient.get(true, url, new KiliCallBack() {
            @Override
            public void onFailure(Exception error) {
                mLoadPage.switchPage(1);
            }

            @Override
            public void onResponse(KiliResponse response) {
                try {
                    mLoadPage.switchPage(3);
                    // response.data is itself a JSON object whose data field holds the order
                    // array, so it is unwrapped before Gson parses the list.
                    List<Order> orders = new Gson().fromJson(new JSONObject(response.data).getString("data"), new TypeToken<List<Order>>() {
                    }.getType());
                    mOrders.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                    // A page of 10 or more orders may have more after it, so loading more is
                    // enabled: 10 results enable it, 7 disable it.
                    if (orders != null && orders.size() >= 10)
                        lvOrderList.setPullLoadEnable(true);
                    else
                        lvOrderList.setPullLoadEnable(false);
                    // Page 2 is shown only when nothing at all has been loaded, checked after
                    // appending.
                    if(mOrders.size()==0)
                        mLoadPage.switchPage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadPage.switchPage(1);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions count header views, so they are subtracted: with one header, tapping
            // position 1 opens item 0.
            Order orderItem = mAdapter.getItem(position - lvOrderList.getHeaderViewsCount());
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            // After-sale rows open details with type 1 and the record id; other rows send order_id
            // and no type, which the details screen reads as 0.
            if (orderType == OrderType.AFTERSALE) {
                intent.putExtra("type", 1);
                intent.putExtra("id", orderItem.id);
            } else {
                intent.putExtra("id", orderItem.order_id);
            }
            startActivity(intent);
        } catch (Exception e) {
            // An exception here, such as a position outside the data, leaves the user on the list.
            e.printStackTrace();
        }
    }

    /**
     * Refresh is disabled in initView, so this callback does nothing.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * The page number advances before the request is sent and stays advanced if that request
     * fails.
     */
    @Override
    public void onLoadMore() {
        curPage++;
        loadData();
    }
}
