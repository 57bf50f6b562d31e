/*
 * Holds a match type with an optional database id, a key, a display name and an int logo. equals
 * and hashCode use only key and name, so two instances that differ only in _id or logo count as
 * equal in sets and maps.
 */
package cool.score.android.io.model;

public class MatchType {

    private Long _id;

    private int logo;

    private String key;

    private String name;

    public MatchType(Long _id, String key, String name, int logo) {
        this._id = _id;
        this.key = key;
        this.name = name;
        this.logo = logo;
    }

    /**
     * Leaves _id null, while the four-argument constructor sets it.
     */
    public MatchType(String key, String name, int logo) {
        this.key = key;
        this.name = name;
        this.logo = logo;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchType matchType = (MatchType) o;

        // Null-safe comparison: two null keys match, but a null key and a non-null key do not;
        // name is compared the same way on the next line.
        if (key != null ? !key.equals(matchType.key) : matchType.key != null) return false;
        return !(name != null ? !name.equals(matchType.name) : matchType.name != null);

    }

    @Override
    public int hashCode() {
        // Combines key and name with the multiplier 31, treating null as 0; it uses the same two
        // fields as equals, so equal objects get equal hashes.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
