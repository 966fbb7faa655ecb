package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services (play-services-safetynet): the attestation client. There is no attestation service here: every request fails with API_NOT_CONNECTED (17).
 */
public class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Task.forException(new ApiException(17, "API_NOT_CONNECTED"));
    }
}
