/*
 * Same three-step contract: doInBackground produces a result, then onSuccess or onFailure receives
 * it.
 */
package com.garvero.beautytalk.ui.msg.im.async;

public interface OnDataListener {

    public Object doInBackground(int requestCode, String id) throws HttpException;


    public void onSuccess(int requestCode, Object result);


    public void onFailure(int requestCode, int state, Object result);


}
