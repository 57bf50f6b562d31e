/*
 * Connects the four EditText fields of MyReceiptAddressActivity to their views by id when
 * ButterKnife.bind is called, and nulls them again on unbind. Each findRequiredView call fails
 * with an error naming the quoted field if the id is absent from the layout.
 */
package cool.score.android.ui.pc;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cool.score.android.R;

public class MyReceiptAddressActivity$$ViewBinder<T extends cool.score.android.ui.pc.MyReceiptAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receipt_person, "field 'mReceiptPerson'");
    target.mReceiptPerson = finder.castView(view, R.id.receipt_person, "field 'mReceiptPerson'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.receipt_address, "field 'mReceiptAddress'");
    target.mReceiptAddress = finder.castView(view, R.id.receipt_address, "field 'mReceiptAddress'");
    view = finder.findRequiredView(source, R.id.receipt_address_remark, "field 'mReceiptAddressRemark'");
    target.mReceiptAddressRemark = finder.castView(view, R.id.receipt_address_remark, "field 'mReceiptAddressRemark'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once ButterKnife.unbind runs
   * in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mReceiptPerson = null;
    target.mPhoneNumber = null;
    target.mReceiptAddress = null;
    target.mReceiptAddressRemark = null;
  }
}
