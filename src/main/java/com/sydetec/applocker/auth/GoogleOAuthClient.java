package com.sydetec.applocker.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Google OAuth sign-in (a sign-in service, not rebuilt here): authorize() opens
 * the sign-in page; no authorization code comes back to this app, so getAccessToken() answers
 * null (not signed in) and the forgot-pattern check ends with its "sign-in failed" hint.
 */
public class GoogleOAuthClient {
    private final GoogleAuthContext authContext;
    private final Uri authorizeUri;

    public GoogleOAuthClient(Activity activity, GoogleAuthContext authContext, String authUrl, String[] scopes,
                             String redirectUri, String responseType, String clientId, String accessType,
                             String tokenUrl, Object tokenStore) {
        this.authContext = authContext;
        this.authorizeUri = Uri.parse(authUrl).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("scope", TextUtils.join(" ", scopes))
                .appendQueryParameter("access_type", accessType)
                .build();
    }

    public void authorize() {
        try {
            authContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, authorizeUri));
        } catch (Exception e) {
            onError(e);
        }
    }

    /** Blocks no longer than the sign-in takes; null when not signed in. */
    public String getAccessToken() {
        return null;
    }

    public void onError(Exception e) {
        Log.w("GoogleOAuthClient", "sign-in failed", e);
    }
}
