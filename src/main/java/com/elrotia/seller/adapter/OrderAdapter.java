/*
 * Lists orders, each row showing buyer, date, the name and picture of one goods item, status, and
 * an order or return number. Two flags change how rows are drawn. showOrderStatus controls whether
 * the status text appears, and setAfterSale switches the number line to the return number and
 * hides the logistics icon. Neither setter calls notifyDataSetChanged, so rows already on screen
 * keep the old mode until the list redraws them.
 */
package com.elrotia.seller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.Order;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ViewHolder;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    List<Order> orders;
    /**
     * Both flags default to false, which hides the status and shows ordinary order numbers.
     */
    boolean isShowOrderStatus;
    boolean isAfterSale;

    public void setAfterSale(boolean afterSale) {
        isAfterSale = afterSale;
    }

    public OrderAdapter(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Returns the Order itself, like MessageAdapter; the other adapters return the position.
     */
    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    public void showOrderStatus(boolean showOrderStatus) {
        isShowOrderStatus = showOrderStatus;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is. Every field below is rewritten, so no data from the
        // previous order shows through.
        if (view == null) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        }
        TextView tv_item_order_status = ViewHolder.get(view, R.id.tv_item_order_status);
        TextView tv_item_order_date = ViewHolder.get(view, R.id.tv_item_order_date);
        TextView tv_item_order_no = ViewHolder.get(view, R.id.tv_item_order_no);
        TextView tv_item_order_buyer = ViewHolder.get(view, R.id.tv_item_order_buyer);
        TextView tv_item_order_goods_name = ViewHolder.get(view, R.id.tv_item_order_goods_name);
        ImageView iv_item_order_pic = ViewHolder.get(view, R.id.iv_item_order_pic);
        ImageView iv_item_order_logistic = ViewHolder.get(view, R.id.iv_item_order_logistic);
        Order order = orders.get(pos);
        tv_item_order_buyer.setText(order.buyer_name);
        tv_item_order_date.setText(KiliUtils.getSimpleDate(order.time));
        // order.one_goods is dereferenced directly, so each order must carry it.
        tv_item_order_goods_name.setText(order.one_goods.goods_name);
        tv_item_order_status.setText(order.state);
        GlideApp.with(viewGroup.getContext()).load(order.one_goods.image).placeholder(R.drawable.ic_goods_def).error(R.drawable.ic_goods_def).into(iv_item_order_pic);

        // The status text is set on every row but only shown when the flag is on.
        if (isShowOrderStatus) {
            tv_item_order_status.setVisibility(View.VISIBLE);
        } else {
            tv_item_order_status.setVisibility(View.GONE);
        }

        // In after-sale mode the line shows the after-sale label with return_sn. Otherwise it
        // shows the order label with order_sn, and the logistics icon is made visible again on
        // recycled rows.
        if (isAfterSale) {
            tv_item_order_no.setText(viewGroup.getResources().getString(R.string.text_after_sale_no) + order.return_sn);
            iv_item_order_logistic.setVisibility(View.GONE);
        } else {
            tv_item_order_no.setText(viewGroup.getResources().getString(R.string.text_order_no) + order.order_sn);
            iv_item_order_logistic.setVisibility(View.VISIBLE);
        }
        // Called on every row after the visibility choice above, including after-sale rows where
        // the icon was just hidden. The type is passed as text.
        KiliUtils.showGoodsLogisticsType(iv_item_order_logistic, "" + order.logistics_type);

        return view;
    }
}
