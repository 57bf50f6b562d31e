/*
 * Connects every view of a match row to its MatchHolder field. bind looks up each required view by
 * id in source and stores it in the matching field, and unbind sets all twenty-one fields back to
 * null. ButterKnife.bind in the MatchHolder constructor reaches this class, so every field is
 * filled before onBindViewHolder reads it. A layout that lacks one of these ids makes
 * findRequiredView throw, and the quoted description names the field in that error.
 */
package cool.score.android.ui.match;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class MatchListAdapter$MatchHolder$$ViewBinder<T extends MatchListAdapter.MatchHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup finds a view and then casts it to the declared type of its field. A layout view of
   * the wrong type therefore fails here, when the holder is built, rather than later when a row is
   * bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.league_name, "field 'leagueName'");
    target.leagueName = finder.castView(view, R.id.league_name, "field 'leagueName'");
    view = finder.findRequiredView(source, R.id.video_from, "field 'videoFrom'");
    target.videoFrom = finder.castView(view, R.id.video_from, "field 'videoFrom'");
    view = finder.findRequiredView(source, R.id.playing_time, "field 'playingTime'");
    target.playingTime = finder.castView(view, R.id.playing_time, "field 'playingTime'");
    // highlight is declared as a plain View, so the found view is stored as it is, without
    // castView.
    view = finder.findRequiredView(source, R.id.match_highlight, "field 'highlight'");
    target.highlight = view;
    // The field live holds the view whose id is video_type, so renaming one of them does not
    // rename the other.
    view = finder.findRequiredView(source, R.id.video_type, "field 'live'");
    target.live = finder.castView(view, R.id.video_type, "field 'live'");
    view = finder.findRequiredView(source, R.id.guess, "field 'guess'");
    target.guess = finder.castView(view, R.id.guess, "field 'guess'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // scoreParent holds the view with id score, cast to LinearLayout. onBindViewHolder shows or
    // hides the whole score group through it.
    view = finder.findRequiredView(source, R.id.score, "field 'scoreParent'");
    target.scoreParent = finder.castView(view, R.id.score, "field 'scoreParent'");
    view = finder.findRequiredView(source, R.id.content_center, "field 'contentCenter'");
    target.contentCenter = finder.castView(view, R.id.content_center, "field 'contentCenter'");
    view = finder.findRequiredView(source, R.id.team1_score, "field 'scoreA'");
    target.scoreA = finder.castView(view, R.id.team1_score, "field 'scoreA'");
    view = finder.findRequiredView(source, R.id.center_score, "field 'centerScore'");
    target.centerScore = finder.castView(view, R.id.center_score, "field 'centerScore'");
    view = finder.findRequiredView(source, R.id.team2_score, "field 'scoreB'");
    target.scoreB = finder.castView(view, R.id.team2_score, "field 'scoreB'");
    view = finder.findRequiredView(source, R.id.team1_name, "field 'nameA'");
    target.nameA = finder.castView(view, R.id.team1_name, "field 'nameA'");
    view = finder.findRequiredView(source, R.id.team2_name, "field 'nameB'");
    target.nameB = finder.castView(view, R.id.team2_name, "field 'nameB'");
    view = finder.findRequiredView(source, R.id.team1_logo, "field 'logoA'");
    target.logoA = finder.castView(view, R.id.team1_logo, "field 'logoA'");
    view = finder.findRequiredView(source, R.id.team2_logo, "field 'logoB'");
    target.logoB = finder.castView(view, R.id.team2_logo, "field 'logoB'");
    view = finder.findRequiredView(source, R.id.outs_line, "field 'outsLine'");
    target.outsLine = finder.castView(view, R.id.outs_line, "field 'outsLine'");
    // outsList is the container whose visibility gates both per-team event lists bound just below.
    view = finder.findRequiredView(source, R.id.outs_list, "field 'outsList'");
    target.outsList = finder.castView(view, R.id.outs_list, "field 'outsList'");
    view = finder.findRequiredView(source, R.id.team1_outs_list, "field 'team1OutsList'");
    target.team1OutsList = finder.castView(view, R.id.team1_outs_list, "field 'team1OutsList'");
    view = finder.findRequiredView(source, R.id.team2_outs_list, "field 'team2OutsList'");
    target.team2OutsList = finder.castView(view, R.id.team2_outs_list, "field 'team2OutsList'");
    view = finder.findRequiredView(source, R.id.match_expert, "field 'mMatchExpert'");
    target.mMatchExpert = finder.castView(view, R.id.match_expert, "field 'mMatchExpert'");
  }

  /**
   * Clears every reference bound above so the holder stops pointing at the row's views. Any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leagueName = null;
    target.videoFrom = null;
    target.playingTime = null;
    target.highlight = null;
    target.live = null;
    target.guess = null;
    target.time = null;
    target.scoreParent = null;
    target.contentCenter = null;
    target.scoreA = null;
    target.centerScore = null;
    target.scoreB = null;
    target.nameA = null;
    target.nameB = null;
    target.logoA = null;
    target.logoB = null;
    target.outsLine = null;
    target.outsList = null;
    target.team1OutsList = null;
    target.team2OutsList = null;
    target.mMatchExpert = null;
  }
}
