/*
 * Process-wide registry of BaseActivity instances, created lazily through getInstance; callers
 * push and pop activities, then can ask whether one of an exact class is registered or close all
 * of that class.
 */
package cool.score.android.util;

import cool.score.android.ui.common.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private Stack<BaseActivity> activities;

    private ActivityStack() {
        if (activities == null) {
            activities = new Stack<>();
        }
    }

    /**
     * The lock is taken only while instance is null, and the inner check keeps two racing threads
     * from each building one.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * Removes the given instance wherever it sits, not the top element; an activity never pushed
     * leaves the stack unchanged.
     */
    public void pop(BaseActivity activity) {

        activities.remove(activity);
    }


    /**
     * Matches the exact runtime class, so subclasses of clazz stay; matches leave through the
     * iterator, since removing through the collection mid-loop would throw
     * ConcurrentModificationException.
     */
    public void finishActivities(Class<?> clazz) {
        Iterator<BaseActivity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            BaseActivity activity = iterator.next();
            if (activity != null && activity.getClass().equals(clazz)) {
                iterator.remove();
                activity.closeActivity();
            }
        }
    }

    public boolean hasActivity(Class<?> clazz) {
        for (BaseActivity activity : activities) {
            if (activity != null && activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }
}
