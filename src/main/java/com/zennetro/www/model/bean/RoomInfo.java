package com.zennetro.www.model.bean;

/**
 * A header cell of a table (a time): its text is kept as the room type.
 */
public class RoomInfo {
    private String roomType;

    public String getRoomType() {
        return roomType;
    }

    /**
     * Stores the given text unchanged, null or empty included.
     */
    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
