/*
 * Fills a guess card holder's eighteen view fields from its source by id, then nulls all of them
 * in unbind. The fields cover a title area, three numbered option groups, two team-name text views
 * and a share area. bind must finish before the holder reads any field. Each lookup is required
 * and each result is cast, so a missing id or a widget of a different type stops binding at that
 * field, and every field after it stays unassigned.
 */
package cool.score.android.ui.news.headline;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.ui.view.CircleProgressView;

public class HeadLineNewsListAdapter$GuessHolder$$ViewBinder<T extends HeadLineNewsListAdapter.GuessHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mMatchNameAndTime =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.match_name_and_time, "field 'mMatchNameAndTime'"),
            R.id.match_name_and_time, "field 'mMatchNameAndTime'");
    // The title area is cast to RelativeLayout and the guess body to LinearLayout, so changing
    // either container type in the layout makes the cast fail.
    target.mHeadlineGuessTitle =
        (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.headline_guess_title, "field 'mHeadlineGuessTitle'"),
            R.id.headline_guess_title, "field 'mHeadlineGuessTitle'");
    target.mHeadlineGuess =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.headline_guess, "field 'mHeadlineGuess'"),
            R.id.headline_guess, "field 'mHeadlineGuess'");
    // Groups 1 to 3 repeat the same parent, icon and progress-view pattern with numbered ids.
    // Adding a group needs matching ids in the layout and matching lines both here and in unbind.
    target.mGuessParent1 =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.guess_parent1, "field 'mGuessParent1'"),
            R.id.guess_parent1, "field 'mGuessParent1'");
    target.mIconGuess1 =
        (ImageView) finder.castView(finder.findRequiredView(source, R.id.icon_guess1, "field 'mIconGuess1'"), R.id.icon_guess1,
            "field 'mIconGuess1'");
    target.mCpvGuess1 =
        (CircleProgressView) finder.castView(finder.findRequiredView(source, R.id.cpv_guess1, "field 'mCpvGuess1'"),
            R.id.cpv_guess1, "field 'mCpvGuess1'");
    // mTeam1Name is bound inside group 1's run and mTeam2Name after group 3, so group 2 has no
    // team-name field of its own in this binder.
    target.mTeam1Name =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.team1_name, "field 'mTeam1Name'"), R.id.team1_name,
            "field 'mTeam1Name'");
    target.mGuessParent2 =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.guess_parent2, "field 'mGuessParent2'"),
            R.id.guess_parent2, "field 'mGuessParent2'");
    target.mIconGuess2 =
        (ImageView) finder.castView(finder.findRequiredView(source, R.id.icon_guess2, "field 'mIconGuess2'"), R.id.icon_guess2,
            "field 'mIconGuess2'");
    target.mCpvGuess2 =
        (CircleProgressView) finder.castView(finder.findRequiredView(source, R.id.cpv_guess2, "field 'mCpvGuess2'"),
            R.id.cpv_guess2, "field 'mCpvGuess2'");
    target.mGuessParent3 =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.guess_parent3, "field 'mGuessParent3'"),
            R.id.guess_parent3, "field 'mGuessParent3'");
    target.mIconGuess3 =
        (ImageView) finder.castView(finder.findRequiredView(source, R.id.icon_guess3, "field 'mIconGuess3'"), R.id.icon_guess3,
            "field 'mIconGuess3'");
    target.mCpvGuess3 =
        (CircleProgressView) finder.castView(finder.findRequiredView(source, R.id.cpv_guess3, "field 'mCpvGuess3'"),
            R.id.cpv_guess3, "field 'mCpvGuess3'");
    target.mTeam2Name =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.team2_name, "field 'mTeam2Name'"), R.id.team2_name,
            "field 'mTeam2Name'");
    // The share area is bound as two separate layouts, a parent and an action, with the two text
    // views between them, each taken from its own id.
    target.mShareGuessParent =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.share_guess_parent, "field 'mShareGuessParent'"),
            R.id.share_guess_parent, "field 'mShareGuessParent'");
    target.mGuessTeamName =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.guess_team_name, "field 'mGuessTeamName'"),
            R.id.guess_team_name, "field 'mGuessTeamName'");
    target.mGuessText =
        (TextView) finder.castView(finder.findRequiredView(source, R.id.guess_text, "field 'mGuessText'"), R.id.guess_text,
            "field 'mGuessText'");
    target.mShareGuessAction =
        (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.share_guess_action, "field 'mShareGuessAction'"),
            R.id.share_guess_action, "field 'mShareGuessAction'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here in the same order. A field added to bind but left
    // out here would keep its view referenced after unbind.
    target.mMatchNameAndTime = null;
    target.mHeadlineGuessTitle = null;
    target.mHeadlineGuess = null;
    target.mGuessParent1 = null;
    target.mIconGuess1 = null;
    target.mCpvGuess1 = null;
    target.mTeam1Name = null;
    target.mGuessParent2 = null;
    target.mIconGuess2 = null;
    target.mCpvGuess2 = null;
    target.mGuessParent3 = null;
    target.mIconGuess3 = null;
    target.mCpvGuess3 = null;
    target.mTeam2Name = null;
    target.mShareGuessParent = null;
    target.mGuessTeamName = null;
    target.mGuessText = null;
    target.mShareGuessAction = null;
  }
}
