/*
 * Checks each listed permission and runs the listener straight away when none is missing.
 * Otherwise it asks for the missing ones through a headless fragment that reports back the refused
 * list. The fragment and request code come from PermissionRequester, so both requesters share one
 * answer path. The message, permissions and listener are read when start runs, so set them before
 * calling it.
 */
package app.util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for the permissions a screen needs; once all of them are granted (at once when they
 * already are) the listener runs. When one is refused, [message] tells the user why it is needed.
 */
public class PermissionRequest {
    private final FragmentActivity activity;
    public String message = "";
    public List<String> permissions = new ArrayList<>();
    /**
     * Defaults to doing nothing, so start works even with no callback set.
     */
    public Function0<Unit> listener = () -> Unit.INSTANCE;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setCallback(Function0<Unit> callback) {
        listener = callback;
    }

    public void request() {
        start();
    }

    public void start() {
        // Only ungranted permissions are asked for. For example, with the camera granted and the
        // microphone not, only the microphone is requested.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.invoke();
            return;
        }
        PermissionRequester.ResultFragment fragment = new PermissionRequester.ResultFragment();
        fragment.setOnResult(refused -> {
            // Any refusal shows the message instead of running the listener.
            if (refused.isEmpty()) listener.invoke();
            else ToastUtils.show(message);
            return Unit.INSTANCE;
        });
        // commitNow attaches the fragment at once, so the next line can already issue the request
        // through it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionRequest").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), PermissionRequester.REQUEST_CODE);
    }
}
