/*
 * Builds a country picker: a title bar with a back button, then, once initData supplies the hot
 * and full lists, a ListView of all countries with an optional hot-country header. An A–Z index
 * bar is drawn over the list's right edge, and a floating letter overlay is added to the window.
 * Touching the index bar looks up that letter's first list position in a map built by initData,
 * scrolls there and flashes the overlay for 700 ms. Taps on hot rows, list rows and the back
 * button are reported through OnSelectListener.
 */
package com.dalvevo.ae.login.widget.arealist;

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
import android.view.ViewGroup;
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

public class AreaListView extends LinearLayout {

	/**
	 * 入口标识，1为帮助中心
	 */
	private int mSign;

	/**
	 * Static, so every instance shares the text size of the most recently constructed one; most
	 * margins, paddings and sizes below are pixel multiples of it.
	 */
	public static float mTextSize;

	/**
	 * 悬浮显示的当前字母
	 */
	private TextView mTvOverlay;
	// Whether mTvOverlay is currently added to the window manager
	private boolean mOverlayAdded;

	private List<Area> mHotList;
	private List<Area> mAllList;
	/**
	 * Maps a first character to the index in mAllList of the first name starting with it; filled
	 * by initData and read by the index-bar listener.
	 */
	private Map<String, Integer> mLetterIndexMap;
	private int letterWidth;//简拼区域宽度

	protected GlUiHelper mAeUiHelper;
	protected boolean isPortrait;
	protected int mScreenWidth;
	protected int mScreenHeight;
	private int index;

	private OnSelectListener mOnSelectListener;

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
	private String resUiBtnHelpCenter;

	public AreaListView(Context context, int sign, OnSelectListener onSelectListener) {
		super(context);

		mSign = sign;
		mOnSelectListener = onSelectListener;
		mAeUiHelper = GlUiHelper.getInstance(context);
		mScreenWidth = mAeUiHelper.getPxWidth();
		mScreenHeight = mAeUiHelper.getPxHeight();
		isPortrait = mAeUiHelper.isPortrait();
		mTextSize = GlUiHelper.getInstance(context).getTextSize();

		// 1 in portrait and 0 in landscape; selects entries index and index + 2 of
		// GlConstants.ViewSize.BUTTON_BACK when sizing the back button.
		index = isPortrait ? 1 : 0;
		setOrientation(VERTICAL);
		// "v4" and any unrecognised type take the default names; "v5-1" and "v5-2" use the ui5
		// names and leave resUiBtnHelpCenter null, which initOverlay reads only outside the v5
		// branch.
		switch (GlHelper.getLoginUiType(context)) {
			case "v4":
			default:
				resUiTextCountryIndex = "ui_text_country_index";
				resEfunUiBackBtn = "efun_ui_back_btn";
				resUiTextCountryTitle = "ui_text_country_title";
				resTitleCountryList = "title_country_list";
				resUiHotTagBgColor = "ui_hot_tag_bg_color";
				resUiHotTagColor = "ui_hot_tag_color";
				resHotCountry = "hot_country";
				resUiCountryDivideColor = "ui_country_divide_color";
				resUiOverlayColor = "ui_overlay_color";
				resUiBtnPhoneLogin = "ui_btn_phone_login";
				resUiBtnHelpCenter = "ui_btn_help_center";
				break;
			case "v5-1":
			case "v5-2":
				resUiTextCountryIndex = "ui5_text_country_index";
				resEfunUiBackBtn = "efun_ui5_back_btn";
				resUiTextCountryTitle = "ui5_text_country_title";
				resTitleCountryList = "ui5_title_country_list";
				resUiHotTagBgColor = "ui5_hot_tag_bg_color";
				resUiHotTagColor = "ui5_hot_tag_color";
				resHotCountry = "ui5_hot_country";
				resUiCountryDivideColor = "ui5_country_divide_color";
				resUiOverlayColor = "ui5_overlay_color";
				resUiBtnPhoneLogin = "ui5_btn_phone_login";
				break;
		}
		// Both init calls read the resource names resolved above, so they must follow the switch.
		// The title is added first so it sits above the list section that initData appends later
		// to this vertical layout.
		initTitle(context);
		initOverlay(context);
	}

