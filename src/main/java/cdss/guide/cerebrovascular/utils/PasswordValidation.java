package cdss.guide.cerebrovascular.utils;

import java.util.regex.Pattern;

/**
 * The PasswordValidation class provides a method for validating a password.
 */
public class PasswordValidation {

    /**
     * Checks if a password is valid.
     * <p>
     * The password must be between 6 and 16 characters long and must only contain alphanumeric characters (a-z, A-Z, and 0-9).
     *
     * @param password The password to validate.
     * @return True if the password is valid, false otherwise.
     */
    public static boolean isValidPassword(String password) {
        // Both 6 and 16 characters are accepted; a null password throws NullPointerException.
        if (password.length() < 6 || password.length() > 16) {
            return false;
        }

        // Only ASCII letters and digits match, so a single space, symbol or accented letter
        // rejects the password.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
        return pattern.matcher(password).matches();
    }

}
