/*
 * Describes one HTTP request: its URL, method, optional body, content type, HTTPS flag and
 * headers. Callers get instances only through newHttpRequest, which screens its arguments before
 * the private constructor copies the body. Headers are stored one entry per name, and release
 * drops both the headers and the body.
 */
package cn.com.evteria.basetool.io;

import cn.com.evteria.basetool.utils.Pair;

import java.util.ArrayList;

public final class QHttpRequest
{
    public static enum RequestMethod
    {
        GET,
        POST,
        HEAD;
    }
    
    boolean isHttps;
    byte[] post;
    String url;
    String version = "";
    String contentType;
    RequestMethod method = RequestMethod.GET;
    ArrayList<Pair<String, String>> headers;
    
    /**
     * A non-null body forces a content type, form-encoded when none or an empty one is given, and
     * turns GET into POST while HEAD and POST stay as they are. The body is copied, so later
     * changes to the caller's array don't reach the request.
     */
    private QHttpRequest(String url, byte[] post, RequestMethod method, String contentType, boolean https)
    {
        this.url = url;
        this.method = method;
        
        if (post != null)
        {
            if (contentType == null || contentType.length() == 0)
            {
                contentType = "application/x-www-form-urlencoded";
            }
            
            this.post = new byte[post.length];
            System.arraycopy(post, 0, this.post, 0, this.post.length);
            
            if (this.method == RequestMethod.GET)
            {
                this.method = RequestMethod.POST;
            }
        }
        this.contentType = contentType;
        this.isHttps = https;
    }
    
    /**
     * Returns null rather than throwing when the URL is null or a POST has no body; for example
     * (url, GET, bytes, null, false) yields a form-encoded POST.
     */
    public static QHttpRequest newHttpRequest(String url, RequestMethod m, byte[] post, String contentType, boolean https)
    {
        if (url == null) return null;
        
        if (m == RequestMethod.POST && post == null)
        {
            return null;
        }
        
        if (m == RequestMethod.POST && contentType == null)
        {
            contentType = "application/x-www-form-urlencoded";
        }
        
        return new QHttpRequest(url, post, m, contentType, https);
    }
    
    public void addRequestHeader(String name, String value)
    {
        // The headers list is created lazily, so this must run before addPairToList iterates it.
        checkHeaderisNull();
        addPairToList(new Pair<String, String>(name, value));
    }
    
    private void addPairToList(Pair<String, String> p)
    {
        // Names are compared with String equals, so matching is case-sensitive; a repeated name
        // overwrites the earlier value instead of adding a second entry.
        for(Pair<String, String> pv : headers)
        {
            if (p.getKey().equals(pv.getKey()))
            {
                pv.setValue(p.getValue());
                return;
            }
        }
        headers.add(p);
    }
    
    private void checkHeaderisNull()
    {
        if (this.headers == null)
        {
            this.headers = new ArrayList<Pair<String, String>>(3);
        }
    }
    
    /**
     * addRequestHeader still works after this, because the list is recreated on demand.
     */
    public void release()
    {
        if (this.headers != null)
        {
            this.headers.clear();
        }
        this.headers = null;
        this.post = null;
    }
}
