/*
 * Screen that runs the network check with the environment, site and URL lists from the APM config,
 * animates a radar and shows the current stage while it runs, and then lists the env, site and URL
 * results. It registers itself as the manager's callback, and both callbacks post to the main
 * looper before they touch views. isStart records whether a check is running, so onResume and
 * onStop only restart or stop the radar at those times. The delivered result is kept so it can be
 * copied to the clipboard as JSON.
 */
package com.dalvevo.common.apm.netcheck.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.dalvevo.common.R;
import com.dalvevo.common.apm.netcheck.NetCheckManager;
import com.dalvevo.common.apm.netcheck.NetCheckResult;
import com.dalvevo.common.apm.netcheck.ui.adapter.PingResultAdapter;
import com.dalvevo.common.apm.netcheck.ui.adapter.UrlResultAdapter;
import com.dalvevo.common.pay.ResUtil;
import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.widget.RadarView;
import com.dalvevo.core.apm.bean.ApmManualBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NetCheckActivity extends BaseActivity implements NetCheckManager.Callback {
    /**
     * Intent extras read by initData: the region flag picks the default env host, and autoStart
     * begins a check on creation.
     */
    public static final String KEY_IS_CN_REGION = "isCnRegion";
    public static final String KEY_AUTO_START = "autoStart";
    private boolean isCnRegion;
    /**
     * True from startCheck until cancelCheck or finishCheck.
     */
    private boolean isStart = false;
    /**
     * Source of the three comma lists; loaded in initData before any check starts.
     */
    private ApmManualBean mApmManual;

    private TextView mTvTitle;
    private RadarView mRadar;
    private TextView mTvProgress;
    private Button mBtnStart;
    private Button mBtnCancel;
    private NestedScrollView mNsResult;

    private TextView mTvTitleEnv;
    private TextView mTvTitleSite;
    private ListView mLvEnv;
    private ListView mLvSite;
    private ListView mLvUrl;

    private View mHeaderEnv;
    private View mHeaderSite;
    private View mHeaderUrl;
    private PingResultAdapter mEnvAdapter;
    private PingResultAdapter mSiteAdapter;
    private UrlResultAdapter mUrlAdapter;
    private Button mBtnCopyResult;
    private Button mBtnRestart;

    /**
     * Last result delivered; null until the first onResult, and read by finishCheck and copy.
     */
    private NetCheckResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_common_activity_net_check);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locks the screen to the orientation currently in use.
        int orientation = getCurrentOrientation();
        setRequestedOrientation(orientation);

        // Resumes the radar only while a check runs; onStop stops it under the same condition.
        if (isStart) {
            mRadar.startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (isStart) {
            mRadar.stopScan();
        }
    }

    /**
     * Turns the display rotation into a fixed orientation constant: in landscape, rotation 0 or 90
     * gives LANDSCAPE and any other gives REVERSE_LANDSCAPE; in portrait, 0 or 270 gives PORTRAIT
     * and any other gives REVERSE_PORTRAIT, so portrait at 180 gives REVERSE_PORTRAIT.
     */
    private int getCurrentOrientation() {
        int degreeRotation = getWindowManager().getDefaultDisplay().getRotation();
        boolean isWideDevice = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int result;
        if (isWideDevice) {                                       //横屏
            if ((degreeRotation == Surface.ROTATION_0) || (degreeRotation == Surface.ROTATION_90)) {
                result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {                                                  //竖屏
            if ((degreeRotation == Surface.ROTATION_0) || (degreeRotation == Surface.ROTATION_270)) {
                result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }

        return result;
    }

    /**
     * Fixes a ListView's height so all rows fit, since the lists sit inside a scroll container:
     * each row is measured unconstrained and a divider is added between rows, so 3 rows of 40 px
     * with a 1 px divider give 122 px. A list with no adapter is left alone.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED, so each row takes its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Binds views, gives each list an empty adapter, sets localized strings looked up by name
     * through ResUtil, and shows the starting state: radar and start button visible, results and
     * result buttons hidden.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRadar = findViewById(R.id.radar);
        mTvProgress = findViewById(R.id.tv_progress);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mNsResult = findViewById(R.id.ns_result);
        mTvTitleEnv = findViewById(R.id.tv_title_env);
        mTvTitleSite = findViewById(R.id.tv_title_site);
        mHeaderEnv = findViewById(R.id.header_env);
        mHeaderSite = findViewById(R.id.header_site);
        mHeaderUrl = findViewById(R.id.header_url);
        mBtnCopyResult = findViewById(R.id.btn_copy_result);
        mBtnRestart = findViewById(R.id.btn_restart);

        mLvEnv = findViewById(R.id.lv_env);
        mEnvAdapter = new PingResultAdapter();
        mLvEnv.setAdapter(mEnvAdapter);

        mLvSite = findViewById(R.id.lv_site);
        mSiteAdapter = new PingResultAdapter();
        mLvSite.setAdapter(mSiteAdapter);

        mLvUrl = findViewById(R.id.lv_url);
        mUrlAdapter = new UrlResultAdapter();
        mLvUrl.setAdapter(mUrlAdapter);

        // 设置文本
        mTvTitle.setText(ResUtil.getString(this, "net_check_title_normal"));
        mTvTitleEnv.setText(ResUtil.getString(this, "net_check_env_title"));
        mTvTitleSite.setText(ResUtil.getString(this, "net_check_site_title"));
        mBtnStart.setText(ResUtil.getString(this, "net_check_btn_start"));
        mBtnCancel.setText(ResUtil.getString(this, "net_check_btn_cancel"));
        mBtnCopyResult.setText(ResUtil.getString(this, "net_check_btn_copy_result"));
        mBtnRestart.setText(ResUtil.getString(this, "net_check_btn_restart"));

        // 设置显示界面
        mRadar.setVisibility(View.VISIBLE);
        mBtnStart.setVisibility(View.VISIBLE);
        mNsResult.setVisibility(View.GONE);
        mBtnCopyResult.setVisibility(View.GONE);
        mBtnRestart.setVisibility(View.GONE);
    }

    /**
     * Loads the config before the optional auto start, because startCheck reads mApmManual.
     */
    private void initData() {
        mApmManual = ApmConfigModel.getInstance(this).getApmManual();

        Intent intent = getIntent();

        isCnRegion = intent.getBooleanExtra(KEY_IS_CN_REGION, false);

        if (intent.getBooleanExtra(KEY_AUTO_START, false)) {
            startCheck();
        }
    }

    /**
     * Close goes through onBackPressed; Restart does the same as Start.
     */
    private void initEvent() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCheck();
            }
        });

        mBtnCopyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy();
            }
        });

        mBtnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck();
            }
        });
    }

    /**
     * Returns to the start state and invalidates the manager's task, so later results from that
     * task are dropped in the manager.
     */
    private void cancelCheck() {
        isStart = false;

        mRadar.stopScan();
        mTvProgress.setText("");

        mBtnStart.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.GONE);

        NetCheckManager.getInstance(this).cancelTask();
    }

    /**
     * Switches to the scanning state and starts a new manager task with this Activity as callback;
     * any task still running is superseded.
     */
    private void startCheck() {
        isStart = true;

        // 设置文本
        mTvTitle.setText(ResUtil.getString(this, "net_check_title_normal"));
        mTvProgress.setText("");

        // 设置显示界面
        mTvProgress.setVisibility(View.VISIBLE);
        mRadar.setVisibility(View.VISIBLE);
        mBtnStart.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.VISIBLE);
        // Hides results from any previous check while the new one runs.
        mNsResult.setVisibility(View.GONE);
        mBtnCopyResult.setVisibility(View.GONE);
        mBtnRestart.setVisibility(View.GONE);

        mRadar.startScan();

        // The raw config strings are passed unchanged; the manager handles empty lists and drops
        // invalid URLs.
        NetCheckManager.getInstance(this).newTask(mApmManual.getEnvironment(), mApmManual.getSite(),
                mApmManual.getUrl(), isCnRegion, this);
    }

    @Override
    public void onProgress(final int progress) {
        // Posts to the main looper because the manager calls this from its worker thread; an
        // unknown code shows empty text.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String text = "";

                switch (progress) {
                    case NetCheckManager.PROGRESS_ENV:
                        text = ResUtil.getString(NetCheckActivity.this, "net_check_progress_env");
                        break;
                    case NetCheckManager.PROGRESS_SITE:
                        text = ResUtil.getString(NetCheckActivity.this, "net_check_progress_site");
                        break;
                    case NetCheckManager.PROGRESS_URL:
                        text = ResUtil.getString(NetCheckActivity.this, "net_check_progress_url");
                        break;
                }
                mTvProgress.setText(text);
            }
        });
    }

    @Override
    public void onResult(final NetCheckResult result) {
        // Posted to the main looper because the call can come from a worker or network thread;
        // mResult is set before finishCheck reads it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mResult = result;
                finishCheck();
            }
        });
    }

    /**
     * Copies mResult as JSON under the clip label "Label" and shows a toast.
     */
    private void copy() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", GsonUtil.getGson().toJson(mResult));
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(this, ResUtil.getString(this, "net_check_copy_success"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches to the result view and fills each section only if it has rows; an empty section
     * hides its header and list. The URL section has no title view, unlike env and site.
     */
    private void finishCheck() {
        isStart = false;

        // 设置文本
        mTvTitle.setText(ResUtil.getString(this, "net_check_title_detail"));
        mTvProgress.setText("");

        // 设置显示界面
        mTvProgress.setVisibility(View.GONE);
        mRadar.stopScan();
        mRadar.setVisibility(View.GONE);
        mBtnStart.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mNsResult.setVisibility(View.VISIBLE);
        mBtnCopyResult.setVisibility(View.VISIBLE);
        mBtnRestart.setVisibility(View.VISIBLE);

        // 设置环境
        if (mResult.env != null && mResult.env.size() > 0) {
            mTvTitleEnv.setVisibility(View.VISIBLE);
            mHeaderEnv.setVisibility(View.VISIBLE);
            mLvEnv.setVisibility(View.VISIBLE);
            // The adapter takes hosts and ping results as two parallel lists in the same order; a
            // ping entry may be null.
            List<String> hosts = new ArrayList<>();
            List<NetCheckResult.PingResult> pingResults = new ArrayList<>();

            for (NetCheckResult.EnvResult envResult : mResult.env) {
                hosts.add(envResult.host);
                pingResults.add(envResult.ping);
            }

            mEnvAdapter.setData(hosts, pingResults);
            // Called after setData so the height is measured from the new rows.
            setListViewHeightBasedOnChildren(mLvEnv);
        } else {
            mTvTitleEnv.setVisibility(View.GONE);
            mHeaderEnv.setVisibility(View.GONE);
            mLvEnv.setVisibility(View.GONE);
        }

        // 设置站点
        if (mResult.site != null && mResult.site.size() > 0) {
            mTvTitleSite.setVisibility(View.VISIBLE);
            mHeaderSite.setVisibility(View.VISIBLE);
            mLvSite.setVisibility(View.VISIBLE);
            List<String> hosts = new ArrayList<>();
            List<NetCheckResult.PingResult> pingResults = new ArrayList<>();

            for (NetCheckResult.SiteResult siteResult : mResult.site) {
                hosts.add(siteResult.host);
                pingResults.add(siteResult.ping);
            }

            mSiteAdapter.setData(hosts, pingResults);
            setListViewHeightBasedOnChildren(mLvSite);
        } else {
            mTvTitleSite.setVisibility(View.GONE);
            mHeaderSite.setVisibility(View.GONE);
            mLvSite.setVisibility(View.GONE);
        }

        // 设置域名
        if (mResult.url != null && mResult.url.size() > 0) {
            mHeaderUrl.setVisibility(View.VISIBLE);
            mLvUrl.setVisibility(View.VISIBLE);
            mUrlAdapter.setData(mResult.url);
            setListViewHeightBasedOnChildren(mLvUrl);
        } else {
            mHeaderUrl.setVisibility(View.GONE);
            mLvUrl.setVisibility(View.GONE);
        }
    }
}
