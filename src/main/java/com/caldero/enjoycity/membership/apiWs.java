/*
 * Runs one SOAP call to the MobileWsTec.asmx service on a background thread and hands the reply
 * string to a globalEvents listener on the UI thread. CallMethod builds the endpoint and SOAP
 * action from GlobalClass.WSURL and starts the task, and doInBackground turns the parameter string
 * into request properties and returns the primitive response. Failures come back as text starting
 * with "false|", so callers read success and error from the same string.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class apiWs extends AsyncTask<String, Void, String> {
    GlobalClass globalVariable;
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "";
    String METHOD_NAME = "";
    String URL = "";

    private Context mContext;
    globalEvents _globalEventListener;

    /**
     * Leaves globalVariable unset; CallMethod fills it from the context's application context, so
     * any context works here.
     */
    public apiWs(Context context) {
        this.mContext = context;
    }

    /**
     * The context passed here must itself be the GlobalClass application object, or the cast
     * fails.
     */
    public apiWs(Context context, globalEvents events) {
        this._globalEventListener = events;
        this.mContext = context;

        this.globalVariable = (GlobalClass) context;
    }

    public void setMyEventListener(globalEvents eventlistener) {
        this._globalEventListener = eventlistener;
    }

    /**
     * The listener must be set first, because both the offline path and onPostExecute call it.
     * Each instance can be executed only once, so callers build a new apiWs for every request.
     */
    public void CallMethod(String methodName, String ParamStrints) {
        this.globalVariable = (GlobalClass) this.mContext.getApplicationContext();
        Log.e("globalVariable.WSURL", this.globalVariable.WSURL);
        // Drops the last character of WSURL, such as a trailing slash, and the method name is
        // appended below to form the action.
        this.SOAP_ACTION = this.globalVariable.WSURL.substring(0,this.globalVariable.WSURL.length()-1);

        this.URL = this.globalVariable.WSURL + "MobileWsTec.asmx";
        this.METHOD_NAME = methodName;
        this.SOAP_ACTION += methodName;
        if (this.globalVariable.isNetworkAvailable()) {
            execute(ParamStrints);
            return;
        }
        // When offline the task never starts, and the listener is called at once on the calling
        // thread.
        this._globalEventListener.dataFromAPI("false|Internet Not Available");
    }

    protected void onPostExecute(String result) {
        this._globalEventListener.dataFromAPI(result);
    }
    private  void checkResult(String result){
        if (result.startsWith("1:validateUser:")) {
            result = result.replace("1:validateUser:", "");
            if (!result.contains("|")) {
                return;
            }
            result.split("\\|");
        }
    }

    @Override
    protected String doInBackground(String... Parameters) {
        // Parameters arrive as "name~value" pairs
        String[] params = Parameters[0].split("~");
        SoapObject Request = new SoapObject(this.NAMESPACE, this.METHOD_NAME);
        // With "Paras~x" the split gives two parts, so the loop runs once and adds the property
        // Paras with the value x.
        for (int PropCount = 0; PropCount < (params.length / 2) + 1; PropCount++) {
            PropertyInfo info = new PropertyInfo();
            info.setName(params[PropCount]);
            info.setType(String.class);
            PropCount++;
            info.setValue(params[PropCount]);
            Request.addProperty(info);
        }
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        Envelope.dotNet = true;
        Envelope.setOutputSoapObject(Request);

        HttpTransportSE HttpRequest = new HttpTransportSE(this.URL);
        try {
            HttpRequest.call(this.SOAP_ACTION, Envelope);
            return ((SoapPrimitive) Envelope.getResponse()).toString();
        } catch (Exception aExc) {
            // Any transport or cast failure becomes "false|" plus the exception message, which
            // callers treat as an error reply.
            return "false|" + aExc.getMessage();
        }
    }
}
