package cool.score.android.util.hyphenate.domain;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat (Hyphenate) profile of the signed-in user: nickname, avatar and level, kept in the
 * "im_user_profile" preferences so they outlive the process.
 */
public class UserProfileManager {

    private static UserProfileManager instance;

    private UserProfile currentUserProfile;

    public static synchronized UserProfileManager getInstance() {
        if (instance == null) {
            instance = new UserProfileManager();
        }
        return instance;
    }

    /**
     * Loads the stored profile; called once from the application.
     */
    public synchronized void init(Context context) {
        currentUserProfile = new UserProfile(context.getApplicationContext()
                .getSharedPreferences("im_user_profile", Context.MODE_PRIVATE));
    }

    public synchronized UserProfile getCurrentUserProfile() {
        return currentUserProfile;
    }

    /**
     * Each setter stores its value at once.
     */
    public static class UserProfile {

        private final SharedPreferences prefs;

        UserProfile(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void setNickname(String nickname) {
            prefs.edit().putString("nickname", nickname).apply();
        }

        public void setAvatar(String avatar) {
            prefs.edit().putString("avatar", avatar).apply();
        }

        public void setLevel(int level) {
            prefs.edit().putInt("level", level).apply();
        }
    }
}
