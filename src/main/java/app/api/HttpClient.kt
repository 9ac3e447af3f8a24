package app.api

import android.annotation.SuppressLint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

object HttpClient {

    @SuppressLint("DefaultLocale")
    private fun sendPost(url: String): String {
        var defaultError = ApiConstants.defaultResult.text()
        var connection: HttpURLConnection? = null

        return try {
            // Everything after the first "?" becomes the form body and any later "?" pieces are
            // dropped; a URL without a query throws on parts[1], which ends in the default text.
            val parts = LocaleHelper.prepareUrl(url).split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
            val serverUrl = URL(parts[0])
            val postData = parts[1].trim { it <= ' ' }.toByteArray(Charsets.UTF_8)

            connection = if (url.lowercase(Locale.getDefault()).startsWith("https")) {
                serverUrl.openConnection() as HttpsURLConnection
            } else {
                serverUrl.openConnection() as HttpURLConnection
            }

            connection.apply {
                connectTimeout = 30000
                readTimeout = 45000
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // Content-Length counts UTF-8 bytes, not characters, so "é" adds two.
                setRequestProperty("Content-Length", postData.size.toString())
                connect()

                outputStream.apply {
                    write(postData)
                    flush()
                }
            }

            // Any status other than 200, including other 2xx codes, returns the default text
            // without reading the body.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return defaultError
            }

            val result = StringBuilder()
            val inputStream = connection.inputStream
            // Failures while closing are ignored; the text read so far is still returned.
            try {
                val streamReader = InputStreamReader(inputStream)
                try {
                    val reader = BufferedReader(streamReader)
                    try {
                        // readLine drops line breaks, so lines are joined with no separator.
                        var line = reader.readLine()
                        while (line != null) {
                            result.append(line)
                            line = reader.readLine()
                        }
                    } finally {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            defaultError = ApiConstants.defaultResult.text()
                        }
                    }
                } finally {
                    try {
                        streamReader.close()
                    } catch (e: IOException) {
                        defaultError = ApiConstants.defaultResult.text()
                    }
                }
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    defaultError = ApiConstants.defaultResult.text()
                }
            }

            result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            defaultError
        } finally {
            connection?.disconnect()
        }
    }

    @Suppress("unused")
    fun request(url: String): String {
        val raw = sendPost(url)
        return try {
            // Keeps the span from the first "{" to the last "}", e.g. "ok{\"a\":1}x" gives
            // "{\"a\":1}"; if either brace is missing, substring throws and the default text is
            // returned.
            val start = raw.indexOf("{")
            val end = raw.lastIndexOf("}") + 1
            LocaleHelper.extractJson(raw.substring(start, end))
        } catch (e: Exception) {
            e.printStackTrace()
            ApiConstants.defaultResult.text()
        }
    }
}
