package com.dalvevo.gl.pay.union.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pay.union.PurchaseUiHelper;
import com.dalvevo.gl.pay.union.bean.ChannelItemBean;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class PurchaseChannelAdapter extends RecyclerView.Adapter<PurchaseChannelAdapter.ChannelViewHolder> {
    public interface ItemClickCallback {
        void onClick(int pos);
    }

    private Activity mActivity;
    private List<ChannelItemBean> mChannelItemList;
    private ItemClickCallback mItemClickCallback;

    private Handler handler;
    private Runnable updateRunnable;
    /**
     * Holds only rows currently bound to a promo item. Entries are removed on rebind and on
     * recycle, so ticks never write into a row showing another item.
     */
    private WeakHashMap<ChannelViewHolder, Long> visibleHolders;
    private long timeOffset = 0; // 相对初始时间的偏移量（秒）

    public PurchaseChannelAdapter(Activity activity, List<ChannelItemBean> channelItemList, ItemClickCallback itemClickCallback) {
        mActivity = activity;
        mChannelItemList = channelItemList;
        mItemClickCallback = itemClickCallback;
        initUpdateRunnable();
    }

    /**
     * Started lazily by the first bound promo row, then ticks on the main thread every second.
     * updateRunnable stays set after stopCountdown, so later binds do not start it again.
     */
    private void ensureCountdownStarted() {
        if (updateRunnable != null) return;
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // One offset is shared by all rows and counts from when the countdown started, not
                // from when each row was bound. The first tick runs at once, so the offset is 1
                // immediately.
                timeOffset++; // 每秒增加偏移量
                updateVisibleItems();
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(updateRunnable);
    }

    /**
     * Hours do not wrap at 24: 90000 seconds is shown as "25:00:00".
     */
    private String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hrs = seconds / 3600;
        long mins = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hrs, mins, secs);
    }

    /**
     * Scales a size from a 1080-wide design to this screen, fitting a 1080x1960 box. Using max and
     * min makes the result the same in portrait and landscape. For a 1080x2400 screen, 1080 / 1080
     * * 1960 = 1960 ≤ 2400, so sizes are unchanged. For a 1600x2000 screen the box is
     * height-bound: minPx = 2000 / 1960 * 1080 = 1102, so getFp(40) = 40.
     */
    private int getFp(int px) {
        int xPx = PurchaseUiHelper.getInstance(mActivity).getPxWidth();
        int yPx = PurchaseUiHelper.getInstance(mActivity).getPxHeight();
        int maxPx = Math.max(xPx, yPx);
        int minPx = Math.min(xPx, yPx);
        // 按1080x1960的比例适配
        double _maxPx = minPx / 1080. * 1960.;
        if (_maxPx <= maxPx) {
            maxPx = (int) _maxPx;
        } else {
            minPx = (int) (maxPx / 1960. * 1080.);
        }
        return (int) (Math.min(minPx, maxPx) / 1080. * px);
    }

    private Spanned getHtmlContent(String content) {
        return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
    }

    private void initUpdateRunnable() {
        handler = new Handler(Looper.getMainLooper());
        visibleHolders = new WeakHashMap<>();
    }

    private void updateHolder(ChannelViewHolder holder, long expireSeconds) {
        if (expireSeconds <= 0) {
            holder.timeTv.setVisibility(View.GONE);
            return;
        }
        // For example, expireSeconds 3725 with timeOffset 5 gives 3,720,000 ms, shown as
        // "01:02:00".
        long validStamp = (expireSeconds - timeOffset) * 1000;
        if (validStamp > 0) {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(formatTime(validStamp));
        } else {
            holder.timeTv.setVisibility(View.GONE);
        }
    }

    private void updateVisibleItems() {
        for (Map.Entry<ChannelViewHolder, Long> entry : visibleHolders.entrySet()) {
            ChannelViewHolder holder = entry.getKey();
            Long stamp = entry.getValue();
            // A missing value counts as 0, which hides the timer.
            long expireSeconds = stamp == null ? 0 : stamp;
            // Skips holders no longer attached to an adapter position.
            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                updateHolder(holder, expireSeconds);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChannelItemList.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelItemBean channelItemBean = mChannelItemList.get(position);
        Glide.with(mActivity)
                .asBitmap()
                .load(channelItemBean.getIcon())
                .into(holder.iconImg);
        // Removed first, so a holder rebound to a non-promo item stops ticking.
        visibleHolders.remove(holder);
        long promoExpirySec = channelItemBean.getPromoExpirySec();
        if (promoExpirySec > 0) {
            holder.priceTv.setVisibility(View.GONE);
            ensureCountdownStarted();
            visibleHolders.put(holder, promoExpirySec);
            updateHolder(holder, promoExpirySec);
        } else if (!TextUtils.isEmpty(channelItemBean.getPriceDisplay())) {
            holder.timeTv.setVisibility(View.GONE);
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.priceTv.setText(channelItemBean.getPriceDisplay());
            if (channelItemBean.isNative()) {
                holder.priceTv.setTextColor(Color.parseColor("#4F4F4F"));
            } else {
                holder.priceTv.setTextColor(Color.parseColor("#27AE60"));
            }
        } else {
            holder.timeTv.setVisibility(View.GONE);
            holder.priceTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(channelItemBean.getCorner())) {
            holder.cornerImg.setVisibility(View.GONE);
        } else {
            holder.cornerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity)
                    .asBitmap()
                    .load(channelItemBean.getCorner())
                    .into(holder.cornerImg);
        }
        if (TextUtils.isEmpty(channelItemBean.getContent())) {
            holder.contentTv.setText("");
        } else {
            holder.contentTv.setText(getHtmlContent(channelItemBean.getContent()));
            // A marquee scrolls only while the view is selected. This delayed post is not
            // cancelled, so it still runs if the holder is rebound within the 2 seconds.
            new Handler(mActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.contentTv.setSelected(true);
                }
            }, 2000);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickCallback != null) {
                    // The position is read at click time, so it follows moves made after binding.
                    // It is NO_POSITION (-1) once the item is gone.
                    mItemClickCallback.onClick(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(mActivity);
        LinearLayout verticalLayout = new LinearLayout(mActivity);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(mActivity);
        relativeLayout.setBackgroundResource(R.drawable.e_gl_purchase_item_bg);
        TextView timeTv = new TextView(mActivity);
        // ChannelViewHolder finds views by these tag strings, so they must match its constructor.
        timeTv.setTag("timeTv");
        timeTv.setSingleLine(true);
        timeTv.setGravity(Gravity.CENTER);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(40));
        timeTv.setTextColor(Color.parseColor("#ff6900"));
        timeTv.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams timeTvLayoutParams = new RelativeLayout.LayoutParams(getFp(257), getFp(92));
        timeTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(timeTv, timeTvLayoutParams);
        TextView priceTv = new TextView(mActivity);
        priceTv.setTag("priceTv");
        priceTv.setGravity(Gravity.CENTER);
        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(28));
        priceTv.setTypeface(Typeface.DEFAULT_BOLD);
        priceTv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams priceTvLayoutParams = new RelativeLayout.LayoutParams(getFp(257),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(priceTv, priceTvLayoutParams);
        ImageView iconImg = new ImageView(mActivity);
        // An id is required so cornerImg can be placed END_OF this view.
        iconImg.setId(View.generateViewId());
        iconImg.setTag("iconImg");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getFp(356), getFp(87));
        layoutParams.leftMargin = getFp(242);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(iconImg, layoutParams);
        ImageView cornerImg = new ImageView(mActivity);
        cornerImg.setTag("cornerImg");
        RelativeLayout.LayoutParams cornerLayoutParam = new RelativeLayout.LayoutParams(getFp(207), getFp(59));
        cornerLayoutParam.leftMargin = getFp(17);
        cornerLayoutParam.addRule(RelativeLayout.END_OF, iconImg.getId());
        cornerLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(cornerImg, cornerLayoutParam);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFp(120));
        verticalLayout.addView(relativeLayout, layoutParams1);
        TextView contentTv = new TextView(mActivity);
        contentTv.setTag("contentTv");
        contentTv.setTextColor(Color.BLACK);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setMaxLines(1);
        contentTv.setSingleLine(true);
        // A value of -1 repeats the marquee without limit.
        contentTv.setMarqueeRepeatLimit(-1);
        contentTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(32));
        LinearLayout.LayoutParams contentTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getFp(42));
        contentTvLayoutParams.topMargin = getFp(6);
        verticalLayout.addView(contentTv, contentTvLayoutParams);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.bottomMargin = getFp(9);
        frameLayout.addView(verticalLayout, frameLayoutParams);
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ChannelViewHolder(frameLayout);
    }

    @Override
    public void onViewRecycled(ChannelViewHolder holder) {
        super.onViewRecycled(holder);
        if (visibleHolders != null) {
            visibleHolders.remove(holder);
        }
    }

    // 停止倒计时
    public void stopCountdown() {
        if (handler != null && updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        ImageView cornerImg;
        TextView contentTv;
        TextView timeTv;
        TextView priceTv;

        ChannelViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewWithTag("iconImg");
            cornerImg = itemView.findViewWithTag("cornerImg");
            contentTv = itemView.findViewWithTag("contentTv");
            timeTv = itemView.findViewWithTag("timeTv");
            priceTv = itemView.findViewWithTag("priceTv");
        }
    }
}
