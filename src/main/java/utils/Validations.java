package utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.FenroTro.R;

/**
 * Input checks and messages of the Aadhaar QR scanner.
 */
public final class Validations {

    private Validations() {
    }

    /** Five letters, four digits, one letter (ABCDE1234F). */
    public static boolean isValidPan(String pan) {
        return pan != null && pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /** Marks a field whose value passed its check. */
    public static void highlightField(Context context, EditText field) {
        field.setTextColor(ContextCompat.getColor(context, R.color.libs_valid_field));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
