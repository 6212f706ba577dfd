/*
 * Backs a country picker built from AreaConfig entries. Each row shows the entry's name and a flag
 * chosen from its code, and the selected row gets a check icon and a highlight colour. myNotify
 * records the selected position and triggers a redraw, and getView compares each position against
 * it. Rows are inflated from the application context on every call rather than recycled.
 */
package com.elrotia.seller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.AreaConfig;
import com.elrotia.seller.utils.KiliApplication;

import java.util.List;

public class CountrySelectAdapter extends BaseAdapter {
    private List<AreaConfig> areaConfigs;
    /**
     * -1 leaves every row unhighlighted until myNotify is called.
     */
    private int curSelectPos = -1;

    public CountrySelectAdapter(List<AreaConfig> areaConfigs) {
        this.areaConfigs = areaConfigs;
    }

    @Override
    public int getCount() {
        // The count is read straight from the list, so the list must be non-null.
        return areaConfigs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Pass -1 or any out-of-range position to clear the highlight. The redraw re-runs getView for
     * the visible rows, which moves the highlight.
     */
    public void myNotify(int pos) {
        curSelectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AreaConfig areaConfig = areaConfigs.get(position);
        // Uses the application context instead of the parent's and never reuses convertView.
        View view = LayoutInflater.from(KiliApplication.getInstance()).inflate(R.layout.item_country_select, parent, false);
        TextView tvName = view.findViewById(R.id.tv_item_country_select);
        ImageView ivCountryIcon = view.findViewById(R.id.iv_item_country_icon);
        ImageView ivSelect = view.findViewById(R.id.iv_item_country_select);
        RelativeLayout rl_country_select_co = view.findViewById(R.id.rl_country_select_co);
        // Only ng, ke and ug set a flag; other codes keep the layout's default image. code must be
        // non-null, because a switch on a null String throws NullPointerException.
        switch (areaConfig.code) {
            case "ng":
                ivCountryIcon.setImageResource(R.drawable.ic_nigeria);
                break;
            case "ke":
                ivCountryIcon.setImageResource(R.drawable.ic_kenya);
                break;
            case "ug":
                ivCountryIcon.setImageResource(R.drawable.ic_uganda);
                break;
            default:
                break;
        }
        // The selected row gets the check icon and the pressed colour. Every other row is set back
        // to transparent explicitly.
        if (position == curSelectPos) {
            ivSelect.setVisibility(View.VISIBLE);
            rl_country_select_co.setBackgroundColor(KiliApplication.getInstance().getResources().getColor(R.color.color_item_pressed));
        } else {
            ivSelect.setVisibility(View.GONE);
            rl_country_select_co.setBackgroundColor(KiliApplication.getInstance().getResources().getColor(R.color.color_transparent));
        }
        tvName.setText(areaConfig.name);
        return view;
    }
}
