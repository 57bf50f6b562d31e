/*
 * Shows hot search words as chips and the user's recent searches as rows, reading both lists from
 * preferences as JSON string arrays. onCreate creates the lists, onCreateView binds the views, and
 * onActivityCreated loads the words, so both lists and views exist before either show method runs.
 * A tap on any word goes to the OnWordClickListener set by the host. History rows can be removed
 * one at a time or cleared together, and every change is written back under HISTORY_SEARCH_WORDS.
 * addHistoryWord puts a new word at the top, removes an earlier copy and keeps at most ten.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.FlowLayout;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGuideFragment extends BaseFragment {


    @Bind(R.id.hot_search_text)
    View hotSearchText;
    @Bind(R.id.hot_search_list)
    FlowLayout hotSearchList;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.history_search_text)
    View historySearchText;
    @Bind(R.id.history_search_list)
    LinearLayout historySearchList;

    /**
     * Filled only from the stored HOT_SEARCH_WORDS value; nothing here writes that key.
     */
    private List<String> hotWords;
    /**
     * Newest word first. addHistoryWord replaces this list with a sublist once it grows past ten.
     */
    private List<String> historyWords;
    /**
     * May be null, and word taps are ignored until the host sets it.
     */
    private OnWordClickListener wordClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotWords = new ArrayList<>();
        historyWords = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWords();
    }

    /**
     * Clears the in-memory list, the row views and the stored value together, so a later loadWords
     * finds nothing, and hides the history header, the list and the divider.
     */
    @OnClick(R.id.clear_search_history)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        historyWords.clear();
        historySearchList.removeAllViews();

        historySearchText.setVisibility(View.GONE);
        historySearchList.setVisibility(View.GONE);

        divider.setVisibility(View.GONE);
        //清除缓存
        PreferenceUtils.putString("HISTORY_SEARCH_WORDS", "");
    }

    private void loadWords() {
        hotWords.clear();
        historyWords.clear();

        // An empty or missing preference skips parsing and leaves the list empty, which hides that
        // section; the history block below follows the same rule.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("HOT_SEARCH_WORDS", ""))) {
            hotWords.addAll(new Gson().fromJson(PreferenceUtils.getString("HOT_SEARCH_WORDS", ""), new TypeToken<List<String>>() {
            }.getType()));
        }
        showHotWords();
        if (!TextUtils.isEmpty(PreferenceUtils.getString("HISTORY_SEARCH_WORDS", ""))) {
            historyWords.addAll(new Gson().fromJson(PreferenceUtils.getString("HISTORY_SEARCH_WORDS", ""), new TypeToken<List<String>>() {
            }.getType()));
        }
        // History is shown after hot words because showHistoryWords sets the divider from the
        // sizes of both lists.
        showHistoryWords();
    }

    /**
     * Rebuilds the flow layout from scratch on each call, with 10dp padding between chips and at
     * most four lines; with no words, the header and the list are hidden.
     */
    public void showHotWords() {
        hotSearchList.removeAllViews();
        if (hotWords != null && hotWords.size() > 0) {
            hotSearchList.setChildViewHorizontalPadding(DisplayUtils.dpToPx(10));
            hotSearchList.setChildViewVerticalPadding(DisplayUtils.dpToPx(10));
            hotSearchList.setMaxLines(4);

            for (int i = 0; i < hotWords.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_search, null, false);
                textView.setText(hotWords.get(i));
                // The index is captured so each chip reports its own word; the word is read from
                // the list when the chip is clicked.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (wordClickListener != null) {
                            wordClickListener.onWordClick(hotWords.get(position));
                        }
                    }
                });
                hotSearchList.addView(textView);
            }
            hotSearchText.setVisibility(View.VISIBLE);
            hotSearchList.setVisibility(View.VISIBLE);
        } else {
            hotSearchText.setVisibility(View.GONE);
            hotSearchList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every history row from scratch. Tapping a row's text reports its word; its clear
     * button removes only that row.
     */
    public void showHistoryWords() {
        historySearchList.removeAllViews();
        if (historyWords != null && historyWords.size() > 0) {
            for (int i = 0; i < historyWords.size(); i++) {
                final String word = historyWords.get(i);
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_history_search, null, false);
                TextView textView = (TextView) view.findViewById(R.id.search_word_text);
                textView.setText(word);
                view.findViewById(R.id.search_word_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (wordClickListener != null) {
                            wordClickListener.onWordClick(word);
                        }

                    }
                });
                view.findViewById(R.id.search_word_clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Removes the first entry equal to this word, then saves the shortened
                        // list right away.
                        historyWords.remove(word);
                        historySearchList.removeView(view);
                        PreferenceUtils.putString("HISTORY_SEARCH_WORDS", new Gson().toJson(historyWords));

                        // Removing the last row hides the whole section and the divider, the same
                        // end state as clearing all.
                        if (historyWords.size() == 0) {
                            historySearchText.setVisibility(View.GONE);
                            historySearchList.setVisibility(View.GONE);

                            divider.setVisibility(View.GONE);
                        }
                    }
                });
                historySearchList.addView(view);
            }
            historySearchText.setVisibility(View.VISIBLE);
            historySearchList.setVisibility(View.VISIBLE);
        } else {
            historySearchText.setVisibility(View.GONE);
            historySearchList.setVisibility(View.GONE);

        }

        // The divider shows only when both lists have words; for example, three hot words and no
        // history hide it.
        if (hotWords == null || historyWords == null || hotWords.size() <= 0 || historyWords.size() <= 0) {
            divider.setVisibility(View.GONE);

        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, history [a, b, c] plus b becomes [b, a, c], and an eleventh distinct word
     * pushes out the oldest. A null word is ignored.
     */
    public void addHistoryWord(String word) {
        if (word != null) {
            if (historyWords.contains(word)) {
                historyWords.remove(word);
            }
            historyWords.add(0, word);
            if (historyWords.size() > 10) {
                // subList returns a view of the previous list, and later removes and adds go
                // through that view.
                historyWords = historyWords.subList(0, 10);
            }
            // Saved before the redraw, so the stored list matches what is shown.
            PreferenceUtils.putString("HISTORY_SEARCH_WORDS", new Gson().toJson(historyWords));
            showHistoryWords();
        }
    }

    public void setWordClickListener(OnWordClickListener wordClickListener) {
        this.wordClickListener = wordClickListener;
    }

    /**
     * Receives words tapped in either section.
     */
    public interface OnWordClickListener {
        void onWordClick(String word);
    }
}
