package com.rallavik.bumblebee;

/**
 * Turns objects into JSON and back.
 */
public interface JsonConverter {
    <T> T fromJson(String json, Class<T> tClass);

    String toJson(Object object);
}
