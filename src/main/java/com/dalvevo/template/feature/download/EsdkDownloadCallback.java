package com.dalvevo.template.feature.download;

/**
 * Receives events mapped from the shared download helper. Either method may get an entity with
 * unset fields.
 */
public interface EsdkDownloadCallback {

    /**
     * Download Progress
     *
     * @param result progress information
     */
    void onProgress(EsdkProgressEntity result);

    /**
     * Download Result
     *
     * @param result Relevant information
     */
    void result(EsdkResultEntity result);

}
