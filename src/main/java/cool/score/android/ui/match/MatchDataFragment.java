/*
 * Loads the data screen for one match and draws it once both the fetched MatchData and the host's
 * Match are known, whichever arrives last. The data comes from an authenticated GET built from
 * matchId. When the Match is not ready yet, the data is held until a MatchHolder event brings it.
 * Binding fills the head-to-head summary and table, each team's recent-form table, and a three-way
 * win/draw/loss poll. A logged-in user's vote is posted, added to the local counts, redrawn as
 * percentages and broadcast as a TeamGamePollHolder. EventBus delivery is live only between
 * onViewCreated and onDestroyView, and an account change triggers a refresh.
 */
package cool.score.android.ui.match;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.TeamGamePollHolder;
import cool.score.android.event.MatchHolder;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.MatchData;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.RequestFragment;
import cool.score.android.ui.view.CircleProgressView;
import cool.score.android.util.DateUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.RandomTextUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class MatchDataFragment extends RequestFragment {
    /**
     * These poll views are looked up and cached by bindGuess, so updateGuessState must not run
     * before bindGuess has run for the current view.
     */
    private CircleProgressView guessProgressView1;
    private CircleProgressView guessProgressView2;
    private CircleProgressView guessProgressView3;

    private LinearLayout guessParent1;
    private LinearLayout guessParent2;
    private LinearLayout guessParent3;

    private ImageView guessIcon1;
    private ImageView guessIcon2;
    private ImageView guessIcon3;
    private LinearLayout shareGuessParent;
    private TextView guessTeamName;
    private TextView guessText;
    private LinearLayout shareGuessAction;

    /**
     * Formatted into the request URL by getDefaultRequest, so it must be set before that request
     * is built; a null id would be formatted as the text "null".
     */
    private String matchId;
    /**
     * Set only when data arrives before the host's Match, so that onEvent(MatchHolder) can bind it
     * later.
     */
    private MatchData matchData;
    /**
     * Picked once per view creation, so the win and draw texts stay the same across rebinds and
     * repeated votes.
     */
    private int winTextId;
    private int tieTextId;
    /**
     * Text id last shown for the user's choice; it is passed on when sharing and stays 0 until
     * updateGuessState has run.
     */
    private int selectedTextId;
    /**
     * Tags every row this class inflates, so removeAddedRows can strip those rows on a rebind
     * while keeping any rows declared in the layout.
     */
    private static final String ADDED_ROW_TAG = "match_data_row";

    /**
     * Must be called before the request from getDefaultRequest is created.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        // Installs the name and logo click listeners that route to OnClick.
        ButterKnife.bind(this, view);
        winTextId = RandomTextUtils.randomWinText();
        tieTextId = RandomTextUtils.randomFlatText();
        return view;
    }

    @Override
    public BaseRequest getDefaultRequest() {
        // The anonymous TypeToken subclass keeps the generic type Result<MatchData>, which Gson
        // needs to parse the nested payload.
        Type type = new TypeToken<Result<MatchData>>() {
        }.getType();
        GsonRequest<Result<MatchData>> request = new GsonRequest<>(Request.Method.GET, String.format(Locale.getDefault(),
                "https://api.matchcenter.example/matches/%s/data", matchId), type, this, this);
        request.setNeedAuth(true);
        return request;
    }

    @Override
    public void onResponse(Object o) {
        // Expects a MatchData instance; any other type fails with a ClassCastException at this
        // cast.
        setMatchData((MatchData) o);
    }

    public void setMatchData(MatchData matchData) {
        // The base class handling runs first, and then this method decides whether to bind now or
        // wait.
        super.onResponse(matchData);
        // With no activity, for example after detaching, the data is dropped and not stored for
        // later.
        if (getActivity() != null) {
            // The host must be a MatchActivity, or this cast throws.
            Match match = ((MatchActivity) getActivity()).getMatch();
            if (match == null) {
                // Keep the data until the match arrives via MatchHolder
                this.matchData = matchData;
            } else {
                bindMatchData(match, matchData);
            }
        }
    }

    /**
     * Rebinds only when data was stored earlier by setMatchData's waiting branch; without stored
     * data the event is ignored.
     */
    public void onEvent(MatchHolder holder) {
        Match match = holder.match;
        if (match != null && matchData != null) {
            bindMatchData(match, matchData);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so the onEvent handlers
        // fire only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works in a fixed order: the poll, then the head-to-head block, then team A's and team B's
     * recent-form tables. Each block is skipped when its part of the data or the team it needs is
     * null. A repeat call replaces the rows added by an earlier call instead of appending to them.
     */
    private void bindMatchData(Match match, MatchData matchData) {
        View root = getView();
        // No view means nothing to draw into; a null matchData also stops binding before any view
        // is touched.
        if (root == null || matchData == null) {
            return;
        }
        Team teamA = match.getTeamA();
        Team teamB = match.getTeamB();

        bindGuess(root, match, matchData);

        MatchData.LatestVersus latestVersus = matchData.getLatestVersus();
        if (latestVersus != null) {
            MatchData.MatchResult matchResult = latestVersus.matchResult;
            if (matchResult != null) {
                TextView winTextView = (TextView) root.findViewById(R.id.win);
                TextView drawTextView = (TextView) root.findViewById(R.id.draw);
                TextView loseTextView = (TextView) root.findViewById(R.id.lose);

                winTextView.setText(matchResult.winCount + "胜");
                drawTextView.setText(matchResult.drawCount + "平");
                loseTextView.setText(matchResult.loseCount + "胜");
            }
            // Names and logos are set only when both teams are present, so one missing team leaves
            // both sides as they were.
            if (teamA != null && teamB != null) {
                TextView teamATextView = (TextView) root.findViewById(R.id.name_a);
                SimpleDraweeView teamALogoView = (SimpleDraweeView) root.findViewById(R.id.logo_a);

                teamATextView.setText(teamA.getName());
                // An empty logo leaves the current image in place rather than clearing it.
                if (!TextUtils.isEmpty(teamA.getLogo())) {
                    teamALogoView.setImageURI(Uri.parse(teamA.getLogo()));
                }

                TextView teamBTextView = (TextView) root.findViewById(R.id.name_b);
                SimpleDraweeView teamBLogoView = (SimpleDraweeView) root.findViewById(R.id.logo_b);

                teamBTextView.setText(teamB.getName());
                if (!TextUtils.isEmpty(teamB.getLogo())) {
                    teamBLogoView.setImageURI(Uri.parse(teamB.getLogo()));
                }
            }
            List<MatchData.MatchInfo> matchInfoList = latestVersus.matchInfos;
            // Head-to-head rows are coloured from team A's point of view.
            if (matchInfoList != null && teamA != null) {
                TableLayout teamTableLayout = (TableLayout) root.findViewById(R.id.latest_versus_table);
                // The header is tagged too, so it is removed with the old rows and only one header
                // ever shows.
                removeAddedRows(teamTableLayout);
                View headerView = View.inflate(getActivity(), R.layout.adapter_match_data_info_head, null);
                headerView.setTag(ADDED_ROW_TAG);
                teamTableLayout.addView(headerView, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                for (MatchData.MatchInfo info : matchInfoList) {
                    TableRow tableRow = createInfoRow(info, teamA.getId());
                    teamTableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        // The recent-form tables get no header row; only their record header above is filled.
        TableLayout teamTableLayout = (TableLayout) root.findViewById(R.id.team_a_latest_versus_table);
        MatchData.LatestVersus teamLatestVersusA = matchData.getTeamLatestVersusA();
        if (teamLatestVersusA != null && teamA != null) {
            if (teamLatestVersusA.matchResult != null) {
                bindRecordHeader(root.findViewById(R.id.head_a), teamA, teamLatestVersusA.matchResult);
            }

            List<MatchData.MatchInfo> matchInfoList = teamLatestVersusA.matchInfos;
            // With a null list the rows from an earlier bind stay in place; an empty list clears
            // them and adds nothing.
            if (matchInfoList != null) {
                removeAddedRows(teamTableLayout);
                for (MatchData.MatchInfo info : matchInfoList) {
                    TableRow tableRow = createInfoRow(info, teamA.getId());
                    teamTableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        TableLayout teamTableLayoutB = (TableLayout) root.findViewById(R.id.team_b_latest_versus_table);
        MatchData.LatestVersus teamLatestVersusB = matchData.getTeamLatestVersusB();
        if (teamLatestVersusB != null && teamB != null) {
            if (teamLatestVersusB.matchResult != null) {
                bindRecordHeader(root.findViewById(R.id.head_b), teamB, teamLatestVersusB.matchResult);
            }

            List<MatchData.MatchInfo> matchInfoList = teamLatestVersusB.matchInfos;
            if (matchInfoList != null) {
                removeAddedRows(teamTableLayoutB);
                for (MatchData.MatchInfo info : matchInfoList) {
                    TableRow tableRow = createInfoRow(info, teamB.getId());
                    teamTableLayoutB.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Inflates one tagged row and colours the score from teamId's side. If teamId equals teamIdA,
     * a 2 - 1 score shows tc_win. Any other id is treated as the B side, so the same 2 - 1 shows
     * tc_lose. Equal scores show tc_normal either way.
     */
    private TableRow createInfoRow(MatchData.MatchInfo info, String teamId) {
        TableRow tableRow = (TableRow) View.inflate(getActivity(), R.layout.adapter_match_data_info, null);
        tableRow.setTag(ADDED_ROW_TAG);
        TextView dateTextView = (TextView) tableRow.findViewById(R.id.date);
        TextView nameTextView = (TextView) tableRow.findViewById(R.id.name);
        TextView teamATextView = (TextView) tableRow.findViewById(R.id.team_a);
        TextView teamBTextView = (TextView) tableRow.findViewById(R.id.team_b);
        TextView scoreTextView = (TextView) tableRow.findViewById(R.id.score);

        // info.date is in milliseconds and is formatted with the shared date format.
        dateTextView.setText(DateUtils.formatMillis(info.date, DateUtils.dateFormat));
        nameTextView.setText(info.name);

        teamATextView.setText(info.teamNameA);
        teamBTextView.setText(info.teamNameB);
        scoreTextView.setText(info.teamScoreA + " - " + info.teamScoreB);

        if (TextUtils.equals(teamId, info.teamIdA)) {
            if (info.teamScoreA > info.teamScoreB) {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_win));
            } else if (info.teamScoreA < info.teamScoreB) {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_lose));
            } else {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_normal));
            }
        } else {
            if (info.teamScoreA < info.teamScoreB) {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_win));
            } else if (info.teamScoreA > info.teamScoreB) {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_lose));
            } else {
                scoreTextView.setTextColor(getResources().getColor(R.color.tc_normal));
            }
        }
        return tableRow;
    }

    /**
     * Walks backwards so that removing a child does not shift the children still to be checked.
     * With children [layout row, tagged, tagged], index 2 and then index 1 are removed and index 0
     * is kept.
     */
    private void removeAddedRows(TableLayout table) {
        for (int i = table.getChildCount() - 1; i >= 0; i--) {
            if (ADDED_ROW_TAG.equals(table.getChildAt(i).getTag())) {
                table.removeViewAt(i);
            }
        }
    }

    /**
     * root is the header container, such as head_a or head_b, and its child views hold the name
     * and the win, draw and loss counts.
     */
    private void bindRecordHeader(View root, Team team, MatchData.MatchResult result) {

        TextView teamATextView = (TextView) root.findViewById(R.id.name);
        TextView winTextView = (TextView) root.findViewById(R.id.win);
        TextView drawTextView = (TextView) root.findViewById(R.id.draw);
        TextView loseTextView = (TextView) root.findViewById(R.id.lose);

        teamATextView.setText(team.getName() + "最近战绩  ");
        winTextView.setText(result.winCount + "胜");
        drawTextView.setText(result.drawCount + "平");
        loseTextView.setText(result.loseCount + "负");
    }

    @Override
    public void onPageChanged(int currentPage, int lastItem) {

    }

    /**
     * Looks the poll views up again on every bind and caches them for updateGuessState. It then
     * sets the share and vote listeners and shows or hides the poll depending on whether poll info
     * exists. If the user has already voted, it switches straight to the results.
     */
    private void bindGuess(View root, final Match match, final MatchData data) {

        LinearLayout myGuess = (LinearLayout) root.findViewById(R.id.my_guess);

        guessParent1 = (LinearLayout) root.findViewById(R.id.my_guess_parent1);
        guessIcon1 = (ImageView) root.findViewById(R.id.my_icon_guess1);
        guessProgressView1 = (CircleProgressView) root.findViewById(R.id.my_cpv_guess1);

        guessParent2 = (LinearLayout) root.findViewById(R.id.my_guess_parent2);
        guessIcon2 = (ImageView) root.findViewById(R.id.my_icon_guess2);
        guessProgressView2 = (CircleProgressView) root.findViewById(R.id.my_cpv_guess2);

        guessParent3 = (LinearLayout) root.findViewById(R.id.my_guess_parent3);
        guessIcon3 = (ImageView) root.findViewById(R.id.my_icon_guess3);
        guessProgressView3 = (CircleProgressView) root.findViewById(R.id.my_cpv_guess3);

        shareGuessParent = (LinearLayout) root.findViewById(R.id.share_guess_parent);
        guessTeamName = (TextView) root.findViewById(R.id.guess_team_name);
        guessText = (TextView) root.findViewById(R.id.guess_text);

        shareGuessAction = (LinearLayout) root.findViewById(R.id.share_guess_action);
        // Poll info is read at click time and tagged with the match, so the share screen gets the
        // current counts and the text id last shown.
        shareGuessAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TeamGamePoll teamGamePoll = data.getPollInfo();
                teamGamePoll.setMatch(match);
                Navigator.openMatchGuessPoll(v.getContext(), teamGamePoll, selectedTextId);
            }
        });

        // The poll rows are shown only when poll info exists, and the outer options are labelled
        // with team A's and team B's names.
        if (data.getPollInfo() != null) {
            myGuess.setVisibility(View.VISIBLE);
            root.findViewById(R.id.guess_spacing).setVisibility(View.VISIBLE);
            root.findViewById(R.id.who_win).setVisibility(View.VISIBLE);

            TextView teamA = (TextView) root.findViewById(R.id.my_name_guest1);
            teamA.setText(match.getTeamA().getName());
            TextView teamB = (TextView) root.findViewById(R.id.my_name_guest3);
            teamB.setText(match.getTeamB().getName());
        } else {
            myGuess.setVisibility(View.GONE);
            root.findViewById(R.id.guess_spacing).setVisibility(View.GONE);
            root.findViewById(R.id.who_win).setVisibility(View.GONE);
        }

        // Option 1 is a team A win. A logged-out user is sent to login and nothing is counted.
        // Otherwise the choice is recorded, posted, and added to the local win count right away
        // without waiting for the POST. The results are then redrawn and the poll is broadcast
        // with the match attached.
        guessParent1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(v.getContext());
                } else {
                    TeamGamePoll teamGamePoll = data.getPollInfo();
                    // GameUserPoll is an inner class, so it must be created from an existing
                    // TeamGamePoll instance.
                    TeamGamePoll.GameUserPoll gameUserPoll = teamGamePoll.new GameUserPoll();
                    gameUserPoll.setChoice(1);
                    teamGamePoll.setGameUserPoll(gameUserPoll);
                    submitPoll(teamGamePoll.getGamePoll().getGameId(), 1);

                    teamGamePoll.getGamePoll().setWinCount(teamGamePoll.getGamePoll().getWinCount() + 1);
                    updateGuessState(teamGamePoll, match, 1);
                    teamGamePoll.setMatch(match);
                    EventBus.getDefault().post(new TeamGamePollHolder(teamGamePoll));
                }
            }
        });
        // Same flow as option 1, but it records choice 2 and adds one to the tied count.
        guessParent2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(v.getContext());
                } else {
                    TeamGamePoll teamGamePoll = data.getPollInfo();
                    TeamGamePoll.GameUserPoll gameUserPoll = teamGamePoll.new GameUserPoll();
                    gameUserPoll.setChoice(2);
                    teamGamePoll.setGameUserPoll(gameUserPoll);
                    submitPoll(teamGamePoll.getGamePoll().getGameId(), 2);

                    teamGamePoll.getGamePoll().setTiedCount(teamGamePoll.getGamePoll().getTiedCount() + 1);
                    updateGuessState(teamGamePoll, match, 2);
                    teamGamePoll.setMatch(match);
                    EventBus.getDefault().post(new TeamGamePollHolder(teamGamePoll));
                }
            }
        });
        // Same flow as option 1, but it records choice 3 and adds one to the lost count.
        guessParent3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(v.getContext());
                } else {
                    TeamGamePoll teamGamePoll = data.getPollInfo();
                    TeamGamePoll.GameUserPoll gameUserPoll = teamGamePoll.new GameUserPoll();
                    gameUserPoll.setChoice(3);
                    teamGamePoll.setGameUserPoll(gameUserPoll);
                    submitPoll(teamGamePoll.getGamePoll().getGameId(), 3);

                    teamGamePoll.getGamePoll().setLostCount(teamGamePoll.getGamePoll().getLostCount() + 1);
                    updateGuessState(teamGamePoll, match, 3);
                    teamGamePoll.setMatch(match);
                    EventBus.getDefault().post(new TeamGamePollHolder(teamGamePoll));
                }
            }
        });

        // An existing vote from the server shows the results at once and makes the options
        // unclickable.
        if (data.getPollInfo() != null && data.getPollInfo().getGameUserPoll() != null) {
            updateGuessState(data.getPollInfo(), match, data.getPollInfo().getGameUserPoll().getChoice());
        }
    }

    // status: 1 = team A wins, 2 = draw, 3 = team B wins
    private void updateGuessState(TeamGamePoll teamGamePoll, Match match, int status) {
        // Blocks further votes in this bind. Setting a click listener makes a view clickable
        // again, so each bindGuess call re-enables the options unless this method runs again at
        // its end.
        guessParent1.setClickable(false);
        guessParent2.setClickable(false);
        guessParent3.setClickable(false);

        guessIcon1.setVisibility(View.GONE);
        guessIcon2.setVisibility(View.GONE);
        guessIcon3.setVisibility(View.GONE);

        guessProgressView1.setVisibility(View.VISIBLE);
        guessProgressView2.setVisibility(View.VISIBLE);
        guessProgressView3.setVisibility(View.VISIBLE);

        shareGuessParent.setVisibility(View.VISIBLE);

        // Fills the chosen team's name, the matching text and its id, and highlights the chosen
        // circle. A draw leaves the team name empty. A status outside 1 to 3 changes none of these
        // but still shows the percentages.
        switch (status) {
            case 1:
                guessTeamName.setText(match.getTeamA().getName());
                guessText.setText(getActivity().getResources().getText(winTextId));
                selectedTextId = winTextId;
                guessProgressView1.setCircleColor(0xfffedc13);
                guessProgressView2.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                guessProgressView3.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                break;
            case 2:
                guessTeamName.setText("");
                guessText.setText(getActivity().getResources().getText(tieTextId));
                selectedTextId = tieTextId;
                guessProgressView1.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                guessProgressView2.setCircleColor(0xfffedc13);
                guessProgressView3.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                break;
            case 3:
                guessTeamName.setText(match.getTeamB().getName());
                guessText.setText(getActivity().getResources().getText(winTextId));
                selectedTextId = winTextId;
                guessProgressView1.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                guessProgressView2.setCircleColor(getActivity().getResources().getColor(R.color.circle_color_normal));
                guessProgressView3.setCircleColor(0xfffedc13);
                break;
        }

        // Integer division truncates each share. Counts 5, 3 and 2 give 50, 30 and 20. Counts 1, 1
        // and 1 give 33 each, so the three shares need not add up to 100.
        int total = teamGamePoll.getGamePoll().getWinCount() +
                teamGamePoll.getGamePoll().getTiedCount() +
                teamGamePoll.getGamePoll().getLostCount();
        int winPercent = teamGamePoll.getGamePoll().getWinCount() * 100 / total;
        int flatPercent = teamGamePoll.getGamePoll().getTiedCount() * 100 / total;
        int losePercent = teamGamePoll.getGamePoll().getLostCount() * 100 / total;
        guessProgressView1.setProgress(winPercent);
        guessProgressView2.setProgress(flatPercent);
        guessProgressView3.setProgress(losePercent);
    }

    /**
     * Sends the vote as an authenticated POST with no response type and no listeners, so its
     * outcome is not observed here. The local count already added by the caller stays either way.
     * Locale.US keeps the %d digits in ASCII.
     */
    private void submitPoll(long gameId, int choice) {
        String path = String.format(Locale.US, "https://api.matchcenter.example/match/%s/poll/%d", gameId, choice);
        GsonRequest<Void> request = new GsonRequest<>(Request.Method.POST, path, null, null, null);
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    @OnClick({R.id.name_a, R.id.name_b, R.id.logo_a, R.id.logo_b})
    public void OnClick(View view) {
        Match match = ((MatchActivity) getActivity()).getMatch();
        if (match != null) {
            switch (view.getId()) {
                case R.id.name_a:
                case R.id.logo_a:
                    if (match.getTeamA() != null) {
                        Navigator.openTeam(getActivity(), match.getTeamA());
                    }
                    break;
                case R.id.name_b:
                case R.id.logo_b:
                    if (match.getTeamB() != null) {
                        Navigator.openTeam(getActivity(), match.getTeamB());
                    }
                    break;
            }
        }
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread. Every account change, login
     * or logout, calls setRefreshing2(true).
     */
    public void onEventMainThread(AccountChangeEvent accountChangeEvent) {
        setRefreshing2(true);

    }
}
