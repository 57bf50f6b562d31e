package cool.score.android.io.dao;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts of this process, kept in memory by user name, with the blacklist and the ids
 * whose notifications are turned off.
 */
public class ContactCache {
    private static final ContactCache INSTANCE = new ContactCache();

    private final Map<String, EaseUser> contacts = new HashMap<>();
    private final List<String> blacklist = new ArrayList<>();
    private final List<String> disabledIds = new ArrayList<>();

    public static ContactCache instance() {
        return INSTANCE;
    }

    public Map<String, EaseUser> getContacts() {
        return contacts;
    }

    /**
     * A contact saved again under the same user name replaces the earlier one.
     */
    public void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    public List<String> getBlacklist() {
        return blacklist;
    }

    public List<String> getDisabledIds() {
        return disabledIds;
    }
}
