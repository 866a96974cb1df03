/*
 * Shows a list of MoneyBean prices as rows and passes row taps to one listener. The adapter keeps
 * the list reference it was given, so the caller and the adapter see the same items. removeItem
 * and refreshData change that list without notifying the view, so the caller has to notify after
 * them; a removal followed by an add keeps the length.
 */
package com.quanenor.pack.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenor.pack.bean.MoneyBean;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per reward item of the video list, showing its price.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context mContext;
    private List<MoneyBean> moneyList;
    private VideoItemClickListener itemClickListener;
    /**
     * Always two decimals, with DecimalFormat's default half-even rounding: 0.5 shows as 0.50 and
     * 0.125 as 0.12.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public VideoAdapter(Context context, List<MoneyBean> list) {
        this.mContext = context;
        this.moneyList = list;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        holder.priceText.setText(priceFormat.format(moneyList.get(position).getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getLayoutPosition is read at tap time, so after a removal the tap reports
                    // the row's current place, not the one it was bound at.
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moneyList.size();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        moneyList.remove(position);
    }

    /**
     * Adds a new item so the list keeps its length after a removal.
     */
    public void refreshData() {
        moneyList.add(new MoneyBean());
    }

    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private TextView priceText;

        VideoViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
        }
    }

    public interface VideoItemClickListener {
        void onItemClick(View view, int position);
    }
}
