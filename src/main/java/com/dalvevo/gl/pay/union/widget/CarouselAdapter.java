/*
 * Feeds a ViewPager one ImageView per image URL. A list of two or more images is padded with a
 * copy of the last image in front and a copy of the first at the end, so a pager can wrap around.
 * Pages are built on demand and loaded through Glide, and each view is also the key that
 * destroyItem removes. Clicks reach the listener only after toOriginalPosition maps the padded
 * index back to an index in the caller's list.
 */
package com.dalvevo.gl.pay.union.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意：为了实现无缝无限循环，这里会额外生成前后两张图片作为辅助滚动项。
 * 当用户滑动到辅助项时，该辅助项会向对应的真实位置（最后一张或第一张）跳变。 通过 itemClickListener 回调的始终是真实位置索引。
 */
public class CarouselAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Padded list that the pager shows and counts. For input [A, B, C] it holds [C, A, B, C, A],
     * so getCount returns 5. A single image stays unpadded, and an empty or null list gives 0
     * pages.
     */
    private final List<String> displayImages;

    /**
     * Caller's list as passed in; toOriginalPosition reads only its size.
     */
    private final List<String> originalImages;
    private OnItemClickListener itemClickListener;

    public CarouselAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.originalImages = imageList;
        this.displayImages = new ArrayList<>();
        if (imageList != null && !imageList.isEmpty()) {
            if (imageList.size() > 1) {
                // 添加辅助项：最后一张
                displayImages.add(imageList.get(imageList.size() - 1));
            }
            displayImages.addAll(imageList);
            if (imageList.size() > 1) {
                // 添加辅助项：第一张
                displayImages.add(imageList.get(0));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return displayImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The listener field is read at click time, so a listener set after the page was built
        // still gets clicks, while position stays fixed for each page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(toOriginalPosition(position));
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Glide.with(context)
            .load(displayImages.get(position))
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .into(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 将 displayImages 的索引转换为 originalImages 的索引。
     * 例如，原始列表 [P0, P1, P2] 显示为 [P2, P0, P1, P2, P0]，显示索引0的是辅助项P2。
     * 所以，显示索引0 对应原始索引2。
     */
    public int toOriginalPosition(int displayPosition) {
        if (originalImages.isEmpty()) {
            return 0;
        }
        if (originalImages.size() == 1) {
            return 0; // 只有一张图，原始索引就是0
        }

        // With three images the padded size is 5: display 0 returns 2, display 4 returns 0, and
        // display 2 returns 1.
        if (displayPosition == 0) {
            // 辅助项对应最后一张的原始索引
            return originalImages.size() - 1;
        } else if (displayPosition == displayImages.size() - 1) {
            // 辅助项对应第一张的原始索引
            return 0;
        } else {
            // 真实项的索引需要减 1
            return displayPosition - 1;
        }
    }

    /**
     * 定义图片点击事件的回调接口。
     */
    public interface OnItemClickListener {
        /**
         * @param position 用户点击的图片在原始图片列表中的位置 (0 到 size-1)。
         */
        void onItemClick(int position);
    }
}
