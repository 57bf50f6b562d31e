/*
 * Adds nothing to FileProvider; all behaviour is inherited unchanged.
 */
package cool.score.android.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
