/*
 * Callbacks for video ads: loading reports success or failure, and showing reports a reward, a
 * close, or a failure.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.AdmobReward;

public interface AdmobContract {

    interface AdVideoLoadCallback {
        void onSuccess();

        void onFail();
    }

    interface AdVideoShowCallback {
        void onRewarded(AdmobReward reward);

        void onClosed();

        void onFail();
    }
}
