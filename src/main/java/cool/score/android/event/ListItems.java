/*
 * Groups two nested types: a like entry holding a count, a name and a list position, and an empty
 * header class with no fields.
 */
package cool.score.android.event;

public class ListItems {


    /**
     * likeCount and positionInList are final; only name can be reassigned.
     */
    public static class LikeItem {
        public final int likeCount;
        public String name;
        public final int positionInList;

        public LikeItem(int likeCount, String name, int positionInList) {
            this.likeCount = likeCount;
            this.name = name;
            this.positionInList = positionInList;
        }
    }

    public static class EmptyHeader{

    }

}
