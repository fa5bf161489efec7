/*
 * Builds server addresses and form posts through IxdeviaNetWork. Each constructor call sets the
 * library's server host from the server_host string, so creating one is what prepares getUrl and
 * the posts; every post carries a "user" field with the login user's id.
 */
package com.ixdevia.base.framework.network;

import android.content.Context;

import com.ixdevia.base.framework.R;

import java.util.HashMap;
import java.util.Map;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.UserInfo;
import ixdevia.dsnetwork.IxdeviaNetWork;

/**
 * The app's requests to its server, on the host that the server_host setting names.
 */
public class NetWorkManager {
    private final Context context;

    public NetWorkManager(Context context) {
        this.context = context;
        // The host is set on IxdeviaNetWork itself, so every new instance sets it again for the
        // whole process.
        IxdeviaNetWork.setServerHost(context.getString(R.string.server_host));
    }

    /** The address of the server page whose path is this string resource. */
    public String getUrl(int pathRes) {
        // Joined without a separator, so the path string must start with "/", e.g. the host
        // followed by "/privacy".
        return IxdeviaNetWork.getServerUrl() + context.getString(pathRes);
    }

    /** Uploads a bound device's name and MAC address for the login user. */
    public void commitMac(String name, String mac, String type) {
        Map<String, String> form = userForm();
        form.put("name", name);
        form.put("mac", mac);
        form.put("type", type);
        // No callback is passed, so nothing here learns whether the upload worked.
        IxdeviaNetWork.post("/commitMac", form, null);
    }

    /** Deletes the login user's data on the server. */
    public void clearServerData(IxdeviaNetWork.Callback callback) {
        IxdeviaNetWork.post("/clearData", userForm(), callback);
    }

    private Map<String, String> userForm() {
        UserInfo user = new UserDataOperator(context).getLoginUser();
        Map<String, String> form = new HashMap<>();
        // With nobody logged in, the form sends "0" instead of failing.
        form.put("user", String.valueOf(user == null ? 0 : user.getUserId()));
        return form;
    }
}
