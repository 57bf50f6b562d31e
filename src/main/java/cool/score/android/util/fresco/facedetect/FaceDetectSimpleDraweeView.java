package cool.score.android.util.fresco.facedetect;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The drawee used for feed photos in layouts. The screens only load and size images through it
 * (setImageURI, setAspectRatio), so it crops the way SimpleDraweeView does.
 */
public class FaceDetectSimpleDraweeView extends SimpleDraweeView {

    public FaceDetectSimpleDraweeView(Context context) {
        super(context);
    }

    public FaceDetectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceDetectSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
