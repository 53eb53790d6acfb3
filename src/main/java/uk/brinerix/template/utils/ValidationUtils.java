package uk.brinerix.template.utils;

import android.util.Patterns;
import android.widget.TextView;

/**
 * Checks of the form fields by format: the text of a field must fit the format's rule.
 */
public class ValidationUtils {

    public static final int FORMAT_EMAIL = 1;
    public static final int FORMAT_PASSWORD = 2;
    public static final int FORMAT_PIN = 7;

    private ValidationUtils() {
    }

    public static boolean isValid(TextView field, int format) {
        CharSequence text = field.getText();
        return isValid(text == null ? "" : text.toString(), format);
    }

    /**
     * email: an email address; password: at least the configured number of characters; PIN: the
     * configured number of digits; any other format: not empty.
     */
    public static boolean isValid(String text, int format) {
        switch (format) {
            case FORMAT_EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
            case FORMAT_PASSWORD:
                return text.length() >= LocalConfigUtils.getInstance().getPasswordMinChars();
            case FORMAT_PIN:
                return text.length() == LocalConfigUtils.getInstance().getPinLength() && text.matches("[0-9]+");
            default:
                return !text.isEmpty();
        }
    }
}
