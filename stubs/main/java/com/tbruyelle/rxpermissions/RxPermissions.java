// Replacement for RxPermissions (library not served): asks Android for permissions, emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Offers only request, whereas the RxPermissions library also has requestEach, ensure and
 * isGranted.
 */
public class RxPermissions {
    private static RxPermissions instance;
    private final Context context;
    private final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized Observable<Boolean> request(String... permissions) {
        List<Observable<Boolean>> each = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                each.add(Observable.just(true));
                continue;
            }
            PublishSubject<Boolean> subject = pending.get(p);
            if (subject == null) {
                subject = PublishSubject.create();
                pending.put(p, subject);
                toAsk.add(p);
            }
            each.add(subject);
        }
        if (!toAsk.isEmpty()) {
            Intent intent = new Intent(context, RequestActivity.class);
            intent.putExtra(RequestActivity.EXTRA_PERMISSIONS, toAsk.toArray(new String[0]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return Observable.concat(Observable.from(each)).buffer(permissions.length)
                .map(new Func1<List<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(List<Boolean> results) {
                        return !results.contains(false);
                    }
                });
    }

    synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject = pending.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onCompleted();
            }
        }
    }
}
