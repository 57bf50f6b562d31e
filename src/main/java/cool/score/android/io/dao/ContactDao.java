/*
 * Gives callers DAO-style access to contact data by handing each read, and the single save, to the
 * shared ContactCache instance, so every ContactDao sees the same contacts, blacklist and disabled
 * ids.
 */
package cool.score.android.io.dao;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

public class ContactDao {
    public ContactDao(Context context) {

    }

    public Map<String, EaseUser> getContacts() {
        return ContactCache.instance().getContacts();
    }

    public void saveContact(EaseUser user) {
        ContactCache.instance().saveContact(user);
    }

    public List<String> getBlacklist() {
        return ContactCache.instance().getBlacklist();
    }

    public List<String> getDisabledIds() {
        return ContactCache.instance().getDisabledIds();
    }
}
