/* Stand-in for the maker's patterns library (no registry serves it): a user as UserDataOperator stores it. */
package ixdevia.desaypatterns.patterns;

public class UserInfo {
    private long userId;
    private String userFirstName;
    private String userFamilyName;
    private String userPortraitUrl;
    private BindDevice bindDevice;
    private BindScale bindScale;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserFamilyName() {
        return userFamilyName;
    }

    public void setUserFamilyName(String userFamilyName) {
        this.userFamilyName = userFamilyName;
    }

    public String getUserPortraitUrl() {
        return userPortraitUrl;
    }

    public void setUserPortraitUrl(String userPortraitUrl) {
        this.userPortraitUrl = userPortraitUrl;
    }

    public BindDevice getBindDevice() {
        return bindDevice;
    }

    public void setBindDevice(BindDevice bindDevice) {
        this.bindDevice = bindDevice;
    }

    public BindScale getBindScale() {
        return bindScale;
    }

    public void setBindScale(BindScale bindScale) {
        this.bindScale = bindScale;
    }
}
