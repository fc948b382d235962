/*
 * Answers each photo contract request by calling one method on the attached photo view right away.
 * None of these methods does network, file or permission work. The ApiService arrives through the
 * constructor, and the activity is set by the members injector afterwards, so the view must be
 * attached before any request is made.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garvero.beautytalk.contract.PhotoContract;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import javax.inject.Inject;

public class ImagePickPresenter extends BasePresenter2<PhotoContract.PhotoView> implements PhotoContract.PhotoPresenter {

    private final ApiService httpService;

    String mediaPath = "";

    /**
     * Set by the members injector after construction, so it is null inside the constructor.
     */
    @Inject public Activity activity;

    @Inject
    public ImagePickPresenter(ApiService httpService) {
        this.httpService = httpService;
    }


    @Override
    public void takePhoto() {
        view.showEmptyPhoto();
    }

    @Override
    public void pickPhoto() {
        view.showPermissionDenied();
    }

    @Override
    public void cropPhoto() {
        view.showUploadFailure();
    }

    @Override
    public void uploadPhoto(String path,String photoType,String filterType) {
        view.showUploadSuccess();
    }

    @Override
    public void savePhoto() {
        view.showCamera();
    }

    @Override
    public void deletePhoto() {
        view.showGallery();
    }

    private Bitmap createPlaceholderBitmap() {
        mediaPath = "mmm";
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
