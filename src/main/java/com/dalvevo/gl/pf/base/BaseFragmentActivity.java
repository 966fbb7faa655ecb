/*
 * Hosts module fragments and swaps them in through back-stack transactions, adding each fragment's
 * module id to its arguments. One path adds a fragment over the full-screen container with custom
 * animations, and another replaces the fragment in the content container. A third path builds a
 * BaseFragment subclass by reflection from a module description, passes its URL as an argument,
 * then replaces.
 */
package com.dalvevo.gl.pf.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.util.LogUtil;

public class BaseFragmentActivity extends FragmentActivity {
    public static final String FRAGMENT_ARG_MODULE_ID = "moduleId";
    public static final String FRAGMENT_ARG_URL = "Url";

    public void addFrWithFullScreen(Fragment fragment, String moduleId) {
        // Existing arguments are kept and extended, so values the caller already set, such as the
        // URL, stay next to the module id.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(FRAGMENT_ARG_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        //开启一个fragment切换的事务
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //设置fragment的切换动画
        ft.setCustomAnimations(R.anim.gl_pf_fragment_in, R.anim.gl_pf_fragment_no, 0,
                R.anim.gl_pf_fragment_out
        );
        //添加fragment
        ft.add(R.id.epd_full_screen, fragment).addToBackStack(null).commit();
    }


    public void replaceFr(Fragment fragment, String moduleId) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(FRAGMENT_ARG_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.contain_commu, fragment).addToBackStack(null).commit();
    }

    /**
     * 切换到指定的模块页面
     */
    public void replaceFr(BaseModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            String moduleClass = moduleInfo.getModuleClass();
            String url = moduleInfo.getUrl();
            String moduleId = moduleInfo.getModuleId();
            Bundle argBundle = new Bundle();
            if (TextUtils.isEmpty(moduleClass)) {
                LogUtil.e("BaseFragmentActivity->replaceFr:moduleClass为空，请检查代码！！");
                return;
            }
            try {
                // The class name must name a BaseFragment subclass with a public no-arg
                // constructor. Any lookup, construction or cast failure lands in the catch and is
                // only logged.
                BaseFragment frinstance = (BaseFragment) Class.forName(moduleClass).newInstance();
                if (!TextUtils.isEmpty(url)) {
                    argBundle.putString(FRAGMENT_ARG_URL, url);
                    frinstance.setArguments(argBundle);
                }
                replaceFr(frinstance, moduleId);
            } catch (Exception e) {
                LogUtil.e("platform", "BaseFragmentActivity replaceFr参数有误", e);
            }
        }
    }
}
