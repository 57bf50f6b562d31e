/*
 * Serializable team whose id, name, logo and background are settable, while score, competitionRank
 * and leagueName have getters only.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Team implements Serializable {
    private String id;

    private String name;

    private String logo;

    private String background;

    /**
     * A Team built by TeamModel.getMyTeams has no setter path for this or the next two fields, so
     * score stays 0 and competitionRank and leagueName stay null.
     */
    private int score;

    private String competitionRank;

    private String leagueName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getScore() {
        return score;
    }

    public String getCompetitionRank() {
        return competitionRank;
    }

    public String getLeagueName() {
        return leagueName;
    }
}
