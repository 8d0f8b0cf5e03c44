// Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentActivity): an activity hosting
// fragments; its FragmentManager follows the activity's lifecycle, and results of activities and
// permission requests started by a fragment go back to that fragment.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends ComponentActivity {
    private static final int FRAGMENT_REQUEST_BASE = 0x10000;

    private FragmentManager fragments;
    private boolean viewsCreated;
    private final Map<Integer, Object[]> fragmentRequests = new HashMap<>();
    private int nextFragmentRequest = FRAGMENT_REQUEST_BASE;

    public FragmentActivity() {
        super();
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(this, null);
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!viewsCreated) {
            viewsCreated = true;
            getSupportFragmentManager().dispatchState(Fragment.VIEW_CREATED);
        }
        getSupportFragmentManager().execPendingActions();
        getSupportFragmentManager().dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getSupportFragmentManager().dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSupportFragmentManager().dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSupportFragmentManager().dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Fragment f : getSupportFragmentManager().getFragments()) f.onConfigurationChanged(newConfig);
    }

    private int fragmentRequest(Fragment fragment, int requestCode) {
        int code = nextFragmentRequest++;
        fragmentRequests.put(code, new Object[] {fragment, requestCode});
        return code;
    }

    @SuppressWarnings("deprecation")
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode < 0) startActivity(intent);
        else startActivityForResult(intent, fragmentRequest(fragment, requestCode));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, fragmentRequest(fragment, requestCode));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] request = fragmentRequests.remove(requestCode);
        if (request != null) ((Fragment) request[0]).onActivityResult((Integer) request[1], resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] request = fragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onRequestPermissionsResult((Integer) request[1], permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
