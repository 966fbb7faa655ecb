/*
 * Feeds a view pager from a list of module descriptions. Each page's fragment is built by
 * reflection from the module's class name, then given the module's id and URL, and the page is
 * titled with the module's name. Lookups by class name or by module id turn a module back into a
 * page index, for example to select a tab.
 */
package com.dalvevo.gl.pf.module.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvevo.gl.pf.base.BaseFragment;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

public class BaseModuleFrAdapter extends FragmentPagerAdapter {
    ArrayList<BaseModuleInfo> moduleInfos;

    private BaseModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseModuleFrAdapter(FragmentManager fm, ArrayList<BaseModuleInfo> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    /**
     * Linear scan that returns the first matching index; when nothing matches or the list is null
     * it falls back to 0, so a miss selects the first page.
     */
    public int getFragmentPosition(String moduleClassName) {
        if (moduleInfos != null) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleClass().equals(moduleClassName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same first-match rule as getFragmentPosition, but keyed on moduleId; for example, ids [a, b,
     * b] searched for "b" give 1, and "c" gives 0.
     */
    public int getFragmentPositionByModuleId(String moduleId) {
        if (moduleInfos != null) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleId().equals(moduleId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The named class needs an accessible no-argument constructor for newInstance, and it
            // must extend BaseFragment, or the uncaught cast below throws ClassCastException.
            Class<?> clazz = Class.forName(moduleInfos.get(position).getModuleClass());
            BaseFragment baseModuleFr = (BaseFragment) clazz.newInstance();
            baseModuleFr.setTypeId(moduleInfos.get(position).getModuleId());
            baseModuleFr.setRequestUrl(moduleInfos.get(position).getUrl());
            return baseModuleFr;
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the module's name as given to the BaseModuleInfo constructor or to
        // setName.
        return moduleInfos.get(position).getName();
    }
}
