package com.dalvilix.wd.xiaomi;

public class StringBuilderFactory {

    /**
     * Starts a builder with the given text. A null string is appended as "null".
     */
    public static StringBuilder newBuilder(String string) {

        return new StringBuilder().append(string);
    }
}