	/**
	 * 标题部分：头部+返回键
	 */
	private void initTitle(Context context) {
		//1.标题部分
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiTextCountryIndex)));
		addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		//返回键
		ImageView ivBack = new ImageView(context);
		ivBack.setImageResource(ResourceUtil.getDrawableIdByName(context, resEfunUiBackBtn));
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSelectListener != null) {
					mOnSelectListener.onBack();
				}
			}
		});
		RelativeLayout.LayoutParams backLayoutParams;
		if (isPortrait) {
			// Height is the screen width (portrait) or height (landscape) times
			// BUTTON_BACK[index], truncated to int, then times BUTTON_BACK[index + 2] and
			// truncated again; the width wraps the image.
			backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((int) (mScreenWidth * GlConstants.ViewSize.BUTTON_BACK[index]) * GlConstants.ViewSize.BUTTON_BACK[index + 2]));

		} else {
			backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((int) (mScreenHeight * GlConstants.ViewSize.BUTTON_BACK[index]) * GlConstants.ViewSize.BUTTON_BACK[index + 2]));
		}
		// With mTextSize 40 this gives a 40 px left margin and 12 px top, right and bottom
		// margins.
		backLayoutParams.setMargins((int) mTextSize, (int) (mTextSize * 0.3), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3));
		titleLayout.addView(ivBack, backLayoutParams);

		//标题文字
		TextView tvTitle = new TextView(context);
		tvTitle.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiTextCountryTitle)));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setText(GlHelper.getString(context, resTitleCountryList));
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(tvTitle, titleLayoutParams);
	}

	/**
	 * 初始化数据
	 */
	public void initData(List<Area> hotList, List<Area> allList) {
		// Both lists must be non-null: allList is iterated here and hotList.size() is read when
		// the list is built. Each call appends another list section under the title, so call it
		// once.
		mHotList = hotList;
		mAllList = allList;

		//建立字母与位置的Map映射
		mLetterIndexMap = new HashMap<>();
		// Assumes allList is grouped by first character: a key is written whenever the first
		// character changes, so a letter appearing in two separate runs ends up pointing at the
		// later run. Example: Albania, Algeria, Brazil gives A to 0 and B to 2.
		for (int i = 0; i < mAllList.size(); i++) {
			//获取当前Area的首字母
			String currentLetter = mAllList.get(i).getAreaName().trim().substring(0, 1);
			//获取上一个Area的首字母
			String preLetter = i - 1 >= 0 ? mAllList.get(i - 1).getAreaName().trim().substring(0, 1) : " ";
			if (!preLetter.equals(currentLetter)) {//字母与位置的Map映射
				String preString = mAllList.get(i).getAreaName().trim().substring(0, 1);
				mLetterIndexMap.put(preString, i);
			}
		}
		initListAndLetter(getContext());
	}

	/**
	 * 列表+列表右侧简拼
	 */
	private void initListAndLetter(Context context) {
		//右侧字母需要叠放在列表上，所以使用相对布局
		RelativeLayout listLayout = new RelativeLayout(context);
		addView(listLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (isPortrait) {
			// The index bar is 6.2% of screen width in portrait or height in landscape; for
			// example, 1080 px gives 66 px. Hot rows reserve this same width on their right.
			letterWidth = (int) (GlUiHelper.getInstance(context).getPxWidth() * 0.062);
		} else {
			letterWidth = (int) (GlUiHelper.getInstance(context).getPxHeight() * 0.062);
		}
		//列表
		ListView listView = new ListView(context);
		//如果有热门国家才加一个头部
		if (mHotList.size() > 0) {
			// This single header holds every hot row, so all-country rows sit
			// getHeaderViewsCount() positions further down: 1 with hot countries, 0 without.
			listView.addHeaderView(initHeaderView(context));
		}
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		listView.setBackgroundColor(Color.WHITE);
		listLayout.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//position包含headerview，减去headerview数量来获取正确位置
				int pos = position - listView.getHeaderViewsCount();
				// A tap on the header yields position 0 and a negative pos, so it is ignored; hot
				// rows report their own clicks. With the header, the first country row arrives as
				// position 1 and maps to pos 0.
				if (pos < 0) return;
				if (mOnSelectListener != null) {
					mOnSelectListener.onSelect(mAllList.get(pos));
				}
			}
		});
		//加载适配器
		listView.setAdapter(new AreaListAdapter(mAllList));

		//右侧简拼
		IndexBar indexBar = new IndexBar(context,resUiTextCountryIndex);
		// A full-height strip pinned to the right edge over the list, inset top and bottom by
		// 2×mTextSize in portrait or 1×mTextSize in landscape.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(letterWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		if (isPortrait) {
			lp.topMargin = (int) (mTextSize * 2);
			lp.bottomMargin = (int) (mTextSize * 2);
		} else {
			lp.topMargin = (int) mTextSize;
			lp.bottomMargin = (int) mTextSize;
		}

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		listLayout.addView(indexBar, lp);
		//监听右侧简拼，联动数据列表
		indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only letters that begin some country name scroll the list; others do nothing and
				// leave the overlay as it is. Matching is against the exact first character, while
				// the bar sends uppercase A–Z.
				if (mLetterIndexMap.get(s) != null) {
					int position = mLetterIndexMap.get(s);
					listView.setSelection(position + listView.getHeaderViewsCount());
					mTvOverlay.setText(s);
					mTvOverlay.setVisibility(VISIBLE);
					// Cancelling the pending hide before reposting keeps the overlay up until 700
					// ms after the last letter change, not the first.
					getHandler().removeCallbacks(mOverlayRunnable);
					getHandler().postDelayed(mOverlayRunnable, 700);
				}
			}
		});
	}

	/**
	 * 热门国家
	 */
	private View initHeaderView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		//热门标签
		TextView tv = new TextView(context);
		// The hot tag uses a fixed 12 sp, unlike the pixel-sized text elsewhere.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiHotTagBgColor)));
		tv.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, resUiHotTagColor)));
		tv.setPadding((int) mTextSize, (int) (mTextSize * 0.5), (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
		tv.setText(GlHelper.getString(context, resHotCountry));
		layout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		//汇总热门国家
		for (int i = 0; i < mHotList.size(); i++) {
			RelativeLayout hotArea = new RelativeLayout(context);
			hotArea.setBackgroundColor(Color.WHITE);
			// Each hot row is 3×mTextSize tall; for example, 120 px for 40 px text.
			layout.addView(hotArea, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 3)));
			// Declared final so the click listener below captures this row's own Area.
			final Area area = mHotList.get(i);

			TextView tvNmae = new TextView(context);
			tvNmae.setTextColor(Color.BLACK);
			tvNmae.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tvNmae.setText(area.getAreaName());
			RelativeLayout.LayoutParams text1Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			text1Params.addRule(RelativeLayout.CENTER_VERTICAL);
			text1Params.leftMargin = (int) mTextSize;
			hotArea.addView(tvNmae, text1Params);

			TextView tvCode = new TextView(context);
			tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tvCode.setTextColor(Color.BLACK);
			tvCode.setText(area.getAreaCode());
			RelativeLayout.LayoutParams text2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			text2Params.addRule(RelativeLayout.CENTER_VERTICAL);
			text2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			text2Params.rightMargin = (int) (mTextSize * 0.5) + letterWidth;//右侧空出简拼避免被遮挡
			hotArea.addView(tvCode, text2Params);

			//分隔线，最后一个分隔不显示
			if (i != (mHotList.size() - 1)) {
				View viewLine = new View(context);
				// Thickness truncates 5% of mTextSize; for example, 40 px text gives a 2 px line.
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
				viewLine.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiCountryDivideColor)));
				lineParams.leftMargin = (int) (mTextSize);
				lineParams.rightMargin = (int) (mTextSize);
				lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				hotArea.addView(viewLine, lineParams);
			}
			hotArea.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnSelectListener != null) {
						mOnSelectListener.onSelect(area);
					}
				}
			});
		}
		return layout;
	}

	/**
	 * 悬浮简拼
	 */
	private void initOverlay(Context context) {
		mTvOverlay = new TextView(context);
		mTvOverlay.setGravity(Gravity.CENTER);
		mTvOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 2);
		// Starts invisible; the index-bar listener shows it and mOverlayRunnable hides it.
		mTvOverlay.setVisibility(INVISIBLE);
		mTvOverlay.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiOverlayColor)));
		// In v4 or unknown UI types the text color depends on mSign: 1 takes the help-center
		// color, and anything else takes the phone-login color. v5 types always use the
		// phone-login color.
		switch (GlHelper.getLoginUiType(context)) {
			case "v4":
			default:
				//根据入口选择字体颜色
				if (mSign == 1) {
					mTvOverlay.setTextColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiBtnHelpCenter)));
				} else {
					mTvOverlay.setTextColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiBtnPhoneLogin)));
				}
				break;
			case "v5-1":
			case "v5-2":
				mTvOverlay.setTextColor(context.getResources().getColor(ResourceUtil.getColorIdByName(context, resUiBtnPhoneLogin)));
				break;
		}

		// A square window 4×mTextSize on a side. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE keep it
		// from taking input, and TRANSLUCENT allows a see-through background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				(int) (mTextSize * 4), (int) (mTextSize * 4), WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		final WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Added to the window manager straight away in the constructor; the detach listener below
		// removes it and a re-attach adds it again, each only once.
		windowManager.addView(mTvOverlay, lp);
		mOverlayAdded = true;
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!mOverlayAdded) {
					windowManager.addView(mTvOverlay, lp);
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

	/**
	 * 右侧简拼
	 */
    static class IndexBar extends View {
        /**
         * Drawing and touch mapping both split the view height into LETTER.length bands, one per
         * letter.
         */
        private final String[] LETTER = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        /**
         * Index of the highlighted letter, or -1 when none; it also suppresses repeat callbacks
         * for the same letter during one gesture.
         */
        int choose = -1;
        Paint paint = new Paint();
        boolean showBkg = false;

		private String resUiTextCountryIndex;

		public IndexBar(Context context, String resUiTextCountryIndex) {
			super(context);
			this.resUiTextCountryIndex = resUiTextCountryIndex;
		}

		@Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int width = getWidth();
            // 获取每一个字母的高度
            int singleHeight = height / LETTER.length;
            // Integer division leaves any remainder unused at the bottom. For example, height 530
            // gives 20 px bands, and letter i is drawn with its baseline at 20 × (i + 1).
            for (int i = 0; i < LETTER.length; i++) {
				// Color, typeface and antialiasing are set again on every pass because
				// paint.reset() at the end of the loop clears them.
				paint.setColor(getResources().getColor(ResourceUtil.getColorIdByName(getContext(), resUiTextCountryIndex)));
                // 设置粗体字体
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                // 设置抗锯齿
                paint.setAntiAlias(true);
                // The chosen letter is additionally drawn with fake bold.
                if (i == choose) {
                    paint.setColor(paint.getColor());
                    paint.setFakeBoldText(true);
                }
				// measureText runs after setTextSize(35), so the centring uses the size drawn.
				paint.setTextSize(35);
				float xPos = width / 2 - paint.measureText(LETTER[i]) / 2;
                canvas.drawText(LETTER[i], xPos, singleHeight * i
                        + singleHeight, paint);
                paint.reset();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            // Maps touch y to a band: height 520 and y 130 give 130/520×26 = 6.5, truncated to 6,
            // which is G. A point slightly above the top truncates toward zero to A; points at or
            // below the bottom give 26 or more and are dropped by the range check.
            final int c = (int) (y / getHeight() * LETTER.length);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    showBkg = true;
                    // A callback fires only when the band changes and a listener is set, so
                    // holding a finger on one letter reports it once.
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
                case MotionEvent.ACTION_UP:
                    showBkg = false;
                    // Resetting to -1 on release clears the highlight and lets the next touch on
                    // the same letter report it again.
                    choose = -1;
                    invalidate();
                    break;
            }
            // Returning true for every event keeps the whole gesture in this strip, which is added
            // after the list and so lies above it.
            return true;

        }

        private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
        interface OnTouchingLetterChangedListener {
            void onTouchingLetterChanged(String s);
        }
        public void setOnTouchingLetterChangedListener(
                OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
            this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
        }
    }

	/**
	 * 隐藏悬浮字母
	 */
	private Runnable mOverlayRunnable = new Runnable() {
		@Override
		public void run() {
			// Uses GONE rather than INVISIBLE; the letter listener's setVisibility(VISIBLE) brings
			// it back.
			mTvOverlay.setVisibility(View.GONE);
		}
	};

	/**
	 * 国家列表返回及选择的回调
	 */
	public interface OnSelectListener {
		/**
		 * Called when the title's back button is tapped.
		 */
		void onBack();

		/**
		 * Called with the Area of a tapped hot-country row or list row; taps on the header area
		 * outside hot rows are filtered out.
		 */
		void onSelect(Area area);
	}
}
