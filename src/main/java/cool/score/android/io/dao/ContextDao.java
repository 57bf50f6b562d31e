/*
 * An empty DAO type whose constructor accepts a Context and performs no work.
 */
package cool.score.android.io.dao;

import android.content.Context;

public class ContextDao {

    public ContextDao(Context context) {
    }
}
