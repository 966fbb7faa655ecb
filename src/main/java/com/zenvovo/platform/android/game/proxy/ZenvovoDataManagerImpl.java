/*
 * Takes role events from the game, dispatches them by ZenvovoDataTypes on the UI thread, and turns
 * them into EfunSDK calls. Role creation and level-up become "createdRole" and "upgradeRole"
 * tracking events built from the params. Server and role info becomes an efunRoleLogin, and the
 * entered role is also kept in public fields. For all three, the user id comes from
 * ZenvovoCustomManagerImpl, so login must have set it first.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

public class ZenvovoDataManagerImpl implements IZenvovoDataManager {

    private String TAG = this.getClass().getSimpleName();
    private static ZenvovoDataManagerImpl instance = null;

    /**
     * Lazily creates the shared instance, using a second null check under the lock.
     */
    public static ZenvovoDataManagerImpl getInstance(){
        if(instance == null){
            synchronized (ZenvovoDataManagerImpl.class ){
                if (instance == null) {
                    instance = new ZenvovoDataManagerImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void setDatas(final Activity act, final ZenvovoDataTypes zenvovoDataTypes, final ParamsContainer uParams) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only these three types are handled; any other type is posted and then does
                // nothing.
                if(ZenvovoDataTypes.DATA_CREATE_ROLE == zenvovoDataTypes){
                    createRole(act,uParams);
                }else if(ZenvovoDataTypes.DATA_ROLE_LEVELUP == zenvovoDataTypes){
                    roleLevelup(act,uParams);
                }else if(ZenvovoDataTypes.DATA_SERVER_ROLE_INFO == zenvovoDataTypes){
                    startGameEvent(act, uParams);
                }
            }
        });
    }

    /**
     * Set only by startGameEvent, so they hold empty strings until the first server/role info
     * event.
     */
    public String roleId = "";
    public String role_name = "";
    public String roleLevel = "";
    public String serverno = "";
    public String serverName = "";
    public String role_vip_level = "";
    public String uid = "";

    /*
     * Reports role creation to Efun tracking
     */
    private void createRole(final Activity act, ParamsContainer uParams) {
        // Reads the keys role_name, serverno, role_id, role_level and server_name; the same keys
        // are used by roleLevelup and startGameEvent.
        String newRoleName = uParams.getString("role_name");
        String newServerNo = uParams.getString("serverno");
        String newRoleId = uParams.getString("role_id");
        String newRoleLevel = uParams.getString("role_level");
        String newServerName = uParams.getString("server_name");
        uParams.getString("role_vip_level");

        Bundle bundle = new Bundle();
        // The extra data carries one fixed key/value pair, the same one roleLevelup sends.
        bundle.putString("extraDataKey1", "extraDataValue1");

        EfunTrackingEventEntity createRoleEvent
                = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
                .setUserId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                .setRoleInfo(newRoleId, newRoleName, newRoleLevel)
                .setServerInfo(newServerNo, newServerName)
                .setExtraData(bundle)
                .build();
        EfunSDK.getInstance().efunTrackEvent(act, createRoleEvent);
    }

    /**
     * 角色升级
     * @param act Activity
     */
    private void roleLevelup(final Activity act, ParamsContainer uParams) {
        String upRoleName = uParams.getString("role_name");
        String upServerNo = uParams.getString("serverno");
        String upRoleId = uParams.getString("role_id");
        String upRoleLevel = uParams.getString("role_level");
        String upServerName = uParams.getString("server_name");

        Bundle bundle = new Bundle();
        bundle.putString("extraDataKey1", "extraDataValue1");

        // Built like createRole's event, differing only in the event name "upgradeRole".
        EfunTrackingEventEntity upDateRoleEvent = new EfunTrackingEventEntity.TrackingEventBuilder("upgradeRole")
                .setUserId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                .setRoleInfo(upRoleId, upRoleName, upRoleLevel)
                .setServerInfo(upServerNo, upServerName)
                .setExtraData(bundle)
                .build();

        EfunSDK.getInstance().efunTrackEvent(act, upDateRoleEvent);
    }

    /*
    * Stores the entered role and reports the role login to Efun
    */
    private void startGameEvent(final Activity act, ParamsContainer uParams) {
        // Each call overwrites all stored fields, so the most recently entered role is what other
        // code sees.
        role_name = uParams.getString("role_name");
        serverno = uParams.getString("serverno");
        roleId = uParams.getString("role_id");
        roleLevel = uParams.getString("role_level");
        serverName = uParams.getString("server_name");
        uid = ZenvovoCustomManagerImpl.getInstance().getUserId();
        // Argument order is user id, server number, server name, role id, role name, level, which
        // differs from the order the params are read in.
        EfunRoleEntity roleEntity = new EfunRoleEntity(uid,
                serverno,
                serverName,
                roleId,
                role_name,
                roleLevel);
        Log.e(TAG, "userid :" + uid);
        EfunSDK.getInstance().efunRoleLogin(act, roleEntity);
    }



}
