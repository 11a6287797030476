// Stand-in for the maker's repackaged RxPermissions helper (com.renrerio.thirdpartylib.rxpermissions2), which no registry
// serves: it asks for the permissions through the Activity's result registry and emits one Permission per name.
package com.renrerio.thirdpartylib.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits a Permission for each name (those already granted at once, the others when the user has answered), then completes.
     */
    @SuppressWarnings("unchecked")
    public Observable<Permission> requestEach(final String... permissions) {
        // Already granted names come out first, then the asked ones; RxPermissions emits in the
        // order of the arguments.
        return Observable.create(emitter -> {
            final List<String> asked = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(permission, true));
                } else {
                    asked.add(permission);
                }
            }
            if (asked.isEmpty()) {
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                        launcher[0].unregister();
                        for (String permission : asked) {
                            emitter.onNext(new Permission(permission, Boolean.TRUE.equals(results.get(permission))));
                        }
                        emitter.onComplete();
                    });
            launcher[0].launch(asked.toArray(new String[0]));
        });
    }
}
