/*
 * Lets the auditions-end dialog reach its activity and start payment.
 */
package cool.score.android.ui.lottery;

import android.app.Activity;

public interface AuditionsEndCallback {
  Activity getActivity();

  boolean isAuditionsFree();

  void payCourse(int courseid);
}
