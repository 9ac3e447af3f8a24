/*
 * Static helpers for an Android client, covering several areas. Request URLs and JSON bodies are
 * assembled from CamsApplication's credential, session and device getters. Dialogs share the
 * static activeDialog slot. Other helpers validate and compare date strings, format amounts and
 * amounts in words, shrink photos to Base64 JPEG, and supply two input filters and a
 * SharedPreferences wrapper. The URL builders pass credential, input and device fields through
 * encryptAesBase64, whose key comes from CamsApplication.getEncryptionKey, and registerDevice
 * stores the device and OS ids those builders read. Many methods catch their own exceptions and
 * fall back to "", "Error", 0 or an untouched view instead of throwing.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.LoginActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.KeyValueHolder;
import com.caldano.tasks.AmcValidationTask;
import com.caldano.tasks.StoreRedirectTask;
import com.caldano.tasks.VersionCheckTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    //Safe method for NA.
    public static String orNA(String value) {
        // isEmpty counts null, "", the literal "null" and the encoded blank "%20" as empty, so
        // orNA("%20") and orNA(null) both return "NA" while " " is returned unchanged.
        return isEmpty(value) ? "NA" : value;
    }

    /**
     * Slot shared by the AlertDialog-based show methods: each one dismisses whatever is showing
     * here before storing its new dialog, and their button handlers dismiss through this field, so
     * they act on whatever dialog it holds at click time.
     */
    public static AlertDialog activeDialog;

    /**
     * Kept apart from activeDialog so showWebDialog can close only its own earlier dialog and its
     * close icon can reach the dialog it belongs to.
     */
    public static AlertDialog webDialog;

    /**
     * SharedPreferences key under which registerDevice keeps the device id, stored encrypted with
     * encryptAes.
     */
    private static String deviceIdKey="device_id";

    /**
     * Returns the BitmapFactory sample factor for decoding an image whose bounds are already in
     * options. It starts from the smaller rounded raw-to-requested ratio, then raises it until the
     * decoded pixel count is at most twice the requested area.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A factor of 1 decodes at full size and is kept when the image already fits both
        // requested bounds and the area check below passes.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Despite the name this is the rounded height ratio: a raw height of 3000 against a
            // request of 1200 gives 2.5, which Math.round turns into 3.
            int halfHeight = Math.round((float) height / (float) reqHeight);
            int halfWidth = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as
            // inSampleSize value, this will guarantee a final image with both
            // dimensions larger than or equal to the requested height and width.
            inSampleSize = ((halfHeight < halfWidth) ? halfHeight : halfWidth);

        }

        // Adjust the inSampleSize such that the amount of
        // final allocated memory is less than two times
        // the requested memory.

        float totalPixels = width * height;
        // Twice the requested area: a 1600x1200 request allows 3,840,000 pixels.
        float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Each step divides the pixel count by the factor squared. For a 4000x1000 raw image and a
        // 1600x1200 request, the ratios are 1 and 3, so the minimum is 1. Then 4,000,000 exceeds
        // the cap of 3,840,000, so the factor goes to 2, giving 1,000,000 pixels, and the loop
        // stops.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Spells a value from 0 to 99 followed by the qualifier and a trailing space, e.g. 45 with
     * "Thousand" gives "Forty Five Thousand ". Zero gives "", so empty groups vanish from the
     * sentence. A value above 99 indexes past the tens array and throws, which amountInWords
     * catches.
     */
    private static String convertHundreds(long number, String qualifier) {
        String[] units = {"", "One", "Two", "Three", "Four",
                "Five", "Six", "Seven", "Eight", "Nine", "Ten",
                "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
                "Sixteen", "Seventeen", "Eighteen", "Nineteen"};

        String[] tens = {"", "", "Twenty", "Thirty", "Forty", "Fifty",
                "Sixty", "Seventy", "Eighty", "Ninety"};

        String words = "";

        if (number > 19) {
            // The trim removes the space left when the units word is "", so 40 becomes "Forty" and
            // not "Forty ".
            words = (tens[(int)(number / 10)] + " " + units[(int)(number % 10)]).trim();
        } else {
            words = units[(int)number];
        }

        // Only a nonzero group gets its qualifier; with an empty qualifier the result just gains
        // extra trailing spaces, which amountInWords trims at the end.
        if (number > 0) {
            words = words + " " + qualifier;
        }

        if (words.length() > 0) {
            words = words + " ";
        }
        return words;
    }

    /**
     * Turns "rupees.paise" text into words with Indian grouping, e.g. "1234.5" gives "Rs. One
     * Thousand Two Hundred Thirty Four and Fifty Paise Only". "0" yields "", an amount above
     * 999,999,999 yields "exceed", and unparsable text or null yields "Rs. ".
     */
    public static String amountInWords(String amountText) {
        String inWords = "";
        try {
            String rPart = "";
            String pPart = "";
            long amount, rupees, paise;
            if (amountText.contains(".")) {
                String[] moneyParts = amountText.split("\\.");
                if (moneyParts.length > 0) {
                    for (int i = 0; i < moneyParts.length; i++) {
                        // String.split keeps a leading empty part, so ".5" splits into "" and "5";
                        // blank parts become "0" so the rupee part parses as zero.
                        if (moneyParts[i].trim().length() == 0) {
                            moneyParts[i] = "0";
                        }
                    }
                }

                rupees = 0;
                paise = 0;

                try {
                    // split drops trailing empty parts, so "12." leaves one part; a dot at the end
                    // means that part is rupees (12 rupees, 0 paise), otherwise the lone part is
                    // read as paise.
                    if (moneyParts.length == 1) {
                        if (amountText.indexOf(".") == amountText.length() - 1) {
                            rupees = Long.parseLong(moneyParts[0]);
                        } else {
                            paise = Long.parseLong(moneyParts[0]);
                        }
                    } else if (moneyParts.length == 2) {
                        rupees = Long.parseLong(moneyParts[0]);
                        // A single fractional digit means tenths: "0.5" gives 50 paise, while
                        // "0.05" gives 5.
                        if (moneyParts[1].length() == 1) {
                            paise = Long.parseLong(moneyParts[1]) * 10;
                        } else {
                            paise = Long.parseLong(moneyParts[1]);
                        }
                    }
                } catch (Exception e) {
                    // A part that fails to parse zeroes the rupees, so "12.ab" ends with rupees 0
                    // and paise 0 and the method returns "".
                    rupees = 0;
                }
            } else {
                // Text without a dot is all rupees; non-numeric text throws here into the outer
                // catch, which returns "Rs. ".
                amount = Long.parseLong(amountText);
                rupees = amount;
                paise = 0;
            }

            // 999,999,999 is the largest amount spelled out; anything larger short-circuits to the
            // "exceed" marker.
            if (rupees <= 999999999) {

                // Within the ceiling above, rupees / 1,000,000,000 is 0, so this group contributes
                // nothing.
                rPart += convertHundreds((rupees / 1000000000), "Hundred");
                // The crore group is the digits above 10^7. For 123,456,789 that is 12, spelled
                // "Twelve Crore".
                rPart += convertHundreds(((rupees / 10000000) % 100), "Crore");

                // Lakh group: (123,456,789 / 100,000) % 100 = 1234 % 100 = 34, spelled "Thirty
                // Four Lakh".
                rPart += convertHundreds(((rupees / 100000) % 100), "Lakh");
                // Thousand group: (123,456,789 / 1000) % 100 = 56, spelled "Fifty Six Thousand".
                rPart += convertHundreds(((rupees / 1000) % 100), "Thousand");

                // The hundreds place is a single digit, hence % 10: (123,456,789 / 100) % 10 = 7,
                // spelled "Seven Hundred".
                rPart += convertHundreds(((rupees / 100) % 10), "Hundred");
                // The last two digits, 89, are spelled "Eighty Nine" with no qualifier.
                rPart += convertHundreds((rupees % 100), "");

                // Paise go through the same grouping; for the usual 0 to 99 paise only the last
                // group below produces words.
                pPart += convertHundreds((paise / 1000000000), "Hundred");
                pPart += convertHundreds(((paise / 10000000) % 100), "Crore");

                pPart += convertHundreds(((paise / 100000) % 100), "Lakh");
                pPart += convertHundreds(((paise / 1000) % 100), "Thousand");

                pPart += convertHundreds(((paise / 100) % 10), "Hundred");
                pPart += convertHundreds((paise % 100), "");

                // "Rs. " is prefixed only when the rupee words are non-empty, so "0.50" comes out
                // as "Fifty Paise Only".
                if(rPart.trim().length() > 0) {
                    inWords += rPart.trim();
                    if(inWords.trim().length() > 0) {
                        inWords = "Rs. " + inWords;
                    }
                }

                if (inWords.trim().length() > 0) {
                    inWords += " ";
                }

                // "and " joins the parts only when both rupee and paise words exist.
                if(inWords.trim().length() > 0
                        && pPart.trim().length() > 0)
                    inWords += "and ";

                if (pPart.trim().length() > 0) {
                    inWords += pPart.trim() + " Paise";
                }

                // " Only" is appended only when some words were produced, so a zero amount returns
                // "".
                if (inWords.trim().length() > 0) {
                    inWords = inWords.trim() + " Only";
                }

            } else {
                inWords = "exceed";
            }
        } catch (Exception e) {
            inWords = "Rs. ";
        }
        return inWords;
    }

    /**
     * Packs server credentials, the method name, the raw input and device and session fields from
     * CamsApplication into a JSON string. Unlike the URL builders, no field is encrypted here. A
     * blank IP address is sent as "%20". Any failure, such as a null app version reaching trim,
     * leaves the result "".
     */
    public static String buildSoapJson(String input,String method) {
        String indexUrl="";
        try {
        JSONObject requestJson = new JSONObject();
        requestJson.put("URL", CamsApplication.getServerUrl());
        requestJson.put("SERVER_USERNAME", CamsApplication.getServerUsername());
        requestJson.put("SERVER_PASSWORD", CamsApplication.getServerPassword());
        requestJson.put("METHOD_NAME", method);
        requestJson.put("INPUT", input);
        requestJson.put("DEVICE_ID", CamsApplication.getDeviceId());
        requestJson.put("OS_ID", CamsApplication.getOsId());
        requestJson.put("VERSION", CamsApplication.getAppVersion().trim());
        requestJson.put("IP_ADDRESS", orEncodedBlank(CamsApplication.getIpAddress()));
        requestJson.put("LOGIN_TYPE", CamsApplication.getLoginType());
        requestJson.put("DEVICE_NAME", CamsApplication.getDeviceName());
        requestJson.put("DEVICE_MODEL", CamsApplication.getDeviceModel());
        requestJson.put("SESSIONID", CamsApplication.getSessionId());

            indexUrl= requestJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return indexUrl;
    }

    /**
     * Replaces every value isEmpty rejects with "%20", an encoded space, so a request never
     * carries "", null or the text "null" in that slot.
     */
    public static String orEncodedBlank(String value) {
        return isEmpty(value) ? "%20" : value;
    }

    /**
     * Builds a GET URL from the server base, the method path and query values that
     * encryptAesBase64 encrypts. The plain arg, or "NA" when blank, is glued to the encrypted
     * DeviceID behind the literal "$$VV$$A$$VV$$" marker. OSID packs OS id, version, IP, login
     * type, device id and "name-model", joined by "$#$", into one encrypted value. Any exception,
     * such as a null getter value, yields "".
     */
    public static String buildRequestUrl(String method, String input, String arg) {
        String url;
        String arg1=arg;
        try {
            if (isEmpty(arg)) {
                arg1="NA";
            }

        url = CamsApplication.getServerUrl() + method + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getServerPassword()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "$$VV$$A$$VV$$" +
                arg1 + "&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + CamsApplication.getIpAddress() + "$#$" + CamsApplication.getLoginType() + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel());

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same shape as buildSoapJson, but it carries the user's own id and password plus the mandate
     * fields (file, bank, account, mandate id, PAN) instead of a method name and input. It returns
     * "" on failure.
     */
    public static String buildMandateJson(String fileName, String bankName, String accNo, String mandateId, String pan) {
        String indexUrl="";
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("URL", CamsApplication.getServerUrl());
            requestJson.put("SERVER_USERNAME", CamsApplication.getServerUsername());
            requestJson.put("SERVER_PASSWORD", CamsApplication.getServerPassword());
            requestJson.put("USERID", CamsApplication.getUserId());
            requestJson.put("PASSWORD", CamsApplication.getUserPassword());
            requestJson.put("FILENAME", fileName);
            requestJson.put("BANKNAME", bankName);
            requestJson.put("ACCNO", accNo);
            requestJson.put("MANDATEID", mandateId);
            requestJson.put("PAN", pan);
            requestJson.put("DEVICE_ID", CamsApplication.getDeviceId());
            requestJson.put("OS_ID", CamsApplication.getOsId());
            requestJson.put("VERSION", CamsApplication.getAppVersion().trim());
            requestJson.put("IP_ADDRESS",  orEncodedBlank(CamsApplication.getIpAddress()));
            requestJson.put("LOGIN_TYPE", CamsApplication.getLoginType());
            requestJson.put("DEVICE_NAME", CamsApplication.getDeviceName());
            requestJson.put("DEVICE_MODEL", CamsApplication.getDeviceModel());
            requestJson.put("SESSIONID", CamsApplication.getSessionId());

            indexUrl= requestJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return indexUrl;
    }

    /**
     * Updates one form row found inside rowLayout. The label is shown or removed, and the error
     * text is shown with errorString or removed. The divider is painted with R.color.error_color
     * on error, otherwise with dividerColor. dividerColor is a color resource id, resolved through
     * ContextCompat.getColor, not a packed color value. A view id missing from rowLayout gives
     * null and an uncaught NullPointerException.
     */
    public static void setRowStatus(Activity activity, View rowLayout, boolean labelStatus, int labelId, boolean errorStatus, int errorId, int dividerId, String errorString, int dividerColor) {
        TextView labelView = rowLayout.findViewById(labelId);
        TextView errorView = rowLayout.findViewById(errorId);
        View dividerView = rowLayout.findViewById(dividerId);
        if (labelStatus) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
        int showColor;
        if (errorStatus) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorString);
            showColor = ContextCompat.getColor(activity, R.color.error_color);
        } else {
            errorView.setVisibility(View.GONE);
            showColor = ContextCompat.getColor(activity, dividerColor);
        }

        dividerView.setBackgroundColor(showColor);

    }

    /**
     * Appends one inflated row per "label~value" entry to containerLayout. Backgrounds alternate
     * white at even indexes and light grey at odd ones. Text after a second "~" is ignored. An
     * entry without "~" throws at index 1; the catch stops the loop, keeping rows already added.
     * An empty list returns before inflating anything.
     */
    public static void addConfirmationRows(Activity activity, LinearLayout containerLayout, ArrayList<String> resultList) {
        if (resultList.size() == 0) {
            return;
        }
        try {
            for (int i = 0; i < resultList.size(); i++) {
                LayoutInflater inflater = activity.getLayoutInflater();
                final View view = inflater.inflate(R.layout.transact_confirmation_list_item, null);

                LinearLayout listLayout=view.findViewById(R.id.list_layout);
                if(i % 2==0) {
                    listLayout.setBackgroundColor(Color.WHITE);
                }else {
                    listLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
                }

                TextView labelView = view.findViewById(R.id.label_tv);
                TextView valueView = view.findViewById(R.id.value_tv);

                String[] insideParts = resultList.get(i).split("~");
                String headerString = insideParts[0];
                String valueString = insideParts[1];
                labelView.setText(headerString);
                valueView.setText(valueString);

                containerLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posting through runOnUiThread lets callers on worker threads, such as task callbacks, scroll
     * without touching views off the main thread.
     */
    public static void scrollToTop(final Activity activity, final ScrollView scrollView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Adapter creation and assignment run on the UI thread for the same reason, so a list produced
     * in a background task can be handed in directly.
     */
    public static void setSpinnerAdapter(final Activity activity, final Spinner spinner, final ArrayList<String> list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter adapter = new SpinnerAdapter(activity, list);
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Shows a non-cancelable message whose Close button finishes the activity, so the user leaves
     * the screen once the message is read. Failures while building or showing the dialog are only
     * logged.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showFinishDialog(final Activity activity, String message) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, (dialog, id) -> activity.finish())
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors displayView green when checkValue is greater than comparisonValue and orange-red when
     * smaller, and leaves it untouched when equal. Only the green branch sets drawable padding.
     * Non-numeric text throws an uncaught NumberFormatException to the caller.
     */
    public static void colorByComparison(Activity activity, String comparisonValue, String checkValue, TextView displayView) {
        if(Double.parseDouble(checkValue) > Double.parseDouble(comparisonValue)) {
            displayView.setTextColor(Color.parseColor("#1B5E20"));
            displayView.setCompoundDrawablePadding(5);
        } else if(Double.parseDouble(checkValue) < Double.parseDouble(comparisonValue)) {
            displayView.setTextColor(Color.parseColor("#DD2C00"));
        }

    }

    /**
     * Looks up the TextInputLayout in the activity. Clearing disables the error and also sets it
     * to null so no old message lingers.
     */
    public static void setInputError(Activity activity, boolean errorStatus, int inputLayout, String errorString) {
        TextInputLayout textInputLayout = activity.findViewById(inputLayout);
        if (errorStatus) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorString);
        } else {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError(null);
        }

    }

    /**
     * Same rules as setRowStatus, but the three views are searched in the whole activity instead
     * of one row view.
     */
    public static void setRowStatusWithIcon(Activity activity, boolean labelStatus, int labelId, boolean errorStatus, int errorId, int dividerId, String errorString, int dividerColor) {
        TextView labelView = activity.findViewById(labelId);
        TextView errorView = activity.findViewById(errorId);
        View dividerView = activity.findViewById(dividerId);

        if (labelStatus) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
        int showColor;
        if (errorStatus) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorString);
            showColor = ContextCompat.getColor(activity, R.color.error_color);
        } else {
            errorView.setVisibility(View.GONE);
            showColor = ContextCompat.getColor(activity, dividerColor);
        }

        dividerView.setBackgroundColor(showColor);


    }

    /**
     * Encodes the bitmap as JPEG at quality 75 and returns the bytes. Before that it fills
     * CamsApplication's megapixel list once, when empty, from CameraUtils.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos;
        try {
            if (CamsApplication.getMegapixelList().size() == 0) {
                CamsApplication.setMegapixelList(CameraUtils.getCameraMegapixels());
            }
        } catch (Exception e) {
            // compression below runs either way
        }
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        return baos.toByteArray();
    }

    /**
     * Only the exact flag "Y" shows and enables the button; anything else, including null, makes
     * it invisible (still taking layout space) and unclickable.
     */
    public static void setButtonEnabled(Button button, String flag) {
        if (!TextUtils.equals(flag, "Y")) {
            button.setVisibility(View.INVISIBLE);
            button.setClickable(false);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setClickable(true);
            button.setEnabled(true);
        }
    }

    /**
     * Non-cancelable prompt whose button logs the session out. It sends
     * userId#$#password#$#%20#$#MA to "/UserSessionOut" through buildVersionUrl, using
     * VersionCheckTask with its last flag true. The dialog is built on context while the task gets
     * activity.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showSessionOutDialog(Context context, Activity activity, String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }

        activeDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activeDialog.dismiss();
                        String input = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + "%20" + "#$#" + "MA";
                        new VersionCheckTask( activity, false, false,false, false, true)
                                .startTask(AppUtils.buildVersionUrl("/UserSessionOut", input));
                    }
                })
                .show();
    }

    /**
     * Renders message as HTML inside custom_dialog_layout. LinkMovementMethod makes links in it
     * clickable. An empty message leaves the layout's own text. Close dismisses through
     * activeDialog.
     */
    public static void showHtmlDialog(Context context, String message) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            TextView tv = layout.findViewById(R.id.message);
            tv.setMovementMethod(LinkMovementMethod.getInstance());

            if (!isEmpty(message)) {
                tv.setText(Html.fromHtml(message));
            }

            // Non-cancelable, so the Close button is the only way out.
            activeDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(layout)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activeDialog.dismiss();
                        }
                    })
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for AMC details. It sends userId#$#password#$#amcCode#$#ALL#$#Y to
     * "/GETAMCDetailsEnable" through buildArgUrl. AmcValidationTask receives returnIntent and the
     * "schedule_amc_validation_result" tag.
     */
    public static void openAmcValidation(Context context, String returnIntent, String amcCode) {
        String inputData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + amcCode + "#$#" + "ALL" + "#$#" + "Y";
        AmcValidationTask amcValidationTask = new AmcValidationTask(context, returnIntent, "schedule_amc_validation_result");
        amcValidationTask.executeTask(buildArgUrl("/GETAMCDetailsEnable", inputData));
    }

    /**
     * Offers to clear a session. Yes sends the given PAN and mobile number, not the stored
     * credentials, to "/UserSessionOut" with VersionCheckTask's last flag false; No only
     * dismisses. Unlike the other dialogs here, exceptions are not caught.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showSessionClearDialog(Context context, String panNumber, String mobileNumber, Activity activity, String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.session_clear_layout, null);
        TextView textView = view.findViewById(R.id.session_clear_tv);
        textView.setText(Html.fromHtml(message));

        activeDialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_label, (dialogInterface, i) -> {
                    activeDialog.dismiss();
                    String input = panNumber + "#$#" + mobileNumber + "#$#" + "%20" + "#$#" + "MA";
                    new VersionCheckTask(activity, false, false, false, false, false)
                            .startTask(AppUtils.buildVersionUrl("/UserSessionOut", input));
                })
                .setNegativeButton(R.string.no_label, (dialogInterface, i) -> activeDialog.dismiss())
                .show();
    }

    /**
     * Same request as openAmcValidation, with flag passed to the four-argument AmcValidationTask
     * constructor.
     */
    public static void openAmcValidationWithFlag(Context context, String returnIntent, String amcCode, Boolean flag) {
        String inputData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + amcCode + "#$#" + "ALL" + "#$#" + "Y";

        AmcValidationTask amcValidationTask = new AmcValidationTask(context, returnIntent, "schedule_amc_validation_result", flag);
        amcValidationTask.executeTask(buildArgUrl("/GETAMCDetailsEnable", inputData));
    }

    /**
     * Checks a 10-character "dd?MM?yyyy" field and shows any problem on inputLayout. The
     * separators at positions 2 and 5 are not checked. The rules run in order: empty, length,
     * numeric parts, field ranges, then days in that month. For example, "31-04-2023" fails
     * because April has 30 days, while "29-02-2024" passes as a leap day.
     */
    public static boolean validateDate(Context context, TextInputLayout inputLayout, EditText inputEditText) {
        hideKeyboard(context, inputEditText);

        String dateString = inputEditText.getText().toString().trim();

        if (isEmpty(dateString)) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("Enter/Select the Date");
            return false;
        }

        if (dateString.length() != 10) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("Enter Valid Date");
            return false;
        }

        DateUtils.toMonthNameDate(dateString);
        final int date;
        final int month;
        final int year;
        try {
            // Fixed substrings: day from 0 to 2, month from 3 to 5, year from 6 to 10; a letter in
            // any of them lands in the catch below.
            date = Integer.parseInt(dateString.substring(0, 2));
            month = Integer.parseInt(dateString.substring(3, 5));
            year = Integer.parseInt(dateString.substring(6, 10));
        } catch (NumberFormatException e) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("Enter Valid Date");
            return false;
        }

        boolean valid = true;

        Calendar mycal = Calendar.getInstance();
        // start from the first day so a late current day cannot roll the month over
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        // Setting the month before the year is fine because the day is already 1. February 2024
        // then reports an actual maximum of 29.
        mycal.set(Calendar.MONTH, month - 1);
        mycal.set(Calendar.YEAR, year);

        // Out-of-range fields are rejected before the month-length check, so month 13 never
        // reaches the Calendar lookup. Years before 1900 are refused.
        if (date < 1 || month < 1 || date > 31 || month > 12 || year < 1900) {
            valid = false;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("Enter Valid Date");
        } else if (date > mycal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            valid = false;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("Enter Valid Date");
        }
        return valid;

    }

    /**
     * Same rules as validateDate, but errors are reported through showInfoDialog. No try surrounds
     * the parsing, so a non-numeric part throws NumberFormatException to the caller.
     */
    public static boolean isValidDate(Context context, String dateString) {
        if (isEmpty(dateString)) {
            showInfoDialog(context, "Enter/Select the Date");
            return false;
        }

        if (dateString.length() != 10) {
            showInfoDialog(context, "Enter Valid Date");
            return false;
        }

        final int date = Integer.parseInt(dateString.substring(0, 2));
        final int month = Integer.parseInt(dateString.substring(3, 5));
        final int year = Integer.parseInt(dateString.substring(6, 10));

        Calendar mycal = Calendar.getInstance();
        // start from the first day so a late current day cannot roll the month over
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        mycal.set(Calendar.MONTH, month - 1);
        mycal.set(Calendar.YEAR, year);

        if (date < 1 || month < 1 || date > 31 || month > 12 || year < 1900) {
            showInfoDialog(context, "Enter Valid Date");
            return false;
        }
        if (date > mycal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            showInfoDialog(context, "Enter Valid Date");
            return false;
        }
        return true;
    }

    // True when the text is a real calendar date, written "dd-MM-yyyy" or "dd-MMM-yyyy".
    public static boolean isValidDate(String dateString) {
        // Parsing is strict: "31-02-2024" and "32-Jan-2024" both return false.
        return parseEitherDate(dateString) != null;
    }

    // True when endDate falls before startDate; dates that do not parse never count as before.
    public static boolean isEndBeforeStart(String startDate, String endDate) {
        // Both dates must parse. For example, start "10-Jan-2024" and end "09-01-2024" mixes the
        // two accepted patterns and returns true.
        Date start = parseEitherDate(startDate);
        Date end = parseEitherDate(endDate);
        return start != null && end != null && end.before(start);
    }

    @SuppressLint("SimpleDateFormat")
    private static Date parseEitherDate(String dateString) {
        if (isEmpty(dateString)) {
            return null;
        }
        for (String pattern : new String[]{"dd-MM-yyyy", "dd-MMM-yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                return format.parse(dateString.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Puts a green "* " before the label, or " *" after it when position is "end". The whole
     * string is rendered as HTML.
     */
    public static void setRequiredLabel(Context context, TextView requiredLabel, String labelString, String position) {

        try {
            String requiredString = "<font color='#4CAF50'>" + "* " + "</font>" + labelString;
            if (TextUtils.equals(position, "end")) {
                requiredString = labelString + "<font color='#4CAF50'>" + " *" + "</font>";
            }
            requiredLabel.setText(Html.fromHtml(requiredString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // The keyboard is hidden for the window that holds view, so the view must be attached to
        // supply a window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds an eye icon that shows or hides a password. The two listeners share state through
     * one-element arrays, which the anonymous classes can modify: textLength holds the current
     * length and hide is true while the text is visible. flag chooses icons for a
     * "white_background" or "blue_background" field.
     */
    public static void addPasswordToggle(final EditText editText, final String flag) {
        final int[] textLength = {0};
        final boolean[] hide = {false};
        try {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    textLength[0] = s.length();
                    // The icon appears when the text reaches one character, so an empty field has
                    // no toggle. Both flags start with the crossed-eye icon.
                    if (s.length() == 1) {
                        if (TextUtils.equals(flag, "white_background")) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel, 0);
                        } else if (TextUtils.equals(flag, "blue_background")) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel_white, 0);
                        }
                    }
                }
            });

            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only finger-up is handled, and only once text exists. A tap counts as on the
                    // icon when its raw x is at or beyond the field's right edge minus the icon's
                    // width.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (textLength[0] > 0) {
                            Drawable[] drawables = editText.getCompoundDrawables();
                            Drawable drawableEnd = drawables[2];
                            if (event.getRawX() >= (editText.getRight() - drawableEnd.getBounds().width())) {
                                // Text currently visible: reapply the mask and restore the
                                // crossed-eye icon. Changing the transformation method moves the
                                // cursor, so the old end is captured first and a selection ending
                                // there is reapplied. Any flag other than "white_background" gets
                                // the white icon here.
                                if (hide[0]) {
                                    if (TextUtils.equals(flag, "white_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel, 0);
                                    } else {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel_white, 0);
                                    }
                                    int cPos = editText.getSelectionEnd();
                                    editText.setTransformationMethod(new PasswordTransformationMethod());
                                    editText.setSelection(0, cPos);
                                    hide[0] = false;
                                    // Returning true consumes the icon tap, so it does not also
                                    // reposition the cursor or open the keyboard; other touches
                                    // return false for normal handling.
                                    return true;
                                } else {
                                    if (TextUtils.equals(flag, "white_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                                    } else if (TextUtils.equals(flag, "blue_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_white, 0);
                                    }
                                    int cPos = editText.getSelectionStart();
                                    int cPosEnd = editText.getSelectionEnd();
                                    // A null transformation method shows the plain text; the saved
                                    // selection start and end are put back afterwards.
                                    editText.setTransformationMethod(null);
                                    editText.setSelection(cPos, cPosEnd);
                                    hide[0] = true;
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls so that view's top plus the scroll view's height, minus 5 pixels, becomes the scroll
     * position. For example, a top of 800 and a height of 600 scroll to 1395. Posting through a
     * Handler delays this until pending layout on the calling thread's looper has run, so getTop
     * and getHeight hold laid-out values; that thread must have a Looper.
     */
    public static void scrollToView(final ScrollView scrollView, final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int distance = 5;
                scrollView.scrollTo(0, view.getTop() + scrollView.getHeight() - distance);
            }
        });
    }

    /**
     * A blank value selects index 0. Otherwise the first item that matches ignoring case, after
     * trimming the item, is selected; setItem itself is not trimmed. With no match the current
     * selection stays.
     */
    public static void selectSpinnerItem(Spinner spinner, String setItem, ArrayList<String> spinnerItems) {
        if(isEmpty(setItem)) {
            spinner.setSelection(0);
        } else {
            try {
                for (int i = 0; i < spinnerItems.size(); i++) {
                    if (setItem.equalsIgnoreCase(spinnerItems.get(i).trim())) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows NAV and NAV date, colored by the change. An "NA" or empty change counts as "0.0". Any
     * '-' gives red and a down arrow, a positive value gives green and an up arrow, and zero gives
     * black with the arrow left as it was. Non-numeric change text throws before the texts are
     * set, so both labels keep their old text.
     */
    public static void showNavChange(TextView showNavTextView, ImageView arrow, TextView navTextView, String nav, String navDate, String navChange) {
        try {
            String change = naToEmpty(navChange);
            if (isEmpty(change)) {
                change = "0.0";
            }
            if (change.contains("-")) {
                showNavTextView.setTextColor(Color.parseColor("#DD2C00"));
                arrow.setImageResource(R.drawable.ic_nav_arrow_down);
            } else if (Double.parseDouble(change) > 0) {
                showNavTextView.setTextColor(Color.parseColor("#1B5E20"));
                arrow.setImageResource(R.drawable.ic_nav_arrow_up);
            } else {
                showNavTextView.setTextColor(Color.BLACK);
            }

            String navDateValue = "NAV Date : " + navDate;
            String navValue = "NAV : " + nav;

            navTextView.setText(navDateValue);
            showNavTextView.setText(navValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String naToEmpty(String naValue) {
        // Only the exact string "NA" becomes ""; null and other values pass through unchanged.
        return TextUtils.equals(naValue, "NA") ? "" : naValue;
    }

    /**
     * Colors an amount red when negative, green when positive and black at zero. Text containing
     * "N/A", or empty after commas are removed, leaves the color alone. Commas are stripped so
     * "1,23,456.00" parses as 123456.0. Null or unparsable input is only logged.
     */
    public static void colorAmount(String showingAmount, TextView showTv) {
        try {
            if (showingAmount.contains("N/A")) {
                return;
            }
            showingAmount = showingAmount.replace(",", "");
            if (isEmpty(showingAmount)) {
                return;
            }

            Double value = Double.parseDouble(showingAmount);
            if (value < 0) {
                showTv.setTextColor(Color.parseColor("#dd2c00"));
            } else if (value > 0) {
                showTv.setTextColor(Color.parseColor("#1B5E20"));
            } else {
                showTv.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideWithAnimation(ViewGroup viewGroup) {
        // The transition must begin before the visibility change so it can capture the starting
        // state and animate to the hidden one.
        TransitionManager.beginDelayedTransition(viewGroup);
        viewGroup.setVisibility(View.GONE);
    }

    /**
     * Same as setSpinnerAdapter but with BlueSpinnerAdapter.
     */
    public static void setSpinnerAdapterAlt(final Activity activity, final Spinner spinner, final ArrayList<String> list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlueSpinnerAdapter adapter = new BlueSpinnerAdapter(activity, list);
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Parses the string into a URI and opens it through a "Pay with" chooser. The result returns
     * to the activity's onActivityResult with request code 2000. When no app can handle the
     * intent, only a toast is shown. A null activity throws from Objects.requireNonNull.
     */
    public static void openUpiChooser(Activity activity, String upiPaymentDataOperation) {
        Uri uri = Uri.parse(upiPaymentDataOperation);
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        if (null != chooser.resolveActivity(Objects.requireNonNull(activity).getPackageManager())) {
            activity.startActivityForResult(chooser, 2000);
        } else {
            Toast.makeText(activity, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the OS id and device id in CamsApplication and keeps the device id in preferences.
     * ANDROID_ID and SDK_INT are read only when a TelephonyManager exists; otherwise
     * "UNKNOWN_DEVICE" and "UNKNOWN_OS" are used. The API version is set only in the first case.
     * On a first run ("None" stored) the fresh id is encrypted, saved and used. Later runs reuse
     * the stored id, so it survives across calls.
     */
    @SuppressLint("HardwareIds")
    public static void registerDevice(Context context) {

        String deviceId;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String osVersion;
        try{

            if (tm != null) {
                int curApiVersion=android.os.Build.VERSION.SDK_INT;
                CamsApplication.setApiVersion(curApiVersion);

                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);


            } else {
                deviceId = "UNKNOWN_DEVICE";
                osVersion = "UNKNOWN_OS";
            }
            CamsApplication.setOsId(osVersion);

            SharedPreferences cPrefs = PreferenceStore.getPrefs();
            String prefDeviceId = cPrefs.getString(deviceIdKey, "None");

            if (TextUtils.equals(prefDeviceId, "None")) {

                SharedPreferences.Editor editor = cPrefs.edit();
                editor.putString(deviceIdKey,encryptAes(deviceId));
                editor.apply();

            } else {
                // decryptAes returns "Error" on any failure. In that case the fresh id overwrites
                // the stored value and is used; otherwise the stored id wins and the method
                // returns early.
                String decryptedDeviceId=decryptAes(prefDeviceId);
                if(!TextUtils.equals(decryptedDeviceId,"Error")) {
                    CamsApplication.setDeviceId(decryptedDeviceId);
                    return;
                }else{
                    SharedPreferences.Editor editor = cPrefs.edit();
                    editor.putString(deviceIdKey, encryptAes(deviceId));
                    editor.apply();
                }
            }
            CamsApplication.setDeviceId(deviceId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the slide-up animation only for a GONE view, so an INVISIBLE or already visible view is
     * left alone.
     */
    public static void showWithAnimation(Context context, View view) {
        Animation slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(slideAnimation);
        }
    }

    /**
     * Same as setRequiredLabel with a red asterisk.
     */
    public static void setRequiredLabelRed(Context context, TextView requiredLabel, String labelString, String position) {

        try {
            String requiredString = "<font color='#FF0000'>" + "* " + "</font>" + labelString;
            if (TextUtils.equals(position, "end")) {
                requiredString = labelString + "<font color='#FF0000'>" + " *" + "</font>";
            }
            requiredLabel.setText(Html.fromHtml(requiredString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void addPasswordToggleAlt(final EditText editText, final String flag) {
        final int[] textLength = {0};
        final boolean[] hide = {false};
        try {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Length is tracked so the touch listener ignores taps while the field is
                    // empty.
                    textLength[0] = s.length();
                    if (s.length() == 1) {
                        if (TextUtils.equals(flag, "white_background")) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel, 0);
                        } else if (TextUtils.equals(flag, "blue_background")) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel_white, 0);
                        }
                    }
                }
            });

            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (textLength[0] > 0) {
                            Drawable[] drawables = editText.getCompoundDrawables();
                            Drawable drawableEnd = drawables[2];
                            // Tap on the end icon, judged by raw x against the field's right edge
                            // minus the icon width.
                            if (event.getRawX() >= (editText.getRight() - drawableEnd.getBounds().width())) {
                                if (hide[0]) {
                                    if (TextUtils.equals(flag, "white_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel, 0);
                                    } else {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_cancel_white, 0);
                                    }
                                    int cPos = editText.getSelectionEnd();
                                    editText.setTransformationMethod(new PasswordTransformationMethod());
                                    editText.setSelection(0, cPos);
                                    hide[0] = false;
                                    return true;
                                } else {
                                    if (TextUtils.equals(flag, "white_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                                    } else if (TextUtils.equals(flag, "blue_background")) {
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_white, 0);
                                    }
                                    int cPos = editText.getSelectionStart();
                                    int cPosEnd = editText.getSelectionEnd();
                                    editText.setTransformationMethod(null);
                                    editText.setSelection(cPos, cPosEnd);
                                    hide[0] = true;
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET URL whose Password value is the encrypted session id, not the server password. Three
     * blank Arg1 to Arg3 parameters follow as plain "%20". OSID packs the same "$#$"-joined device
     * string as buildRequestUrl. Any exception yields "".
     */
    public static String buildArgUrl(String method, String input) {
        String url;

        try {
        url = CamsApplication.getServerUrl() + method + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getSessionId()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + CamsApplication.getIpAddress() + "$#$" + CamsApplication.getLoginType() + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel()) + "&Arg1=%20" + "&Arg2=%20" + "&Arg3=%20";

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Last choice from the rating dialog: "Y" rate now, "L" later, "X" no thanks.
     * sendRatingFeedback hands it to StoreRedirectTask.
     */
    private static String ratingChoice;
    /**
     * Context captured by showRatingDialog and showDialogThenRate so their click listeners can
     * reach it; as a static field it holds the most recent context passed.
     */
    private static Context appContext;

    private static void sendRatingFeedback(String Choice, Context context) {
        // Input is APP_RATING#$#userId#$#password#$#choice, sent to "/AdminDetails" through
        // buildVersionUrl. Callers set ratingChoice to the same value first, since the task reads
        // the field.
        String InputKeys = "APP_RATING#$#"+CamsApplication.getUserId()+"#$#"+CamsApplication.getUserPassword()+"#$#"+Choice;
        new StoreRedirectTask(context, ratingChoice).executeTask(buildVersionUrl("/AdminDetails", InputKeys));
    }

    @SuppressLint("InflateParams")
    public static void showHtmlDialogWithBreaks(Context context, String dialogTitle, String message) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }

            String concatenatedMessage=message;
            if (message.contains("@#$")) {
                concatenatedMessage = message.replace("@#$", "<br/><br/>");
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_dialog_layout, null);

            TextView tvMessage = view.findViewById(R.id.message);
            tvMessage.setText(Html.fromHtml(concatenatedMessage));

            activeDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activeDialog.dismiss();
                        }
                    })
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGroup(ViewGroup viewGroup) {
        // As in hideWithAnimation, the transition must start before the visibility change to
        // animate it.
        TransitionManager.beginDelayedTransition(viewGroup);
        viewGroup.setVisibility(View.VISIBLE);

    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showLoginDialog(final Activity activity, String messageString) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(messageString)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("user_action", "login_action"));
                        activity.overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
                    }
                })
                .show();

    }

    /**
     * Builds a custom rating dialog: no title, full width, transparent background and a 0.3 dim.
     * It is not cancelable, so one of its three buttons must be pressed. Each button dismisses it,
     * stores the choice in ratingChoice and CamsApplication, and sends it with sendRatingFeedback.
     */
    private static void showRatingDialog(Context context) {
        final Dialog dialog = new Dialog(context);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window=dialog.getWindow();
        // The window's current attributes are copied so that only width and dim change when they
        // are written back below.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // requestWindowFeature has to run before setContentView; the platform rejects it once
        // content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.dimAmount=0.3f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button rate = dialog.findViewById(R.id.rate_now_btn);
        Button later = dialog.findViewById(R.id.remind_me_later_btn);
        Button no = dialog.findViewById(R.id.no_thanks_btn);
        appContext=context;

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ratingChoice="Y";
                CamsApplication.setRatingChoice(ratingChoice);
                sendRatingFeedback(ratingChoice,appContext);
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ratingChoice="L";
                CamsApplication.setRatingChoice(ratingChoice);
                sendRatingFeedback(ratingChoice,appContext);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ratingChoice="X";
                CamsApplication.setRatingChoice(ratingChoice);
                sendRatingFeedback(ratingChoice,appContext);
            }
        });

        dialog.show();
    }

    /**
     * The url argument is HTML markup loaded straight into the WebView, not fetched. It is
     * Base64-encoded and passed with "base64" encoding so characters such as '#' or '%' in the
     * markup survive loadData. The close icon dismisses through webDialog, which holds this dialog
     * by the time anyone can tap.
     */
    public static void showWebDialog(Context context, String url) {
        try {
            if (webDialog != null && webDialog.isShowing()) {
                webDialog.dismiss();
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final View view = Objects.requireNonNull(inflater).inflate(R.layout.common_alert_dialog, null);
            ImageView crossImage = view.findViewById(R.id.tv_close);
            WebView webView = view.findViewById(R.id.webView_table);
            String encodedText = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
            webView.loadData(encodedText, "text/html; charset=UTF-8", "base64");

            crossImage.setOnClickListener(v -> webDialog.dismiss());

            webDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public static void showTitledDialog(Context context, String dialogTitle, String message) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.custom_dialog_with_title_layout, null);
                TextView titleTV = view.findViewById(R.id.title_tv);
                titleTV.setText(dialogTitle);
                TextView tvMessage = view.findViewById(R.id.message);
                tvMessage.setText(Html.fromHtml(message));

                activeDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(view)
                        .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                activeDialog.dismiss();
                            }
                        })
                        .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for one or more ASCII digits: "007" passes, while "12.5", "-3", " 5" and the empty
     * markers that isEmpty catches are false.
     */
    public static boolean isValidNumber(String valueToBeChecked) {
        if (!isEmpty(valueToBeChecked)) {
            return isDigits(valueToBeChecked);
        } else {
            return false;
        }
    }

    private static boolean isDigits(String arg){
        return arg.matches("[0-9]+");
    }

    /**
     * Variant of the GET builder: session id as Password and a plain "arg1=%20" placed before
     * DeviceID. A blank login type becomes "%20" inside OSID. Any exception yields "".
     */
    public static String buildRequestUrlAlt(String method, String input) {
        String url;
        try {
        url = CamsApplication.getServerUrl() + method + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getSessionId()) + "&Input=" + encryptAesBase64(input) + "&arg1=%20&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + CamsApplication.getIpAddress() + "$#$" + orEncodedBlank(CamsApplication.getLoginType()) + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel());

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the first count chart colors from CamsApplication, or from the 22-color default
     * palette when that array is empty or its lookup throws. count must not exceed the palette
     * length; with the default palette, getColors(23) throws ArrayIndexOutOfBoundsException to the
     * caller. A count of 0 gives an empty list.
     */
    public static ArrayList<Integer> getColors(int count) {
        int[] colors;

        try {
            colors = CamsApplication.getChartColors();
            if (colors.length == 0) {
                colors = getDefaultColors();
            }
        } catch (Exception e) {
            colors = getDefaultColors();
        }
        ArrayList<Integer> useColors = new ArrayList<>();
        for (int c = 0; c < count; c++) {
            useColors.add(colors[c]);
        }
        return useColors;
    }

    /**
     * Default palette of 22 colors, used by getColors when CamsApplication supplies none.
     */
    private static int[] getDefaultColors() {
        return new int[]{Color.parseColor("#00828F"), Color.parseColor("#7986CC"),
                Color.parseColor("#5764AD"), Color.parseColor("#4DD0E2"), Color.parseColor("#64B5F6"),
                Color.parseColor("#3A77A8"), Color.parseColor("#90CAF8"), Color.parseColor("#A7FEEB"),
                Color.parseColor("#4CC8AD"), Color.parseColor("#69F0AE"), Color.parseColor("#CDFF90"),
                Color.parseColor("#F4FE81"), Color.parseColor("#C0CA33"), Color.parseColor("#8D9517"),
                Color.parseColor("#689F39"), Color.parseColor("#29E689"), Color.parseColor("#1BAE66"),
                Color.parseColor("#4D6D95"), Color.parseColor("#52AF56"), Color.parseColor("#398E3D"),
                Color.parseColor("#26A59A"), Color.parseColor("#04727D")};
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showDialogThenRate(Context context, String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        appContext=context;
        activeDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        activeDialog.dismiss();
                        if(TextUtils.equals(CamsApplication.getRatingStatus(),"N")) {
                            showRatingDialog(appContext);
                        }
                    }
                })
                .show();
    }

    // Builds count blank inputs joined by the "#$#" separator.
    public static String blankInputs(int count) {
        // Joins count "%20" blanks with "#$#": 3 gives "%20#$#%20#$#%20", 1 gives "%20", and 0 or
        // less gives "". Each blank reads back as empty through isEmpty.
        String blanks = "";
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                blanks = blanks + "%20";
                break;
            }
            blanks = blanks + "%20#$#";
        }
        return blanks;
    }

    /**
     * Shrinks an image file to fit 1600x1200, keeping its aspect ratio, and corrects EXIF
     * rotation. It returns JPEG bytes at quality 75 as unwrapped Base64. "Error" comes back when
     * decoding runs out of memory, when no bitmap is available, or when the EXIF read fails.
     */
    public static String compressImage(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // max height and width values of the compressed image are 1200x1600

        float maxHeight = 1200.0f;
        float maxWidth = 1600.0f;
        // Width over height, compared with 1600/1200 = 1.333 to decide which side limits the
        // resize.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        //width and height values are set maintaining the aspect ratio of the image and converting to int values
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Narrower than 4:3, so height is the limit. For example, a 3000x4000 portrait scales
            // by 1200/4000 = 0.3 to 900x1200.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int)(imgRatio * actualWidth);
                actualHeight = (int)maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int)(imgRatio * actualHeight);
                actualWidth = (int)maxWidth;
            } else {
                // Exactly 4:3: a 4000x3000 photo goes straight to 1600x1200.
                actualHeight = (int)maxHeight;
                actualWidth = (int)maxWidth;
            }
        }

        // setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);


        // inJustDecodeBounds set to false so that bitmap pixels can now be loaded

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];


        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to turn into
        // "Error".
        try {
            bmp = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return "Error";
        }

        // creating a bitmap with the calculated height and width values
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            // drawing on the canvas based on the matrix
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // The decoded bitmap is drawn centred on the target canvas, so scaling about the
            // centre fills it exactly. A null bitmap throws here and leaves scaledBitmap null.
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            compressBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
            scaledBitmap = null;
        }
        String compImageString="Error";
        try {

            ExifInterface exif=new ExifInterface(imagePath);
            // Missing orientation data reads as 0, leaving the matrix identity and the image
            // unrotated.
            int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,0);

            Matrix matrix=new Matrix();

            if(orientation==ExifInterface.ORIENTATION_ROTATE_90){
                matrix.postRotate(90);
            }else if(orientation==ExifInterface.ORIENTATION_ROTATE_180){
                matrix.postRotate(180);
            }else if(orientation==ExifInterface.ORIENTATION_ROTATE_270){
                matrix.postRotate(270);
            }
            // Falls back to the unscaled decode when scaling failed; with neither bitmap available
            // the result is "Error".
            Bitmap source = scaledBitmap != null ? scaledBitmap : bmp;
            if (source == null) {
                return "Error";
            }
            // createBitmap applies the rotation, swapping width and height for 90 and 270.
            // Filtering is on for a smoother result. NO_WRAP keeps the Base64 on one line.
            compImageString = Base64.encodeToString(compressBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true)), Base64.NO_WRAP);
        } catch (IOException e) {
        }
        return compImageString;

    }

    @SuppressLint("SimpleDateFormat")
    public static String addDaysToDate(String daysToBeAdded, String oldDate) {
        if(isEmpty(daysToBeAdded) || TextUtils.equals(daysToBeAdded, "NA")) {
            return oldDate;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        Calendar c = Calendar.getInstance();
        try {
            date = sdf.parse(oldDate);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, (!AppUtils.isEmpty(daysToBeAdded) ? Integer.parseInt(daysToBeAdded) : 0));

        return new SimpleDateFormat("dd-MMM-yyyy").format(c.getTime());


    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public static void showInfoDialog(Context context, String message) {
        try {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Midnight of a "dd-MMM-yyyy" date in the default time zone as epoch milliseconds. Unparsable
     * text returns 0.
     */
    public static long parseDateMillis(String dateString) {
        long parseDate=0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            parseDate=dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseDate;
    }

    /**
     * Plain GET builder: session id as Password and no extra arguments. Any exception yields "".
     */
    public static String buildSessionUrl(String method, String input) {
        String url;
        try{
        url = CamsApplication.getServerUrl() + method + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getSessionId()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + CamsApplication.getIpAddress() + "$#$" + CamsApplication.getLoginType() + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel());

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * GET builder used for session-out and rating requests: session id as Password, the literal
     * "$$VV$$A" appended to the encrypted DeviceID, and blank IP or login type sent as "%20"
     * inside OSID. Any exception yields "".
     */
    public static String buildVersionUrl(String referenceUrl, String input) {
        String url;
        try {
        url = CamsApplication.getServerUrl() + referenceUrl + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getSessionId()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "$$VV$$A&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + orEncodedBlank(CamsApplication.getIpAddress()) + "$#$" + orEncodedBlank(CamsApplication.getLoginType()) + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel());

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same as buildVersionUrl, but Password carries the encrypted server password instead of the
     * session id.
     */
    public static String buildServerVersionUrl(String referenceUrl, String input) {
        String url;
        try {
        url = CamsApplication.getServerUrl() + referenceUrl + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getServerPassword()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "$$VV$$A&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + orEncodedBlank(CamsApplication.getIpAddress()) + "$#$" + orEncodedBlank(CamsApplication.getLoginType()) + "$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel());

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    // Same as buildArgUrl but with the login type fixed to "E".
    public static String buildArgUrlWithTypeE(String method, String input) {
        // Unlike buildVersionUrl, a blank IP address is not replaced with "%20" here.
        String url;
        try {
        url = CamsApplication.getServerUrl() + method + "?Userid=" + encryptAesBase64(CamsApplication.getServerUsername()) + "&Password=" + encryptAesBase64(CamsApplication.getSessionId()) + "&Input=" + encryptAesBase64(input) + "&DeviceID=" + encryptAesBase64(CamsApplication.getDeviceId()) + "&OSID=" + encryptAesBase64(CamsApplication.getOsId() + "$#$" + CamsApplication.getAppVersion().trim() + "$#$M$#$%20$#$" + CamsApplication.getIpAddress() + "$#$E$#$" + CamsApplication.getDeviceId() + "$#$%20$#$" + CamsApplication.getDeviceName() + "-" + CamsApplication.getDeviceModel()) + "&Arg1=%20" + "&Arg2=%20" + "&Arg3=%20";

        }catch (Exception e){
            url="";
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Compares a "dd-MMM-yyyy" date with today, formatted the same way, by year, then month, then
     * day. With today 15-Mar-2024, "16-Mar-2024" gives true and "15-Mar-2024" gives false.
     * Malformed input throws from the split or parse.
     */
    public static boolean isDateAfterToday(String dateToCheck) {

        String[] dateToCheckFields = dateToCheck.split("-");

        String[] todayDateFields = today().replace("/", "-").split("-");

        int dayToCheck = Integer.parseInt(dateToCheckFields[0]);
        int monthToCheck = monthNumber(dateToCheckFields[1]);
        int yearToCheck = Integer.parseInt(dateToCheckFields[2]);

        int currentDay = Integer.parseInt(todayDateFields[0]);
        int currentMonth = monthNumber(todayDateFields[1]);
        int currentYear = Integer.parseInt(todayDateFields[2]);

        boolean isAfter = false;
        if (yearToCheck > currentYear) {
            isAfter = true;
        } else if (yearToCheck == currentYear) {
            if (monthToCheck > currentMonth) {
                isAfter = true;
            } else {
                if (monthToCheck == currentMonth) {
                    if (dayToCheck > currentDay) {
                        isAfter = true;
                    }
                }
            }
        }
        return isAfter;
    }

    @SuppressLint("SimpleDateFormat")
    private static String today() {
        // Today in the same "dd-MMM-yyyy" shape the date comparisons split on '-'.
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    /**
     * Maps a short month name to 1 through 12, ignoring case. An unknown name leaves the index at
     * 0, so the +1 below turns it into 1. Input is not trimmed, so "Mar " maps to 1. Null throws.
     */
    public static int monthNumber(String monthShortName) {
        int monthNumber = 0;
        ArrayList<String> list = new ArrayList<>();
        list.add("Jan");
        list.add("Feb");
        list.add("Mar");
        list.add("Apr");
        list.add("May");
        list.add("Jun");
        list.add("Jul");
        list.add("Aug");
        list.add("Sep");
        list.add("Oct");
        list.add("Nov");
        list.add("Dec");

        for (int i = 0; i < list.size(); i++) {
            if (monthShortName.equalsIgnoreCase(list.get(i).trim())) {
                monthNumber = i;
                break;
            }
        }
        monthNumber += 1;
        return monthNumber;
    }

    /**
     * Tests whether the fourth character (index 3) is 'H' in either case, e.g. "ABCH..." gives
     * true. A non-empty value shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public static boolean isTypeHUFJuris(String pAN) {
        if (!isEmpty(pAN))
            return (pAN.substring(3, 4).equalsIgnoreCase("H"));
        else
            return false;
    }

    public static boolean isEmpty(String key) {
        // Also treats the text "null" and the encoded blank "%20" as empty, so values written by
        // orEncodedBlank and blankInputs read back as empty. A single space is not empty.
        return (key == null || key.length() == 0 || key.equals("null") || key.equals("%20"));
    }

    public static boolean isEmptyOrZero(String key) {
        // Adds "0" and "0.0" to isEmpty's set; other zero forms such as "0.00" count as filled.
        return (key == null || key.length() == 0 || key.equals("null") || key.equals("%20") || key.equals("0") || key.equals("0.0"));
    }

    /**
     * Takes a "dd-MMM-yyyy" birth date and returns true when the person is under 18 today. With
     * today 15-Mar-2024, a birth date of 15-Mar-2006 is not a minor (the 18th birthday is today),
     * while 16-Mar-2006 is.
     */
    public static boolean isMinor(String dob) {
        String[] dobParts = dob.split("-");
        String[] todayParts = today().split("-");

        int date = Integer.parseInt(dobParts[0]);
        int month = monthNumber(dobParts[1]);
        int year = Integer.parseInt(dobParts[2]);

        int currentDay = Integer.parseInt(todayParts[0]);
        int currentMonth = monthNumber(todayParts[1]);
        int currentYear = Integer.parseInt(todayParts[2]);

        int yearDiff = currentYear - year;

        if (yearDiff > 18) {
            return false;
        } else if (yearDiff == 18) {
            if (currentMonth > month) {
                return false;
            } else if (currentMonth == month) {
                return currentDay < date;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * True when at least two digits appear anywhere, in any position: "a1b2" is true, "a1" is
     * false, and "" is false.
     */
    public static boolean hasTwoDigits(String check) {
        int count = 0;
        boolean two = false;
        char[] ch = check.toCharArray();

        if (ch.length > 0) {
            for (char c : ch) {
                String cha = Character.toString(c);
                if (cha.matches("^[0-9]+$")) {
                    count++;
                }
            }
        }

        if (count >= 2) {
            two = true;
        }
        return two;
    }

    public static boolean hasSpecialChars(String check) {
        // The pattern allows only ASCII letters and digits, so any other character, including a
        // space, counts as special. The empty string matches and gives false.
        String patternString = "[a-zA-Z0-9]*";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(check);
        return !matcher.matches();
    }

    /**
     * Turns each "^@^" marker into "<br/>" for HTML display; blank or null input is returned as
     * is.
     */
    public static String replaceLineMarkers(String arguments) {
        try {
            if (!AppUtils.isEmpty(arguments)) {
                if (arguments.contains("^@^")) {
                    arguments = arguments.replace("^@^", "<br/>");
                }
            }
        } catch (Exception e) {
            return arguments;
        }
        return arguments;
    }

    /**
     * InputFilter that limits digits after the first '.' or ','. Returning null keeps the typed
     * text and "" drops it. It blocks a second separator and, for edits after the separator,
     * refuses input once the fraction already has maxDigits digits.
     */
    public static class DecimalDigitsFilter implements InputFilter {

        private final int maxDigits;

        public DecimalDigitsFilter(int maxDigits) {
            this.maxDigits = maxDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned existingText, int destinationStartPosition, int destinationEndPosition) {
            int oldLength = existingText.length();
            int decimalStartIndex = -1;
            boolean shouldKeep = true;

            for (int i = 0; i < oldLength; i++) {
                char currentChar = existingText.charAt(i);
                if (currentChar == '.' || currentChar == ',') {
                    decimalStartIndex = i;
                    break;
                }
            }

            if (decimalStartIndex >= 0) {
                if (source.equals(".") || source.equals(",")) {
                    shouldKeep = false;
                } else if (destinationEndPosition > decimalStartIndex) {
                    // oldLength minus the separator index counts the separator plus the fraction
                    // digits. With maxDigits 2, "12.3" gives 2, so a fourth digit is allowed,
                    // while "12.34" gives 3, so a further digit is refused.
                    if ((oldLength - decimalStartIndex) > maxDigits) {
                        shouldKeep = false;
                    }
                }
            }
            return shouldKeep ? null : "";
        }
    }

    /**
     * InputFilter that keeps an edit only if the resulting text parses as an int within the
     * bounds, inclusive and in either order. Deleting the last digit leaves "", which fails to
     * parse, so that deletion is refused. With a minimum of 10, a single first digit is out of
     * range and refused. Non-numeric bounds throw from the constructor.
     */
    public static class NumberRangeFilter implements InputFilter {

        private int minValue, maxValue;

        public NumberRangeFilter(String min, String max) {
            this.minValue = Integer.parseInt(min);
            this.maxValue = Integer.parseInt(max);
        }

        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Rebuilds the text as it would be after the edit: the part before dstart, the new
                // characters, then the part after dend.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException ignored) {

            }
            return "";
        }
    }

    /**
     * Typed getters and setters over the private "cams" preferences file. Setters use apply, which
     * updates memory at once and writes to disk in the background, so a getter called right
     * afterwards already sees the value. Getters fall back to defaults such as "PF", "ASF",
     * "None", null or false.
     */
    public static class PreferenceStore {

        public static String getAccountIntoFragment() {
            return getPrefs().getString("account_into_fragment", "PF");
        }

        public static void setAccountIntoFragment(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("account_into_fragment", value);
            editor.apply();
        }

        public static void setAllFunds(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("all_funds", value);
            editor.apply();
        }

        public static String getAmcCode() {
            return getPrefs().getString("amc_code", null);
        }

        public static void setAmcCode(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("amc_code", value);
            editor.apply();
        }

        public static void setBankDetailFlag(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("bank_detail_flag", value);
            editor.apply();
        }

        public static String getSelectedFragment() {
            return getPrefs().getString("selected_fragment", "None");
        }

        public static void setSelectedFragment(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("selected_fragment", value);
            editor.apply();
        }

        public static void setFragmentLoadedFirstTime(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("fragment_loaded_first_time", value);
            editor.apply();
        }

        public static String getStatementFragment() {
            return getPrefs().getString("statement_fragment", "ASF");
        }

        public static void setStatementFragment(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("statement_fragment", value);
            editor.apply();
        }

        public static void setSelectedTransactFragmentMain(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("selected_transact_fragment_main", value);
            editor.apply();
        }

        /**
         * Needs CamsApplication.getAppContext to be set; the platform returns the same cached
         * instance for the same file name, so repeated calls do not reread the file.
         */
        public static SharedPreferences getPrefs() {
            return CamsApplication.getAppContext().getSharedPreferences("cams", Context.MODE_PRIVATE);
        }

        public static void setSelectedTransactFragment(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("selected_transact_fragment", value);
            editor.apply();
        }

        public static void setIndividualFund(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("individual_fund", value);
            editor.apply();
        }

        public static String getUserName() {
            return getPrefs().getString("user_name", null);
        }

        public static void setUserName(String value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("user_name", value);
            editor.apply();
        }

        public static void setInvestMoreFragmentStateChanged(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("invest_more_fragment_state_changed", value);
            editor.apply();
        }

        public static Boolean getAllFunds() {
            return getPrefs().getBoolean("all_funds", false);
        }

        public static void setNomineeDetailFlag(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("nominee_detail_flag", value);
            editor.apply();
        }

        public static Boolean getBankDetailFlag() {
            return getPrefs().getBoolean("bank_detail_flag", false);
        }

        public static void setProfileListDetailFragment(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("profile_list_detail_fragment", value);
            editor.apply();
        }

        public static Boolean getFragmentLoadedFirstTime() {
            return getPrefs().getBoolean("fragment_loaded_first_time", false);
        }

        public static void setRedeemFragmentLoadFirstTime(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("redeem_fragment_load_first_time", value);
            editor.apply();
        }

        public static Boolean getSelectedTransactFragmentMain() {
            return getPrefs().getBoolean("selected_transact_fragment_main", false);
        }

        public static void setRedeemFragmentStateChanged(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("redeem_fragment_state_changed", value);
            editor.apply();
        }

        public static Boolean getNomineeDetailFlag() {
            return getPrefs().getBoolean("nominee_detail_flag", false);
        }

        public static void setWelcomeAlertStatus(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("welcome_alert_status", value);
            editor.apply();
        }

        public static Boolean getRedeemFragmentStateChanged() {
            return getPrefs().getBoolean("redeem_fragment_state_changed", false);
        }

        public static void setZeroFolioCheck(boolean value) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("zero_folio_check", value);
            editor.apply();
        }

        public static Boolean getWelcomeAlertStatus() {
            return getPrefs().getBoolean("welcome_alert_status", false);
        }

        public static Boolean getZeroFolioCheck() {
            return getPrefs().getBoolean("zero_folio_check", false);
        }
    }

    /**
     * Strips commas, so "1,234.50" gives 1234.5. Empty markers and unparsable text give 0.0. The
     * result is always a non-null boxed Double.
     */
    public static Double parseDoubleSafe(String stringValue) {
        double doubleValue=0.0;
        try{
            if(!AppUtils.isEmpty(stringValue)){
                doubleValue=Double.parseDouble(stringValue.replace(",",""));
            }
        }catch(Exception ignore){
            //IGNORE
        }
        return doubleValue;
    }

    /**
     * Compares two "dd-MMM-yyyy" dates field by field as numbers, so "05-Jan-2024" and
     * "5-jan-2024" are equal. Malformed input throws.
     */
    public static boolean isSameDate(String date1, String date2){
        String[] date1Array=date1.split("-");
        String[] date2Array=date2.split("-");

        int date1Date=Integer.parseInt(date1Array[0]);
        int date1Month=monthNumber(date1Array[1]);
        int date1Year=Integer.parseInt(date1Array[2]);

        int date2Date=Integer.parseInt(date2Array[0]);
        int date2Month=monthNumber(date2Array[1]);
        int date2Year=Integer.parseInt(date2Array[2]);
        return date1Year==date2Year && date1Month==date2Month && date1Date==date2Date;
    }

    /**
     * Only the leading day numbers are compared: "05-Jan-2024" and "5-Mar-2023" give true.
     */
    public static boolean isSameDayOfMonth(String date1, String date2){
        String[] date1Array=date1.split("-");
        String[] date2Array=date2.split("-");

        int date1Date=Integer.parseInt(date1Array[0]);
        int date2Date=Integer.parseInt(date2Array[0]);
        return date1Date==date2Date;
    }

    @SuppressLint("TrulyRandom")
    public static String encryptUrlSafe(String strToEncrypt) {
        String encryptedValue="";
        try{
            AesHelper aesHelper = new AesHelper();
            String original = strToEncrypt;
            String passwordString = "AES_PASSWORD_PLACEHOLDER";
            final byte[] key = AesHelper.getKeyBytes(passwordString, 32);
            String globalVector="globalaesvectors";
            final String encrypted = aesHelper.encrypt(original, key, globalVector);
            encryptedValue = encrypted.replace("+", "-").replace("/", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    /**
     * Same transformation as encryptUrlSafe with a different passphrase; buildLoginUrl uses it for
     * the login token.
     */
    private static String encryptUrlSafeAlt(String strToEncrypt) {
        String encryptedValue="";
        try{
            AesHelper aesHelper = new AesHelper();
            String original = strToEncrypt;
            String passwordString = "Q1hVQVRobWFj";
            final byte[] key = AesHelper.getKeyBytes(passwordString, 32);
            String globalVector="globalaesvectors";
            final String encrypted = aesHelper.encrypt(original, key, globalVector);
            encryptedValue = encrypted.replace("+", "-").replace("/", "_");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    /**
     * Builds the portal entry address. "pre_login" returns the base address alone. Any other
     * non-empty value is treated as a PAN, so "X1" becomes "[pan:X1, firstlogin:Y,
     * deviceType:Android]" through Arrays.toString, which encryptUrlSafeAlt appends. Empty or null
     * returns "".
     */
    public static String buildLoginUrl(String requestType) {
        String token = "";
        try {
            KeyValueHolder keyValueHolder=new KeyValueHolder();
            keyValueHolder.setPan(requestType);
            keyValueHolder.setFirstLogin("Y");
            String deviceString="Android";
            keyValueHolder.setDeviceType(deviceString);


            if (!TextUtils.isEmpty(requestType)) {
                if (TextUtils.equals(requestType, "pre_login")) {
                    token = "https://portal.example//app-test/index.html?";
                } else {
                    String[] encryptArray=new String[3];
                    encryptArray[0]="pan:"+requestType;
                    encryptArray[1]="firstlogin:"+keyValueHolder.getFirstLogin();
                    encryptArray[2]="deviceType:"+keyValueHolder.getDeviceType();

                    token = "https://portal.example//app-test/index.html?" + encryptUrlSafeAlt(Arrays.toString(encryptArray));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    @SuppressLint("TrulyRandom")
    public static String encryptAes(String strToEncrypt) {
        String encryptedString = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final byte[] key = new byte[16];

            // arraycopy takes the key's byte length capped at 16, so a longer key is cut to the 16
            // bytes AES-128 needs.
            System.arraycopy(CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8), 0, key, 0,
                    CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length <= 16 ? CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length : 16);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            encryptedString = Base64.encodeToString(cipher.doFinal(strToEncrypt.trim().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * Reverses encryptAes: NO_WRAP Base64 decode, the same key and vector, then a decode into a
     * String. Any failure, such as bad Base64, a wrong key or bad padding, returns the sentinel
     * "Error" that registerDevice checks for.
     */
    public static String decryptAes(String strToDecrypt) {
        String decryptedString = "Error";
        try {
            byte[] base64Bytes = Base64.decode(strToDecrypt.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final byte[] key = new byte[16];
            System.arraycopy(CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8), 0, key, 0,
                    CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length <= 16 ? CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length : 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] decrypted = cipher.doFinal(base64Bytes);
            decryptedString = new String(decrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedString;
    }

    /**
     * Like decryptAes but keyed from getSecondaryEncryptionKey, and the DEFAULT Base64 decoder
     * tolerates line breaks in the input.
     */
    public static String decryptAesAlt(String strToDecrypt) {
        String decryptedString = "Error";
        try {
            byte[] base64Bytes = Base64.decode(strToDecrypt.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final byte[] key = new byte[16];
            System.arraycopy(CamsApplication.getSecondaryEncryptionKey().getBytes(StandardCharsets.UTF_8), 0, key, 0,
                    CamsApplication.getSecondaryEncryptionKey().getBytes(StandardCharsets.UTF_8).length <= 16 ? CamsApplication.getSecondaryEncryptionKey().getBytes(StandardCharsets.UTF_8).length : 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] decrypted = cipher.doFinal(base64Bytes);
            decryptedString = new String(decrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedString;
    }

    @SuppressLint("TrulyRandom")
    public static String encryptAesBase64(String strToEncrypt) {
        String encryptedValue = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final byte[] key = new byte[16];

            System.arraycopy(CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8), 0, key, 0,
                    CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length <= 16 ? CamsApplication.getEncryptionKey().getBytes(StandardCharsets.UTF_8).length : 16);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            encryptedValue = Base64.encodeToString(cipher.doFinal(strToEncrypt.trim().getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE);
            // Without NO_WRAP, Base64 adds line breaks, which would split the URL.
            encryptedValue = encryptedValue.replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    /**
     * Formats a number with two decimals and grouping. DecimalFormat uses only the interval after
     * the last comma in the pattern, so "1234567.5" becomes "1,234,567.50". Non-numeric text is
     * returned unchanged and null becomes "0.00".
     */
    public static String formatAmount(String amount) {
        String amountToDisplay;
        if (amount != null) {
            amountToDisplay = amount;
            try {
                Double number = Double.valueOf(amount);
                DecimalFormat formatter = new DecimalFormat("##,##,##,##0.00");
                amountToDisplay = formatter.format(number);

            } catch (NumberFormatException e) {
                //IGNORE
            }
        } else {
            amountToDisplay = "0.00";
        }

        return amountToDisplay;

    }

    /**
     * Returns an HTML page whose onload handler submits a hidden POST form to
     * CamsApplication.getPostFormUrl. The form has one field, "InputVal", holding
     * encryptUrlSafe(encParams). Values go into the markup through String.format; the encrypted
     * value uses only letters, digits, '-', '_' and '='.
     */
    public static String buildAutoPostHtml(String encParams) throws java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.io.UnsupportedEncodingException {
        StringBuilder outHtml = null;
        try {
            Map<String, String> params = new HashMap<>();
            String plainTextPrimary="InputVal";
            try {
                String encryptedUrl = plainTextPrimary;
                params.put(encryptedUrl, encryptUrlSafe(encParams));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Collection<Map.Entry<String, String>> setValue = params.entrySet();
            outHtml = new StringBuilder();
            outHtml.append("<html><head></head>");
            outHtml.append("<body onload='form1.submit()'>");
            String aPost = "post";

            outHtml.append(String.format("<form id='form1' action='%s' method='%s'>", CamsApplication.getPostFormUrl(), aPost));

            for (Map.Entry<String, String> entry : setValue) {
                try {
                    outHtml.append(String.format("<input type='hidden' name='%s' value='%s' />", entry.getKey(), entry.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            outHtml.append("</form></body></html>");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(outHtml);
    }

    /**
     * From API 24 the two-argument fromHtml is required, with FROM_HTML_MODE_LEGACY matching the
     * one-argument form older versions use, so both branches render alike.
     */
    public static Spanned fromHtmlCompat(String htmlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlString);
        }
    }
}
