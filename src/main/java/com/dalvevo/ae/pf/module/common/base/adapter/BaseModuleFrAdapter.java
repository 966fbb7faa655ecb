/*
 * Supplies a pager with one fragment per BaseModuleInfo, creating each by reflection from its
 * stored class name and giving it the module id and URL. Page titles and the page count come from
 * the same list. Two lookups turn a class name or a module id into a page index.
 */
package com.dalvevo.ae.pf.module.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvevo.ae.pf.base.BaseFragment;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

public class BaseModuleFrAdapter extends FragmentPagerAdapter {
    /**
     * Page order follows this list, which holds the caller's list itself rather than a copy.
     */
    ArrayList<BaseModuleInfo> moduleInfos;


    private BaseModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseModuleFrAdapter(FragmentManager fm, ArrayList<BaseModuleInfo> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a BaseFragment subclass with a public no-argument constructor; a reflection
            // failure is printed and null is returned.
            BaseFragment baseFragment = (BaseFragment) Class.forName(moduleInfos.get(position).getModuleClass()).newInstance();
            baseFragment.setTypeId(moduleInfos.get(position).getModuleId());
            baseFragment.setRequestUrl(moduleInfos.get(position).getUrl());
            return baseFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //正常不应该走到这
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    /**
     * Despite the parameter name this matches the stored class name. No match or a null list
     * returns 0, so an unknown name selects the first page.
     */
    public int getFragmentPosition(String moduleName) {
        if (moduleInfos != null) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleClass().equals(moduleName)) {
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * Same lookup keyed on module id, also returning 0 when nothing matches.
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

}
