/*
 * Builds an area-code picker in code: a title bar with a back button, a list of all areas with an
 * optional header of hot areas, and an A–Z index bar pinned to its right. The constructor adds
 * only the title and a floating letter overlay. initData must follow: it stores the lists, maps
 * each first letter to the start of its group, and only then builds the list and index bar.
 * Touching the index bar looks the letter up in that map, scrolls the list there and flashes the
 * letter in the overlay. Row taps and the back button go to OnSelectListener.
 */
package com.dalvevo.gl.login.widget.arealist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区号选择列表视图
 */
public class AreaListView extends LinearLayout {
    // Receives back and area selection events
    private OnSelectListener mOnSelectListener;
    // All areas shown in the list
    private List<Area> mAllList;
    // Hot areas shown in the list header
    private List<Area> mHotList;
    // Maps each first letter in mAllList to the position of its first item
    private Map<String, Integer> mLetterIndexMap;
    // Use to show current selected letter by drawing in the center
    private TextView mTvOverlay;
    // Whether mTvOverlay is currently added to the window manager
    private boolean mOverlayAdded;
    // Hides mTvOverlay
    private Runnable mOverlayRunnable = new Runnable() {
        // Posted after each letter change; earlier postings are removed first, so only the latest
        // one runs.
        @Override
        public void run() {
            mTvOverlay.setVisibility(GONE);
        }
    };

    private int mSign;
    protected GlUiHelper mGlUiHelper;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean isPortrait;
    /**
     * Index bar width in pixels. It is set in initListAndLetter before the hot header is built,
     * and the header reads it to keep codes clear of the bar.
     */
    private int letterWidth;
    public static float mTextSize;
    /**
     * Picks BUTTON_BACK entries for the back button: 1 and 3 in portrait, 0 and 2 otherwise.
     */
    private int index;
    /**
     * This colour name serves both as the title bar background and as the colour of the index
     * letters.
     */
    private String resUiTextCountryIndex;
    private String resEfunUiBackBtn;
    private String resUiTextCountryTitle;
    private String resTitleCountryList;
    private String resUiHotTagBgColor;
    private String resUiHotTagColor;
    private String resHotCountry;
    private String resUiCountryDivideColor;
    private String resUiOverlayColor;
    private String resUiBtnPhoneLogin;

    /**
     * The title is added first, so the list that initData adds later lies below it in this
     * vertical layout; the overlay joins the window here, before this view is attached.
     */
    public AreaListView(Context context, int sign, OnSelectListener listener) {
        super(context);
        mSign = sign;
        mOnSelectListener = listener;

        mGlUiHelper = GlUiHelper.getInstance(context);
        mScreenWidth = mGlUiHelper.getPxWidth();
        mScreenHeight = mGlUiHelper.getPxHeight();
        isPortrait = mGlUiHelper.isPortrait();
        mTextSize = GlUiHelper.getInstance(context).getTextSize();
        index = isPortrait ? 1 : 0;
        resUiTextCountryIndex = "gl_text_country_index";
        resEfunUiBackBtn = "e_gl_back_btn";
        resUiTextCountryTitle = "gl_text_country_title";
        resTitleCountryList = "gl_title_country_list";
        resUiHotTagBgColor = "gl_hot_tag_bg_color";
        resUiHotTagColor = "ui5_hot_tag_color";
        resHotCountry = "gl_hot_country";
        resUiCountryDivideColor = "gl_country_divide_color";
        resUiOverlayColor = "gl_overlay_color";
        resUiBtnPhoneLogin = "gl_btn_phone_login";


        setOrientation(LinearLayout.VERTICAL);
        initTitle(context);
        initOverlay(context);

    }

    /**
     * 返回与区号选择回调接口
     */
    public interface OnSelectListener {
        void onSelect(Area area);
        void onBack();
    }

