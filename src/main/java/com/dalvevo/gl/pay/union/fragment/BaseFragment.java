/*
 * Base Fragment offering an empty onBackPressed hook that subclasses may override.
 */
package com.dalvevo.gl.pay.union.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    // 提供基类处理返回键操作
    public void onBackPressed() {}
}
