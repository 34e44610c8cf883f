// Stand-in for RxPermissions (rxpermissions2), written for this app, with only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permission requests as Observables. Requests go through a headless fragment added to
 * the activity, which receives onRequestPermissionsResult.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission for all the given permissions together, then completes. It is granted
     * only if every permission is granted, and asks for a rationale if any permission does.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                Runnable request = new Runnable() {
                    @Override
                    public void run() {
                        request(emitter, permissions);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    request.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(request);
                }
            }
        });
    }

    private void request(final ObservableEmitter<Permission> emitter, final String[] permissions) {
        if (emitter.isDisposed()) {
            return;
        }
        // With an empty permissions array the check loop never runs, so allGranted stays true and
        // this stub emits a granted Permission with an empty name. The library instead rejects an
        // empty request with an IllegalArgumentException.
        final String name = TextUtils.join(", ", permissions);
        boolean allGranted = true;
        for (String p : permissions) {
            if (!isGranted(p)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            emitter.onNext(new Permission(name, true, false));
            emitter.onComplete();
            return;
        }
        PermissionsFragment fragment = getFragment();
        fragment.request(permissions, new PermissionsFragment.Callback() {
            @Override
            public void onResult(boolean granted, boolean showRationale) {
                emitter.onNext(new Permission(name, granted, showRationale));
                emitter.onComplete();
            }
        });
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** The headless fragment that asks for permissions and receives the answers. */
    public static class PermissionsFragment extends Fragment {

        interface Callback {
            void onResult(boolean granted, boolean showRationale);
        }

        private final SparseArray<Callback> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across rotation so a pending answer still reaches its subscriber.
            setRetainInstance(true);
        }

        void request(String[] permissions, Callback callback) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xFF ? 1 : nextRequestCode + 1;
            pending.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Callback callback = pending.get(requestCode);
            if (callback == null) {
                return;
            }
            pending.remove(requestCode);
            // An interrupted request comes back with no results, which counts as denied.
            boolean granted = grantResults.length > 0;
            boolean showRationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        showRationale = true;
                    }
                }
            }
            callback.onResult(granted, showRationale);
        }
    }
}
