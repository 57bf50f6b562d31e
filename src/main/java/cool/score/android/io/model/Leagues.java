/*
 * One league table row, Parcelable so it can be passed in an Android Bundle or Intent, and
 * Serializable as well. writeToParcel writes ten values and the Parcel constructor reads them back
 * in exactly the same order; the CREATOR field is how Android rebuilds instances from a Parcel.
 */
package cool.score.android.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Leagues implements Parcelable, Serializable {
    private int rank;

    private String clubName;

    private String teamLogo;

    private int points;

    private int matchesTotal;

    private int matchesWon;

    private int matchesDraw;

    private int matchesLost;

    private int goalsPro;

    private int goalsAgainst;

    /**
     * The public no-argument constructor leaves every field at its default (0 or null), for
     * callers that fill fields reflectively.
     */
    public Leagues() {
    }

    /**
     * Reads must follow writeToParcel's order and types one for one: int, two strings, then seven
     * ints. Reordering or adding a field on one side only shifts every later value and corrupts
     * the row.
     */
    protected Leagues(Parcel in) {
        rank = in.readInt();
        clubName = in.readString();
        teamLogo = in.readString();
        points = in.readInt();
        matchesTotal = in.readInt();
        matchesWon = in.readInt();
        matchesDraw = in.readInt();
        matchesLost = in.readInt();
        goalsPro = in.readInt();
        goalsAgainst = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling; without it, reading a
     * Leagues from a Parcel fails at runtime.
     */
    public static final Creator<Leagues> CREATOR = new Creator<Leagues>() {
        @Override
        public Leagues createFromParcel(Parcel in) {
            return new Leagues(in);
        }

        @Override
        public Leagues[] newArray(int size) {
            return new Leagues[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        // Parcel.writeString accepts null, and readString then returns null, so a missing club
        // name or logo survives the round trip.
        dest.writeString(clubName);
        dest.writeString(teamLogo);
        dest.writeInt(points);
        dest.writeInt(matchesTotal);
        dest.writeInt(matchesWon);
        dest.writeInt(matchesDraw);
        dest.writeInt(matchesLost);
        dest.writeInt(goalsPro);
        dest.writeInt(goalsAgainst);
    }

    public int getRank() {
        return rank;
    }

    public String getClubName() {
        return clubName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public int getPoints() {
        return points;
    }

    public int getMatchesTotal() {
        return matchesTotal;
    }

    public int getMatchesWon() {
        return matchesWon;
    }

    public int getMatchesDraw() {
        return matchesDraw;
    }

    public int getMatchesLost() {
        return matchesLost;
    }

    public int getGoalsPro() {
        return goalsPro;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }
}
