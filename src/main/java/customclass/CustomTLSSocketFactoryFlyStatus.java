/*
 * Builds an SSL socket factory on a TLS context that trusts the platform's default X509 trust
 * manager. Every socket-creation call is passed to that context's factory, and each socket it
 * returns gets TLS 1.2 added to its enabled protocols before it is handed back. The trust manager
 * is looked up once, in the constructor, and kept in a field. From then on
 * systemDefaultTrustManager() returns that same object, so a caller can pair it with this factory.
 * Cipher-suite queries go straight to the wrapped factory.
 */
package customclass;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory that turns TLS 1.2 on for every socket it makes, next to the protocols the
 * socket already has, for older platforms where it is supported but off by default. It trusts the
 * system's certificate authorities, the same ones systemDefaultTrustManager() returns.
 */
public class CustomTLSSocketFactoryFlyStatus extends SSLSocketFactory {

    /**
     * The protocol name as JSSE spells it. It is compared exactly against the socket's enabled and
     * supported protocol lists.
     */
    private static final String TLS_1_2 = "TLSv1.2";

    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public CustomTLSSocketFactoryFlyStatus() throws KeyManagementException, NoSuchAlgorithmException {
        // The field is still null at this point, so this call does the full lookup. Every later
        // call returns the object stored here.
        trustManager = systemDefaultTrustManager();
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null random lets the provider
        // pick its default SecureRandom.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    /**
     * The platform's X509 trust manager over the system key store; OkHttp needs it next to the
     * socket factory.
     */
    public X509TrustManager systemDefaultTrustManager() throws NoSuchAlgorithmException {
        if (trustManager != null) {
            return trustManager;
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // Passing a null key store makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException("No system key store", e);
        }
        // The first X509 manager found is returned, and any others are ignored.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509 trust manager: " + Arrays.toString(factory.getTrustManagers()));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This is the layered overload, which wraps an already connected socket. The result is
        // patched the same way as a new socket.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTls12(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds TLS 1.2 to the socket's enabled protocols when the socket supports it and has it off.
     */
    private Socket enableTls12(Socket socket) {
        // Sockets that are not SSL sockets are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // The array is copied into an ArrayList because the list from Arrays.asList has a
            // fixed size, and add on it would throw.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            // Both checks are needed, because enabling a protocol the socket does not support
            // makes setEnabledProtocols throw IllegalArgumentException. For example, with enabled
            // [TLSv1] and supported [TLSv1, TLSv1.1, TLSv1.2], the socket ends with [TLSv1,
            // TLSv1.2], and the protocols already enabled stay on.
            if (!enabled.contains(TLS_1_2) && Arrays.asList(sslSocket.getSupportedProtocols()).contains(TLS_1_2)) {
                enabled.add(TLS_1_2);
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }
}
