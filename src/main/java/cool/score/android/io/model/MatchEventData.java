/*
 * Carries one match event message: type and sub strings plus a Data payload. The accessors store
 * and return fields without any checks, so any of them may stay null.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchEventData {

  private Data data;

  private String sub;

  private String type;

  public Data getData() {
    return data;
  }

  public String getSub() {
    return sub;
  }

  public String getType() {
    return type;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public void setSub(String sub) {
    this.sub = sub;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Gson fills these public fields directly; the JSON keys team1 and team2 land in teamA and
   * teamB.
   */
  public static class Data {

    /**
     * 事件列表
     */
    public List<Event> events;

    /**
     * 分钟数
     */
    public int minute;

    /**
     * 球队技术统计
     */
    public List<MatchStatus.Statistics> statistics;

    /**
     * 第一支球队
     */
    @SerializedName("team1")
    public Team teamA;

    /**
     * 第二支球队
     */
    @SerializedName("team2")
    public Team teamB;

  }

}
