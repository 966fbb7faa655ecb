/*
 * Static wrappers that send platform requests through the model classes (PlatformModel, GameModel,
 * EfeActivityModel, ImgUploadModel) and hand the outcome to a typed callback. Every method passes
 * a fixed request tag and then, inside its ModelCallback, acts only after checking that the
 * returned tag matches and the code is REQUEST_SUCCESS. On success the data string is either
 * parsed with GsonUtil into a bean or forwarded raw; otherwise a failure or error callback fires.
 * The class keeps no state besides TAG. The one chained flow is getRedPoint, which always
 * continues into getRedPointTask with a partial count.
 */
package com.dalvevo.common.pf;

import android.content.Context;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.bean.RedPointTaskBean;
import com.dalvevo.common.pf.bean.VideoItemType;
import com.dalvevo.common.pf.bean.VipMessageEntity;
import com.dalvevo.common.pf.contract.RedDotCallback;
import com.dalvevo.common.pf.contract.RedPointCallback;
import com.dalvevo.common.pf.contract.VideoCallback;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.EfeActivityModel;
import com.dalvevo.core.model.GameModel;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Platform SDK helper class
 */
public class PlatformHelper {
    /**
     * Simple class name used as the log tag by every LogUtil call here except the single-argument
     * one in getRedDotInfo's JSON catch block.
     */
    private static final String TAG = PlatformHelper.class.getSimpleName();

