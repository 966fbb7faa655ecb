/*
 * Serves two requests for a gift list screen through PlatformModel: a page of obtained gifts
 * (TAG_142) and a gift serial for one item (TAG_143). Each method checks that the view is
 * attached, sends the request with its own tag and handles the reply in a separate callback. That
 * callback acts only when its own tag matches and the code is REQUEST_SUCCESS. A null parse result
 * leads to toastByCode; a non-null bean goes to the view. Since each callback checks only its own
 * tag, replies to the two requests cannot be mixed up.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.common.pf.bean.GiftSerial;
import com.dalvevo.common.pf.contract.PersonGiftContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class PersonGiftPresenter extends BasePresenter<PersonGiftContract.View>
        implements PersonGiftContract.Presenter {

    public static final String TAG = PersonGiftPresenter.class.getSimpleName();

    /**
     * page is passed through as a String; the presenter neither checks nor converts it.
     */
    @Override
    public void giftAppGetGifts(String token, String page) {
        if (isViewDetachView()) {
            return;
        }
        // The request is sent under TAG_142, and the callback below accepts only that tag.
        PlatformModel.giftAppGetGifts(mView.context(), CoreConstants.RequestTag.TAG_142,
                token, page, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_142 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                AppGetGifts appGetGifts = GsonUtil.fromJson(data, AppGetGifts.class);
                                // A success reply that Gson cannot map to AppGetGifts gives a
                                // toast built from the success code, and the view gets no list.
                                if (appGetGifts == null) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setAppGetGifts(appGetGifts);
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    public void getGiftSerial(String token, String category, String gameCode, String goodsType, int position) {
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.getGiftSerial(mView.context(), CoreConstants.RequestTag.TAG_143,
                token, category, gameCode, goodsType, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // If the view has detached, the serial and its captured position are
                        // dropped without a toast.
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Replies under any tag other than TAG_143, or with a non-success code,
                        // are ignored here with no user feedback.
                        if (CoreConstants.RequestTag.TAG_143 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                GiftSerial giftSerial = GsonUtil.fromJson(data, GiftSerial.class);
                                if (giftSerial == null) {
                                    toastByCode(code);
                                    return;
                                }
                                // The position given to getGiftSerial comes back here unchanged,
                                // paired with the parsed serial.
                                mView.setGiftSerial(giftSerial, position);
                                return;
                            }
                        }
                    }
                });
    }
}
