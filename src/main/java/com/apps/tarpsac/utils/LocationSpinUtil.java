/*
 * Maps eight direction labels to rotation angles in degrees, spaced 45 apart, starting from
 * Occidente at 0 and rising through Nor-Occidente, Norte and Nor-Oriente up to Sur-Occidente at
 * 315.
 */
package com.apps.tarpsac.utils;

public class LocationSpinUtil {
    public static float spinRotation(String s) {
        switch (s) {
            case "Norte":
                return 90.0f;
            case "Nor-Oriente":
                return 135.0f;
            case "Oriente":
                return 180.0f;
            case "Sur-Oriente":
                return 225.0f;
            case "Sur":
                return 270.0f;
            case "Sur-Occidente":
                return 315.0f;
            case "Occidente":
                return 0.0f;
            case "Nor-Occidente":
                return 45.0f;
        }
        // Any other label gets -0.0f, which equals Occidente's 0.0f under ==; a null label throws
        // NullPointerException at the switch.
        return -0.0f;
    }
}
