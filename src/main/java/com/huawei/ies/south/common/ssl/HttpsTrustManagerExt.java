/*
 * Wraps another X509ExtendedTrustManager and forwards every trust check to it. After a server
 * chain passes on a socket or engine, it can also require the peer host name to match the leaf
 * certificate. That extra step runs only when SSLOption.isCheckCNHost() is true. The host comes
 * from the handshake session, and the match compares it with the DNS and IP subject alternative
 * names first, then with each CN in the subject. Client checks and the accepted-issuer list are
 * passed through unchanged.
 */
package com.huawei.ies.south.common.ssl;

import com.huawei.bsp.ssl.SSLCustom;
import com.huawei.bsp.ssl.SSLOption;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * Description: 证书校验的TrustManager，校验交给被包装的TrustManager；
 * 开启checkCNHost时，还校验对端主机与服务端证书的CN或SAN一致
 *
 */
public class HttpsTrustManagerExt extends X509ExtendedTrustManager {
    private final X509ExtendedTrustManager trustManager;

    private final SSLOption option;

    public HttpsTrustManagerExt(X509ExtendedTrustManager trustManager, SSLOption option, SSLCustom custom) {
        this.trustManager = trustManager;
        this.option = option;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
        throws CertificateException {
        trustManager.checkClientTrusted(chain, authType, socket);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
        throws CertificateException {
        // The wrapped manager validates the chain first, so the host check only runs on a chain it
        // already accepts.
        trustManager.checkServerTrusted(chain, authType, socket);
        // The handshake session is only available from an SSLSocket; for any other socket type,
        // just the wrapped check applies.
        if (socket instanceof SSLSocket) {
            checkHost(chain, ((SSLSocket) socket).getHandshakeSession());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
        throws CertificateException {
        trustManager.checkClientTrusted(chain, authType, engine);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
        throws CertificateException {
        trustManager.checkServerTrusted(chain, authType, engine);
        // With a null engine there is no session to read a host from, so only the wrapped check
        // applies.
        if (engine != null) {
            checkHost(chain, engine.getHandshakeSession());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // This form has no socket or engine and therefore no peer host, so only the wrapped check
        // runs here.
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }

    /**
     * 对端主机须与服务端证书的SAN（DNS或IP）或CN一致
     */
    private void checkHost(X509Certificate[] chain, SSLSession session) throws CertificateException {
        // With the option off, the host check does nothing, even if the session or chain is
        // missing.
        if (!option.isCheckCNHost()) {
            return;
        }
        // A missing session leaves host null, and the next line rejects that when checking is on.
        String host = session == null ? null : session.getPeerHost();
        // chain[0] is the server's own leaf certificate. A null or empty chain, or a host that
        // matches no name, fails the handshake with a CertificateException.
        if (host == null || chain == null || chain.length == 0 || !isHostMatch(chain[0], host)) {
            throw new CertificateException("Peer host does not match the server certificate.");
        }
    }

    private static boolean isHostMatch(X509Certificate cert, String host) throws CertificateException {
        // Returns null when the certificate has no SAN extension. Each entry is a list of an
        // Integer type tag and the name value.
        Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
        if (altNames != null) {
            for (List<?> altName : altNames) {
                // 2: DNS名称，7: IP地址
                Object type = altName.get(0);
                // Only DNS and IP entries count, compared as plain case-insensitive text. A DNS
                // entry "Node1.local" matches host "node1.local".
                if ((Integer.valueOf(2).equals(type) || Integer.valueOf(7).equals(type))
                    && host.equalsIgnoreCase(String.valueOf(altName.get(1)))) {
                    return true;
                }
            }
        }
        try {
            // Parses the subject distinguished name and checks every CN. For a subject
            // "CN=node1,O=Org", host "NODE1" matches. The CN is checked even when SAN entries
            // exist but none matched.
            for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType()) && host.equalsIgnoreCase(String.valueOf(rdn.getValue()))) {
                    return true;
                }
            }
        } catch (InvalidNameException e) {
            // A subject that cannot be parsed is reported as a certificate failure, so the
            // handshake fails rather than continuing.
            throw new CertificateException(e);
        }
        // No SAN or CN matched; checkHost turns this into a CertificateException.
        return false;
    }
}
