/*
 * Holds two SpecialColumnist objects, topic and columnist, as public fields that are read
 * directly.
 */
package cool.score.android.io.model;

public class SpecialColumnistData {

    public SpecialColumnist topic;

    public SpecialColumnist columnist;

}
