/*
 * Host activity that swaps BaseFragment pages in and out by fragment transactions. Pages can be
 * given directly or described by a module info, whose class name is instantiated by reflection and
 * whose url goes into the arguments under the Url key that the web fragments read. Every path also
 * writes the module id into the fragment's arguments and adds the transaction to the back stack,
 * so Back returns to the previous page.
 */
package com.dalvevo.ae.pf.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.ae.R;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.util.LogUtil;

public class BaseFragmentActivity extends FragmentActivity{

    //Fragment的参数
    public static final String FRAGMENT_ARG_URL = "Url";
    public static final String FRAGMENT_ARG_MODULE_ID = "moduleId";

    /**
     * Existing arguments are kept and the module id is merged in, so a fragment carrying a Url
     * ends up with both keys.
     */
    public void replaceFr(Fragment fragment,String moduleId) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(FRAGMENT_ARG_MODULE_ID,moduleId);
        fragment.setArguments(arguments);
        // Replace swaps out whatever page is in the main container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contain_commu, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Example: a module with class name, url and id yields a fragment whose arguments hold Url and
     * moduleId; with no url it holds only moduleId. A null module or empty class name does
     * nothing.
     */
    public void replaceFr(BaseModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            String moduleClass = moduleInfo.getModuleClass();
            String url = moduleInfo.getUrl();
            String moduleId = moduleInfo.getModuleId();
            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(moduleClass)) {
                LogUtil.e("BaseFragmentActivity->replaceFr:moduleClass为空，请检查代码！！");
                return;
            }
            try {
                // The class needs a public no-argument constructor and must extend BaseFragment;
                // any lookup, construction or cast failure is caught and only logged.
                BaseFragment baseFragment = (BaseFragment) Class.forName(moduleClass).newInstance();
                if (!TextUtils.isEmpty(url)) {
                    bundle.putString(FRAGMENT_ARG_URL,url);
                    baseFragment.setArguments(bundle);
                }
                replaceFr(baseFragment,moduleId);
            } catch (Exception e) {
                LogUtil.e("platform","BaseFragmentActivity replaceFr参数有误",e);
            }
        }
    }

    /**
     * 添加Fragment全屏跳转,没有标题，没有一切
     * @param fragment
     * @param moduleId
     */
    public void addFrWithFullScreen(Fragment fragment,String moduleId) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(FRAGMENT_ARG_MODULE_ID,moduleId);
        fragment.setArguments(arguments);
        // Add rather than replace, so the page underneath stays in place beneath the full-screen
        // one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //动画在这里定义
            fragmentTransaction.setCustomAnimations(R.anim.pf_fragment_in, R.anim.pf_fragment_no, 0, R.anim.pf_fragment_out);
            fragmentTransaction
                    .add(R.id.epd_full_screen, fragment).addToBackStack(null).commit();
        }
    }
}
