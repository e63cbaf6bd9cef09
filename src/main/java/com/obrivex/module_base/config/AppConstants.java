/*
 * Holds app-wide constant strings used when building share links.
 */
package com.obrivex.module_base.config;

public class AppConstants {

    /**
     * 房间分享页，后面接房间 id
     */
    public static final String SHARE_ROOM_URL = "https://h5.example.com/share/room?roomId=";
}
