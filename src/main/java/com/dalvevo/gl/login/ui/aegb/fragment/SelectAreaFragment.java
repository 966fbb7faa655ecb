/*
 * Shows a phone area-code picker. initViews asks PhoneAreaPresenter for the platform's area list,
 * and setAreaCode turns the response into a "hot" list and an "all" list. When the response or its
 * area data is null it falls back to the bundled gl_default_area.json, then sorts the all list by
 * name and hands both lists to AreaListView. Picking an entry sends its area code to the target
 * fragment through onActivityResult and closes this screen.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;

import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.common.pf.presenter.PhoneAreaPresenter;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.widget.arealist.Area;
import com.dalvevo.gl.login.widget.arealist.AreaListView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectAreaFragment extends BaseFragment implements PhoneAreaContract.View {
    private int sign;
    private PhoneAreaPresenter mPhoneAreaPresenter = new PhoneAreaPresenter();

    /**
     * Reads an asset as one string with line breaks dropped, which does not change the JSON; on an
     * IOException it returns whatever was read before the error, possibly an empty string.
     */
    private String getAssetsJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Appends entries from the bundled default file to the lists passed in, in file order,
     * skipping null entries.
     */
    private void initDefault(List<Area> hotList, List<Area> allList) {
        String jsonData = getAssetsJson("gl_default_area.json");
        PhoneArea.DataBean.AreaBean areaBean = GsonUtil.fromJson(jsonData, PhoneArea.DataBean.AreaBean.class);
        for (PhoneArea.DataBean.AreaBean.HotBean hot : areaBean.getHot()) {
            if (hot != null) {
                hotList.add(new Area(hot.getAreaCode(), hot.getAreaKey(), hot.getAreaName(), hot.getPattern()));
            }
        }
        for (PhoneArea.DataBean.AreaBean.AllBean all : areaBean.getAll()) {
            if (all != null) {
                allList.add(new Area(all.getAreaCode(), all.getAreaKey(), all.getAreaName(), all.getPattern()));
            }
        }
    }

    @Override
    protected View getContentView() {
        // Arguments must be present here, because "sign" is read without a null check.
        sign = getArguments().getInt("sign");
        return new AreaListView(mContext, sign, new AreaListView.OnSelectListener() {
            @Override
            public void onBack() {
                finishFragment();
            }

            @Override
            public void onSelect(Area area) {
                Intent intent = new Intent();
                intent.putExtra("data", area.getAreaCode());
                // The result goes straight to the target fragment, so the caller must have set
                // itself as target; the chosen code is in the "data" extra.
                getTargetFragment().onActivityResult(GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE, GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE, intent);
                finishFragment();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        GlHelper.hideSoftKeyboard(mContext, mView.getWindowToken());
        sign = getArguments().getInt("sign");
        mPhoneAreaPresenter.attachView(this);
        mPhoneAreaPresenter.getAreaCode(ConfigUtil.getPlatform(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPhoneAreaPresenter.detachView();
    }

    @Override
    public void setAreaCode(PhoneArea phoneArea) {
        List<Area> list1 = new ArrayList<>();
        List<Area> list2 = new ArrayList<>();
        if (phoneArea == null || phoneArea.getData() == null || phoneArea.getData().getArea() == null) {
            initDefault(list1, list2);
        } else {
            for (PhoneArea.DataBean.AreaBean.HotBean hot : phoneArea.getData().getArea().getHot()) {
                if (hot != null) {
                    list1.add(new Area(hot.getAreaCode(), hot.getAreaKey(), hot.getAreaName(), hot.getPattern()));
                }
            }
            for (PhoneArea.DataBean.AreaBean.AllBean all : phoneArea.getData().getArea().getAll()) {
                if (all != null) {
                    list2.add(new Area(all.getAreaCode(), all.getAreaKey(), all.getAreaName(), all.getPattern()));
                }
            }
        }
        Collections.sort(list2, new Comparator<Area>() {
            @Override
            public int compare(Area area1, Area area2) {
                // String.compareTo orders by character code, so uppercase names sort before
                // lowercase ones, e.g. "Zambia" before "albania".
                return area1.getAreaName().compareTo(area2.getAreaName());
            }
        });
        ((AreaListView) mView).initData(list1, list2);
    }
}
