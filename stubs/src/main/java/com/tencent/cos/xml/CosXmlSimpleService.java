/**
 * Stand-in for Tencent COS XML SDK (com.tencent.cos.xml): the object storage client. Objects are stored by the
 * stand-in server: PUT {decorate.server}cos/{bucket}/{key} with the bytes, answered by the URL it serves them under.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The context and config are ignored here, whereas the real SDK takes its endpoint region and
 * https setting from the config.
 */
public class CosXmlSimpleService {

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /** Uploads request's file in the calling thread. */
    public CosXmlResult putObject(CosXmlRequest request) throws CosXmlClientException, CosXmlServiceException {
        // Credentials are fetched only so that their failure surfaces; the request below carries
        // no signature, whereas the real SDK signs each request with them.
        if (credentialProvider != null) {
            try {
                credentialProvider.getCredentials();
            } catch (QCloudClientException e) {
                throw new CosXmlClientException("credentials: " + e.getMessage(), e);
            }
        }
        File file = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
        if (!file.isFile()) {
            throw new CosXmlClientException("source file not found: " + request.getSrcPath(), null);
        }
        HttpUrl base = HttpUrl.parse(System.getProperty("decorate.server", "http://127.0.0.1:8360/"));
        if (base == null || request.getBucket() == null || request.getCosPath() == null) {
            throw new CosXmlClientException("bad server address, bucket or key", null);
        }
        HttpUrl url = base.newBuilder().addPathSegment("cos").addPathSegment(request.getBucket())
                .addPathSegments(request.getCosPath().replaceFirst("^/+", "")).build();
        Request http = new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        try (Response response = HTTP.newCall(http).execute()) {
            String body = response.body() == null ? "" : response.body().string().trim();
            if (response.code() != 200 || body.isEmpty()) {
                throw new CosXmlServiceException("upload answered " + response.code() + ": " + body);
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = body;
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e.getMessage(), e);
        }
    }
}
