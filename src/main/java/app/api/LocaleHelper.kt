package app.api

/**
 * Turns a task's request (the JSON of com.caldano.utils.AppUtils.buildSoapJson) into the URL that
 * HttpClient posts, and the answer's "{...}" span into the JSON array text it encrypts, the way
 * HttpPostClient does for the older tasks.
 */
object LocaleHelper {

    fun prepareUrl(request: String): String = AppUtils.buildRequestUrl(request)

    /** The decrypted JSON text, or the failure text when the span does not decrypt. */
    fun extractJson(response: String): String = AppUtils.decrypt(response)
}
