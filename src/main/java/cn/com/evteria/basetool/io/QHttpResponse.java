/*
 * Holds the result of an HTTP exchange: status code, error text, body bytes, content metadata,
 * cookies and response headers. The fields are package-private, so code in this package fills them
 * and other code reads them through the getters; release empties and drops the cookies, headers
 * and body.
 */
package cn.com.evteria.basetool.io;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QHttpResponse
{
    /**
     * Stays -1 until a status code is stored.
     */
    int responseCode = -1;
    String errorMessage = "";
    byte[] data;
    long contentLength;
    String contentType;
    String charset;
    String url;
    ArrayList<String> cookies = new ArrayList<String>(1);
    HashMap<String, List<String>> headers = new HashMap<String, List<String>>(6);
    
    public byte[] getData()
    {
        return this.data;
    }
    
    public long getContentLength()
    {
        return this.contentLength;
    }
    
    public String getContentType()
    {
        return this.contentType;
    }
    
    public String getCharset()
    {
        return this.charset;
    }
    
    public String getErrorMessage()
    {
        return this.errorMessage;
    }
    
    public int getResponseCode()
    {
        return this.responseCode;
    }
    
    /**
     * Returns a new array each call; cookies is null after release, so call this before releasing.
     */
    public String[] getCookies()
    {
        return this.cookies.toArray(new String[0]);
    }
    
    public void release()
    {
        if (this.cookies != null)
        {
            this.cookies.clear();
        }
        this.cookies = null;
        this.data = null;
        
        if (this.headers != null)
        {
            this.headers.clear();
        }
        this.headers = null;
    }
    
    /**
     * Hands out the live map rather than a copy, so changes made by the caller alter this
     * response; it is null after release.
     */
    public final Map<String, List<String>> getHeaders()
    {
        return this.headers;
    }
}
