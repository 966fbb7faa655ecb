package com.dalvevo.ae.pf.module.video.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.module.video.bean.VideoViewBean;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.common.pf.bean.RedDotBean;

import java.util.List;

/**
 * Recycler adapter whose view type is each bean's videoType. 4 is the header, 2 live, 3
 * collection, and anything else a normal row.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<VideoViewBean> resultBeans;
    private OnRvItemClickListener listener;






    /**
     * The list is held by reference, so callers change it and then notify this adapter.
     */
    public VideoAdapter(Context context,  List<VideoViewBean> beans) {
        mContext = context;
        resultBeans = beans;
    }

    /**
     * Must be set before rows are created, because each holder captures the listener at
     * construction.
     */
    public void setListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown types fall through to the normal layout, and onBindViewHolder casts to the
        // matching holder class.
        if (viewType==4){
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_top_item, parent, false);
            return new TopVideoItemViewHolder(view,listener);
        }else if (viewType==2){
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_live_item, parent, false);
            return new LiveVideoItemViewHolder(view,listener);
        }else if (viewType==3){
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_collection_item, parent, false);
            return new CollectionVideoItemViewHolder(view,listener);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_normal_item, parent, false);
            return new NormalVideoItemViewHolder(view,listener);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VideoViewBean bean = resultBeans.get(position);
        ImageView redDot = null;
        if (holder instanceof TopVideoItemViewHolder){
            TopVideoItemViewHolder holder1 = (TopVideoItemViewHolder) holder;
            holder1.txtTitle.setText(bean.getTitle());
            // The description is rendered as HTML markup.
            holder1.txtSubTitle.setText(Html.fromHtml(bean.getDescription()));
            holder1.root.setClickable(false);
        }else if (holder instanceof LiveVideoItemViewHolder){
            LiveVideoItemViewHolder holder1 = (LiveVideoItemViewHolder)holder;
            holder1.txtTitle.setText(bean.getTitle());
            holder1.txtSubTitle.setText(bean.getLiveState());
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(holder1.imgIcon);
            redDot = holder1.redDot;
        }else if (holder instanceof CollectionVideoItemViewHolder){
            CollectionVideoItemViewHolder holder1 = (CollectionVideoItemViewHolder)holder;
            holder1.txtTitle.setText(bean.getTitle());
            // The plain count goes into its own view, and the subtitle colours it within the
            // localized string.
            holder1.txtCollectionNumber.setText(String.valueOf(bean.getCount()));
            String number = String.valueOf(bean.getCount());
            // The string "video_number" must place the number first, because the colour ranges
            // assume so. For example, with count 12 the text "12 videos" colours [0,2) orange and
            // [2,end) gray.
            String text = String.format(LanguageUtil.getString(mContext,"video_number"),number);
            SpannableString style = new SpannableString(text);
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.epd_orange_d32a2a)), 0, number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), number.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder1.txtSubTitle.setText(style);
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(holder1.imgIcon);
            redDot = holder1.redDot;
        }else{
            NormalVideoItemViewHolder holder1 = (NormalVideoItemViewHolder)holder;
            holder1.txtTitle.setText(bean.getTitle());
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(holder1.imgIcon);
            redDot = holder1.redDot;
        }

        // The header row has no badge, so redDot stays null and this block is skipped.
        if (redDot!=null){
            RedDotBean redDotBean = PlatformContext.getInstance().getRedDotBean();
            if (PlatformContext.getInstance().getRedDotBean() != null) {
                // Live rows match on the numeric id, collection rows on type mark, and normal rows
                // on the numeric id. Integer.valueOf throws if the bean id is not numeric.
                if (bean.getVideoType() == 2){//直播
                    List<RedDotBean.LiveBean> lives = redDotBean.getLive();
                    // With no entries the dot keeps whatever visibility the recycled view last
                    // had.
                    if (lives != null && lives.size() > 0) {
                        for (RedDotBean.LiveBean live : lives) {
                            // Loops setting GONE before a later match sets VISIBLE and breaks; the
                            // last assignment decides the result.
                            if (live.getId() == Integer.valueOf(resultBeans.get(position).getId())) {
                                redDot.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }

                        }
                    }
                }else if (bean.getVideoType() == 3){

                    List<RedDotBean.VideoBean> videoBeans = redDotBean.getVideo();
                    if (videoBeans != null && videoBeans.size() > 0) {
                        for (RedDotBean.VideoBean video : videoBeans) {
                            if (resultBeans.get(position).getTypeMark().equals(video.getType())) {
                                redDot.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                } else{
                    List<RedDotBean.VideoBean> videoBeans = redDotBean.getVideo();
                    if (videoBeans != null && videoBeans.size() > 0) {
                        for (RedDotBean.VideoBean video : videoBeans) {
                            if (video.getId() ==Integer.valueOf(resultBeans.get(position).getId())) {
                                redDot.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty. getItemViewType, however, assumes the list is non-null.
        return resultBeans == null ? 0 : resultBeans.size();
    }

    @Override
    public int getItemViewType(int position) {

        return resultBeans.get(position).getVideoType();
    }

}
