/*
 * Shows goods in a RecyclerView, one row per GoodsBean with its title, price and picture; setData
 * replaces the whole list and redraws every row.
 */
package com.garsarex.shoppingguide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器: picture, title and price of each goods.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty until setData, so no rows show. setData keeps the caller's list itself, so later
     * changes to it appear only after another notify.
     */
    private List<GoodsBean> list = new ArrayList<>();

    public void setData(List<GoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder that caches no views, so every bind looks its views up by id again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_every_rush_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        // The price shows as the yuan sign followed by the server string as given, e.g. "9.9"
        // becomes ¥9.9.
        GoodsBean goods = list.get(position);
        ((TextView) item.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        // Glide loads the picture by URL into the row's image, tied to the item view's context.
        Glide.with(item.getContext()).load(goods.getPic()).into((ImageView) item.findViewById(R.id.iv_goods_pic));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
