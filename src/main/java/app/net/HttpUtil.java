/*
 * Sends HTTP requests and parses the response body as a JSON object. buildQuery turns a parameter
 * map into a URL-encoded query string that get and uploadFile append to their URL. get issues a
 * GET and parses the body only on status 200, returning null otherwise. uploadFile posts one file
 * as a multipart/form-data part named img, parses the reply and then deletes the local file. Both
 * read the response into a ResponseBuffer with StreamUtil.copy.
 */
package app.net;

import app.io.ResponseBuffer;
import app.io.StreamUtil;
import app.util.Logger;
import app.util.StringUtils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	private static final String TAG = "a";

	public static String buildQuery(Map<String, String> params) {

		// A null or empty map yields an empty string, which uploadFile then leaves off the URL.
		if (params == null || params.size() == 0) {// 没有请求参数
			return "";
		}

		StringBuilder buffer = new StringBuilder();
		Set<String> keys = params.keySet();
		Iterator<String> it = keys.iterator();

		while (it.hasNext()) {
			String key = it.next();
			String value = params.get(key);

			// The separator goes before every pair except the first. For example, a=1 and b="x y"
			// give a=1&b=x+y, in the map's iteration order.
			if (buffer.length() != 0) {
				buffer.append("&");
			}

			try {
				buffer.append(URLEncoder.encode(key, "UTF-8")).append("=")
						.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// 忽略
			}
		}

		return buffer.toString();
	}

	public static JSONObject uploadFile(String url, Map<String, String> params, File file) throws JSONException, IOException{
		 

		String query = buildQuery(params);
		if(StringUtils.isNotEmpty(query)){
			url += "?"+query;
		}
		JSONObject jsonresult = null;
		HttpURLConnection conn = null;
		// A random UUID serves as the multipart boundary and appears both in the Content-Type
		// header and in each delimiter line.
		String boundary = UUID.randomUUID().toString();
		ResponseBuffer output = new ResponseBuffer();
		String newLine = "\r\n";
		String prefix = "--";
		Log.i("jdoe", "HttpUtil.java....uploadFile()......enter");
		
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setReadTimeout(10*1000*1000);
		conn.setConnectTimeout(10*1000*1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "utf-8");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);		
		
		// When the file is null or missing, no body is written and no response is read, so the
		// method returns null.
		if (file != null && file.exists()) {
			Log.i("jdoe", "HttpUtil.java....uploadFile()......file is null? " + (file == null));
	            OutputStream outputSteam = conn.getOutputStream();
	            DataOutputStream dos = new DataOutputStream(outputSteam);
	            StringBuffer sb = new StringBuffer();
	            // The part header is the boundary prefixed by --, a Content-Disposition line
	            // naming field img and the file name, a Content-Type line and a blank line, each
	            // ending in CRLF.
	            sb.append(prefix);
	            sb.append(boundary);
	            sb.append(newLine);
	            sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + newLine);
	            sb.append("Content-Type: application/octet-stream; charset=utf-8"+ newLine);
	            sb.append(newLine);	                        
	            dos.write(sb.toString().getBytes());
	            
	            InputStream is = new FileInputStream(file);
	            byte[] bytes = new byte[1024];
	            int len;
	            // The file is streamed 1024 bytes at a time, so it is never held in memory whole.
	            while((len=is.read(bytes))!=-1){
	                dos.write(bytes, 0, len);
	            }
	            is.close();
	            dos.write(newLine.getBytes());	            
	            
	            // The closing delimiter wraps the boundary in -- on both sides and marks the end
	            // of the only part.
	            byte[] endData = (prefix+boundary+prefix+newLine).getBytes();	            
	            dos.write(endData);	            
	            dos.flush();

	            Logger.info(TAG, "conn.getResponseCode() = " + conn.getResponseCode() + 
	            			"....msg..."+conn.getResponseMessage() + "..stringbuffer is " + sb.toString()
	            			+ " file.size " + file.getUsableSpace());
	            // The body is read whatever the status; for an error status
	            // HttpURLConnection.getInputStream throws IOException, which reaches the caller.
	            StreamUtil.copy(conn.getInputStream(), output);	            
	            String text = output.toString();
	            
				jsonresult = new JSONObject(text);
			}
		// The file is deleted whenever it is non-null, whether or not it was sent; an exception
		// earlier skips this step.
		if (file != null) {
			file.delete();
		}
		return jsonresult;
	}
	
	public static JSONObject get(String url, Map<String, String> params)
			throws IOException, JSONException {
		String query = buildQuery(params);
		// The ? is appended even when the query is empty, so such a URL ends in ?.
		url += "?" + query;

		Logger.debug(TAG, "HTTP请求URL为:" + url);

		ResponseBuffer output = new ResponseBuffer();
		InputStream in = null;
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("GET");

			// getResponseCode performs the request. Any status other than 200, even another 2xx
			// code, returns null without reading the body.
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();
				StreamUtil.copy(in, output);
				String text = output.toString();
				Log.i(TAG, "HTTP响应内容为:" + text);
				return new JSONObject(text);
			} else {
				return null;
			}

		} finally {
			// Both closes swallow exceptions, and closeInput accepts the null in left when the
			// status was not 200.
			StreamUtil.closeOutput(output);
			StreamUtil.closeInput(in);
		}
	}
}
