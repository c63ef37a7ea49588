/*
 * Contract for login state: whether a user is logged in, the current Account, and callbacks for
 * login, cancelled login and logout.
 */
package app.network;

public interface LoginManager {

    void addLoginCallback(LoginCallback loginCallback);

    void addLogoutCallback(LogoutCallback logoutCallback);

    boolean isLoggedIn();

    Account getAccount();

    /**
     * Immutable pair of a user id and a token.
     */
    class Account {

        private String userId;

        private String token;

        public Account(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }

    interface LoginCallback {

        void onCancel();

        void onLogin(Account account);
    }

    interface LogoutCallback {

        void onLogout();
    }
}
