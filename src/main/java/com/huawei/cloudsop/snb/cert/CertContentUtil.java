/*
 * Loads keystores and turns X.509 certificates and CRLs into plain data: maps keyed by the
 * CertConstant digit strings, PEM-style strings, or Base64 of a whole file. The stream-based parse
 * methods close their stream in a finally block through Helper.closeStream, whatever the outcome,
 * while getKeyStore leaves its stream to the caller. Errors are logged and turned into an empty
 * map, an empty or partial list, an empty string, or a possibly unusable KeyStore, never rethrown,
 * except a ClassCastException or NullPointerException in parseIdentityCertInfo. The class has no
 * mutable state and is used through one eagerly created instance, except for the static
 * getKeystoreOriginContent.
 */
package com.huawei.cloudsop.snb.cert;

import com.huawei.cloudsop.snb.sdk.utils.KeyStoreUtils;
import com.huawei.cloudsop.snb.southcbb.util.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CertContentUtil
{
    private static final Logger LOGGER = LoggerFactory.getLogger(CertContentUtil.class);
    
    private static final CertContentUtil INSTANCE = new CertContentUtil();
    
    private CertContentUtil()
    {
        
    }
    
    public static CertContentUtil getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * getKeyStore:通过证书类型，证书文件流和证书密码获取KeyStore实例<br>
     * 
     * @return KeyStore 加载后的密钥库，获取失败时可能为null
     */
    public KeyStore getKeyStore(String storeType, InputStream inputStream, char[] storePass)
    {
        KeyStore inputKeyStore = null;
        try
        {
            // If creating the instance fails, null is returned; if only load fails, the created
            // but unloaded store is returned, and calls such as aliases() on it throw
            // KeyStoreException.
            inputKeyStore = KeyStoreUtils.getKeyStore(storeType);
            // Per the KeyStore contract, a null stream makes load create an empty store; the
            // stream is not closed here.
            inputKeyStore.load(inputStream, storePass);
        }
        catch (KeyStoreException e)
        {
            LOGGER.error("getKeyStore KeyStoreException:", e);
        }
        catch (NoSuchAlgorithmException e)
        {
            LOGGER.error("getKeyStore NoSuchAlgorithmException:", e);
        }
        catch (CertificateException e)
        {
            LOGGER.error("getKeyStore CertificateException:", e);
        }
        catch (IOException e)
        {
            LOGGER.error("getKeyStore IOException:", e);
        }
        catch (NoSuchProviderException e)
        {
            LOGGER.error("Can not find specified security provider of {} of certificate type.", storeType, e);
        }
        return inputKeyStore;
    }
    
    /**
     * Returns an empty string for a null date; a new SimpleDateFormat is built on every call,
     * since that class is not safe to share across threads.
     */
    private String getFormatedDate(Date oriDate, String format)
    {
        String date = "";
        if (oriDate != null)
        {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            date = formatter.format(oriDate);
        }
        return date;
    }
    
    /**
     * parseCrlCertInfo:解析CRL吊销列表中的证书信息<br>
     * 
     * @return Map<String,String> 吊销列表信息
     */
    public Map<String, String> parseCrlCertInfo(InputStream inputStream)
    {
        LOGGER.info("enter parseCrlCertInfo()...");
        HashMap<String, String> certInfo = new HashMap<String, String>();
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance(CertConstant.CERT_TYPE_509);
            // All CRLs in the stream are parsed, but only the first is turned into map entries; an
            // empty collection leaves the map empty.
            Collection crlCol = cf.generateCRLs(inputStream);
            Iterator<X509CRL> it = crlCol.iterator();
            if (it.hasNext())
            {
                X509CRL crl = it.next();
                // A CRL has no subject, so its issuer is stored under the owner key.
                certInfo.put(CertConstant.CERT_OWNER, crl.getIssuerX500Principal().toString());
                certInfo.put(CertConstant.CERT_DATE_START, getFormatedDate(crl.getThisUpdate(),
                    CertConstant.CERT_VALID_DATE_FORMAT));
                // nextUpdate is optional in a CRL; when absent, getFormatedDate stores an empty
                // string.
                certInfo.put(CertConstant.CERT_DATE_END, getFormatedDate(crl.getNextUpdate(),
                    CertConstant.CERT_VALID_DATE_FORMAT));
                
                // The serial slot gets the thisUpdate time in milliseconds as a decimal string,
                // since a CRL has no serial number of its own.
                certInfo.put(CertConstant.CERT_SERIAL_NUMBER, String.valueOf(crl.getThisUpdate().getTime()));
            }
        }
        catch (CertificateException e)
        {
            LOGGER.error("parseCrlCertInfo CertificateException:", e);
        }
        catch (CRLException e)
        {
            LOGGER.error("parseCrlCertInfo CRLException:", e);
        }
        finally
        {
            // The stream is closed on success and failure alike, so the caller must not read it
            // again.
            Helper.closeStream(inputStream);
        }
        LOGGER.info("exit parseTrustCertInfo()...");
        return certInfo;
    }
    
    /**
     * parseIdentityCertInfo:解析密钥库中的证书信息<br>
     * 
     * @return Map<String,String> 证书信息
     */
    public Map<String, String> parseIdentityCertInfo(KeyStore inputKeyStore)
    {
        LOGGER.info("enter parseIdentityCertInfo()...");
        try
        {
            // Only the first alias is used, and which alias comes first depends on the keystore
            // implementation.
            Enumeration<String> enums = inputKeyStore.aliases();
            if (enums.hasMoreElements())
            {
                String keyAlias = enums.nextElement();
                LOGGER.info("alias=[{}]", keyAlias);
                // Only KeyStoreException is caught here, so the first alias must hold an X.509
                // certificate; a different certificate type or an entry without a certificate
                // throws out of this method.
                X509Certificate cert = (X509Certificate) inputKeyStore.getCertificate(keyAlias);
                return createCertInfo(cert);
            }
        }
        catch (KeyStoreException e)
        {
            LOGGER.error("parseIdentityCertInfo KeyStoreException:", e);
        }
        LOGGER.info("exit parseIdentityCertInfo()...");
        // Reached when the keystore has no aliases or aliases() failed, for example on an unloaded
        // store.
        return new HashMap<String, String>();
    }
    
    /**
     * Fills owner, issuer, both validity dates and the serial; the serial is a BigInteger printed
     * in decimal, so serial 0x1F becomes "31".
     */
    private HashMap<String, String> createCertInfo(X509Certificate cert)
    {
        HashMap<String, String> certInfo = new HashMap<String, String>();
        certInfo.put(CertConstant.CERT_OWNER, cert.getSubjectX500Principal().toString());
        certInfo.put(CertConstant.CERT_ISSUER, cert.getIssuerX500Principal().toString());
        certInfo.put(CertConstant.CERT_DATE_START, getFormatedDate(cert.getNotBefore(),
            CertConstant.CERT_VALID_DATE_FORMAT));
        certInfo.put(CertConstant.CERT_DATE_END, getFormatedDate(cert.getNotAfter(),
            CertConstant.CERT_VALID_DATE_FORMAT));
        certInfo.put(CertConstant.CERT_SERIAL_NUMBER, String.valueOf(cert.getSerialNumber()));
        return certInfo;
    }
    
    /**
     * parseTrustCertInfo:解析可信证书库中的证书信息<br>
     * 
     * @return Map<String,String> 证书信息
     */
    public Map<String, String> parseTrustCertInfo(InputStream inputStream)
    {
        LOGGER.info("enter parseTrustCertInfo()...");
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance(CertConstant.CERT_TYPE_509);
            // The whole stream is parsed before any entry is used, so one bad certificate anywhere
            // makes the method return an empty map.
            Collection<? extends Certificate> certCol = cf.generateCertificates(inputStream);
            Iterator<? extends Certificate> it = certCol.iterator();
            if (it.hasNext())
            {
                X509Certificate cert = null;
                Certificate certificate = it.next();
                if (certificate instanceof X509Certificate)
                {
                    cert = (X509Certificate) certificate;
                }
                if (cert == null)
                {
                    LOGGER.error("cert is not X509Certificate!");
                    // A first certificate that is not X.509 gives an empty map, the same result as
                    // an empty stream.
                    return new HashMap<String, String>();
                }
                return createCertInfo(cert);
            }
        }
        catch (CertificateException e)
        {
            LOGGER.error("parseTrustCertInfo CertificateException:", e);
        }
        finally
        {
            Helper.closeStream(inputStream);
        }
        LOGGER.info("exit parseTrustCertInfo()...");
        return new HashMap<String, String>();
    }
    
    /**
     * Builds one string per certificate: the BEGIN line, a line break, the Base64 of the DER
     * encoding, a line break and the END line. The break is whatever the line.separator property
     * holds, passed through NFKC normalization.
     */
    public List<String> parseCertContent(InputStream inputStream)
    {
        List<String> list = new ArrayList<String>();
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance(CertConstant.CERT_TYPE_509);
            Collection<? extends Certificate> certCol = cf.generateCertificates(inputStream);
            
            for (Certificate value : certCol)
            {
                X509Certificate cert = null;
                if (value instanceof X509Certificate)
                {
                    cert = (X509Certificate) value;
                }
                if (cert == null)
                {
                    LOGGER.error("cert is not X509Certificate!");
                    // Stops at the first certificate that is not X.509 and returns the ones
                    // already built; for X.509, X.509, other the list has two entries.
                    return list;
                }
                
                String certContent = Base64.encodeBase64String(cert.getEncoded());
                StringBuilder buffer = new StringBuilder();
                buffer.append(CertConstant.BEGIN_CERTIFICATE);
                buffer.append(Normalizer.normalize(System.getProperty(CertConstant.LINE_SEPARATOR),
                        Normalizer.Form.NFKC));
                buffer.append(certContent);
                buffer.append(Normalizer.normalize(System.getProperty(CertConstant.LINE_SEPARATOR),
                        Normalizer.Form.NFKC));

                buffer.append(CertConstant.END_CERTIFICATE);
                list.add(buffer.toString());
            }
            return list;
        }
        catch (CertificateException e)
        {
            // A parse error happens before the loop, so the list returned below is empty in that
            // case.
            LOGGER.error("parseCertContent CertificateException:", e);
        }
        finally
        {
            Helper.closeStream(inputStream);
        }
        return list;
    }
    
    /**
     * Static, unlike the other methods. It reads the whole file into memory and Base64-encodes its
     * raw bytes without parsing them, and returns an empty string on any IOException, such as a
     * missing file.
     */
    public static String getKeystoreOriginContent(String filePath)
    {
        String encodedKeystoreContent = "";
        try
        {
            encodedKeystoreContent = Base64.encodeBase64String(Files.readAllBytes(Paths.get(filePath)));
        }
        catch (IOException e)
        {
            LOGGER.error("getIdentityCertContent IOException:{}", e.getMessage());
        }
        return encodedKeystoreContent;
    }
}
