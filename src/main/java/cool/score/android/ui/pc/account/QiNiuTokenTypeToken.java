package cool.score.android.ui.pc.account;

import com.google.gson.reflect.TypeToken;

import cool.score.android.io.model.QiNiuToken;
import cool.score.android.io.model.Result;

/**
 * The type the upload-token answer is parsed into.
 */
final class QiNiuTokenTypeToken extends TypeToken<Result<QiNiuToken>> {

    QiNiuTokenTypeToken(AccountManageActivity activity) {
    }
}
