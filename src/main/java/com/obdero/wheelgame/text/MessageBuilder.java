package com.obdero.wheelgame.text;

/** Builds a display text from a start and the values appended to it. */
public class MessageBuilder {
    private final StringBuilder text;

    private MessageBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static MessageBuilder newBuilder(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(Object value) {
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
