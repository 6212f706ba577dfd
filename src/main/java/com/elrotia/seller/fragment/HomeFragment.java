/*
 * Shows a seller's order counts on a home screen and opens a filtered order list when a row is
 * tapped. Each time the fragment resumes, getData fetches statistics from the server and writes
 * the store name and five counts into the bound text views. A failed request leaves the views with
 * their earlier text. showStatusBar, run from initView, sizes a placeholder view to the status bar
 * height. onViewClicked maps each of the five row ids to an OrderType and passes it to
 * OrderListActivity as the "type" extra.
 */
package com.elrotia.seller.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrotia.seller.BaseFragment;
import com.elrotia.seller.R;
import com.elrotia.seller.activity.OrderListActivity;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.OrderNumResult;
import com.elrotia.seller.bean.OrderType;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.KiliUtils;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_home_order_store_name)
    TextView tvHomeOrderStoreName;
    @BindView(R.id.tv_home_order_all_num)
    TextView tvHomeOrderAllNum;
    @BindView(R.id.tv_home_order_pending_payment_num)
    TextView tvHomeOrderPendingPaymentNum;
    @BindView(R.id.tv_home_order_pending_dispatch_num)
    TextView tvHomeOrderPendingDispatchNum;
    @BindView(R.id.tv_home_order_complete_num)
    TextView tvHomeOrderCompleteNum;
    @BindView(R.id.tv_home_order_aftersale_num)
    TextView tvHomeOrderAftersaleNum;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        showStatusBar();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from the order list shows fresh counts,
        // not the ones loaded when the fragment was created.
        getData();
    }

    private void getData() {
        KiliClient.get(true, KiliUtils.getApiUrl("/seller/v1/siteCode/order/statistics"), new KiliCallBack() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(KiliResponse kiliResponse) {
                OrderNumResult data = new Gson().fromJson(kiliResponse.data, OrderNumResult.class);

                tvHomeOrderStoreName.setText(data.store_name);
                // Each count is joined with "" so that setText receives a string. A bare int would
                // select setText's resource-id overload.
                tvHomeOrderAllNum.setText(data.month_order_all_count + "");
                tvHomeOrderPendingPaymentNum.setText(data.unpaid_order_count + "");
                tvHomeOrderPendingDispatchNum.setText(data.pending_dispatch_count + "");
                tvHomeOrderCompleteNum.setText(data.complete_order_count + "");
                tvHomeOrderAftersaleNum.setText(data.after_sale_count + "");
            }
        });
    }

    private void showStatusBar() {
        // The height is set only on KitKat and later. On older versions the placeholder keeps the
        // height given in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = viewStatusBar.getLayoutParams();
            lp.height = KiliUtils.getStatusBarHeight(getContext());
            viewStatusBar.setLayoutParams(lp);
        }
    }

    @OnClick({R.id.rl_home_order_all, R.id.rl_home_order_pending_payment, R.id.rl_home_order_pending_dispatch, R.id.rl_home_order_completed, R.id.rl_home_order_after_sale})
    public void onViewClicked(View view) {
        // type stays null only for an id outside the @OnClick list, and only those five ids are
        // bound to this method.
        OrderType type = null;
        switch (view.getId()) {
            case R.id.rl_home_order_all:
                type = OrderType.ALL;
                break;
            case R.id.rl_home_order_pending_payment:
                type = OrderType.PENDING_PAYMENT;
                break;
            case R.id.rl_home_order_pending_dispatch:
                type = OrderType.PENDING_DISPATCH;
                break;
            case R.id.rl_home_order_completed:
                type = OrderType.COMPLETED;
                break;
            case R.id.rl_home_order_after_sale:
                type = OrderType.AFTERSALE;
                break;
        }
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // OrderListActivity must read the selection under the same "type" key.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
