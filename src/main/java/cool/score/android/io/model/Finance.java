/*
 * Holds a user's finance summary: available amount, accumulated income and today's income as ints,
 * plus a nested FinanceAccount with an id and account string. The amounts are read-only; only the
 * linked account and its account string can be replaced. Both classes are Serializable, so the
 * nested account is written along with the summary.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Finance implements Serializable {
    private int availableAmount;

    private int incomeAccumulate;

    private int incomeToday;

    private FinanceAccount financeAccount;

    public int getAvailableAmount() {
        return availableAmount;
    }

    public int getIncomeAccumulate() {
        return incomeAccumulate;
    }

    public int getIncomeToday() {
        return incomeToday;
    }

    public FinanceAccount getFinanceAccount() {
        return financeAccount;
    }

    public void setFinanceAccount(FinanceAccount financeAccount) {
        this.financeAccount = financeAccount;
    }

    public static class FinanceAccount implements Serializable {
        private long id;

        private String account;

        public long getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
