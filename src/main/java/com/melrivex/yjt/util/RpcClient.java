/*
 * Calls a SOAP web service with ksoap2 and returns the first property of the response as a string.
 * Each client is bound to one namespace and service URL. Each invoke builds a request from
 * "name#value" parameter strings, posts it with a 30-second timeout, and returns null on any
 * failure.
 */
package com.melrivex.yjt.util;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.List;

public class RpcClient {
    private static final String TAG = RpcClient.class.getSimpleName();
    private String namespace = "";
    private String serviceUrl = "";
    private String method = "";

    public RpcClient(String namespace, String serviceUrl) {
        this.namespace = namespace;
        this.serviceUrl = serviceUrl;
    }

    public String invoke(String method, List<String> params) {
        this.method = method;
        SoapObject request = new SoapObject(namespace, this.method);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                // Each entry is split on '#', so "id#42" adds property id with value "42".
                String[] nameAndValue = params.get(i).split("#");
                request.addProperty(nameAndValue[0], nameAndValue[1]);
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.bodyOut = request;
        // dotNet mode makes ksoap2 encode the request the way .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(serviceUrl, 30000);
        try {
            // The SOAP action is the namespace and method name joined with nothing between them.
            transport.call(namespace + this.method, envelope);
            // Only the first property of the response body is returned. An exception from the call
            // or from the cast returns null.
            return ((SoapObject) envelope.bodyIn).getProperty(0).toString();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }
}
