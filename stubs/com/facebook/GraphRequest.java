/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook). Facebook's servers cannot be
 * reached; the me-request is answered from the account signed in through the stand-in sign-in
 * screen: the fields asked for ("fields" parameter, default "id,name") among id, name and email.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread. Without an account the answer is an error that signing in again
     * would fix.
     */
    public void executeAsync() {
        // Returns nothing here, while the SDK's executeAsync returns a GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (accessToken == null) {
                    callback.onCompleted(null, new GraphResponse(null,
                            new FacebookRequestError(FacebookRequestError.Category.LOGIN_RECOVERABLE)));
                    return;
                }
                JSONObject me = new JSONObject();
                try {
                    // Only id, name and email are answered; any other field asked for, such as
                    // first_name, is left out without an error, where the Graph API would return
                    // it.
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        switch (field.trim()) {
                            case "id":
                                me.put("id", accessToken.getUserId());
                                break;
                            case "name":
                                me.put("name", accessToken.getName());
                                break;
                            case "email":
                                me.put("email", accessToken.getEmail());
                                break;
                        }
                    }
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(null,
                            new FacebookRequestError(FacebookRequestError.Category.OTHER)));
                    return;
                }
                callback.onCompleted(me, new GraphResponse(me, null));
            }
        });
    }
}
