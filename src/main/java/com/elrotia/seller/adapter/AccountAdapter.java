/*
 * Supplies list rows for Account objects, each showing username, country and avatar, with a mark
 * on the selected row. The constructor's list is kept by reference and read on every getView call.
 * select stores the chosen index and asks the list to redraw, which is how the mark moves between
 * rows.
 */
package com.elrotia.seller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.utils.GlideApp;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    List<Account> accounts;
    /**
     * -1 means no row is selected. Positions start at 0, so no row matches until select is called.
     */
    int selectedPos=-1;

    public AccountAdapter(List<Account> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return accounts==null?0:accounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the Account, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a fresh row is inflated every time, so nothing shown on
        // a previous row carries over.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account, viewGroup, false);
        Account account = accounts.get(pos);
        View selectedView = view.findViewById(R.id.iv_item_account_sel);
        ImageView accountImg = view.findViewById(R.id.iv_item_account_img);
        TextView tv_item_account_name = view.findViewById(R.id.tv_item_account_name);
        TextView tv_item_account_country = view.findViewById(R.id.tv_item_account_country);

        tv_item_account_name.setText(account.getUsername());
        tv_item_account_country.setText(account.getCountry());

        // A missing or failing avatar falls back to the same seller icon that shows while loading.
        GlideApp.with(viewGroup.getContext()).load(account.getAvatar())
                .placeholder(R.drawable.ic_talk_seller)
                .error(R.drawable.ic_talk_seller).into(accountImg);

        if (pos == selectedPos) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Any int is accepted. -1 or another value outside 0..count-1 leaves no row marked.
     * notifyDataSetChanged makes the list call getView again, so both the old and the new row
     * update.
     */
    public void select(int position){
        selectedPos=position;
        notifyDataSetChanged();
    }
}
