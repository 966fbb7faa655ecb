/*
 * Fragment base giving subclasses an empty back-press hook to override.
 */
package com.dalvevo.ae.pay.union.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void onBackPressed() {

    }

}
