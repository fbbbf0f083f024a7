/*
 * Posts a SOAP envelope or sends a GET to a web service and pulls one text value out of the XML
 * answer, using this same object as the SAX handler. StartParssing sends through parseLoginData
 * and keeps the text captured when Envelope closes, while startGetParssing captures at a closing
 * string element instead. The callbacks share datacount, jessonData and keyString, so calls on one
 * instance must not overlap. Failures are printed and yield null.
 */
package com.cybelio.parse;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParsingUtill extends DefaultHandler {
	/**
	 * datacount holds the text seen since the latest element opened; jessonData is what the public
	 * methods return.
	 */
	private String datacount,jessonData;
	String keyString="Envelope";
	/** Escapes a value for the SOAP envelope, so that markup characters stay text. A null value is sent as "null". */
	static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	/** Returns the answer's JSON text, or null when the request or its answer failed. */
	public String StartParssing(String key){
		// Cleared first so that an earlier call's result is never returned when this answer lacks
		// the element.
		jessonData = null;
		String response = parseLoginData(key);
		if (response == null) {
			return null;
		}
		try {
			android.util.Xml.parse(response,this);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return jessonData;
	}
	private String parseLoginData(String key){
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://www.ceo-service.example/CEODBService.asmx");
		httppost.setHeader("Content-Type","text/xml; charset=utf-8");
		try {
			StringEntity mEntity = new StringEntity(key);
			mEntity.setContentType("text/xml");
			httppost.setEntity(mEntity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpEntity entity;
		String res=null;
		try {
			// HttpClient reads this value as milliseconds, so connecting gives up after 40
			// seconds.
			httpclient.getParams().setParameter("http.connection.timeout", 40000);
			HttpResponse httpResponse = httpclient.execute(httppost);
			entity = httpResponse.getEntity();
			// A status other than 200 leaves res null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				res = EntityUtils.toString(entity);
			}
		}  catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// startElement resets datacount, so the captured text is that of the last element opened:
		// for <Envelope><Body><R>{"a":1}</R></Body></Envelope> the result is {"a":1}.
		if(localName.equals(keyString)){
			jessonData = datacount;
		}
	}
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		datacount = "";
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		  datacount = datacount.concat(new String(ch, start, length));
	}
	public String startGetParssing(String key){
		jessonData = null;
		String mString = null;
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(key));
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				mString = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mString == null) {
			return null;
		}
		try {
			// Set only after a successful fetch, and restored below even if parsing throws a
			// SAXException.
			keyString = "string";
			android.util.Xml.parse(mString,this);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		keyString="Envelope";
		return jessonData;
	}
}
