/*
 * Validates certificate material and reports the result as an int: 0 for fine, otherwise one of
 * the CertConstant status codes (6 expired, 7 not yet valid, 8 invalid). One method checks a
 * single X.509 certificate from a stream, one only checks that a CRL stream parses, and one walks
 * every entry of a loaded KeyStore. The class holds no state, and a single eager instance is
 * shared through getInstance. Input streams are read but never closed here, so the caller owns
 * them.
 */
package com.huawei.cloudsop.snb.cert;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 *证书检测工具类
 */
public final class CertCheckUtil
{
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(CertCheckUtil.class);
    /**
     * Created eagerly when the class loads; since no fields change, the shared instance can be
     * used from any thread.
     */
    private static final CertCheckUtil INSTANCE = new CertCheckUtil();

    private CertCheckUtil()
    {

    }

    public static CertCheckUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * checkCerValid:检测证书状态<br>
     *
     * @param certIS 证书文件流
     * @return int 检测结果，0表示正常
     */
    public int checkCerValid(InputStream certIS)
    {
        LOGGER.info("enter checkCerValid()...");
        int result = 0;
        CertificateFactory cf = null;
        Certificate certificate = null;
        try
        {
            cf = CertificateFactory.getInstance(CertConstant.CERT_TYPE_509);
            // generateCertificate reads only the first certificate from the stream; any further
            // certificates are left unread.
            certificate = cf.generateCertificate(certIS);
            X509Certificate cert = certificate instanceof X509Certificate ? (X509Certificate) certificate : null;
            if (null == cert)
            {
                LOGGER.error("Error: Certificate is not X509Certificate");
                return CertConstant.CERT_FILE_INVALID;
            }
            // checkValidity compares against the current time; its two specific exceptions are
            // subclasses of CertificateException, so they must be caught before the general catch
            // that maps to 8.
            cert.checkValidity();
        }
        catch (CertificateExpiredException e)
        {
            result = CertConstant.CERT_FILE_EXPIRED;
        }
        catch (CertificateNotYetValidException e)
        {
            result = CertConstant.FILE_NOT_YET_VALID;
        }
        catch (CertificateException e)
        {
            // Also covers an unparseable stream and a missing X.509 factory.
            result = CertConstant.CERT_FILE_INVALID;
        }
        LOGGER.info("check result:" + result);
        LOGGER.info("exit checkCerValid()...");
        return result;
    }

    /**
     * checkCrlValid:检测证书吊销列表状态<br>
     *
     * @param crlIS 吊销列表文件流
     * @return int 检测结果，0表示正常
     */
    public int checkCrlValid(InputStream crlIS)
    {
        LOGGER.info("enter checkCrlValid()...");
        int result = 0;
        CertificateFactory cf = null;
        try
        {
            cf = CertificateFactory.getInstance(CertConstant.CERT_TYPE_509);
            // Only parsing is checked; thisUpdate and nextUpdate are not compared against the
            // clock. A malformed CRL gives 7, while a missing factory gives 8.
            cf.generateCRL(crlIS);
        }
        catch (CRLException e)
        {
            result = CertConstant.FILE_NOT_YET_VALID;
        }
        catch (CertificateException e)
        {
            result = CertConstant.CERT_FILE_INVALID;
        }
        LOGGER.info("check result:" + result);
        LOGGER.info("exit checkCerValid()...");
        return result;
    }

    /**
     * checkKSValid:检测密钥库里的证书状态<br>
     *
     * @param inputKeyStore 密钥库
     * @return int 检测结果，0表示正常
     */
    public int checkKSValid(KeyStore inputKeyStore)
    {
        LOGGER.info("enter checkKSValid()...");
        int result = 0;
        boolean isContainIdentityCert = false;
        try
        {
            Enumeration<String> enums = inputKeyStore.aliases();
            while (enums.hasMoreElements())
            {
                String keyAlias = enums.nextElement();
                Certificate cert = inputKeyStore.getCertificate(keyAlias);
                // Once any alias is found to hold a private key entry the flag stays true, so
                // later aliases skip this lookup.
                if (!isContainIdentityCert)
                {
                    isContainIdentityCert = inputKeyStore.entryInstanceOf(keyAlias, KeyStore.PrivateKeyEntry.class);
                }
                // getCertificate gives null for an alias with no certificate, such as a secret key
                // entry, and that ends the whole check with 8.
                X509Certificate certificate = cert instanceof X509Certificate ? (X509Certificate) cert : null;
                if (null == certificate)
                {
                    LOGGER.error("Error: Certificate is not X509Certificate");
                    return CertConstant.CERT_FILE_INVALID;
                }
                // The first expired or not-yet-valid certificate ends the loop, so later aliases
                // go unchecked; with aliases a (valid) and b (expired) the result is 6.
                certificate.checkValidity();
            }

            // Valid certificates alone are not enough: a keystore with no private key entry,
            // including an empty one, returns 8.
            if (!isContainIdentityCert)
            {
                result = CertConstant.CERT_FILE_INVALID;
            }
        }
        catch (CertificateExpiredException e)
        {
            result = CertConstant.CERT_FILE_EXPIRED;
        }
        catch (CertificateNotYetValidException e)
        {
            result = CertConstant.FILE_NOT_YET_VALID;
        }
        catch (KeyStoreException e)
        {
            // Thrown when the keystore was never loaded; mapped to 8.
            LOGGER.info("KeyStoreException:", e);
            result = CertConstant.CERT_FILE_INVALID;
        }
        LOGGER.info("check result:" + result);
        LOGGER.info("exit checkKSValid()...");
        return result;
    }
}
