/*
 * Creates one VideoFr page per entry of a list it shares with its owner, and reads the page count
 * and tab titles from that same list. Entries the owner adds show up after notifyDataSetChanged.
 */
package com.dalvevo.ae.pf.module.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvevo.ae.pf.module.video.bean.VideoModuleInfoBean;
import com.dalvevo.ae.pf.module.video.view.VideoFr;

import java.util.ArrayList;

public class VideoModuleFrAdapter extends FragmentPagerAdapter {

    ArrayList<VideoModuleInfoBean> moduleInfos;

    /**
     * This constructor leaves moduleInfos null, so getCount would throw if it were used.
     */
    private VideoModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public VideoModuleFrAdapter(FragmentManager fm, ArrayList<VideoModuleInfoBean> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position.
        // The new page receives its type id and module data before it is returned.
        VideoFr videoFr = new VideoFr();
        videoFr.setTypeId(moduleInfos.get(position).getModuleId());
        videoFr.setModuleData(moduleInfos.get(position).getSubListBean());
        return videoFr;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }
}
