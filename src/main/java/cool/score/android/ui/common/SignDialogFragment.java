/*
 * A centred dialog shown after a sign-in. onCreate reads the gold amount, the star image URL and
 * the already-signed flag from the arguments. onCreateView uses these to fill the view: the star
 * image always appears, followed by either the already-signed picture with a prompt to go
 * guessing, or the success picture with the coins earned. onStart makes the window transparent and
 * sizes it to its content.
 */
package cool.score.android.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class SignDialogFragment extends BaseDialogFragment {

    private String starUrl;
    private int gold;
    private boolean signed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Missing keys give Bundle defaults of 0, null and false, so a bundle without them
            // shows the success variant with 0 coins.
            gold = bundle.getInt("gold");
            starUrl = bundle.getString("star");
            signed = bundle.getBoolean("isSign");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_sign_success_layout, container, false);
        SimpleDraweeView sdTitle = (SimpleDraweeView) contentView.findViewById(R.id.sd_sign_title);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.sign_image_reminder);
        // Concatenating with an empty string turns a null URL into the text "null", so Uri.parse
        // never receives null.
        sdTitle.setImageURI(Uri.parse("" + starUrl));
        TextView textView = (TextView) contentView.findViewById(R.id.tv_coin);
        if (signed) {
            imageView.setImageResource(R.drawable.is_signed);
            textView.setText(R.string.go_eurocup_guess);
        } else {
            imageView.setImageResource(R.drawable.sign_in_success);
            // The gold count is placed between the two fixed parts of the message; for example,
            // gold 5 shows the number 5 there.
            textView.setText("获得" + gold + "竞猜金币");
        }
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when there is no dialog or no window, since there is nothing to style.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getAttributes().windowAnimations = R.style.DialogBottom;
        // A transparent window background lets the dialog layout's own shape show, and
        // wrap-content keeps it at its natural size in the centre.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
