/*
 * Looks on the clipboard for a copied invitation message and, once per account, either asks a
 * logged-out user to log in or submits the invitation code found in the message. The submission is
 * an authenticated POST queued through Volley. Its success callback shows the points gained and
 * only then records the per-account flag that ends further checks. A failed request does nothing,
 * so a later call tries again.
 */
package cool.score.android.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Point;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.util.AppUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.network.VolleyManager;

public class NewUserPoints {

  public static void showNewUserDialog(Context context) {
    // The flag key includes the account id, so each account is checked separately.
    if (!PreferenceUtils.getBoolean("POINT_NEW_USER_CHECKED" + AccountModel.getAccountId(), false)) {
      String clipboardText = AppUtils.getClipboardText();
      String prefix = "【示例应用 邀请您】每个新用户都有机会获得正品球衣等积分大礼";
      // The text must begin with the invitation prefix, optionally preceded by "[cp]".
      if (!TextUtils.isEmpty(clipboardText) && (clipboardText.startsWith(prefix) || clipboardText.startsWith("[cp]" + prefix))) {
        if (!AccountModel.isLoggedIn()) {
          // This logged-out path never sets the flag, so the prompt can appear again on each call
          // while the invitation text stays on the clipboard.
          AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setView(R.layout.dialog_new_user_login).create();
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog.show();
          dialog.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
              Navigator.startLoginChoice(context);
              dialog.dismiss();
            }
          });
          dialog.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
              VdsAgent.onClick(this, view);
              dialog.dismiss();
            }
          });
        } else {
          // The invitation code starts at "SK" in the copied invitation text
          if (clipboardText.contains("SK")) {
            // Takes everything from the first "SK" to the end, then drops full-width closing
            // parentheses; for example "…SK12AB）" becomes "SK12AB".
            String invitationCode = clipboardText.substring(clipboardText.indexOf("SK"));
            if (!TextUtils.isEmpty(invitationCode)) {
              invitationCode = invitationCode.replace("）", "");
              submitInvitationCode(context, invitationCode);
            }
          }
        }
      }
    }
  }

  private static void submitInvitationCode(final Context context, String invitationCode) {
    GsonRequest<Point> request = new GsonRequest<>(Request.Method.POST, "https://api.app.example/user/invitationCode/commit", new TypeToken<Result<Point>>() {
    }.getType(), new Response.Listener<Point>() {
      @Override
      public void onResponse(Point response) {
        showPoints(response);
      }

      public void showPoints(Point point) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setView(R.layout.dialog_point_new_user).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(context.getString(R.string.point_new_user_gain, point.getPoint()));
        // Colors the points value red on the assumption that the formatted string places it at
        // index 3; if the string resource changes, this range must move with it.
        text.setSpan(new ForegroundColorSpan(0xFFFF5C5C), 3, point.getPoint().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) dialog.findViewById(R.id.message)).setText(text);
        dialog.findViewById(R.id.raffle).setOnClickListener(new View.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(View view) {
            VdsAgent.onClick(this, view);
            Navigator.openWeb(context, "https://api.app.example/credits_activity_list.html");
            dialog.dismiss();
          }
        });
        dialog.findViewById(R.id.close).setVisibility(View.GONE);
        // Set only after a successful response, so the clipboard check runs again for this account
        // until a submission succeeds.
        PreferenceUtils.putBoolean("POINT_NEW_USER_CHECKED" + AccountModel.getAccountId(), true);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {

      }
    });
    // Sends the request with authentication, which fits the logged-in branch that is the only
    // caller.
    request.setNeedAuth(true);
    request.addParam("invitation_code", invitationCode);
    VolleyManager.addToRequestQueue(request);
  }

}
