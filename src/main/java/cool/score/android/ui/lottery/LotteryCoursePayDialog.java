/*
 * Shows a bottom-sheet purchase prompt for one lottery course, filled from the course's expert
 * info and course info. The sheet is built on the first show() and reused after that, so it always
 * shows the course passed to the constructor. Confirming hides the sheet and then either sends the
 * user to login or requests the purchase through LotteryPostUtils. After a successful purchase it
 * may open the course detail, depending on the callback's auditions state. Cancel only hides the
 * sheet.
 */
package cool.score.android.ui.lottery;

import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.LotteryCourse;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.util.LotteryPostUtils;

public class LotteryCoursePayDialog {
    private LotteryCourse course;

    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Supplies the Activity used to build views and navigate. After a successful purchase it also
     * decides whether the course detail is opened.
     */
    private AuditionsEndCallback fragment;

    public LotteryCoursePayDialog(AuditionsEndCallback fragment, LotteryCourse course) {
        this.fragment = fragment;
        this.course = course;
    }

    /**
     * Called only from show() while no sheet exists. It inflates the layout, wires both buttons
     * and then binds the course data. It assumes the course, its expert info and its course info
     * are all non-null.
     */
    private void createDialog() {
        mBottomSheetDialog = new BottomSheetDialog(fragment.getActivity());
        View dialog = View.inflate(fragment.getActivity(), R.layout.dialog_lottery_course_pay_bo_coin, null);
        mBottomSheetDialog.setContentView(dialog);

        SimpleDraweeView avatar = (SimpleDraweeView) dialog.findViewById(R.id.dialog_pay_expert_avatar);
        TextView name = (TextView) dialog.findViewById(R.id.dialog_pay_expert_name);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_pay_expert_title);
        TextView courseTitle = (TextView) dialog.findViewById(R.id.dialog_pay_lottery_course_title);
        TextView courseDetail = (TextView) dialog.findViewById(R.id.dialog_pay_lottery_course_detail);
        TextView price = (TextView) dialog.findViewById(R.id.dialog_pay_price);

        Button cancel = (Button) dialog.findViewById(R.id.dialog_pay_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_pay_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // hide() rather than dismiss() keeps the built sheet, so a later show() reuses it
                // without inflating again.
                mBottomSheetDialog.hide();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mBottomSheetDialog.hide();
                // The sheet is already hidden before this check, so a user sent to login must call
                // show() again to retry the purchase.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(fragment.getActivity());
                } else {
                    LotteryPostUtils.requestPurchase(fragment.getActivity(), course.getCourseInfo().getId(), new LotteryPostUtils.Callback() {
                        @Override
                        public void onSuccess() {
                            // The detail page opens only when the callback reports that auditions
                            // are not free; otherwise a successful purchase has no visible
                            // follow-up here.
                            if (fragment != null) {
                                if (!fragment.isAuditionsFree()) {
                                    Navigator.openLotteryCourseDetailDelayed(fragment.getActivity(),
                                            course.getCourseInfo().getId(),
                                            false);
                                }
                            }
                        }
                    }, "Lottery::Course");
                }
            }
        });

        LotteryCourse.ExpertInfoBean expertInfo = course.getExpertInfo();
        LotteryCourse.CourseInfoBean courseInfo = course.getCourseInfo();

        //设置数据
        if (!TextUtils.isEmpty(expertInfo.getCourseAvatar())) {
            avatar.setImageURI(Uri.parse(expertInfo.getCourseAvatar()));
        }

        name.setText(expertInfo.getName());
        title.setText(expertInfo.getTitle());
        courseTitle.setText(courseInfo.getTitle());
        courseDetail.setText(
                courseInfo.getSectionsCount() + "章节·" +
                        courseInfo.getChaptersCount() + "节课·" +
                        courseInfo.getSales() + "人购买"
        );

        // Whole prices drop the decimal part. For example, 12.0 casts to 12, which equals the
        // value, so it prints "12"; 12.5 casts to 12, which differs, so it prints "12.5".
        String priceStr = (int) courseInfo.getPrice() == courseInfo.getPrice()
                ? String.valueOf((int) courseInfo.getPrice())
                : String.valueOf(courseInfo.getPrice());
        price.setText(priceStr);


        // Clears the background of the design bottom-sheet container so the inflated layout's own
        // background shows through. This step is skipped if that container is not found.
        View bottomSheet = mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(fragment.getActivity().getResources().getColor(cool.score.android.R.color.transparent));
        }
        // Only touches outside the sheet are ignored; the buttons still close it.
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the sheet on the first call; later calls show the same instance.
     */
    public void show() {
        if (mBottomSheetDialog == null) {
            createDialog();
        }
        mBottomSheetDialog.show();
    }

    /**
     * Does nothing if show() was never called, because no sheet exists yet.
     */
    public void dismiss() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

}