    /**
     * Only called when mHotList is non-empty. Each hot area becomes a white row, 3 × mTextSize
     * tall, with the name on the left and the code on the right. Taps are handled on the row
     * itself, because the list's item-click handler ignores header positions.
     */
    private View initHeaderView(Context context){
        LinearLayout hotlayout = new LinearLayout(context);
        hotlayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvhot = new TextView(context);
        tvhot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvhot.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiHotTagBgColor)));
        tvhot.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiHotTagColor)));
        tvhot.setPadding((int) mTextSize, (int) (mTextSize * 0.5), (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
        tvhot.setText(GlHelper.getString(context, resHotCountry));
        hotlayout.addView(tvhot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i=0; i < mHotList.size(); ++i){
            RelativeLayout item = new RelativeLayout(context);
            item.setBackgroundColor(Color.WHITE);

            hotlayout.addView(item, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (3 * mTextSize)));

            final Area area = mHotList.get(i);

            TextView tvname = new TextView(context);
            tvname.setTextColor(Color.BLACK);
            tvname.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tvname.setText(area.getAreaName());
            RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
            nameLp.leftMargin = (int) mTextSize;
            item.addView(tvname, nameLp);

            TextView tvCode = new TextView(context);
            tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tvCode.setTextColor(Color.BLACK);
            tvCode.setText(area.getAreaCode());
            RelativeLayout.LayoutParams codeLp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            codeLp.addRule(RelativeLayout.CENTER_VERTICAL);
            codeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // letterWidth is added so the code does not sit under the index bar, which overlaps
            // the list's right edge.
            codeLp.rightMargin = (int) (mTextSize * 0.5) + letterWidth;
            item.addView(tvCode, codeLp);

            //添加分割线
            if (i != mHotList.size() - 1) {
                View divider = new View(context);
                RelativeLayout.LayoutParams diverLp = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
                divider.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(
                        context, resUiCountryDivideColor)));
                diverLp.leftMargin = (int) mTextSize;
                diverLp.rightMargin = (int) mTextSize;
                diverLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                item.addView(divider, diverLp);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectListener != null){
                        mOnSelectListener.onSelect(area);
                    }
                }
            });
        }
        return hotlayout;
    }

    /**
     * Needs mHotList and mAllList to be set, which is why it runs from initData. The list fills a
     * RelativeLayout, and the index bar is laid over its right edge.
     */
    private void initListAndLetter(Context context){
        final RelativeLayout layout = new RelativeLayout(context);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // letterWidth is 0.062 of the screen width in portrait and of its height otherwise; it
        // must be set here, before initHeaderView reads it.
        if (isPortrait){
            letterWidth = (int) (GlUiHelper.getInstance(context).getPxWidth() * 0.062);
        } else {
            letterWidth = (int) (GlUiHelper.getInstance(context).getPxHeight() * 0.062);
        }

        final ListView listView = new ListView(context);

        // With no hot areas no header is added, so getHeaderViewsCount is 0 and list positions map
        // straight onto mAllList.
        if (mHotList.size() > 0) {
            listView.addHeaderView(initHeaderView(context));
        }

        // Hide the vertical scroll bar
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setBackgroundColor(Color.WHITE);
        layout.addView(listView, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header; with the hot header, position 1 is mAllList
                // index 0. A tap on the header gives a negative value and is ignored here.
                int newPosition = position - listView.getHeaderViewsCount();
                if (newPosition >= 0 && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mAllList.get(newPosition));
                }
            }
        });
        listView.setAdapter(new AreaListAdapter(mAllList));

        IndexBar indexBar = new IndexBar(context, resUiTextCountryIndex);
        RelativeLayout.LayoutParams indexBarLp = new RelativeLayout.LayoutParams(letterWidth, LayoutParams.MATCH_PARENT);
        // 竖屏时上下边距更大
        if (isPortrait) {
            indexBarLp.topMargin = (int) (mTextSize * 2);
            indexBarLp.bottomMargin = (int) (mTextSize * 2);
        }else {
            indexBarLp.topMargin  = (int) (mTextSize);
            indexBarLp.bottomMargin = (int) (mTextSize);
        }
        indexBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(indexBar, indexBarLp);

        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no area in mAllList are ignored: no scroll and no overlay.
                if (mLetterIndexMap.get(s) != null) {
                    int position = mLetterIndexMap.get(s);
                    // Offset by the header view, if any
                    listView.setSelection(position + listView.getHeaderViewsCount());

                    mTvOverlay.setText(s);
                    mTvOverlay.setVisibility(VISIBLE);
                    // The pending hide is cancelled and a new one is posted 700 ms out. The
                    // overlay stays up while the finger keeps changing letters and vanishes 700 ms
                    // after the last change.
                    getHandler().removeCallbacks(mOverlayRunnable);
                    getHandler().postDelayed(mOverlayRunnable, 700);
                }
            }
        });
    }

    /**
     * The overlay is its own window and sits outside this view's layout. It is added at
     * construction, removed when this view detaches and added again when it re-attaches.
     */
    private void initOverlay(Context context) {
        mTvOverlay = new TextView(context);
        mTvOverlay.setGravity(Gravity.CENTER);
        mTvOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2 * mTextSize);
        mTvOverlay.setVisibility(INVISIBLE);
        mTvOverlay.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(
                context, resUiOverlayColor)));
        mTvOverlay.setTextColor(context.getResources().getColor(ResourceUtil.getColorIdByName(
                context, resUiBtnPhoneLogin)));
        // A square of 4 × mTextSize. Being neither focusable nor touchable, it takes no input, and
        // touches go to the windows behind it.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                (int) (4 * mTextSize), (int) (4 * mTextSize),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // It starts INVISIBLE, so adding it now shows nothing until a letter is touched.
        windowManager.addView(mTvOverlay, params);
        mOverlayAdded = true;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // mOverlayAdded guards against a second add or remove, because adding a view the
                // window manager already holds throws.
                if (!mOverlayAdded) {
                    windowManager.addView(mTvOverlay, params);
                    mOverlayAdded = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mOverlayAdded) {
                    windowManager.removeView(mTvOverlay);
                    mOverlayAdded = false;
                }
            }
        });
    }

    private void initTitle(Context context) {
        RelativeLayout title = new RelativeLayout(context);
        title.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(
                context, resUiTextCountryIndex)));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView btnBack = new ImageView(context);
        btnBack.setImageResource(ResourceUtil.getDrawableIdByName(context, resEfunUiBackBtn));
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onBack();
                }
            }
        });
        RelativeLayout.LayoutParams btnBackParams;

        // Back button height is the screen width in portrait, or the height otherwise, times one
        // BUTTON_BACK entry, truncated to int, then times the entry two places later; its width
        // follows the image.
        if (isPortrait) {
            btnBackParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    (int) ((int) (mScreenWidth * GlConstants.ViewSize.BUTTON_BACK[index]) *
                            GlConstants.ViewSize.BUTTON_BACK[index + 2]));
        } else {
            btnBackParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    (int) ((int) (mScreenHeight * GlConstants.ViewSize.BUTTON_BACK[index]) *
                            GlConstants.ViewSize.BUTTON_BACK[index + 2]));
        }
        btnBackParams.setMargins(
                (int) mTextSize, (int) (mTextSize * 0.3), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3));
        title.addView(btnBack, btnBackParams);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiTextCountryTitle)));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(GlHelper.getString(context, resTitleCountryList));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(tvTitle, lp);
    }

    /**
     * 导入数据接口
     */
    public void initData(List<Area> hot, List<Area> all) {
        // Both lists must be non-null, since their sizes are read without checks; hot may be
        // empty.
        mHotList = hot;
        mAllList = all;

        mLetterIndexMap = new HashMap<String, Integer>();
        // Records the index where each run of equal first letters begins; for example Albania,
        // Algeria, Brazil give A→0 and B→2. If a letter appears in two separate runs, put keeps
        // the start of the later run, so only sorted input gives one clean entry per letter. Keys
        // are the raw first character, so only names starting with an uppercase A–Z can be reached
        // from the index bar.
        for (int i = 0; i < mAllList.size(); i++) {
            String currentLetter = mAllList.get(i).getAreaName().trim().substring(0, 1);
            // 上一个字母
            String previousLetter = " ";
            int previousPos = i - 1;
            if (previousPos >= 0) {
                previousLetter = mAllList.get(previousPos).getAreaName().trim().substring(0, 1);
            }
            if (!previousLetter.equals(currentLetter)) {
                String param = mAllList.get(i).getAreaName().trim().substring(0, 1);
                mLetterIndexMap.put(param, i);
            }
        }

        initListAndLetter(getContext());
    }

    /**
     * Draws the 26 letters from top to bottom and reports the letter under the finger. It holds no
     * link to the list and acts only through its listener.
     */
    static
    /** 右侧索引栏 **/
    class IndexBar extends View {

        // 26个字母
        private final String[] LETTER = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        // 选中
        int choose = -1;
        /**
         * Reused for every letter; onDraw resets it after each one.
         */
        Paint paint = new Paint();
        // 是否显示背景
        boolean showBkg = false;

        private String resUiTextCountryIndex;

        public IndexBar(Context context, String indexColor) {
            super(context);
            resUiTextCountryIndex = indexColor;
        }

        /**
         * Splits the height into 26 equal slots to find the letter under the touch: height 520 and
         * y 130 give 130 / 520 × 26 = 6.5, truncated to 6, letter G. A y at or past the bottom
         * gives 26 or more and is dropped. Returning true keeps the whole gesture in this view.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            final int c = (int) (y / getHeight() * LETTER.length);
            switch (action) {
                // Only a change of slot calls the listener, so resting on one letter reports it
                // once; ACTION_UP resets choose to -1, so the next press reports even the same
                // letter again.
                case MotionEvent.ACTION_UP:
                    showBkg = false;
                    choose = -1;
                    invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    showBkg = true;
                    if (oldChoose != c && listener != null) {
                        if (c >= 0 && c < LETTER.length) {
                            listener.onTouchingLetterChanged(LETTER[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (oldChoose != c && listener != null) {
                        if (c >= 0 && c < LETTER.length) {
                            listener.onTouchingLetterChanged(LETTER[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
            }
            return true;
        }

        /**
         * Each letter's baseline sits at the bottom of its slot, which uses integer slot height:
         * height 520 gives 20 px slots and baselines at 20, 40, up to 520. x centres the measured
         * text width. Colour, bold typeface and anti-aliasing are set again for every letter,
         * because reset clears them.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int width = getWidth();
            // 获取对应高度
            int singleHeight = height / LETTER.length;
            for (int i = 0; i < LETTER.length; i++) {
                paint.setColor(getResources().getColor(ResourceUtil.getColorIdByName(getContext(), resUiTextCountryIndex)));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setAntiAlias(true);
                if (i == choose) {
                    paint.setColor(paint.getColor());
                    paint.setFakeBoldText(true);
                }
                // 计算居中的x
                paint.setTextSize(35);
                float xPos = width / 2 - paint.measureText(LETTER[i]) / 2;
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(LETTER[i], xPos, yPos, paint);
                paint.reset();
            }
        }


        /**
         * 向外公开的方法
         *
         */
        public void setOnTouchingLetterChangedListener(
                OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
            // Without a listener, touches do not even change choose, since choose is only updated
            // alongside a listener call.
            this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
        }

        /**
         *  点击回调
         */
        private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

        /**
         * 接口
         */
        interface OnTouchingLetterChangedListener {
            void onTouchingLetterChanged(String s);
        }

    }

}
