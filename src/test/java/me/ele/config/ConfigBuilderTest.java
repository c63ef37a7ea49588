package me.ele.config;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config client that the ssl flag sets up checks the server it talks to.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigBuilderTest {

    @Test
    public void sslClientRefusesAServerWhoseCertificateIsUnverified() {
        OkHttpClient client = ConfigBuilder.create(RuntimeEnvironment.getApplication()).setSslEnabled(true).getHttpClient();
        SSLSession unverified = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> {
                    throw new SSLPeerUnverifiedException("no peer certificate");
                });

        assertFalse(client.hostnameVerifier().verify("config.example.com", unverified));
    }
}
