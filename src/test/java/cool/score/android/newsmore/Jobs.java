package cool.score.android.newsmore;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;

import cool.score.android.TestApp;
import cool.score.android.io.model.Column;
import cool.score.android.model.ColumnHelper;
import cool.score.android.model.Navigator;

/** Shared steps of this package's job tests: opening a news column, waiting for texts. */
final class Jobs {

    private Jobs() {
    }

    /** The list screen of the news column (key, name, type) as Navigator opens it. */
    static Activity column(String key, String name, int type) {
        Activity host = TestApp.host();
        Column column = new Column();
        column.setKey(key);
        column.setName(name);
        column.setType(type);
        Pair<String, Bundle> info = ColumnHelper.getColumnFragmentInfo(column);
        Navigator.openColumn(host, column.getName(), info.first, column.getKey(), info.second);
        return TestApp.follow(host);
    }

    /** Waits until the screen shows every text, and says what it shows when it does not. */
    static void shows(final Activity screen, final String... expected) {
        try {
            TestApp.waitUntil("texts", () -> {
                String all = TestApp.texts(screen);
                for (String e : expected) {
                    if (!all.contains(e)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("screen shows:\n" + TestApp.texts(screen), e);
        }
    }
}
