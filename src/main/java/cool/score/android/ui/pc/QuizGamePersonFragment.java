/*
 * A WebFragment subclass that overrides only view creation, inflating fragment_quiz_game_person
 * without attaching it to the container.
 */
package cool.score.android.ui.pc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.ui.common.WebFragment;

public class QuizGamePersonFragment extends WebFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_quiz_game_person, container, false);

        return view;
    }

}
