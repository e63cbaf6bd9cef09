package com.obrivex.module_base.global;

/**
 * 聊天室自定义消息的类型，对应消息的 subtype
 */
public enum MsgType {
    FullQTGH(30);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
