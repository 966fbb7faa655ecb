/*
 * Shows payment channel options in a RecyclerView, building every row in code rather than from
 * XML. onCreateViewHolder assembles a frame holding an icon, an optional corner image to its right
 * and one line of red text below, and ChannelViewHolder finds those children again by their string
 * tags. onBindViewHolder fills them from the ChannelItemBean at that position and reports taps
 * through ItemClickCallback. All sizes pass through getFp, which scales design pixels by the
 * screen's short side over 1080.
 */
package com.dalvevo.ae.pay.union.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pay.union.PurchaseUiHelper;
import com.dalvevo.ae.pay.union.bean.ChannelItemBean;

import java.util.List;

public class PurchaseChannelAdapter extends RecyclerView.Adapter<PurchaseChannelAdapter.ChannelViewHolder> {
    private Activity mActivity;
    /**
     * Kept by reference, not copied, so the item count and the bound data follow the caller's
     * list.
     */
    private List<ChannelItemBean> mChannelItemList;
    private ItemClickCallback mItemClickCallback;

    public interface ItemClickCallback {
        void onClick(int position);
    }

    public PurchaseChannelAdapter(Activity activity, List<ChannelItemBean> channelItemList, ItemClickCallback itemClickCallback) {
        mActivity = activity;
        mChannelItemList = channelItemList;
        mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout itemContainer = new FrameLayout(mActivity);
        RelativeLayout itemLayout = new RelativeLayout(mActivity);
        itemLayout.setBackgroundResource(R.drawable.e_ae_purchase_item_bg);
        ImageView iconImg = new ImageView(mActivity);
        // A generated id is needed because the corner image's END_OF rule and the text's BELOW
        // rule anchor to this view by id.
        iconImg.setId(View.generateViewId());
        // Tags here must match the strings ChannelViewHolder passes to findViewWithTag.
        iconImg.setTag("iconImg");
        RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(getFp(356), getFp(87));
        iconImgParams.leftMargin = getFp(242);
        iconImgParams.topMargin = getFp(15);
        itemLayout.addView(iconImg, iconImgParams);
        ImageView cornerImg = new ImageView(mActivity);
        cornerImg.setTag("cornerImg");
        RelativeLayout.LayoutParams cornerImgPrams = new RelativeLayout.LayoutParams(getFp(207), getFp(59));
        cornerImgPrams.leftMargin = getFp(17);
        cornerImgPrams.topMargin = getFp(38);
        cornerImgPrams.addRule(RelativeLayout.END_OF, iconImg.getId());
        itemLayout.addView(cornerImg, cornerImgPrams);
        TextView contentTv = new TextView(mActivity);
        contentTv.setTag("contentTv");
        contentTv.setMaxLines(1);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(23));
        contentTv.setTextColor(Color.RED);
        RelativeLayout.LayoutParams contentTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFp(28));
        contentTvParams.topMargin = getFp(2);
        contentTvParams.addRule(RelativeLayout.BELOW, iconImg.getId());
        itemLayout.addView(contentTv, contentTvParams);
        FrameLayout.LayoutParams itemLayoutlPrams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFp(142));
        // The bottom margin leaves a gap between rows; the row's own height is fixed at 142 scaled
        // units.
        itemLayoutlPrams.bottomMargin = getFp(9);
        itemContainer.addView(itemLayout, itemLayoutlPrams);
        itemContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChannelViewHolder(itemContainer);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder channelViewHolder, int i) {
        ChannelItemBean channelItemBean = mChannelItemList.get(i);
        //加载icon URL资源
        Glide.with(mActivity).asBitmap().load(channelItemBean.getIcon()).into(channelViewHolder.iconImg);
        if (TextUtils.isEmpty(channelItemBean.getCorner())) {//根据角标URL是否存在决定是否添加角标
            // Hiding it here matters because holders are recycled: a row without a corner URL
            // would otherwise keep the previous item's badge.
            channelViewHolder.cornerImg.setVisibility(View.GONE);
        } else {
            channelViewHolder.cornerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).asBitmap().load(channelItemBean.getCorner()).into(channelViewHolder.cornerImg);
        }
        if (TextUtils.isEmpty(channelItemBean.getContent())) {
            // Clearing to an empty string stops a recycled row from showing the text of an earlier
            // item.
            channelViewHolder.contentTv.setText("");
        } else {
            channelViewHolder.contentTv.setText(channelItemBean.getContent());
        }
        channelViewHolder.itemView.setOnClickListener((View view) -> {
            if (mItemClickCallback != null) {
                // The position is read at click time, not captured from i, so it stays correct
                // after items move; it can be NO_POSITION if the holder is no longer bound.
                mItemClickCallback.onClick(channelViewHolder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mChannelItemList.size();
    }

    // 按屏幕短边相对1080的比例换算尺寸
    private int getFp(int px) {
        // For example, on a 720x1280 screen base is 720, so getFp(356) gives 720/1080*356 = 237.3,
        // truncated to 237, and getFp(142) gives 94.
        int base = Math.min(PurchaseUiHelper.getInstance(mActivity).getPxWidth(), PurchaseUiHelper.getInstance(mActivity).getPxHeight());
        return (int) (((double) base / (double) 1080) * (double) px);
    }

    /**
     * Caches the three child views once per row so binding does not search the view tree each
     * time.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        ImageView cornerImg;
        TextView contentTv;

        ChannelViewHolder(View channelViewHolder) {
            super(channelViewHolder);
            iconImg = channelViewHolder.findViewWithTag("iconImg");
            cornerImg = channelViewHolder.findViewWithTag("cornerImg");
            contentTv = channelViewHolder.findViewWithTag("contentTv");
        }
    }
}
