/*
 * Sends an Invoice to a remote server for PDF rendering and returns the file name from its reply,
 * or null on failure. Column choices saved as numeric strings turn on show flags of the invoice.
 * Gson then serializes it inside an invoice wrapper, and PostClient posts it as UTF-8 JSON to the
 * host given by Settings.getPdfServer.
 */
package com.dormevo.pay.time.service;

import android.content.Context;

import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.export.PostClient;
import com.dormevo.pay.time.export.Settings;
import com.bugsense.trace.BugSenseHandler;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Set;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class PDFService {
    private static final String TAG = "PDFService";
    public static String createPDF(Context context,Invoice invoice){
        Settings appPreferences = new Settings(context);
        Set<String> checkData = appPreferences.getInvoiceData();
        if(checkData!=null){
            Iterator<String> it = checkData.iterator();
            while(it.hasNext()){
                // Each saved entry is an index from 0 to 5 that turns one column on; other numbers
                // are ignored, flags are set here but never cleared, and a non-numeric entry
                // throws outside the try below.
                switch (Integer.parseInt(it.next())){
                    case 0:
                        invoice.setShowProject(true);
                        break;
                    case 1:
                        invoice.setShowBreak(true);
                        break;
                    case 2:
                        invoice.setShowOt(true);
                        break;
                    case 3:
                        invoice.setShowRate(true);
                        break;
                    case 4:
                        invoice.setShowAmount(true);
                        break;
                    case 5:
                        invoice.setShowNotes(true);
                        break;
                }
            }
        }
        Gson gson=new Gson();
        String entityString = "{\"invoice\":" + gson.toJson(invoice)+"}";
        String result = null;
        try {
            HttpPost httpPost = new HttpPost("http://" + appPreferences.getPdfServer() + "/commApp/doTimeInvoicePDF.action");
            StringEntity stringEntity = new StringEntity(entityString, "UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            result = PostClient.execute(httpPost);
            // Rejects a missing reply, the literal text null, and a reply containing a Struts
            // error report.
            if(result!=null&&!result.equals("null")&&result.indexOf("Struts Problem Report")==-1){
                // Drop the first and last character of the response
                String fileName = result.substring(1,result.length()-1);
                // For a reply in quotes such as "a.pdf" this yields a.pdf; a reply shorter than
                // two characters throws, lands in the catch, and the method returns null.
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        }
        return null;
    }
}
