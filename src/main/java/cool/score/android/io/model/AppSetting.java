/*
 * Carries app-wide settings as a bean of nullable fields with matching getters and setters. It
 * holds the match and data tab lists, hot search keywords, a lottery group id, a list of
 * AndroidReviewVersion entries and a list of match labels to show. The class holds no logic. Each
 * field stays null until a setter or a deserializer fills it.
 */
package cool.score.android.io.model;

import java.util.List;

public class AppSetting {

    /**
     * Stored as a String rather than a boolean, so callers must compare its text instead of
     * testing it directly.
     */
    private String isWorldCup;
    private List<MatchType> matchesTab;// 赛事id
    private List<MatchType> dataTab;//数据TAB的赛事ID
    private List<String> hotKeywords; // 热门关键词列表
    private String lotterySnsGroupId;// 竞彩圈id

    /**
     * Each entry holds two int values, yyb and vivo.
     */
    private List<AndroidReviewVersion> androidReviewVersion;
    private List<String> showMatchLabel;

    public String getIsWorldCup() {
        return isWorldCup;
    }

    public void setIsWorldCup(String isWorldCup) {
        this.isWorldCup = isWorldCup;
    }

    /**
     * List getters return the stored list itself, so callers that change it change this object's
     * settings.
     */
    public List<MatchType> getMatchesTab() {
        return matchesTab;
    }

    public void setMatchesTab(List<MatchType> matchesTab) {
        this.matchesTab = matchesTab;
    }

    public List<MatchType> getDataTab() {
        return dataTab;
    }

    public void setDataTab(List<MatchType> dataTab) {
        this.dataTab = dataTab;
    }

    public List<String> getHotKeywords() {
        return hotKeywords;
    }

    public void setHotKeywords(List<String> hotKeywords) {
        this.hotKeywords = hotKeywords;
    }

    public String getLotterySnsGroupId() {
        return lotterySnsGroupId;
    }

    public void setLotterySnsGroupId(String lotterySnsGroupId) {
        this.lotterySnsGroupId = lotterySnsGroupId;
    }

    public List<AndroidReviewVersion> getAndroidReviewVersion() {
        return androidReviewVersion;
    }

    public void setAndroidReviewVersion(List<AndroidReviewVersion> androidReviewVersion) {
        this.androidReviewVersion = androidReviewVersion;
    }

    public List<String> getShowMatchLabel() {
        return showMatchLabel;
    }

    public void setShowMatchLabel(List<String> showMatchLabel) {
        this.showMatchLabel = showMatchLabel;
    }

    /**
     * Static nested type, so it can be created without an AppSetting. Both int fields are 0 until
     * set.
     */
    public static class AndroidReviewVersion {
        private int  yyb;
        private int  vivo;

        public int getYyb() {
            return yyb;
        }

        public void setYyb(int yyb) {
            this.yyb = yyb;
        }

        public int getVivo() {
            return vivo;
        }

        public void setVivo(int vivo) {
            this.vivo = vivo;
        }
    }
}
