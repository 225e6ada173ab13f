package com.melrivex.yjt.util;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.List;

public class RpcClient {
    private static final String TAG = RpcClient.class.getSimpleName();
    private String endpoint = "";
    private String host = "";
    private String method = "";

    public RpcClient(String endpoint, String host) {
        this.endpoint = endpoint;
        this.host = host;
    }

    public String invoke(String method, List<String> params) {
        this.method = method;
        SoapObject request = new SoapObject(endpoint, this.method);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                // Each entry must be "name#value", e.g. "id#42" becomes property id = 42. Only the
                // first two parts are used, and an entry without "#" throws here, outside the try.
                String[] tmp = params.get(i).split("#");
                request.addProperty(tmp[0], tmp[1]);
            }
        }
        SoapSerializationEnvelope message = new SoapSerializationEnvelope(110);
        message.bodyOut = request;
        // Makes ksoap2 serialize the request in the form .NET web services expect.
        message.dotNet = true;
        message.setOutputSoapObject(request);

        // Timeout of 30000 ms.
        HttpTransportSE transport = new HttpTransportSE(host, 30000);
        try {
            // The SOAP action is the namespace followed by the method name. Any failure in the
            // call or in reading the reply returns null.
            transport.call(endpoint + this.method, message);
            return ((SoapObject) message.bodyIn).getProperty(0).toString();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }
}
