/*
 * Sends image and other file bytes to cloud storage with plain HTTP PUTs on one OkHttpClient, then
 * can run an image through the server's content check. Both upload methods run on the io scheduler
 * and produce one IMImageInfoBean per image. Failures are recorded in its isCheck and errorMsg
 * instead of failing the stream. uploadImage reads or decodes the bytes, hashes them, puts them
 * and then checks them. put builds the address from the type's folder and a file name, falling
 * back to the content hash. uploadFiles instead hands success and failure lists to a callback on
 * the main thread.
 */
package com.garvero.beautytalk.util.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.CheckResultBean;
import com.garvero.beautytalk.module.bean.CheckUrlBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.OssUploadBean;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传到云存储: each file is PUT to the storage host (the preference "storage_url",
 * AppConstants.CLOUD_STORAGE_HOST by default) under a folder of its upload type. Images can then
 * be checked: a QR code in the picture is found here, and the server's content check gives the
 * verdict.
 */
public class ImageUploader {
    /** isCheck of an image that could not be uploaded or checked */
    private static final int UPLOAD_FAILED = -100;
    /**
     * isCheck value used when no check is asked for or the type has no server check. Other values
     * come from the server's imagePassStatus, or are 0 when its reply is not a success.
     */
    private static final int PASSED = 1;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * One client per uploader instance, reused for every PUT. The 60 s write timeout bounds
     * sending the request body, which holds the whole file.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Uploads (and with check, checks) the images; one result per image, in order.
     */
    public Observable<List<IMImageInfoBean>> upload(final List<OssUploadBean> images, final boolean check) {
        // The images are sent one after another in list order, so results line up with images by
        // index. Results are emitted on an io thread, so callers that touch views need their own
        // observeOn.
        return Observable.fromCallable(new Callable<List<IMImageInfoBean>>() {
            @Override
            public List<IMImageInfoBean> call() {
                List<IMImageInfoBean> results = new ArrayList<>();
                for (OssUploadBean image : images) {
                    results.add(uploadImage(image.localPath, image.fileName, image.type, check));
                }
                return results;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * One image, given as a local path or as base64 data.
     */
    public Observable<List<IMImageInfoBean>> upload(final String image, final int type, final boolean check) {
        return Observable.fromCallable(new Callable<List<IMImageInfoBean>>() {
            @Override
            public List<IMImageInfoBean> call() {
                List<IMImageInfoBean> results = new ArrayList<>();
                // No fileName is passed, so put names the object by the MD5 of the bytes plus the
                // file's extension, or ".jpg" for base64 data.
                results.add(uploadImage(image, null, type, check));
                return results;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads files (voice, logs) and reports on the main thread which ones arrived; ossAbsPath is
     * set on those.
     */
    public void uploadFiles(final List<OssUploadBean> files, final UploadCallback callback) {
        Observable.fromCallable(new Callable<List<OssUploadBean>>() {
            @Override
            public List<OssUploadBean> call() {
                List<OssUploadBean> success = new ArrayList<>();
                for (OssUploadBean file : files) {
                    try {
                        // readFile and put both throw IOException. Either one leaves ossAbsPath
                        // untouched for this file and keeps it out of success.
                        file.ossAbsPath = put(readFile(file.localPath), file.localPath, file.fileName, file.type);
                        success.add(file);
                    } catch (IOException ignored) {
                        // the file is reported among the failed ones
                    }
                }
                return success;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OssUploadBean>>() {
                    @Override
                    public void accept(List<OssUploadBean> success) {
                        // fail is the input list minus the entries in success, worked out on the
                        // main thread after all uploads. With three files where only the second
                        // fails, success holds files one and three and fail holds file two.
                        List<OssUploadBean> fail = new ArrayList<>(files);
                        fail.removeAll(success);
                        callback.onSuccess(success, fail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached only when an exception other than IOException escapes the loop.
                        // It is wrapped with code -100.
                        callback.onError(new ApiException(UPLOAD_FAILED, "上传失败", throwable));
                    }
                });
    }

    private IMImageInfoBean uploadImage(String image, String fileName, int type, boolean check) {
        IMImageInfoBean info = new IMImageInfoBean();
        info.upLoadType = type;
        // A string that names an existing regular file is read from disk. Anything else, including
        // a path that does not exist, is treated as base64 data, so a wrong path ends in a decode
        // failure and UPLOAD_FAILED.
        boolean isFile = image != null && new File(image).isFile();
        if (isFile) {
            info.imageLocalPath = image;
        }
        try {
            byte[] data = isFile ? readFile(image) : Base64.decode(image, Base64.DEFAULT);
            // The hash is sent with the URL to the content check. When there is no fileName it
            // also becomes the object name inside put, so identical bytes of the same type map to
            // the same key.
            info.imageMd5 = md5(data);
            info.imageUrl = put(data, isFile ? image : null, fileName, type);
            // smallPic is the full image address; no thumbnail is produced.
            info.smallPic = info.imageUrl;
        } catch (IOException | IllegalArgumentException e) {
            info.isCheck = UPLOAD_FAILED;
            info.errorMsg = "上传失败";
            return info;
        }
        // Without check, a successful upload counts as passed, and no QR scan or server call is
        // made.
        if (!check) {
            info.isCheck = PASSED;
            return info;
        }
        // The QR scan needs a file path, so base64 images skip it. A found code is only recorded
        // in qrCode; the server verdict below still decides isCheck.
        if (isFile) {
            Result qrCode = QrCodeUtils.decodeQrCode(image);
            if (qrCode != null) {
                info.qrCode = TextUtils.isEmpty(qrCode.getText()) ? "图片包含二维码" : qrCode.getText();
            }
        }
        checkImage(info, type);
        return info;
    }

    /**
     * The server's content check for the kind of image; kinds without a check pass.
     */
    private void checkImage(IMImageInfoBean info, int type) {
        // The check runs synchronously on the calling thread, which is upload's io thread.
        ApiService api = MsApplication.getAppComponent().getApiService();
        CheckUrlBean body = new CheckUrlBean(info.imageUrl, info.imageMd5);
        Flowable<HttpResponse<CheckResultBean>> request;
        // Types 1 and 9 share the head-image check, and 4 and 7 share the IM check. Any other
        // type, such as 5 or 10, passes at once without a request.
        switch (type) {
            case 1:
            case 9:
                request = api.checkHeadImage(body);
                break;
            case 2:
                request = api.checkDynamicImage(body);
                break;
            case 3:
                request = api.checkAlbumImage(body);
                break;
            case 4:
            case 7:
                request = api.checkImImage(body);
                break;
            default:
                info.isCheck = PASSED;
                return;
        }
        try {
            // blockingFirst waits for the first reply. A request failure or an empty stream
            // surfaces as a RuntimeException, which is mapped to UPLOAD_FAILED below even though
            // the upload itself succeeded.
            HttpResponse<CheckResultBean> response = request.blockingFirst();
            if (response.getCode() == AppConstants.ResponseCodes.SUCCESS && response.getData() != null) {
                info.isCheck = response.getData().imagePassStatus;
                info.errorMsg = response.getData().errorMsg;
            } else {
                // A non-success reply, or a success without data, sets isCheck to 0 and keeps the
                // server's message.
                info.isCheck = 0;
                info.errorMsg = response.getMessage();
            }
        } catch (RuntimeException e) {
            info.isCheck = UPLOAD_FAILED;
            info.errorMsg = "网络异常";
        }
    }

    /**
     * PUTs the bytes under folder/name and returns the stored file's address.
     */
    private String put(byte[] data, String localPath, String fileName, int type) throws IOException {
        String name = fileName;
        // Without a given name the object is named by its content. For "/sdcard/a/b.png" and type
        // 3 the key becomes "album/" + md5 + ".png".
        if (TextUtils.isEmpty(name)) {
            name = md5(data) + extension(localPath);
        }
        String key = folder(type) + "/" + name;
        // The host is read on every call, so a changed storage_url setting takes effect for the
        // next file.
        String host = MsApplication.getDataStore().getString("storage_url", AppConstants.CLOUD_STORAGE_HOST);
        // Joins host and key with exactly one slash: host "h" and host "h/" both give
        // "h/dynamic/name" for type 2.
        String url = host.endsWith("/") ? host + key : host + "/" + key;
        Request request = new Request.Builder().url(url).put(RequestBody.create(OCTET_STREAM, data)).build();
        Response response = client.newCall(request).execute();
        // The response is closed in finally whatever the status, which releases the connection. A
        // non-2xx status becomes an IOException, and callers treat that as a failed upload.
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
        } finally {
            response.close();
        }
        // The returned address is the PUT URL itself, later stored as imageUrl or ossAbsPath.
        return url;
    }

    /**
     * Maps an upload type to the first path segment of the object key. Unmapped types, including 0
     * and 8, go to "other".
     */
    private static String folder(int type) {
        switch (type) {
            case 1:
            case 9:
                return "user_header";
            case 2:
                return "dynamic";
            case 3:
                return "album";
            case 4:
                return "im";
            case 5:
                return "log";
            case 6:
                return "video_check";
            case 7:
                return "report";
            case 10:
                return "voice";
            default:
                return "other";
        }
    }

    /**
     * Returns the last dot and everything after it, so "x.tar.gz" gives ".gz" and a name without a
     * dot gives "". A null path, which is the base64 case, gives ".jpg".
     */
    private static String extension(String path) {
        if (path == null) {
            return ".jpg";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from file.length() before reading. read may return fewer bytes
            // than asked, so the loop keeps reading until the buffer is full or the stream ends.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte is masked to 0..255 and printed as two lowercase hex digits,
                // giving a 32-character string. For example, byte -1 becomes "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run. The
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
