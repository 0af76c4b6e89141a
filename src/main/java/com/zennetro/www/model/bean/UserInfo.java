package com.zennetro.www.model.bean;

/**
 * The stored user: the phone number as user name, and the password as typed.
 */
public class UserInfo {
    /**
     * The phone number serves as the user name; nothing here checks its form.
     */
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
