package cool.score.android.ui.pc.account;

import android.content.DialogInterface;

import cool.score.android.model.AccountModel;

/**
 * The gender picked in the dialog ("男" first, "女" second) is saved to the profile as 1 or 2; the
 * screen shows it when the profile answers (AccountItem).
 */
final class GenderChoiceListener implements DialogInterface.OnClickListener {

    GenderChoiceListener(AccountManageActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountModel.updateProfile("gender", String.valueOf(which + 1));
        dialog.dismiss();
    }
}
