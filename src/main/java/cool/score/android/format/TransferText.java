/*
 * Reads the logo and name of the origin and destination teams of a TransferNews. Each returns ""
 * when the item, its transfer, that team or the field itself is null.
 */
package cool.score.android.format;

import cool.score.android.io.model.TransferNews;

public class TransferText {
    /**
     * Each getter walks item, then transfer, then team, then field, and stops at the first null
     * with "". The origin and destination versions differ only in which team they read.
     */
    public static String getFromTeamLogo(TransferNews item) {
        if (item == null || item.getTransfer() == null || item.getTransfer().getFromTeam() == null) {
            return "";
        }

        return item.getTransfer().getFromTeam().getLogo() == null ? "" : item.getTransfer().getFromTeam().getLogo();
    }

    public static String getToTeamLogo(TransferNews item) {
        if (item == null || item.getTransfer() == null || item.getTransfer().getToTeam() == null) {
            return "";
        }

        return item.getTransfer().getToTeam().getLogo() == null ? "" : item.getTransfer().getToTeam().getLogo();
    }

    public static String getFromTeamName(TransferNews item) {
        if (item == null || item.getTransfer() == null || item.getTransfer().getFromTeam() == null) {
            return "";
        }

        return item.getTransfer().getFromTeam().getName() == null ? "" : item.getTransfer().getFromTeam().getName();
    }

    public static String getToTeamName(TransferNews item) {
        if (item == null || item.getTransfer() == null || item.getTransfer().getToTeam() == null) {
            return "";
        }

        return item.getTransfer().getToTeam().getName() == null ? "" : item.getTransfer().getToTeam().getName();
    }
}
