// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): RxPermissions, which asks
// for runtime permissions (through a headless fragment that receives the answer) and gives the answers as RxJava 2
// streams. Permissions already held, and all permissions before Android 6, are granted at once.
package com.luck.picture.lib.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One Boolean: whether every permission asked for was granted. */
    public Observable<Boolean> request(final String... permissions) {
        // Called with no names, this stub gives one false, and requestEach completes without
        // emitting anything, whereas RxPermissions throws an IllegalArgumentException when no
        // permission is passed.
        return requestEach(permissions).toList().toObservable().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return !list.isEmpty();
        });
    }

    /** One Permission per name asked for, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitAll(emitter, permissions, null, null);
                return;
            }
            askFragment().ask(missing.toArray(new String[0]),
                    (asked, results) -> emitAll(emitter, permissions, asked, results));
        });
    }

    private static void emitAll(ObservableEmitter<Permission> emitter, String[] permissions, String[] asked,
                                int[] results) {
        for (String name : permissions) {
            boolean granted = true;
            if (asked != null) {
                for (int i = 0; i < asked.length; i++) {
                    if (asked[i].equals(name)) {
                        granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            emitter.onNext(new Permission(name, granted));
        }
        emitter.onComplete();
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private AskFragment askFragment() {
        FragmentManager manager = activity.getFragmentManager();
        AskFragment fragment = (AskFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AskFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    interface Answer {
        void onAnswer(String[] permissions, int[] results);
    }

    /** Headless fragment that asks and hands the answer back. */
    public static class AskFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<Answer> pending = new ArrayList<>();

        @TargetApi(Build.VERSION_CODES.M)
        void ask(String[] permissions, Answer answer) {
            pending.add(answer);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending.isEmpty()) {
                return;
            }
            pending.remove(0).onAnswer(permissions, grantResults);
        }
    }
}