    /**
     * Get cdkg info
     */
    public static void cdkg(Context mContext, final PlatformCallback.CdkgCallback callback) {
        LogUtil.i(TAG, "cdkg");
        // Returns before any request is sent when there is no listener, so a null callback never
        // triggers network work.
        if (callback == null)
            return;
        // TAG_123 goes out with the request and is compared again in the callback; a result
        // carrying any other tag is dropped without calling the callback.
        PlatformModel.getCdkg(mContext, CoreConstants.RequestTag.TAG_123, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_123) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // Newlines and tabs are stripped only for the debug log; the parse on the
                        // next line still reads the unmodified data.
                        LogUtil.debugJson("cdkg", data.replaceAll("\n", "").replaceAll("\t", ""));
                        CdkgBean cdkgBean = GsonUtil.fromJson(data, CdkgBean.class);
                        // The Gson result is handed over with no null check, so onSuccess receives
                        // whatever GsonUtil.fromJson returns.
                        callback.onSuccess(cdkgBean);
                    } else {
                        LogUtil.w(TAG, "cdkg: " + data);
                        // On failure the raw response string itself becomes the failure message.
                        callback.onFail(data);
                    }
                }
            }
        });
    }


    /**
     * Get member info
     */
    public static void getMemberInfo(Context mContext, String appPackageVersion, String loginType, String roleId, String serverCode, String sign, String timestamp, String userId, final long delay,
                                     final PlatformCallback.MemberInfoCallback callback) {
        LogUtil.i(TAG, "getMemberInfo");
        if (callback == null)
            return;
        // The identity strings are sent with the request, but delay is not; it stays in this
        // closure.
        PlatformModel.getMemberInfo(mContext, CoreConstants.RequestTag.TAG_125, appPackageVersion, loginType, roleId, serverCode, sign, timestamp, userId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_125) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        LogUtil.d(TAG, "data: " + data);
                        MemberInfo memberInfoBean = GsonUtil.fromJson(data, MemberInfo.class);
                        // delay is echoed back unchanged next to the parsed MemberInfo.
                        callback.onSuccess(memberInfoBean, delay);
                    } else {
                        LogUtil.w(TAG, "MemberInfo: " + data);
                        callback.onFail(data);
                    }
                }
            }
        });

    }

    /**
     * Get float button info
     */

    public static void openFloatButton(Context mContext, String packageVersion, String payFrom, String plateFormOnline, String userId, String sign, String timestamp,
                                       String roleLevel, final long delay, final PlatformCallback.FloatingButtonCallback callback) {
        LogUtil.i(TAG, "openFloatButton");
        if (callback == null)
            return;
        // Uses GameModel rather than PlatformModel, with tag TAG_124 and the same match-then-parse
        // pattern.
        GameModel.openFloatButton(mContext, CoreConstants.RequestTag.TAG_124, packageVersion, payFrom, plateFormOnline,
                userId, sign, timestamp, roleLevel, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (tag == CoreConstants.RequestTag.TAG_124) {
                            // Logged before the code check, so both success and failure payloads
                            // appear in the debug log.
                            LogUtil.debugJson("FloatButton", data);
                            if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                                FloatingButtons floatingButtons = GsonUtil.fromJson(data, FloatingButtons.class);
                                // As in getMemberInfo, the delay argument is only passed back to
                                // the caller, never sent.
                                callback.onSuccess(floatingButtons, delay);
                            } else {
                                LogUtil.w(TAG, "FloatButton: " + data);
                                callback.onFail(data);
                            }
                        }
                    }
                });
    }

    /**
     * Get VIP tips message
     */
    public static void getTipsMessage(Context activity, String category, String userId, String timestamp, String sign, final PlatformCallback.TipsMessageCallback callback) {
        LogUtil.i(TAG, "getTipsMessage: Called!");
        if (callback == null)
            return;
        // Tips are requested with tag TAG_155 for the given category.
        PlatformModel.getTipsMessage(activity, CoreConstants.RequestTag.TAG_155, category, userId, timestamp, sign, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_155) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        LogUtil.d(TAG, "data: " + data);
                        VipMessageEntity vipMessageEntity = GsonUtil.fromJson(data, VipMessageEntity.class);
                        callback.onSuccess(vipMessageEntity);
                    } else {
                        // Unlike cdkg, the error path passes no data, so the response text of a
                        // failed call is not available to the callback.
                        callback.onError();
                    }

                }
            }
        });
    }

    /**
     * Close tips message
     */
    public static void closeTipsMessage(Context activity, String userId, String timestamp, String sign, String id, String type, final PlatformCallback.CloseTipsMessageCallback callback) {
        LogUtil.i(TAG, "closeTipsMessage: Called!");
        if (callback == null)
            return;
        // Closing a tip is keyed by id and type under tag TAG_156.
        PlatformModel.closeTipsMessage(activity, CoreConstants.RequestTag.TAG_156, userId, timestamp, sign, id, type, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_156) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // Success delivers the raw response string; nothing is parsed here.
                        callback.onSuccess(data);
                    } else {
                        callback.onError();
                    }

                }
            }
        });
    }

    /**
     * Get gift red dot info
     */
    public static void getGiftRedDotInfo(Context context,String userId,String roleId,String serverCode,String timestamp,String sign, final PlatformCallback.GiftRedDotInfoCallback callback) {
        LogUtil.i(TAG, "getGiftRedDotInfo: Called!");
        if (callback == null)
            return;

        // Gift red dot info goes out with tag TAG_126; the caller receives the raw response string
        // and must parse it.
        PlatformModel.getGiftRedDotInfo(context, CoreConstants.RequestTag.TAG_126, userId,roleId,serverCode,timestamp,sign, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_126) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        callback.onSuccess(data);
                    } else {
                        LogUtil.w(TAG, "MemberInfo: " + data);
                        // Only onError is called, so the logged data is the sole record of what
                        // the failure contained.
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Get red dot info
     */
    public static void getRedDotInfo(Context activity, String platform, String userId, String packageVersion, String filterTypes, final PlatformCallback.RedDotCallback callback) {
        LogUtil.i(TAG, "closeTipsMessage: Called!");
        if (callback == null)
            return;
        // The filterTypes string is forwarded as-is with tag TAG_165.
        PlatformModel.getRedDotInfo(activity, CoreConstants.RequestTag.TAG_165, platform, userId, packageVersion, filterTypes, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_165) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        try {
                            // A successful transport is not enough: the body is first read as a
                            // JSONObject only to get its "code" field.
                            JSONObject jsonObject = new JSONObject(data);
                            // The "" default means a body without a "code" field fails the next
                            // comparison and ends in onError.
                            String resultCode = jsonObject.optString("code", "");
                            // Only a body whose code equals "e1000" is parsed into a bean; any
                            // other code, such as "e2000", goes to onError.
                            if ("e1000".equals(resultCode)) {
                                // The same data is parsed a second time, now by Gson into
                                // RedDotBean, after the JSONObject check passed.
                                RedDotBean redDotBean = GsonUtil.fromJson(data, RedDotBean.class);
                                callback.onSuccess(redDotBean);
                            } else {
                                callback.onError();
                            }
                        } catch (JSONException e) {
                            LogUtil.i("红点json数据解析异常");
                            e.printStackTrace();
                            callback.onError();
                        }


                    } else {
                        callback.onError();
                    }

                }
            }
        });
    }

    /**
     * Dismiss red dot
     */
    public static void dismissRedDot(Context activity, String platform, String userId, String type, int id, final PlatformCallback.DismissRedDotCallback callback) {
        LogUtil.i(TAG, "dismissRedDot: Called!");

        // Tag 166 must match the check below. id is passed as an int, unlike the string parameters.
        PlatformModel.dismissRedDot(activity, CoreConstants.RequestTag.TAG_166, platform, userId, type, id, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // Results with any tag other than TAG_166 are ignored, so neither callback method
                // runs for them.
                if (tag == CoreConstants.RequestTag.TAG_166) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // The raw response string is passed on unparsed.
                        callback.onSuccess(data);
                    } else {
                        callback.onError();
                    }

                }
            }
        });
    }

    /**
     * Get EFE red dot info
     */
    public static void getEfeRedDot(Context activity, String pos, String userId, String loginSign, String loginTimestamp, String roleId, String serverCode, final RedDotCallback.EfeRedDotCallback callback) {
        LogUtil.i(TAG, "getEfeRedDot: Called!");
        // EFE red dot info goes through EfeActivityModel with tag TAG_222, identified by pos plus
        // the login sign and timestamp.
        EfeActivityModel.getRedDotInfo(activity, CoreConstants.RequestTag.TAG_222, pos, userId, loginSign, loginTimestamp, roleId, serverCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_222) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // The raw response string goes to onSuccess; parsing is left to the
                        // callback.
                        callback.onSuccess(data);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Dismiss EFE red dot
     */
    public static void dismissEfeRedDot(Context activity, String pos, String userId, String loginSign, String loginTimestamp, String roleId, String serverCode, final RedDotCallback.EfeRedDotCallback callback) {
        LogUtil.i(TAG, "dismissEfeRedDot: Called!");
        // Shares EfeRedDotCallback with getEfeRedDot but uses its own tag, TAG_223, so the two
        // requests' results cannot be confused.
        EfeActivityModel.dismissRedDot(activity, CoreConstants.RequestTag.TAG_223, pos, userId, loginSign, loginTimestamp, roleId, serverCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_223) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        callback.onSuccess(data);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Get red point info
     */
    public static void getRedPoint(Context context, String userId, String roleId, String sign, String timestamp, final RedPointCallback callback) {
        LogUtil.i(TAG, "getRedPoint: Called!");
        if (callback == null)
            return;
        // Only userId, sign and timestamp are sent here; roleId is held for the task request made
        // afterwards.
        PlatformModel.getRedPointBean(context, CoreConstants.RequestTag.TAG_195, userId, sign, timestamp, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // -1 marks "no count obtained"; it stays -1 when the tag differs or the request
                // fails, and getRedPointTask treats it as missing.
                var redPoint = -1;
                if (tag == CoreConstants.RequestTag.TAG_195) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        RedPointBean redPointBean = GsonUtil.fromJson(data, RedPointBean.class);
                        if (redPointBean != null && redPointBean.getData() != null) {
                            // Base count is customer-service new replies plus unread messages,
                            // e.g. 2 replies and 1 unread give 3.
                            redPoint = redPointBean.getData().getCountCSNewReply() + redPointBean.getData().getCountUnreadMessage();
                            // One more is added while the bind-phone gift has not been taken: with
                            // the numbers above and isGetBindPhoneGift false, the count becomes 4.
                            redPoint = redPointBean.getData().isGetBindPhoneGift() ? redPoint : redPoint + 1;
                        } else {
                            // A successful call whose bean or data is null yields 0, not -1, so
                            // the next step treats it as a valid count.
                            redPoint = 0;
                        }
                        LogUtil.i(TAG, "redPoint->onResult: " + redPoint);
                    }
                }
                // Runs on every result, matched or not, so the task request is always made and the
                // final answer comes only from getRedPointTask.
                getRedPointTask(context, redPoint, userId, roleId, callback);
            }
        });
    }

    /**
     * Get red point task
     */
    public static void getRedPointTask(Context context, final int redPoint, String uid, String roleId, final RedPointCallback callback) {
        LogUtil.i(TAG, "getRedPointTask: Called!");
        if (callback == null)
            return;
        // Second stage of the red point count, sent with tag TAG_187; redPoint is the count
        // carried over from getRedPoint.
        PlatformModel.getRedPointTaskBean(context, CoreConstants.RequestTag.TAG_187, uid, roleId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_187) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        RedPointTaskBean redPointTaskBean = GsonUtil.fromJson(data, RedPointTaskBean.class);
                        // The task data counts only when the parsed bean exists and its code is
                        // "e1000"; otherwise the fallback below applies.
                        if (redPointTaskBean != null && "e1000".equals(redPointTaskBean.getCode())) {
                            // Clamps the -1 sentinel to 0, so tasks still count when the first
                            // stage failed, e.g. redPoint -1 with two qualifying tasks gives 2.
                            int redPointCount = Math.max(redPoint, 0);
                            RedPointTaskBean.DataBean dataBean = redPointTaskBean.getData();
                            if (dataBean != null) {
                                List<RedPointTaskBean.DataBean.PointTaskGoodsListBean> pointTaskGoodsList = dataBean.getPointTaskGoodsList();
                                if (pointTaskGoodsList != null && !pointTaskGoodsList.isEmpty()) {
                                    for (RedPointTaskBean.DataBean.PointTaskGoodsListBean item : pointTaskGoodsList) {
                                        // Only tasks in state "0" or "1" add one each; any other
                                        // state adds nothing.
                                        if (item.getPointTaskState().equals("0") || item.getPointTaskState().equals("1")) {
                                            redPointCount++;
                                        }
                                    }
                                    LogUtil.i(TAG, "redPointTask->onResult: " + redPointCount);
                                }
                            }
                            // Reached even when dataBean or its list is null or empty, in which
                            // case the clamped base count is reported.
                            callback.onSuccess(redPointCount);
                        } else {
                            // Without usable task data, any valid first-stage count (0 or more) is
                            // still reported; only the -1 sentinel becomes an error.
                            if (redPoint >= 0) {
                                callback.onSuccess(redPoint);
                            } else {
                                callback.onError();
                            }
                        }
                    } else {
                        // The same fallback applies when the task request itself fails.
                        if (redPoint >= 0) {
                            callback.onSuccess(redPoint);
                        } else {
                            callback.onError();
                        }
                    }
                }else{
                    // A mismatched tag also falls back to the first-stage count instead of being
                    // silently ignored.
                    if (redPoint >= 0) {
                        callback.onSuccess(redPoint);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Fetches video tag data with tag TAG_170 and hands on a parsed VideoItemType.
     */
    public static void getVideoTags(final Context mActivity, String userId, String roleId, String serverCode, String sign, String timestamp, final VideoCallback.VideoItemCallback callback) {
        LogUtil.i(TAG, "getVideoTags: Called!");
        if (callback == null)
            return;
        PlatformModel.getVideoTags(mActivity, CoreConstants.RequestTag.TAG_170, userId, roleId, serverCode, sign, timestamp, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                if (tag == CoreConstants.RequestTag.TAG_170) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        LogUtil.i(TAG, "data: " + data);
                        VideoItemType videoItemType = GsonUtil.fromJson(data, VideoItemType.class);
                        // Needs both a non-null parse and the "e1000" code; anything else is an
                        // error.
                        if (videoItemType != null && "e1000".equals(videoItemType.getCode())) {
                            callback.onSuccess(videoItemType);
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                } else {
                    // Unlike most methods here, a result with a different tag reports an error
                    // instead of being dropped.
                    callback.onError();
                }
            }
        });
    }

    public static void imageUploadByChar(Context context, String group, String imgName, String imgStr,
                                         String userId, String signature, String timestamp, String packageVersion, final PlatformCallback.UploadImageCallback callback){
        LogUtil.i(TAG, "imageUploadByChar: Called!");
        // Sends the image name and string under the given group with tag TAG_171; the callback is
        // used without a prior null check.
        ImgUploadModel.imageUploadByChar(context, CoreConstants.RequestTag.TAG_171, group, imgName, imgStr,
                userId, signature, timestamp, packageVersion, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Tag, code and data are logged separately before any check, so every
                        // result shows in the debug log.
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if(CoreConstants.RequestTag.TAG_171 == tag) {
                            if(CoreConstants.RequestState.REQUEST_SUCCESS == code){
                                ImageUpLoad bean = GsonUtil.fromJson(data, ImageUpLoad.class);
                                // A null parse ends in onError and returns at once, so onSuccess
                                // never receives a null bean.
                                if(bean == null){
                                    callback.onError();
                                    return;
                                }
                                callback.onSuccess(bean);
                            } else {
                                callback.onError();
                            }
                        } else {
                            // A mismatched tag is reported as an error, as in getVideoTags.
                            callback.onError();
                        }
                    }
                });
    }

}
