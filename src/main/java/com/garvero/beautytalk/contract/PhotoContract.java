/*
 * Pairs a photo view with a presenter for taking, picking, cropping, uploading, saving and
 * deleting a photo. Camera and gallery results come back through the presenter's onActivityResult.
 * The view reports progress, the resulting bitmap, an empty photo, denied permission, and upload
 * success or failure.
 */
package com.garvero.beautytalk.contract;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 拍照 / 选图 / 裁剪 / 上传
 */
public interface PhotoContract {

    interface PhotoView {
        void showProgress();

        void hideProgress();

        void showBitmap(Bitmap bitmap);

        void showCamera();

        void showGallery();

        void showEmptyPhoto();

        void showPermissionDenied();

        void showUploadSuccess();

        void showUploadFailure();

        void showMessage(String message);
    }

    interface PhotoPresenter {
        void takePhoto();

        void pickPhoto();

        void cropPhoto();

        void uploadPhoto(String path, String photoType, String filterType);

        void savePhoto();

        void deletePhoto();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
