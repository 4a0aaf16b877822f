/*
 * Sends one form-encoded POST, whose body is always a=a, to the URL given at construction and
 * returns the reply as text. A 200 reply yields its body, any other status an empty string, and
 * any caught exception null. The client's connections are shut down before returning in all three
 * cases.
 */
package com.obleto.crack.electricscreen;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PostRequest {

	private String url;

	public PostRequest(String url) {
		this.url = url;
	}

	public String sendPost() {
		String response = new String();
		HttpParams httpParams = new BasicHttpParams();
		// Both the connect wait and the socket read are capped at 50000 ms, and pooled connections
		// are checked for staleness before reuse.
		httpParams.setIntParameter("http.socket.timeout", 50000).setIntParameter("http.connection.timeout", 50000).setBooleanParameter("http.connection.stalecheck",
				true);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		client.setParams(httpParams);
		try {
			String value = "a=a";
			byte[] content = value.getBytes();

			ByteArrayEntity entity = new ByteArrayEntity(content);
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(entity);

			HttpResponse res = client.execute(post);

			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(res.getEntity());
			}

		} catch (ClientProtocolException e) {
			response = null;
		} catch (IOException e) {
			response = null;
		} catch (Exception e) {
			response = null;
		}
		client.getConnectionManager().shutdown();
		return response;
	}
}
