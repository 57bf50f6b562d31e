/*
 * Holds a list of image URL strings and an int index into that list; no bounds check ties index to
 * the list size.
 */
package cool.score.android.io.model;

import java.util.ArrayList;

public class Image {
    private ArrayList<String> imgList;

    private int index;

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public int getIndex() {
        return index;
    }
}
