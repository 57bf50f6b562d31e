/*
 * Serializable record of one bill entry: a long creation time and a float salary, each with a
 * plain getter and setter.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class AnchorBills implements Serializable {
    private long createdAt;
    private float salary;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public float getSalary() {
        return salary;
    }

    public void setSalary(float salary) {
        this.salary = salary;
    }
}
