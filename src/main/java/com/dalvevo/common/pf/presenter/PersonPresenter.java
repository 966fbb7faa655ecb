package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.GiftHandleGiftStatus;
import com.dalvevo.common.pf.bean.GiftMaxCreatedTime;
import com.dalvevo.common.pf.bean.MsgUnreadCount;
import com.dalvevo.common.pf.contract.PersonContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * Presenter for the personal page: it fetches the latest gift time, gift status and unread message
 * count, each under its own flag.
 */
public class PersonPresenter extends BasePresenter<PersonContract.View> implements PersonContract.Presenter {

    public static final String TAG = "PersonPresenter";

    @Override
    public void giftMaxCreatedTime() {
        // Returning here keeps mView.context() from being read once the view has gone.
        if (isViewDetachView()) return;
        
        PlatformModel.giftMaxCreatedTime(mView.context(), CoreConstants.RequestTag.TAG_138,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int flag, int code, String msg) {
                        // The reply can come after the view detaches, so attachment is checked
                        // again before using mView.
                        if (isViewDetachView()) return;
        
                        LogUtil.d(TAG, "tag: " + flag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + msg);
        
                        // Only a reply carrying flag 138 with code 1000 reaches the view; any
                        // other reply is dropped with no toast.
                        if (CoreConstants.RequestTag.TAG_138 == flag) {
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                GiftMaxCreatedTime result = GsonUtil.fromJson(msg, GiftMaxCreatedTime.class);
                                // A reply that fails to parse on code 1000 is reported with a
                                // toast instead of passing null to the view.
                                if (result == null) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setGiftMaxCreatedTime(result);
                            }
                        }
                    }
                });
    }
    
    @Override
    public void giftHandleGiftStatus(String token) {
        if (isViewDetachView()) return;
        
        // Flag 139 separates this reply from the other two requests this presenter sends.
        PlatformModel.giftHandleGiftStatus(mView.context(), CoreConstants.RequestTag.TAG_139, token,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int flag, int code, String msg) {
                        if (isViewDetachView()) return;
        
                        LogUtil.d(TAG, "tag: " + flag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + msg);
        
                        if (CoreConstants.RequestTag.TAG_139 == flag) {
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                GiftHandleGiftStatus result = GsonUtil.fromJson(msg, GiftHandleGiftStatus.class);
                                if (result == null) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setGiftHandleGiftStatus(result);
                            }
                        }
                    }
                });
    }
    
    @Override
    public void msgUnreadCount(String token) {
        if (isViewDetachView()) return;
        
        // Flag 137 is checked in the callback below before the count is parsed.
        PlatformModel.msgUnreadCount(mView.context(), CoreConstants.RequestTag.TAG_137, token,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int flag, int code, String msg) {
                        if (isViewDetachView()) return;
        
                        LogUtil.d(TAG, "tag: " + flag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + msg);
        
                        if (CoreConstants.RequestTag.TAG_137 == flag) {
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                MsgUnreadCount result = GsonUtil.fromJson(msg, MsgUnreadCount.class);
                                if (result == null) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setMsgUnreadCount(result);
                            }
                        }
                    }
                });
    }
}
