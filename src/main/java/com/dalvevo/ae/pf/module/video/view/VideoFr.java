/*
 * Shows one video module as a two-column grid, filled either with sub-module tiles built locally
 * or with pages of videos fetched through a presenter. loadData picks the path: when the module
 * has a sub-list it builds tiles and turns paging and pull-refresh off; otherwise it asks for page
 * 0 on the first visible load. The presenter answers through setVideoList, which clears or appends
 * to the shared resultBeans list, updates the paging state and calls refreshData to create or
 * notify the adapter. Tapping a tile swaps in the child module and keeps the parent in
 * preModuleData, and a later loadData restores that parent. Tapping a video starts it in a shared
 * floating player, finishes the host activity and clears a matching red-dot entry.
 */
package com.dalvevo.ae.pf.module.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.ae.pf.module.video.adapter.VideoAdapter;
import com.dalvevo.ae.pf.module.video.bean.VideoViewBean;
import com.dalvevo.ae.pf.module.video.playutils.FloatVideoPlayer;
import com.dalvevo.gl.pf.utils.CommonUtil;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.ae.pf.widget.CustomSwipeRefreshLayout;
import com.dalvevo.ae.pf.widget.recyclerView.EndLessOnScrollListener;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.common.pf.bean.VideoDataBean;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoListContract;
import com.dalvevo.common.pf.presenter.VideoListPresenter;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFr extends BaseContainFragment implements VideoListContract.View {

    RecyclerView recyclerView = null;
    GridLayoutManager layoutManager;
    VideoAdapter adapter;
    CustomSwipeRefreshLayout mRefreshLayout;
    ImageView ivNoData;
    /**
     * Stays true until refreshData first runs; loadData asks for page 0 only while it is true.
     */
    boolean isFirstTime = true;
    private int mCurrentPage;  // 当前页
    private int totalPage;    // 总页数
    private int pageSize = 10;   // 每页多少条记录
    private boolean isHasMore = true;  // 是否有更多数据
    /**
     * Backing list shared by the adapter, the span lookup and the click listener, so every
     * position they receive indexes into it and it must be changed in place, never replaced.
     */
    private ArrayList<VideoViewBean> resultBeans = new ArrayList<>();
    private boolean needRefresh = true;   // 是否需要刷新数据
    private FragmentContainerActivity mActivity;
    private VideoModuleDataBean.VideoModuleBean moduleData;
    /**
     * Parent module kept while a child module reached from a tile is shown; loadData swaps it back
     * and clears it.
     */
    private VideoModuleDataBean.VideoModuleBean preModuleData;
    private VideoListPresenter videoListPresenter;
    /**
     * True while a child module is shown, either after a tile tap or when set by the caller; it
     * adds the header row in setVideoList and triggers the parent restore in loadData.
     */
    private boolean isFromCollection;
    /**
     * Mode of the latest request, read when the reply reaches setVideoList to decide whether rows
     * are replaced or appended.
     */
    private boolean isLoadMore;

    public VideoFr() {
        // The presenter only reaches this view after attachView in onCreate.
        videoListPresenter = new VideoListPresenter();
        isLoadMore = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets presenter results come back through setVideos and setVideoList; undone in
        // onDestroy.
        videoListPresenter.attachView(this);
        isFirstTime = true;
        resultBeans.clear();
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_recycleview;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (FragmentContainerActivity) getActivity();

        recyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.layout_swipe_refresh);

        ivNoData = view.findViewById(R.id.iv_video_no_data);

        layoutManager = new GridLayoutManager(mActivity, 2);

        // A type 4 header fills both columns and every other row takes one. With a header and
        // three videos: row one is the header, row two holds positions 1 and 2, row three holds
        // position 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (resultBeans.get(position).getVideoType() == 4) ? 2 : 1;//4 表示头部，占满一行，其他视频都是1个item
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        View headerView = createHeaderView();
        // Inflated loading view shown while the list is pulled down.
        mRefreshLayout.setHeaderView(headerView);
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Nothing can load until setModuleData has supplied a module.
        if (moduleData == null) {
            return;
        }
        // Coming back from a child module: restore the parent and reset the paging state so its
        // own content is rebuilt from scratch.
        if (isFromCollection && preModuleData != null) {
            isFirstTime = false;
            isHasMore = true;
            totalPage = 0;
            mCurrentPage = 0;
            moduleData = preModuleData;
            preModuleData = null;
            needRefresh = true;
            isFromCollection = false;
            resultBeans.clear();
        }
        //当前界面有子列表
        List<VideoModuleDataBean.VideoModuleBean> subList = moduleData.getSubList();
        // With a sub-list, the tiles are built locally in sub-list order with no header, so a
        // tile's position equals its index in the sub-list, which the click handler depends on.
        if (subList != null && subList.size() > 0) {
            resultBeans.clear();
            for (VideoModuleDataBean.VideoModuleBean videoModuleBean : subList) {
                VideoViewBean videoViewBean = new VideoViewBean();
                videoViewBean.setVideoType(3);//3 表示子列表项
                videoViewBean.setTitle(videoModuleBean.getName());
                videoViewBean.setCount(videoModuleBean.getCount());
                videoViewBean.setId(videoModuleBean.getId());
                videoViewBean.setPic(videoModuleBean.getImage());
                videoViewBean.setDescription(videoModuleBean.getDescription());
                videoViewBean.setTypeMark(videoModuleBean.getTypeMark());
                resultBeans.add(videoViewBean);
            }
            // Tiles are complete, so the end-of-scroll loader and pull-refresh both do nothing for
            // them.
            isHasMore = false;
            needRefresh = false;
            refreshData();
        } else {
            // The first fetch runs only when the fragment is prepared and visible and nothing has
            // been shown yet.
            if (isPrepared && isVisible) {
                if (isFirstTime) {
                    loadVideoData(0, pageSize, false);
                }
            }
        }
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    /**
     * Shows the refresh spinner only for a reload from page 0; the reply arrives later through
     * setVideoList, filtered by area, page, size and the module's typeMark.
     */
    private void loadVideoData(int page, int pagesize, boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            showLoading();
        }
        videoListPresenter.getVideoList(PlatformContext.getInstance().getArea(), page, pagesize, moduleData.getTypeMark());
    }


    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // needRefresh is false only for locally built sub-module tiles, which a fetch
                // would not refresh.
                if (needRefresh) {
                    loadVideoData(0, pageSize, false);
                } else {
                    //子列表不需要刷新数据
                    stopLoading();
                }
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
        // Asks for the page after the last one received while the latest reply reported more
        // pages.
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadVideoData(mCurrentPage + 1, pageSize, true);
                }
            }
        });
    }

    public void refreshData() {
        // Skips UI work once the fragment is being removed or detached from its activity.
        if (isRemoving()) return;
        if (getActivity() == null) return;
        isFirstTime = false;
        // With no items the adapter is not created; an existing one is notified so rows from an
        // earlier page are removed behind the empty image.
        if (resultBeans.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ivNoData.setVisibility(View.GONE);
            if (adapter == null) {
                //第一次创建adapter
                adapter = new VideoAdapter(mActivity, resultBeans);
                adapter.setListener(new OnRvItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        // Position comes from the adapter and indexes resultBeans, the same list
                        // the adapter was given.
                        VideoViewBean videoViewBean = resultBeans.get(position);
                        PlatformContext platformContext = PlatformContext.getInstance();

                        if (videoViewBean.getVideoType() == 4) {
                            return;
                        }
                        // The bounds check keeps a stale position from reading past the current
                        // module's sub-list.
                        if (videoViewBean.getVideoType() == 3) {
                            //进入子列表
                            if (moduleData == null || moduleData.getSubList() == null || position >= moduleData.getSubList().size()) {
                                return;
                            }
                            VideoModuleDataBean.VideoModuleBean subBean = moduleData.getSubList().get(position);
                            // Drill into the child: save the parent, reset paging, and mark the
                            // state so loadData can restore the parent later.
                            preModuleData = moduleData;
                            isFirstTime = false;
                            isHasMore = true;
                            totalPage = 0;
                            mCurrentPage = 0;
                            moduleData = subBean;
                            needRefresh = true;
                            isFromCollection = true;
                            resultBeans.clear();
                            // Notifying before the fetch clears the old tiles from the grid while
                            // the child's first page loads.
                            adapter.notifyDataSetChanged();
                            loadVideoData(0, pageSize, false);
                            return;
                        }

                        // Type 2 rows are live streams; every other type except 3 and 4 falls
                        // through to the recorded-video branch.
                        if (videoViewBean.getVideoType() == 2) {
                            // 表示 是直播视频
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (platformContext.getRedDotBean() != null) {
                                List<RedDotBean.LiveBean> liveBeans = platformContext.getRedDotBean().getLive();
                                if (liveBeans != null && liveBeans.size() > 0) {
                                    for (RedDotBean.LiveBean liveBean : liveBeans) {
                                        // The row stores its id as a string, so it is parsed to
                                        // compare with the red-dot entry's int id; a non-numeric
                                        // id throws NumberFormatException.
                                        if (liveBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            // The local red-dot state for this module is updated
                                            // first, then the server is told to dismiss the dot
                                            // for this video id.
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());

                                            PlatformHelper.dismissRedDot(mActivity, platformContext.getArea(), platformContext.getUid(), "video", Integer.parseInt(resultBeans.get(position).getId()), new PlatformCallback.DismissRedDotCallback() {
                                                @Override
                                                public void onSuccess(String code) {
                                                    LogUtil.i(code);
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                            // Removing during the for-each is allowed only because
                                            // break exits at once; continuing to iterate would
                                            // throw ConcurrentModificationException.
                                            liveBeans.remove(liveBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            //录播视频
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (platformContext.getRedDotBean() != null) {
                                List<RedDotBean.VideoBean> videoBeans = platformContext.getRedDotBean().getVideo();
                                if (videoBeans != null && videoBeans.size() > 0) {
                                    for (RedDotBean.VideoBean videoBean : videoBeans) {
                                        if (videoBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());

                                            PlatformHelper.dismissRedDot(mActivity, platformContext.getArea(), platformContext.getUid(), "video", Integer.parseInt(resultBeans.get(position).getId()), new PlatformCallback.DismissRedDotCallback() {
                                                @Override
                                                public void onSuccess(String code) {
                                                    LogUtil.i(code);
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });

                                            // Same remove-then-break order as the live branch, for
                                            // the same reason.
                                            videoBeans.remove(videoBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                //设置adapter
                recyclerView.setAdapter(adapter);
            } else {
                //刷新适配器
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Creates the shared floating player on first use, stops any current playback, plays the new
     * URL against the platform's activity, then closes the host activity.
     */
    private void playVideoInWindow(String videoUrl) {
        if (PlatformContext.getInstance().getFloatVideoPlayer() == null) {
            PlatformContext.getInstance().setFloatVideoPlayer(new FloatVideoPlayer());
        }
        // Passing null stops whatever the shared player was playing before the new URL starts.
        PlatformContext.getInstance().getFloatVideoPlayer().destroy(null);
        PlatformContext.getInstance().getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(), videoUrl);

        // finish does not block, so the red-dot handling in the click listener still runs after
        // this returns.
        mActivity.finish();
    }


    @Override
    public void showLoading() {
        // Posting to the layout queues the change on the UI thread, so this works even when called
        // from a presenter callback.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.epd_recyclerview_header, null);
        ImageView loadingView = view.findViewById(R.id.iv_loading);
        // The loading GIF resource comes from CommonUtil and is played into the header's image
        // through Glide.
        int loadingRes = CommonUtil.getLoadingRes(mActivity);
        Glide.with(mActivity).asGif().load(loadingRes).into(loadingView);
        return view;
    }

    /**
     * Must be called before loadData runs; otherwise loadData returns without loading anything.
     */
    public void setModuleData(VideoModuleDataBean.VideoModuleBean data) {
        moduleData = data;
    }

    public void setFromCollection(boolean isFromCollection) {
        this.isFromCollection = isFromCollection;
    }

    @Override
    public void setVideos(VideoDataBean.DataBean dataBean) {
        // Both presenter callbacks go through the same path.
        setVideoList(dataBean);
    }

    @Override
    public void setVideoList(VideoDataBean.DataBean dataBean) {
        stopLoading();
        // Paging values come from the server; the +1 checks below treat mCurrentPage as
        // zero-based.
        totalPage = dataBean.getTotalPage();
        mCurrentPage = dataBean.getCurrentPage();

        // A fresh load replaces the rows, and for a child module a full-width header with its name
        // and description goes first.
        if (!isLoadMore) {
            resultBeans.clear();
            if (isFromCollection) {
                VideoViewBean videoViewBean = new VideoViewBean();
                videoViewBean.setVideoType(4);
                videoViewBean.setDescription(moduleData.getDescription());
                videoViewBean.setTitle(moduleData.getName());
                resultBeans.add(videoViewBean);
            }
        }

        int videoType;
        // The module's typeMark sets one row type for the whole page: "4-1" gives 3, "4-2" gives 2
        // (live), anything else gives 1.
        switch (moduleData.getTypeMark()) {
            case "4-1":
                videoType = 3;
                break;
            case "4-2":
                videoType = 2;
                break;
            default:
                videoType = 1;
                break;
        }

        for (VideoDataBean.DataBean.ListBean listBean : dataBean.getList()) {
            VideoViewBean videoViewBean = new VideoViewBean();
            videoViewBean.setVideoType(videoType);
            videoViewBean.setTitle(listBean.getTitle());
            videoViewBean.setId(listBean.getId());
            videoViewBean.setPic(listBean.getPic());
            videoViewBean.setUrl(listBean.getUrl());
            if (videoType == 2) {
                // Live label by time window. With begin 1000 and end 2000, now 500 gives
                // live_will_start, 1500 gives live_boarding and 2500 gives live_replay.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < listBean.getLiveBeginTime()) {
                    videoViewBean.setLiveState(LanguageUtil.getString(mActivity, "live_will_start"));
                } else if (currentTimeMillis < listBean.getLiveEndTime()) {
                    videoViewBean.setLiveState(LanguageUtil.getString(mActivity, "live_boarding"));
                } else {
                    videoViewBean.setLiveState(LanguageUtil.getString(mActivity, "live_replay"));
                }
            }
            resultBeans.add(videoViewBean);
        }

        // Example: with totalPage 3, current page 1 gives 2 < 3, so more pages remain; current
        // page 2 gives 3 == 3, so paging stops. If current+1 exceeds totalPage, isHasMore keeps
        // its earlier value.
        if (mCurrentPage + 1 < totalPage) {//还有更多内容加载
            isHasMore = true;
        } else if (mCurrentPage + 1 == totalPage) {
            isHasMore = false;
        }
        // Rows are shown only after the paging flags are updated.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops later presenter results from reaching this fragment after it is
        // destroyed.
        videoListPresenter.detachView();
    }
}
