/*
 * Wraps an Account that is set once in the constructor and is final.
 */
package cool.score.android.event;

import cool.score.android.io.model.Account;

public class AccountChangeEvent {

    public final Account account;

    public AccountChangeEvent(Account account) {
        this.account = account;
    }
}
