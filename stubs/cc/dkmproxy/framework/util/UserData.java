/*
 * Stand-in for the host framework's UserData: the account the host remembers.
 */
package cc.dkmproxy.framework.util;

public class UserData {
    private final String userUid;
    private final String userName;
    private final String password;

    public UserData(String userUid, String userName, String password) {
        this.userUid = userUid;
        this.userName = userName;
        this.password = password;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
