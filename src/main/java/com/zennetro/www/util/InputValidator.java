package com.zennetro.www.util;

public class InputValidator {

    /**
     * A mainland mobile number: 11 digits, a 1 first and 3 to 9 second.
     */
    public static boolean isValid(String phone) {
        // matches needs the whole string to fit, so surrounding spaces fail; null throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A password of 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        return password.matches("[A-Za-z0-9]{6,16}");
    }
}
