/*
 * Holds two fixed string constants, TOKEN and KEY, shared as static finals.
 */
package com.apps.data.utils;

public class Constants {
    public static final String TOKEN = "s/Jyiv13tZbNClXeiUW0aBOdMPy8EAxftMbNmDstxVE=";
    public static final String KEY = "s/Jyiv13tZYAZAD+SeEJIA==";
}
