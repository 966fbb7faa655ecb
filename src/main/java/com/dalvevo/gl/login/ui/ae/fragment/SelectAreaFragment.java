/*
 * Shows an area-code picker for phone numbers and returns the chosen code to the fragment that
 * opened it. initViews asks PhoneAreaPresenter for the platform's area list, and setAreaCode fills
 * a hot list and a full list sorted by name. When the response or its data is missing, both lists
 * come from the bundled asset gl_default_area.json instead. Choosing an area sends its code to the
 * target fragment's onActivityResult and closes this screen.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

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

    @Override
    protected View getContentView() {
        // sign is read from the arguments here, before the view is built.
        sign = getArguments().getInt("sign");
        return new AreaListView(mContext, sign, new AreaListView.OnSelectListener() {
            @Override
            public void onBack() {
                finishFragment();
            }

            @Override
            public void onSelect(Area area) {
                // The code travels under the "data" extra with the country-code request and result
                // codes; the opener must have set itself as the target fragment.
                Intent intent = new Intent();
                intent.putExtra("data", area.getAreaCode());
                getTargetFragment().onActivityResult(GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE, GlConstants.FragmentReturnCode.RESULT_COUNTRY_CODE, intent);
                finishFragment();
            }
        });
    }


    @Override
    protected void initViews() {
        GlHelper.hideSoftKeyboard(mContext, mView.getWindowToken());
        // sign is read again here although getContentView already set it.
        sign = getArguments().getInt("sign");
        mPhoneAreaPresenter.attachView(this);
        // The request is asynchronous; the list is built only when setAreaCode is called.
        mPhoneAreaPresenter.getAreaCode(ConfigUtil.getPlatform(getContext()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setAreaCode(PhoneArea data) {
        List<Area> hospotList = new ArrayList<>();
        List<Area> nomalList =  new ArrayList<>();

        // The default asset is used only when the response, its data or its area is null.
        if (data != null && data.getData() != null && data.getData().getArea() != null){
            for (PhoneArea.DataBean.AreaBean.HotBean hotBean : data.getData().getArea().getHot()){
                if (hotBean != null) {
                    hospotList.add(new Area(hotBean.getAreaCode(), hotBean.getAreaKey(), hotBean.getAreaName(), hotBean.getPattern()));
                }
            }
            for (PhoneArea.DataBean.AreaBean.AllBean allBean : data.getData().getArea().getAll()){
                if (allBean != null) {
                    nomalList.add(new Area(allBean.getAreaCode(), allBean.getAreaKey(), allBean.getAreaName(), allBean.getPattern()));
                }
            }
        }else {
           initDefault(hospotList,nomalList);
        }
        // Only the full list is sorted, by name with String.compareTo, which orders by character
        // code, so "Zambia" comes before "algeria". The hot list keeps its source order.
        Collections.sort(nomalList, new Comparator<Area>() {
            @Override
            public int compare(Area o1, Area o2) {
                return o1.getAreaName().compareTo(o2.getAreaName());
            }
        });

        ((AreaListView)mView).initData(hospotList, nomalList);

    }


    private  void initDefault(List<Area> hospotList, List<Area> nomalList) {
        String json = getAssetsJson("gl_default_area.json");

        // The asset holds an area object with hot and all lists at its top level, not a full
        // PhoneArea response.
        PhoneArea.DataBean.AreaBean jsonBean = GsonUtil.fromJson(json, PhoneArea.DataBean.AreaBean.class);
        for (PhoneArea.DataBean.AreaBean.HotBean hotBean : jsonBean.getHot()){
            if (hotBean != null) {
                hospotList.add(new Area(hotBean.getAreaCode(), hotBean.getAreaKey(), hotBean.getAreaName(), hotBean.getPattern()));
            }
        }
        for (PhoneArea.DataBean.AreaBean.AllBean allBean : jsonBean.getAll()){
            if (allBean != null) {
                nomalList.add(new Area(allBean.getAreaCode(), allBean.getAreaKey(), allBean.getAreaName(), allBean.getPattern()));
            }
        }

    }

    /**
     * Reads an asset into one string. On an IOException the trace is printed and whatever was read
     * so far, possibly an empty string, is returned.
     */
    private String getAssetsJson(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            //获取assets资源管理器
            AssetManager assetManager = getContext().getAssets();
            //通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, which is enough for JSON. The reader is
                // closed in the finally block.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy so a late setAreaCode cannot reach a destroyed fragment.
        mPhoneAreaPresenter.detachView();
    }
}
