/*
 * Sends a form-encoded POST and returns either the reply or the string "Error". postFormRequest
 * splits the URL at '?' and posts the query part as the body to the part before it. It reads the
 * reply line by line. postForJson cuts that reply down to its outermost braces and passes it to
 * AppUtils.decryptAesAlt. Exceptions never reach callers and become "Error". A Throwable that is
 * not an Exception is rethrown after the connection is released.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpPostClient {
    public static String postForJson(String requestUrl) {
        String response = postFormRequest(requestUrl);
        // "Error" has no '{', so substring(-1, ...) throws and this method returns "Error" too.
        try {
            // Only the text from the first '{' to the last '}' is passed on
            return AppUtils.decryptAesAlt(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    // Posts the query part of the URL as a form body; a connection is only opened for https URLs
    @SuppressLint({"DefaultLocale"})
    private static String postFormRequest(String requestUrl) {
        HttpsURLConnection httpURLConnection = null;
        try {
            // Only the text between the first and second '?' is sent: "a?x=1?y" posts "x=1". With
            // no '?', split[1] throws and the catch returns "Error".
            String[] split = requestUrl.split("\\?");
            URL url = new URL(split[0]);
            // Content-Length counts these bytes, which come from the platform default charset.
            byte[] bytes = split[1].trim().getBytes();
            if (requestUrl.toLowerCase().startsWith("https")) {
                httpURLConnection = (HttpsURLConnection) url.openConnection();
            }
            // Connecting may take up to 30 s and each read up to 45 s. A timeout throws, and the
            // catch returns "Error".
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(45000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            // Any status other than 200 returns "Error" without reading the body.
            if (httpURLConnection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return "Error";
            }
            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = httpURLConnection.getInputStream();
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                try {
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        // readLine drops line terminators, so a multi-line reply is joined with no
                        // separators.
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            stringBuilder.append(readLine);
                        }
                    } finally {
                        // Each close is wrapped, so a failing close cannot replace the text
                        // already read.
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                } finally {
                    try {
                        inputStreamReader.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            httpURLConnection.disconnect();
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return "Error";
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
    }
}
