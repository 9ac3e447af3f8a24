/*
 * Uploads one image to a SOAP service in the background and reports the outcome to a
 * StatusReceiver on the main thread. start() queues the task on the shared thread pool,
 * doInBackground runs uploadImage on the input JSON, and onPostExecute hands the returned status
 * and the message field to the receiver. uploadImage encodes the file named in FILENAME, builds a
 * #$#-delimited command string, encrypts every request property, and decrypts the first element of
 * the JSON array reply. message is written in the background and read after completion, an order
 * AsyncTask guarantees.
 */
package app.task

import android.os.AsyncTask
import android.text.TextUtils
import app.api.ApiConstants
import app.api.AppUtils
import app.receiver.StatusReceiver
import org.ksoap2.SoapEnvelope
import org.ksoap2.SoapFault
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE
import org.json.JSONArray
import org.json.JSONObject

class ImageUploadTask(input:String, imageUploadReceiver: StatusReceiver):AsyncTask<Void,Void,String>(){
    private val SOAP_ACTION = "http://tempuri.org/UploadImage"
    private val METHOD_NAME = "UploadImage"
    private val NAMESPACE = "http://tempuri.org/"

    /**
     * Holds the server message from the parsed reply; it stays empty when no reply was parsed and
     * is passed to the receiver with the status.
     */
    private var message:String = ""
    private var receiver: StatusReceiver? = imageUploadReceiver
    private var input:String = input

    /**
     * Returns statusSuccess() or statusError() from the reply's status, and "Fail" for a SOAP
     * fault. It returns statusError() when encoding fails or anything throws. It returns an empty
     * string when the reply is the service-unavailable text or an empty array.
     */
    private fun  uploadImage(inputData:String): String {
        var res = ""
        try {
            val json = JSONObject(inputData)
            val imgStr = AppUtils.encodeImageToBase64(json.getString("FILENAME"))
            if(TextUtils.equals(imgStr,ApiConstants.statusError())){
                return ApiConstants.statusError()
            }

            // Fields are positional: MANDATEID fills two slots and %20 marks the blank ones.
            var updateInput = "UPDATE_MANDATE_PH_COPY#$#" +
                    json.getString("USERID") + "#$#" +
                    json.getString("PASSWORD") + "#$#" +
                    "%20#$#" +
                    "Y#$#" +
                    "%20#$#" +
                    "%20#$#" +
                    "%20#$#" +
                    "%20#$#" +
                    json.getString("BANKNAME") + "#$#" +
                    json.getString("ACCNO") + "#$#" +
                    json.getString("MANDATEID") + "#$#" +
                    "%20#$#" +
                    "%20#$#" +
                    json.getString("MANDATEID") + "#$#" +
                    json.getString("PAN") + "#$#" +
                    "A#$#" +
                    "CM"

            val request =  SoapObject(NAMESPACE,METHOD_NAME)
            request.addProperty("Userid",AppUtils.encrypt(json.getString("SERVER_USERNAME")))
            request.addProperty("Password",AppUtils.encrypt(json.getString("SERVER_PASSWORD")))
            request.addProperty("Input",AppUtils.encrypt(updateInput))
            request.addProperty("IMG",AppUtils.encrypt(imgStr))
            request.addProperty("DeviceID",AppUtils.encrypt(json.getString("DEVICE_ID")))
            // Unlike buildRequestUrl, this OSID ends at DEVICE_ID and leaves out the device name
            // and model.
            request.addProperty("OSID",AppUtils.encrypt(json.getString("OS_ID")+"$#$"+ json.getString("VERSION") + "$#\$M$#$"+ "%20" + "$#$"+  json.getString("IP_ADDRESS")+"$#$"+json.getString("LOGIN_TYPE")+"$#$"+json.getString("DEVICE_ID")))

            val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11)
            envelope.setOutputSoapObject(request)
            // The dotNet flag makes ksoap2 serialize the body in the form .NET services expect.
            envelope.dotNet = true
            val transport = HttpTransportSE(json.getString("URL"))
            transport.call(SOAP_ACTION, envelope)
            var result = envelope.bodyIn

            if (result is SoapFault) {
                res = "Fail"
            } else {
                val response = (result as SoapObject).getProperty(0).toString()
                if (response != "Service Unavailable.. Check Internet Settings") {
                    val responseText = AppUtils.decrypt(response)
                    val jResArr = JSONArray(responseText)
                    if(jResArr.length() > 0){
                        val jRes = jResArr.getJSONObject(0)
                        val status = jRes.getString(ApiConstants.statusTag())
                        val msg = jRes.getString(ApiConstants.messageTag())
                        message = msg
                        res = if (status == ApiConstants.statusSuccess()) {
                            ApiConstants.statusSuccess()
                        } else {
                            ApiConstants.statusError()
                        }
                    }

                }
            }

        }catch (e:Exception){
            res = ApiConstants.statusError()
        }
        return res
    }

    fun start(): AsyncTask<Void, Void, String> {
        return  executeOnExecutor(THREAD_POOL_EXECUTOR)
    }

    override fun doInBackground(vararg params: Void?): String {
        return uploadImage(input)
    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)
        receiver!!.onReceive(result,message)
    }
}
