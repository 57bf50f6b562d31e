package cool.score.android.model;

import cool.score.android.io.model.User;
import cool.score.android.util.ObjectStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The users recently picked in the @ list, per logged-in account, oldest first (at most the ten the
 * picker keeps). They are stored in ObjectStorage; a stored entry carries a local _id (its 1-based
 * place), which is how the picker tells history from followed users.
 */
public class UserModel {

    private static String key() {
        return "at_user_history" + AccountModel.getAccountId();
    }

    public static List<User> getUsers() {
        return ObjectStorage.getList(key(), User[].class);
    }

    /**
     * The history, most recent first.
     */
    public static List<User> getSortedUsers() {
        List<User> users = getUsers();
        Collections.reverse(users);
        return users;
    }

    public static void saveUsers(List<User> users) {
        List<User> stored = new ArrayList<>();
        for (User user : users) {
            if (user != null) {
                stored.add(user);
            }
        }
        for (int i = 0; i < stored.size(); i++) {
            stored.get(i).set_id((long) (i + 1));
        }
        ObjectStorage.putList(key(), stored);
    }

    /**
     * Removes these users (by id) from the history.
     */
    public static void deleteUsers(List<User> users) {
        List<User> stored = getUsers();
        List<User> kept = new ArrayList<>();
        for (User s : stored) {
            boolean remove = false;
            for (User u : users) {
                if (u != null && s.getId() != null && s.getId().equals(u.getId())) {
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                kept.add(s);
            }
        }
        ObjectStorage.putList(key(), kept);
    }
}
