/*
 * Sets up process-wide state when the app starts: a static instance and login flag, shared
 * helpers, default HTTPS trust and hostname checks that pass through to the platform's own, the IM
 * SDK when a token is stored, and the picture picker's image engine. attachBaseContext runs before
 * onCreate and stops the runtime's finalizer watchdog through reflection.
 */
package com.design.decorate;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.design.decorate.global.ContextUtils;
import com.design.decorate.global.Env;
import com.design.decorate.modulex.GlideEngine;
import com.design.decorate.modulex.TencentIMHelper;
import com.design.decorate.utils.SPUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyApplication extends MultiDexApplication {
    public static MyApplication instance;
    public static boolean isLogin;
    /**
     * onCreate sets this true right after initializing the IM SDK; it stays false when no token
     * was stored.
     */
    public static boolean imInit=false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtils.init(this);
        Utils.init(this);
        Env.getInstance(this);
        // The stored preferences are set up before the token is read below.
        SPUtils.initSP();
        //https证书与主机名按系统默认校验
        handleSSLHandshake();

        // Example: a missing or empty "token" gives isLogin false, so the IM SDK is skipped and
        // imInit stays false.
        isLogin = !TextUtils.isEmpty(SPUtils.getString("token"));
        if (isLogin){
            TencentIMHelper.INSTANCE.initSdk(this);
            imInit=true;
        }

        //图片选择
        PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine();
    }

    public static void handleSSLHandshake() {
        try {
            // A null KeyStore makes the factory use the platform's default trust store, and the
            // first manager is cast to X509TrustManager. Any failure in this block is swallowed,
            // and the earlier defaults then stay in place.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager systemTrust = (X509TrustManager) factory.getTrustManagers()[0];
            // This is captured before the default is replaced, so the new verifier calls the
            // earlier one rather than itself.
            final HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustCerts = new TrustManager[]{new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return systemTrust.getAcceptedIssuers();
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    systemTrust.checkClientTrusted(certs, authType);
                }

                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    systemTrust.checkServerTrusted(certs, authType);
                }
            }};

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustCerts, new SecureRandom());
            // Both defaults are process-wide and apply to every HttpsURLConnection opened
            // afterwards.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return systemVerifier.verify(s, sslSession);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // fix runs here, once the base context is attached and before onCreate.
        super.attachBaseContext(base);
        fix();
    }

    /**
     * Loads the finalizer watchdog daemon class, reads its static INSTANCE and calls the stop
     * method declared on its superclass. Any Throwable, such as a class or member missing on a
     * given runtime, is printed and ignored.
     */
    public void fix(){
        try {
            Class<?> cls  = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = cls.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = cls.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
