// Backend stand-in: starts the stand-in of the app's server on 127.0.0.1 (HTTPS 443, HTTP 80).
package stub.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in of the app's backend. Every host the app names resolves to 127.0.0.1 through
 * stubs/server/hosts (-Djdk.net.hosts.file) and its certificate is trusted through
 * stubs/server/trust.p12 (-Djavax.net.ssl.trustStore), both set in surefire's argLine.
 */
public final class StubServer {
    private static final String PASSWORD = "changeit";
    private static boolean started;

    private StubServer() {
    }

    /** Every area of endpoints; a new area adds one line here. */
    static Router routes() {
        Router router = new Router();
        CommonApi.register(router);
        AccountApi.register(router);
        MessageApi.register(router);
        ProfileApi.register(router);
        WorkApi.register(router);
        PlazaApi.register(router);
        WalletApi.register(router);
        MemberApi.register(router);
        SettingsApi.register(router);
        MineApi.register(router);
        PublishApi.register(router);
        return router;
    }

    /** The folder holding seed.json and the key store (-Dstub.server.dir, else stubs/server). */
    static File dir() {
        return new File(System.getProperty("stub.server.dir", "stubs/server"));
    }

    /**
     * Starts HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 once per JVM. A port already bound
     * means the stand-in already runs (another class loader or process started it).
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread, so the listener threads are daemons and never hold the JVM.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "stub-server-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stand-in server did not start", failure[0]);
        }
        started = true;
    }

    private static void start() throws Exception {
        Store.get();
        Router router = routes();
        // One thread serves both listeners, so requests see the state one at a time.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(Thread.currentThread().isDaemon());
            return t;
        });
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", router);
            https.setExecutor(executor);
            https.start();
        } catch (BindException alreadyRunning) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", router);
            http.setExecutor(executor);
            http.start();
        } catch (BindException alreadyRunning) {
            // the HTTPS listener is ours; plain HTTP is served by the other instance
        }
    }

    private static SSLContext sslContext() throws Exception {
        // The JDK's own TLS, also under Robolectric (whose Conscrypt engine stalls the JDK's HttpsServer).
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(new File(dir(), "ks.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its curve tables on first use from the first provider; under
        // Robolectric that is Conscrypt, which cannot describe them. Set them up without it.
        Provider[] all = Security.getProviders();
        int jdk = 0;
        while (jdk < all.length && !"SUN".equals(all[jdk].getName())) {
            jdk++;
        }
        for (int i = 0; i < jdk && jdk < all.length; i++) {
            Security.removeProvider(all[i].getName());
        }
        try {
            ctx.createSSLEngine();
        } finally {
            for (int i = 0; i < jdk && jdk < all.length; i++) {
                Security.insertProviderAt(all[i], i + 1);
            }
        }
        return ctx;
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443 and http://127.0.0.1:80");
    }
}
