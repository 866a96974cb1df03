/*
 * Binds a list of WareBean products to RecyclerView rows: an image loaded with Glide, the title, a
 * struck-through original price, a claim counter, and the remaining stock as both text and a
 * progress bar. A stock array indexed like the ware list supplies each row's remaining count, and
 * one adapter-wide mode chooses which badge overlay every row shows. setData, setLevels and
 * setSelected replace that state and redraw all rows. Taps on the claim text go to an
 * OnItemClickListener with the row's current layout position.
 */
package com.quanenor.pack.newactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.bean.WareBean;
import com.yxxinglin.xzid185227.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter{

    /**
     * Its size is the item count, so it must not be null by the time the RecyclerView asks for the
     * count.
     */
    private List<WareBean> wares;
    /**
     * Read as stocks[position] when binding, so it must hold at least as many entries as wares.
     */
    private Integer[] stocks;//各商品剩余库存
    /**
     * 0 shows the start badge, 1 shows the over badge only for rows with zero stock, 2 shows the
     * close badge; any other value changes no badge.
     */
    private int mode;//暗开始结束
    /**
     * Not set by the constructor; taken from the first parent in onCreateViewHolder and used later
     * by Glide and the Toast.
     */
    private Context mContext;
    private Activity activity;
    private LayoutInflater inflater;

    public ItemAdapter(Activity activity, List<WareBean> wares, Integer[] stocks, int mode) {
        this.activity = activity;
        this.wares = wares;
        this.stocks = stocks;
        this.mode = mode;
    }

    /**
     * A null array is ignored and the previous levels stay; a new array redraws every row.
     */
    public void setLevels(Integer[] stocks) {
        if (stocks != null) {
            this.stocks = stocks;
            this.notifyDataSetChanged();
        }
    }

    /**
     * The mode is shared by all rows, so every row is redrawn.
     */
    public void setSelected(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    public void setData(List<WareBean> wares) {
        this.wares = wares;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent and are reused for later rows.
        if(null==mContext){
            mContext = parent.getContext();
        }
        if(null==inflater){
            inflater = LayoutInflater.from(mContext);
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = inflater.inflate(R.layout.rv_item_shopping, parent, false);
        return new WareViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WareViewHolder) {
            if (wares != null && wares.size() > 0) {
                WareBean wareBean = wares.get(position);
                // This value also drives the progress bar: with a total getStock() of 100 and a
                // stock of 25, the bar shows 25 of 100 and the label says 25 items are left.
                int stock = stocks[position];//库存
                // DiskCacheStrategy.ALL keeps images on disk, so rows that scroll back into view
                // can reload them without a new download.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(wareBean.getPicUrl()).apply(options).into(((WareViewHolder) holder).icon);
                ((WareViewHolder) holder).name.setText(wareBean.getTitle());
                ((WareViewHolder) holder).price.setText("原价¥"+wareBean.getPrice());
                ((WareViewHolder) holder).price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                ((WareViewHolder) holder).freeClaim.setText("看视频免费领取（"+ BaseApplication.allTimes+"/"+wareBean.getCount()+"）");
                ((WareViewHolder) holder).stockText.setText("库存剩余"+stock+"件");//剩余库存/单位
                ((WareViewHolder) holder).progressBar.setMax(wareBean.getStock());//总库存
                ((WareViewHolder) holder).progressBar.setProgress(stock);//剩余库存

                // Views are recycled, so each mode sets the badges an earlier bind may have left
                // shown.
                if (mode==0){
                    ((WareViewHolder) holder).container.setVisibility(View.VISIBLE);
                    ((WareViewHolder) holder).startBadge.setVisibility(View.VISIBLE);//开始
                    ((WareViewHolder) holder).overBadge.setVisibility(View.INVISIBLE);
                    ((WareViewHolder) holder).closeBadge.setVisibility(View.INVISIBLE);
                } else if(mode==1){//结束
                    // In mode 1 the sold-out overlay appears only when the stock is exactly 0;
                    // otherwise the whole container is hidden.
                    if (stock==0){//库存0
                        ((WareViewHolder) holder).container.setVisibility(View.VISIBLE);
                        ((WareViewHolder) holder).startBadge.setVisibility(View.INVISIBLE);
                        ((WareViewHolder) holder).closeBadge.setVisibility(View.INVISIBLE);
                        ((WareViewHolder) holder).overBadge.setVisibility(View.VISIBLE);
                    }else {
                        ((WareViewHolder) holder).container.setVisibility(View.INVISIBLE);
                        ((WareViewHolder) holder).startBadge.setVisibility(View.INVISIBLE);
                    }
                } else if(mode==2){//暗
                    ((WareViewHolder) holder).container.setVisibility(View.VISIBLE);
                    ((WareViewHolder) holder).startBadge.setVisibility(View.INVISIBLE);//开始
                    ((WareViewHolder) holder).overBadge.setVisibility(View.INVISIBLE);
                    ((WareViewHolder) holder).closeBadge.setVisibility(View.VISIBLE);//暗
                }

                // The listener is read at bind time, so a listener set later only reaches rows
                // bound after that.
                if (itemClickListener != null) {
                    ((WareViewHolder) holder).freeClaim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not captured at bind time, so it
                            // still matches the row if items have shifted.
                            int pos = holder.getLayoutPosition();
                            itemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
                ((WareViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public int getItemCount() {
        return wares.size();
    }

    /**
     * Each inflated row looks up its child views once, so rebinding does not search the view tree
     * again.
     */
    private class WareViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView name;
        private TextView price;
        private TextView freeClaim;
        private TextView stockText;
        private ProgressBar progressBar;
        private RelativeLayout container;
        private ImageView startBadge;
        private ImageView overBadge;
        private ImageView closeBadge;

        public WareViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            freeClaim = itemView.findViewById(R.id.tv_qty);
            stockText = itemView.findViewById(R.id.tv_kucun);
            progressBar = itemView.findViewById(R.id.progress_bar_h);
            container = itemView.findViewById(R.id.rl_vi);
            startBadge = itemView.findViewById(R.id.img_start_type);
            overBadge = itemView.findViewById(R.id.img_over_type);
            closeBadge = itemView.findViewById(R.id.img_close_type);
        }
    }

    /**item监听器*/
    private OnItemClickListener itemClickListener;
    /**
     * Must be called before rows are bound for their claim text to respond to taps.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * pos is the holder's layout position at the moment of the click.
         */
        void onItemClick(View view,int pos);
    }


}
