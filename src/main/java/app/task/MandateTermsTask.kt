/*
 * Fetches mandate terms text from a URL in the background and reports status, message and a
 * RegMandateTermsInfo to a MandateSingleReceiver. start(url) runs the task on the thread pool,
 * doInBackground passes params[0] to HttpClient.request, and onPostExecute resets status and
 * message to the error defaults before parsing. Replies equal to statusError(), or empty per
 * AppUtils.isEmptyValue, skip parsing, so the receiver gets the defaults and a null info.
 */
package app.task

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.text.TextUtils
import app.api.ApiConstants
import app.api.AppUtils
import app.api.HttpClient
import app.receiver.MandateSingleReceiver
import com.example.emandatelib.model.RegMandateTermsInfo
import org.json.JSONArray
import java.util.regex.Pattern

class MandateTermsTask(regMandateTermsandCondtionStatusReceiver: MandateSingleReceiver) : AsyncTask<String, Void, String>(){

    private var receiver: MandateSingleReceiver? = regMandateTermsandCondtionStatusReceiver
    private lateinit var status :String
    private var result : RegMandateTermsInfo? = null
    private var message = ""

    /**
     * Reads only the first array element. A status of 0 is an error carrying the server message or
     * the default one. A non-numeric status throws and ends in the catch. Success is set before
     * the status is inspected, so a non-zero code that matches no branch reports success with a
     * null info. An empty array keeps the error set on entry.
     */
    private fun parseResponse(responseText:String?) {
        status = ApiConstants.statusError()
        try {
            val jResArr = JSONArray(responseText)
            if(jResArr.length() > 0) {
                status = ApiConstants.statusSuccess()

                val jRes = jResArr.getJSONObject(0)
                val statusRes = jRes.getString(ApiConstants.statusTag())
                val statusCode = statusRes.toInt()
                if(statusCode == 0){
                    status = ApiConstants.statusError()
                    message = jRes.getString(ApiConstants.messageTag())
                    if(AppUtils.isEmptyValue(message))
                        message = ApiConstants.defaultMessage()
                }else if(TextUtils.equals(statusRes, ApiConstants.statusSuccess())){
                    status = ApiConstants.statusSuccess()
                    var msg = ""
                    val vUrl = jRes.getString(ApiConstants.videoUrlTag())

                    val MsgArray: Array<String> = Regex("#\\$@").split(jRes.getString(ApiConstants.messageTag()), 0).toTypedArray()
                    var termsnew = ""
                    // Each piece split on the *$BR$* marker gets two newlines in front, so
                    // A*$BR$*B becomes two newlines, A, two newlines, B.
                    if(jRes.getString(ApiConstants.messageTag()).contains("*\$BR\$*")){
                        val MsgArrayTerms : Array<String> = Pattern.compile("(\\*\\\$BR\\\$\\*)").split(jRes.getString(ApiConstants.messageTag()))
                        for(iterable in MsgArrayTerms){
                            termsnew +="\n\n" + iterable
                        }
                        msg = termsnew
                    }else{
                        msg = jRes.getString(ApiConstants.messageTag())
                    }
                    result = RegMandateTermsInfo(msg, vUrl)

                }else if(TextUtils.equals(statusRes, ApiConstants.statusOther())){
                    status = ApiConstants.statusOther()
                    message = ApiConstants.messageOther()
                }else if(TextUtils.equals(statusRes, ApiConstants.statusSessionError())){
                    status = ApiConstants.statusSessionError()
                    message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time."
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            status = ApiConstants.statusError()
            message = ApiConstants.defaultMessage()
        }
    }

    override fun doInBackground(vararg params: String): String {
        val url = params[0]
        return HttpClient.request(url)
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        status = ApiConstants.statusError()
        message = ApiConstants.defaultMessage()
        if (!(TextUtils.equals(result,ApiConstants.statusError())||AppUtils.isEmptyValue(result))) {
            parseResponse(result)
        }
        receiver!!.onReceive(status,message,this.result)
    }

    /**
     * The URL passes through to doInBackground, which reads only the first argument; a task
     * instance can be started only once.
     */
    @SuppressLint("NewApi")
    fun start(vararg params: String): AsyncTask<String, Void, String> {
        return  executeOnExecutor(THREAD_POOL_EXECUTOR, *params)
    }
}
