/*
 * Keeps one process-wide current user, restored from Hawk storage under KEY_USER when first
 * requested and otherwise replaced by a placeholder user with id 886. Callers go through
 * getInstance(). Every change made by login, update or setMobile is written back to storage, while
 * logout and a null login delete it.
 */
package me.ele.signin.model;

import com.orhanobut.hawk.Hawk;

import java.io.Serializable;

public class LoginUser implements Serializable {

    public static final String KEY_USER = "USER";

    private static LoginUser instance;
    private User user;

    public static LoginUser getInstance() {
        if (instance == null) {
            instance = new LoginUser();
        }
        return instance;
    }

    /**
     * A stored user wins; with none, getUser() builds the placeholder, which is not saved.
     */
    private LoginUser() {
        User u = loadUser();
        if (u == null) {
            this.user = getUser();
        } else {
            this.user = u;
        }
    }

    public User getUser() {
        if (this.user == null) {
            User anonymousUser = new User();
            anonymousUser.setUserId(886L);
            this.user = anonymousUser;
        }
        return this.user;
    }

    /**
     * 用于中途用户登出
     */
    public void logout() {
        // Clearing the field makes the next getUser() call return a fresh placeholder.
        user = null;
        clearUser();
    }

    public void login(User u) {
        if (u != null) {
            user = u;
            saveUser(user);
        } else {
            // A null user only deletes the stored copy; the user held in memory stays.
            clearUser();
        }
    }

    public void update(LoginResult result) {
        // getUser() runs first so this.user is non-null on the following lines.
        getUser().setUserId(result.getUserId());
        this.user.setEleUserId(result.getEleUserId());
        saveUser(this.user);
    }

    public void update(UserDetail userDetail) {
        getUser().setEleUserId(userDetail.getEleUserId());
        this.user.setPhone(userDetail.getPhone());
        this.user.setUserName(userDetail.getUserName());
        this.user.setAvatar(userDetail.getAvatar());
        saveUser(this.user);
    }

    public String getMobile() {
        return getUser().getPhone();
    }

    public void setMobile(String mobile) {
        getUser().setPhone(mobile);
        saveUser(getUser());
    }

    public long getUserId() {
        return getUser().getUserId();
    }

    public String getUsername() {
        return getUser().getUserName();
    }

    public boolean isLogined() {
        // Both ids must differ from 886; isAnonymous is the exact negation, true if either id
        // equals 886.
        return getUser().getUserId() != 886L && getUser().getEleUserId() != 886L;
    }

    public boolean isAnonymous() {
        return getUser().getUserId() == 886L || getUser().getEleUserId() == 886L;
    }

    public String getAvatar(int width, int height) {

        return getUser().getAvatar(width, height);
    }

    public long getEleUserId() {
        return getUser().getEleUserId();
    }

    /**
     * The three storage helpers lock on the class, so reads, writes and deletes of KEY_USER do not
     * overlap one another.
     */
    private static synchronized User loadUser() {
        return (User) Hawk.get(KEY_USER);
    }

    private static synchronized void saveUser(User u) {
        Hawk.put(KEY_USER, u);
    }

    private static synchronized void clearUser() {
        Hawk.delete(KEY_USER);
    }


}
