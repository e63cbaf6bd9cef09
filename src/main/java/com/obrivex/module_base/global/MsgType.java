/*
 * Maps chat room message subtypes to constants and back; the numbers run from 0 to 14, with
 * FullQTGH at 30.
 */
package com.obrivex.module_base.global;

/**
 * 聊天室消息的类型，对应消息的 subtype；除文字外，内容都在消息附件的 data 里
 */
public enum MsgType {
    TEXT(0), GIFT_ANIM(1), TOP_NOTIFY(2), INVITE_UP_MIC(3), PK_RESULT(4), PK_VALUE(5), ROOM_SYNC(6),
    CLEAR_SCREEN(7), REMINDER(8), ENTER_ROOM(9), RED_PACKET(10), SEAT_LIST(11), ROOM_CLOSE(12), SEAT_COUNT_DOWN(13), EMOJI(14), FullQTGH(30);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 未知的 subtype 返回 null
     */
    public static MsgType of(int value) {
        // Linear scan over a fresh values() array. FullQTGH is found here, but
        // MessageObserverRegistry's switch has no case for it.
        for (MsgType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
