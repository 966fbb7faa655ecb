/*
 * Drives login and logout through the EfunSDK entrance for one shared session manager. Each call
 * moves onto the activity's UI thread and hands the SDK an entity wrapping a listener. That
 * listener forwards results to BaseZenvovoGameSdkProxy along with the caller's
 * IZenvovoSessionCallBack. A successful login also records the login type and brackets the proxy
 * hand-off with efunManage calls.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionManager;

public class ZenvovoSessionManagerImpl implements IZenvovoSessionManager{

	private static ZenvovoSessionManagerImpl instance;
	private String TAG=getClass().getSimpleName();
	/**
	 * Copied once when the singleton is created; later changes to ZenvovoCustomManagerImpl.userId
	 * are not seen here.
	 */
	public String userId=ZenvovoCustomManagerImpl.getInstance().userId;
	/**
	 * Set from each successful login result; null until the first one arrives.
	 */
	private String loginType;


	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/**
	 * Lazy singleton with a double check under the class lock, so that racing first callers share
	 * one instance.
	 */
	public static ZenvovoSessionManagerImpl getInstance(){
		if(instance==null){
			synchronized (ZenvovoSessionManagerImpl.class) {
				if(instance==null){
					instance = new ZenvovoSessionManagerImpl();
				}
			}
		}
		return instance;
	}


	@Override
	public void Login(final Activity act, final IZenvovoSessionCallBack sessionCallBack){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnLoginCallback() {

					//登陆成功的回调
					@Override
					public void onSuccess(LoginResultEntity loginResultEntity) {
						// Token is the SDK session token, then ":::", then the language value,
						// e.g. token "abc" with language X gives "abc:::X".
						String productToken=loginResultEntity.getSessionToken()+":::"+ZenvovoActivityStubImpl.getInstance().efunLanguageEnum;
						loginType=loginResultEntity.getLoginType();
						setLoginType(loginType);
						Log.e(TAG, "登陆类型=" + getLoginType());
						ZenvovoCustomManagerImpl.getInstance().efunManage(20044,act);
						Log.e(TAG,"收到登陆消息返回");
						// The same userId fills both id arguments; it is the value copied when
						// this singleton was built.
						BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(act, userId, userId, productToken,sessionCallBack);
						ZenvovoCustomManagerImpl.getInstance().efunManage(20045, act);
						Log.e(TAG,"返回消息验证");
					}


					//登陆取消
					@Override
					public void onBackPressed() {
						// Cancel goes straight to the game callback without passing through the
						// proxy.
						sessionCallBack.onLoginCancel();
					}
				});

				//游戏sdk是否需要静默登陆界面
				efunLoginEntity.setAutoLogin(false);

				//调用efun登陆
				EfunSDK.getInstance().efunLogin(act, efunLoginEntity);

				// Runs right after the login request is issued, whatever its outcome.
				ZenvovoCustomManagerImpl.getInstance().efunManage(20043,act);
				Log.d(TAG,"调用efun登陆接口。。");
			}
		});
	}

	@Override
	public void Logout(final Activity act, final IZenvovoSessionCallBack sessionCallBack){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				EfunLogoutEntity efunLoginEntity = new EfunLogoutEntity(new EfunLogoutListener() {
					
					@Override
					public void afterLogout() {
						// Logout completion reaches the game only through the proxy.
						BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCallBack);
					}
				} );
				EfunSDK.getInstance().efunLogout(act, efunLoginEntity);
			}
		});
    }
}
