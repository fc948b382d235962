/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), which no registry
 * here serves. Written from this app's callers, with the names they call: request answers one
 * Boolean (all granted), requestEach answers one Permission per name. Permissions not yet granted are asked of the system
 * (ActivityCompat.requestPermissions); the answer is read from the Android permission state
 * (ContextCompat.checkSelfPermission) when the Observable is subscribed, after asking, rather
 * than waiting for the dialog's result. Under Robolectric the grants come from
 * ShadowApplication.grantPermissions.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * One Boolean: true when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return ask(permissions).map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                for (Permission answer : answers) {
                    if (!answer.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * One Permission per name, in the order asked.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return ask(permissions).flatMapIterable(new Function<List<Permission>, Iterable<Permission>>() {
            @Override
            public Iterable<Permission> apply(List<Permission> answers) {
                return answers;
            }
        });
    }

    /**
     * With no permission names, request emits true and requestEach emits nothing, whereas
     * RxPermissions itself throws IllegalArgumentException, since it requires at least one
     * permission.
     */
    private Observable<List<Permission>> ask(final String... permissions) {
        return Observable.fromCallable(new Callable<List<Permission>>() {
            @Override
            public List<Permission> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                }
                List<Permission> answers = new ArrayList<>();
                for (String permission : permissions) {
                    boolean granted = isGranted(permission);
                    answers.add(new Permission(permission, granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
                }
                return answers;
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
