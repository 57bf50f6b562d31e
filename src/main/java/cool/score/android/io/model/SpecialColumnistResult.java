/*
 * Holds two lists of SpecialColumnist entries, columnists and topics, as one serializable result
 * with plain getters and setters.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class SpecialColumnistResult implements Serializable {
    private List<SpecialColumnist> columnists;
    private List<SpecialColumnist> topics;

    public List<SpecialColumnist> getTopics() {
        return topics;
    }

    public void setTopics(List<SpecialColumnist> topics) {
        this.topics = topics;
    }

    /**
     * Reads the columnists field; the accessor name differs from the field name.
     */
    public List<SpecialColumnist> getSpecialColumnist() {
        return columnists;
    }

    public void setSpecialColumnist(List<SpecialColumnist> specialColumnist) {
        this.columnists = specialColumnist;
    }
}
