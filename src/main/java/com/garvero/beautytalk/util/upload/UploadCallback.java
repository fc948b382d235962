/*
 * Reports an upload's outcome: subclasses must handle the final success and failure lists and any
 * ApiException, and progress is ignored unless overridden.
 */
package com.garvero.beautytalk.util.upload;

import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.http.exception.ApiException;

import java.util.List;

public abstract class UploadCallback {

    public void onProgress(int progress, float millisUntilFinished){

    }

    public abstract void onSuccess(List<OssUploadBean> success, List<OssUploadBean> fail);

    public abstract void onError(ApiException e);
}
