/*
 * Callback contract for a request keyed by requestCode: background work, then success or failure
 * with a state code.
 */
package com.garvero.beautytalk.ui.msg.im;

import com.garvero.beautytalk.ui.msg.im.async.HttpException;

public interface OnDataListener {

    public Object doInBackground(int requestCode, String id) throws HttpException;

    public void onSuccess(int requestCode, Object result);

    public void onFailure(int requestCode, int state, Object result);

}
