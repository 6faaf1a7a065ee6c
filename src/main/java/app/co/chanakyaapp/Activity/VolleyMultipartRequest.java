/*
 * Builds a multipart/form-data body by hand for Volley. getBody writes, all in memory, one text
 * part per getParams entry, then one file part per getByteData entry, then the closing boundary.
 * Subclasses override those two methods to supply content. parseNetworkResponse passes the raw
 * NetworkResponse to the listener unchanged.
 */
package app.co.chanakyaapp.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: getParams() as text fields and
 * getByteData() as file parts. The listener gets the whole NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * One boundary per request object, used by both the Content-Type header and every part so the
     * server can split the body.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty text part rather than skipped.
                    writePart(bos, "name=\"" + entry.getKey() + "\"", null,
                            (entry.getValue() == null ? "" : entry.getValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // Every file part carries the DataPart's file name and is labelled
                    // application/octet-stream, whatever its content.
                    writePart(bos, "name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"",
                            "application/octet-stream", part.getContent());
                }
            }
            // The final delimiter ends with two extra dashes, which marks the end of the body.
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the IOException declared by the stream's
            // write methods is wrapped in one.
            throw new AuthFailureError("multipart body could not be built", e);
        }
        return bos.toByteArray();
    }

    /**
     * Lays out each part as: dashes and boundary, CRLF, the disposition line, an optional
     * Content-Type line, a blank line, the raw bytes and a trailing CRLF. For example, a field
     * called mobile becomes --apiclient-42, then Content-Disposition: form-data; name="mobile",
     * then a blank line and its value.
     */
    private void writePart(ByteArrayOutputStream bos, String disposition, String type, byte[] content) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; ").append(disposition).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        bos.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file parts of the body, by field name.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null means the body has no file parts.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole response, including status code, headers and bytes, goes to the listener, with
        // a cache entry parsed from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * Holds a file name and its bytes as given. The accessors are package-private for getBody.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;

        public DataPart(String name, byte[] data) {
            fileName = name;
            content = data;
        }

        String getFileName() {
            return fileName;
        }

        byte[] getContent() {
            return content;
        }
    }
}
