package cool.score.android.util.hyphenate.permission;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the answers to runtime permission requests made from the chat screens, which hand
 * them over from onRequestPermissionsResult.
 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();

    private final Map<String, Boolean> results = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
