/*
 * Wraps an Account together with a mutable enabled flag that starts as true.
 */
package cool.score.android.event;

import cool.score.android.io.model.Account;

public class AccountItem {

    public final Account account;

    public boolean enabled = true;

    public AccountItem(Account account) {
        this.account = account;
    }
}
