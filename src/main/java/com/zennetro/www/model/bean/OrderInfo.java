package com.zennetro.www.model.bean;

/**
 * One cell of a table: its text is kept as the guest name.
 */
public class OrderInfo {
    private String guestName;

    public String getGuestName() {
        return guestName;
    }

    /**
     * Stores the given text unchanged, null or empty included.
     */
    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }
}
