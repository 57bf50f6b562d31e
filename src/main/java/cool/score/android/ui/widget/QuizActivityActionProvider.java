/*
 * Supplies a support-library action view for a menu item: an inflated layout whose label is a
 * fixed string resource and whose clicks go to the listener given at construction.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.TextView;

import cool.score.android.R;

public class QuizActivityActionProvider extends ActionProvider {
    private View.OnClickListener mOnActionClick;
    private int mTextResId = R.string.guess_ranking_list;

    public QuizActivityActionProvider(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.mOnActionClick = onClickListener;
    }

    @Override
    public View onCreateActionView() {
        // Inflated without a parent, so the menu host sizes it.
        View tv = View.inflate(getContext(), R.layout.menu_guess_ranking_list, null);
        ((TextView) (tv.findViewById(R.id.guess_rank_list))).setText(mTextResId);
        tv.setOnClickListener(mOnActionClick);
        return tv;
    }
}
