// Stand-in for the LINE sign-in service (SDK not served): the login intent opens the LINE app's
// sign-in screen; the LINE app answers with extras "user_id", "display_name", "picture_url"
// (success) or none (cancel).
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "jp.naver.line.android.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(ACTION_LOGIN).setPackage("jp.naver.line.android").putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("no result"));
        }
        String userId = intent.getStringExtra("user_id");
        if (userId == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("cancelled"));
        }
        String picture = intent.getStringExtra("picture_url");
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(userId, intent.getStringExtra("display_name"), picture == null ? null : Uri.parse(picture)), null);
    }
}
