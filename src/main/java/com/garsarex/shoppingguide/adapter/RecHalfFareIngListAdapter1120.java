/*
 * Lists timed sale goods, each with picture, title, price, round tag and either a start time or a
 * live countdown read from the bean's countTag and countTime at bind time. Each Holder remembers
 * the bean it last showed, so the picture is requested only when the row's goods changes. Clicks
 * go to an optional OnItemClickListener with the row's position, which getItem turns back into a
 * goods.
 */
package com.garsarex.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;
import java.util.Locale;

/**
 * 每日半价-限时抢 列表适配器: a goods with its countdown, or (no countdown tag) with its start time
 */
public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RecHalfFareIngListAdapter1120.Holder> {
    /**
     * Glide requests are tied to this fragment's lifecycle.
     */
    private final Fragment fragment;
    /**
     * Used as passed and must not be null, since getItemCount reads its size.
     */
    private List<EveryRushGoodsBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecHalfFareIngListAdapter1120(Fragment fragment, Activity activity, List<EveryRushGoodsBean> list) {
        this.fragment = fragment;
        this.list = list;
    }

    public void setData(List<EveryRushGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public EveryRushGoodsBean getItem(int position) {
        return list.get(position);
    }

    /**
     * A null listener clears a row's click handler only at that row's next bind.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_every_rush_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        EveryRushGoodsBean b = list.get(position);
        // The countdown rebinds every tick: a new load each time would cancel the picture still loading.
        if (h.goods != b) {
            h.goods = b;
            Glide.with(fragment).load(b.getPic()).into(h.pic);
        }
        h.title.setText(b.getTitle());
        h.price.setText("¥" + b.getPrice());
        h.round.setText(b.getRushRoundTag());
        // countTime is treated as seconds. For example, 3725 shows 01:02:05 from 3725/3600=1,
        // 3725/60%60=2 and 3725%60=5, and zero or less shows the ended text. A countTag of 0 skips
        // all this and shows start_time.
        long t = b.getCountTime();
        h.count.setText(b.getCountTag() == 0 ? "开抢 " + b.getStart_time()
                : t > 0 ? String.format(Locale.CHINA, "距结束 %02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60) : "已结束");
        // layout position: the adapter position is unknown from each tick's notify until the next layout
        h.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(v, h.getLayoutPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflate. goods is the bean whose picture was last requested,
     * compared by identity in onBindViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title, price, round, count;
        EveryRushGoodsBean goods;

        Holder(View v) {
            super(v);
            pic = (ImageView) v.findViewById(R.id.iv_goods_pic);
            title = (TextView) v.findViewById(R.id.tv_goods_title);
            price = (TextView) v.findViewById(R.id.tv_goods_price);
            round = (TextView) v.findViewById(R.id.tv_round_tag);
            count = (TextView) v.findViewById(R.id.tv_count);
        }
    }
}
