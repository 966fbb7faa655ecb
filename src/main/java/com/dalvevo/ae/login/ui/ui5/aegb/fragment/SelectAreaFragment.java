/*
 * Shows a list of phone area codes and hands the chosen code back to the fragment that opened this
 * one. initViews asks PhoneAreaPresenter for the platform's area list; setAreaCode turns the
 * reply, or a bundled asset JSON when the reply lacks area data, into a hot list and a name-sorted
 * full list for AreaListView. Picking an entry passes its code through the target fragment's
 * onActivityResult and closes this fragment.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;

import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.ae.login.widget.arealist.Area;
import com.dalvevo.ae.login.widget.arealist.AreaListView;
import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.common.pf.presenter.PhoneAreaPresenter;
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
    private PhoneAreaPresenter mPhoneAreaPresenter = new PhoneAreaPresenter();
    private int sign;

    @Override
    protected View getContentView() {
        // sign is read here as well, since this can run before initViews.
        sign = getArguments().getInt("sign");
        return new AreaListView(mContext, sign, new AreaListView.OnSelectListener() {
            @Override
            public void onBack() {
                finishFragment();
            }

            @Override
            public void onSelect(Area area) {
                Intent result = new Intent();
                result.putExtra("data", area.getAreaCode());
                // The caller must have set a target fragment; the code travels under the "data"
                // extra with the country-code request and result codes.
                getTargetFragment().onActivityResult(GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE, GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE, result);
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
        // The reply arrives asynchronously in setAreaCode.
        mPhoneAreaPresenter.getAreaCode(ConfigUtil.getPlatform(getContext()));
    }

    @Override
    public void setAreaCode(PhoneArea phoneArea) {
        List<Area> list = new ArrayList<>();
        List<Area> allList = new ArrayList<>();
        // A null reply, or one without data or area, falls back to the bundled default list.
        if (phoneArea == null || phoneArea.getData() == null || phoneArea.getData().getArea() == null) {
            initDefault(list, allList);
        } else {
            // Hot entries keep the server's order; null entries are skipped in both lists.
            for (PhoneArea.DataBean.AreaBean.HotBean bean : phoneArea.getData().getArea().getHot()) {
                if (bean != null) {
                    list.add(new Area(bean.getAreaCode(), bean.getAreaKey(), bean.getAreaName(), bean.getPattern()));
                }
            }
            for (PhoneArea.DataBean.AreaBean.AllBean bean : phoneArea.getData().getArea().getAll()) {
                if (bean != null) {
                    allList.add(new Area(bean.getAreaCode(), bean.getAreaKey(), bean.getAreaName(), bean.getPattern()));
                }
            }
        }
        // Only the full list is sorted, by String.compareTo on the name, which is case-sensitive:
        // "Zambia" sorts before "albania".
        Collections.sort(allList, new Comparator<Area>() {
            @Override
            public int compare(Area area1, Area area2) {
                return area1.getAreaName().compareTo(area2.getAreaName());
            }
        });
        ((AreaListView) mView).initData(list, allList);
    }

    private void initDefault(List<Area> list, List<Area> allList) {
        // The default asset holds the area object directly, so it is parsed as AreaBean rather
        // than a full PhoneArea.
        PhoneArea.DataBean.AreaBean areaBean = GsonUtil.fromJson(getAssetsJson("ae_default_area.json"), PhoneArea.DataBean.AreaBean.class);
        for (PhoneArea.DataBean.AreaBean.HotBean bean : areaBean.getHot()) {
            if (bean != null) {
                list.add(new Area(bean.getAreaCode(), bean.getAreaKey(), bean.getAreaName(), bean.getPattern()));
            }
        }
        for (PhoneArea.DataBean.AreaBean.AllBean bean : areaBean.getAll()) {
            if (bean != null) {
                allList.add(new Area(bean.getAreaCode(), bean.getAreaKey(), bean.getAreaName(), bean.getPattern()));
            }
        }
    }

    private String getAssetsJson(String file) {
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager manager = getContext().getAssets();
            br = new BufferedReader(new InputStreamReader(manager.open(file)));
            String line;
            // Lines are joined without separators; JSON stays valid because line breaks there are
            // only whitespace between tokens.
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally whether or not reading succeeded.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPhoneAreaPresenter.detachView();
    }
}
