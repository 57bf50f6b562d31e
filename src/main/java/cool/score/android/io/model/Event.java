/*
 * Describes a match event by code, time, team id, player id and player name, and maps event codes
 * to drawable icons. The codes are short strings kept in Event.Code. getResId turns a code into an
 * icon resource id, using 0 for none. All fields are Strings, time included, so no time arithmetic
 * happens here.
 */
package cool.score.android.io.model;

import cool.score.android.R;

import java.io.Serializable;

public class Event implements Serializable {
    private String code;

    private String time;

    private String teamId;

    private String playerId;

    private String playerName;

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * getResId compares each constant with equals. A new code needs both a constant and a branch
     * there, or it maps to 0.
     */
    public static class Code {
        public static final String GOAL = "G";
        public static final String OWN_GOAL = "OG";
        public static final String PENALTY_GOAL = "PG";
        public static final String PENALTY_MISSED = "PM";
        public static final String PENALTY_SAVED = "PS";
        public static final String SHOOTOUT_GOAL = "PSG";
        public static final String SHOOTOUT_MISSED = "PSM";
        public static final String ASSIST = "AS";
        public static final String YELLOW_CARD = "YC";
        public static final String SECOND_YELLOW_CARD = "Y2C";
        public static final String RED_CARD = "RC";
        public static final String SUBSTITUTION_IN = "SI";
        public static final String SUBSTITUTION_OUT = "SO";

        /**
         * Icon of an event code; 0 (no icon) for "-", an empty code or one not listed here.
         */
        public static int getResId(String code) {
            // Goal, penalty goal and shootout goal share one icon. Example: "PG" fails the GOAL
            // test, matches PENALTY_GOAL and returns ic_event_goal. Calling equals on the constant
            // keeps a null code from throwing.
            if (GOAL.equals(code) || PENALTY_GOAL.equals(code) || SHOOTOUT_GOAL.equals(code)) {
                return R.drawable.ic_event_goal;
            } else if (OWN_GOAL.equals(code)) {
                return R.drawable.ic_event_own_goal;
            } else if (PENALTY_MISSED.equals(code) || SHOOTOUT_MISSED.equals(code)) {
                return R.drawable.ic_event_penalty_missed;
            } else if (PENALTY_SAVED.equals(code)) {
                return R.drawable.ic_event_penalty_saved;
            } else if (ASSIST.equals(code)) {
                return R.drawable.ic_event_assist;
            } else if (YELLOW_CARD.equals(code)) {
                return R.drawable.ic_event_yellow_card;
            } else if (SECOND_YELLOW_CARD.equals(code)) {
                return R.drawable.ic_event_second_yellow_card;
            } else if (RED_CARD.equals(code)) {
                return R.drawable.ic_event_red_card;
            } else if (SUBSTITUTION_IN.equals(code)) {
                return R.drawable.ic_event_substitution_in;
            } else if (SUBSTITUTION_OUT.equals(code)) {
                return R.drawable.ic_event_substitution_out;
            }
            // Android treats resource id 0 as no resource, which is what lets 0 stand for no icon.
            return 0;
        }
    }
}
