/*
 * Keeps the south-side TLS key store, trust store and CRL files in step with a certificate
 * management REST service, and hands out Jetty SslContextFactory objects built from those files. A
 * singleton timer task polls the service at the configured interval. updateSslCerts compares the
 * returned label with the one saved in SslConfig. It then either writes stores from the returned
 * certificates or falls back to copying the internal key and trust stores and removing the CRL
 * file. When files change, checkSSLChange rebuilds both cached factories under the shared lock and
 * calls the registered listeners.
 */
package com.huawei.ies.south.common.ssl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.serverconf.CertificateConf;
import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.ies.south.common.ssl.model.CertInfo;
import com.huawei.ies.south.common.ssl.model.CertsResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Ssl Manager
 *
 */
public final class SslManager {

    /**
     * 日志接口
     */
    private static final OssLog PERIOD_LOG = OssLogFactory.getLog("period");

    /**
     * 默认检测SSL变化时间间隔 60s
     */
    private static final int DEFAULT_SSL_CHECK_INTERVAL = 60;

    /**
     * 查询当前SSL证书接口
     */
    private static final String CERTS_URL = "/rest/snbcertmgmt/v1/certs";

    /**
     * HTTP SUCCESS CODE
     */
    private static final int HTTP_RESPONSE_OK = 200;

    /**
     * App证书目录
     */
    private static final String APP_SSL_PATH = DefaultEnvUtil.getAppShareDir() + "/etc/ssl/";

    /**
     * IR证书目录
     */
    private static final String IR_SSL_PATH = DefaultEnvUtil.getSslRoot() + "/internal/";

    /**
     * IR的TrustStore名称
     */
    private static final String IR_TRUST_STORE_NAME = "trust.jks";

    /**
     * IR的KeyStore名称
     */
    private static final String IR_KEY_STORE_NAME = "server.p12";

    /**
     * 实例化对象
     */
    private static SslManager instance = new SslManager();

    /**
     * SSL ContextFactory，用于建立Socket连接
     * 不校验证书
     */
    private volatile SslContextFactory sslContextFactory;

    /**
     * SSL ContextFactory，用于建立Socket连接
     * 校验证书
     */
    private volatile SslContextFactory sslContextFactoryVerify;

    /**
     * 回调函数list
     */
    private List<SslChangeListener> listeners = new ArrayList<>();

    /**
     * 定时器
     */
    private Timer timer;

    /**
     * ssl变更锁对象
     */
    private final Object lock = new Object();

    /**
     * SslManager 构造函数，启动定时器，定期从南向管理获取证书信息
     */
    private SslManager() {
        // new Timer() runs its task on a single non-daemon thread, so two checks never overlap
        // each other.
        timer = new Timer();
        // The interval is configured in seconds, e.g. 60 becomes 60000 ms. Multiplying by a long
        // keeps large values from overflowing int. Timer rejects a period of zero or less, so the
        // configured value must be positive.
        long checkInterval = getCheckInterval() * 1000L;

        // Both the first delay and the repeat period are one interval, so the first check runs one
        // full interval after construction, not at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An exception escaping a TimerTask would end the Timer thread and stop all later
                // checks, so every failure is logged and swallowed here.
                try {
                    // Passing true makes listeners hear about each change found by the periodic
                    // check.
                    checkSSLChange(true);
                } catch (SslException e) {
                    PERIOD_LOG.error(e.getMessage(), e);
                } catch (Exception e) {
                    PERIOD_LOG.error(e.getMessage(), e);
                }
            }
        }, checkInterval, checkInterval);
    }

    /**
     * 获取实例化对象
     *
     * @return SslManager实例
     */
    public static SslManager getInstance() {
        // The instance is created when the class initialises, so the polling timer starts on first
        // use of the class, before any factory is requested.
        return instance;
    }

    /**
     * 获取SSL检测间隔时间
     *
     * @return 返回间隔时间
     */
    private int getCheckInterval() {

        String value = SslConfig.getInstance().getCheckInterval();
        try {
            // A null or non-numeric setting raises NumberFormatException and falls back to 60
            // seconds; any parsable integer is returned unchanged.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return DEFAULT_SSL_CHECK_INTERVAL;
        }
    }

    /**
     * 注册SSL变更监听器
     *
     * @param listener SSL变更监听器
     */
    public void addSSLChangeListener(SslChangeListener listener) {
        // The list is guarded by the same lock checkSSLChange holds while notifying, so
        // registering waits until a notification round has finished; the same listener added twice
        // is called twice.
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * 移除SSL变更监听器
     *
     * @param listener SSL变更监听器
     */
    public void removeSSLChangeListener(SslChangeListener listener) {
        synchronized (lock) {
            // ArrayList.remove drops only the first entry equal to the listener.
            listeners.remove(listener);
        }
    }

    /**
     * 发送通知
     */
    private void sendNotification() {
        // Called only from checkSSLChange inside the lock, so other threads cannot change the list
        // during the loop.
        if (PERIOD_LOG.isInfoEnabled()) {
            PERIOD_LOG.info("send SSL Change Notification. listeners : " + listeners.size());
        }
        for (SslChangeListener listener : listeners) {
            // An exception from one listener stops the loop, so later listeners miss this round;
            // the timer task then logs it after the new factories are already in place.
            listener.onSslChanged();
        }
    }

    /**
     * 初始化SSL，获取最新的证书文件
     *
     * @param isVerifyHost 是否校验证书
     * @return SslContextFactory
     * @throws SslException SslException
     */
    public SslContextFactory getSslContextFactory(boolean isVerifyHost) throws SslException {
        // The verifying and non-verifying factories are cached in separate fields and built
        // independently.
        return isVerifyHost ? createSslContextFactoryWithVerify()
                : createSslContextFactoryNoVerify();
    }

    /**
     * 创建SslContextFactory（无证书链验证）
     * @return SslContextFactory
     * @throws SslException SslException
     */
    private SslContextFactory createSslContextFactoryNoVerify() throws SslException {


        // Double-checked locking: the volatile field lets a built factory be read without taking
        // the lock on every call.
        if (sslContextFactory == null) {
            synchronized (lock) {
                // Re-checked under the lock because another thread may have built it while this
                // one waited; if building throws, the field stays null and the next call tries
                // again.
                if (sslContextFactory == null) {
                    sslContextFactory = createSslContextFactory(false);
                }
            }
        }

        // checkSSLChange may later swap in a new factory, so a caller holding this reference keeps
        // using the old one.
        return sslContextFactory;
    }

    /**
     * 创建SslContextFactory（证书链验证）
     * @return SslContextFactory
     * @throws SslException SslException
     */
    private SslContextFactory createSslContextFactoryWithVerify() throws SslException {

        if (sslContextFactoryVerify == null) {
            synchronized (lock) {
                // Same re-check as the non-verifying path; the first failing build leaves this
                // field null for a retry.
                if (sslContextFactoryVerify == null) {
                    sslContextFactoryVerify = createSslContextFactory(true);
                }
            }
        }

        return sslContextFactoryVerify;
    }

    /**
     * 创建SslContextFactory
     *
     * @param isVerifyHost 是否校验证书
     * @return SslContextFactory
     * @throws SslException SslException
     */
    private SslContextFactory createSslContextFactory(boolean isVerifyHost) throws SslException {
        SslConfig sslconfig = SslConfig.getInstance();

        // Resetting the saved label to "0" makes updateSslCerts treat any other label from the
        // service as new, so the store files are rewritten before the first factory is built; each
        // of the two factories triggers its own reset and fetch.
        sslconfig.setLastUpdateTime("0");
        sslconfig.setCertsUUID("-2");
        sslconfig.save();

        // The change flag is ignored here, because the factory is built from whatever store files
        // exist once the update has run.
        updateSslCerts();


        // SslContextFactoryUtil reads the files and SslConfig values that updateSslCerts has just
        // saved.
        return SslContextFactoryUtil.createSslContextFactory(isVerifyHost);
    }

    /**
     * 检测证书是否更新
     *
     * @param needNotify 通知指示
     * @throws SslException SslException
     */
    void checkSSLChange(boolean needNotify) throws SslException {

        if (PERIOD_LOG.isInfoEnabled()) {
            PERIOD_LOG.info("check ssl change begin.");
        }

        // The fetch, file writes and factory swap all run under the lock, so getters and listener
        // registration wait, and concurrent checks cannot interleave file writes.
        synchronized (lock) {
            boolean sslChanged = updateSslCerts();
            if (sslChanged) {
                // Both factories are rebuilt even if one was never requested; once set, the lazy
                // getters no longer reset the label for it.
                this.sslContextFactory = SslContextFactoryUtil.createSslContextFactory(false);
                this.sslContextFactoryVerify = SslContextFactoryUtil.createSslContextFactory(true);

                // Callers may pass false to refresh without callbacks; the timer always passes
                // true.
                if (needNotify) {
                    sendNotification();
                }
            }
        }


        if (PERIOD_LOG.isInfoEnabled()) {
            PERIOD_LOG.info("check ssl change end.");
        }
    }

    /**
     * 更新证书
     *
     * @return 是否更新
     * @throws SslException SslException
     */
    private boolean updateSslCerts() throws SslException {
        // The remote fetch happens first and throws SslException on any failure, before any file
        // or saved label is touched.
        CertsResponse response = getLastSSLCerts();

        String lastLabel = SslConfig.getInstance().getLastUpdateTime();
        String newLastLabel = response.getLastLabel();
        // A null label gives nothing to compare, and an equal label means no change; for example,
        // saved "0" and returned "0" ends here with false.
        if (newLastLabel == null || newLastLabel.equals(lastLabel)) {
            PERIOD_LOG.info("SSL Certs is not updated, label:{}", lastLabel);
            return false;
        }

        boolean isSslChanged;
        CertInfo[] certs = response.getCerts();
        // With no certificates in the response, the internal key and trust stores are used and the
        // CRL file is removed.
        if (certs == null || certs.length == 0) {
            PERIOD_LOG.info("SnbCertMgmt no certs, lastLabelNew:{}.", newLastLabel);
            isSslChanged = copyIRStore();
        } else {
            PERIOD_LOG.info("SSL Certs is updated. generate south SSL store.lastLabelNew:{}", newLastLabel);
            isSslChanged = generateSslStore(certs);
        }

        // The new label is saved only after the store work succeeds; if it throws, the old label
        // remains and the next run retries the same update.
        SslConfig sslconfig = SslConfig.getInstance();
        sslconfig.setLastUpdateTime(newLastLabel);
        sslconfig.save();

        // The label can be saved while this is false, for example when the copied internal files
        // already matched the south ones.
        return isSslChanged;
    }


    /**
     * 调用证书管理接口获取证书
     *
     * @return CertsResponse
     * @throws SslException SslException
     */
    private CertsResponse getLastSSLCerts() throws SslException {

        String lastUpdateTime = SslConfig.getInstance().getLastUpdateTime();
        // StringUtils.isEmpty treats null and "" alike, so a missing label is sent as "0".
        lastUpdateTime = StringUtils.isEmpty(lastUpdateTime) ? "0" : lastUpdateTime;

        RestfulParametes requestParam = new RestfulParametes();
        JSONObject paramMap = new JSONObject();
        // The JSON body carries a fixed service id and the last label seen, which the service
        // compares to decide what to return.
        paramMap.put("serviceId", "YOUR_SERVICE_ID");
        paramMap.put("lastLabel", lastUpdateTime);
        requestParam.setRawData(paramMap.toJSONString());
        RestfulResponse result;

        try {
            // Transport failures reported as ServiceException become SslException, which aborts
            // the whole update.
            result = RestServiceImpl.doRequest(CERTS_URL, requestParam, RequestMethod.POST, null);
        } catch (ServiceException e) {
            PERIOD_LOG.error("Get SSL certs failed.");
            throw new SslException("Get SSL certs failed.");
        }

        if (null == result) {
            PERIOD_LOG.error("Get SSL certs failed. status:=null");
            throw new SslException("Get SSL certs failed. status:=null");
        }

        // Only status 200 is accepted; every other status, including other 2xx codes, fails the
        // fetch.
        if (result.getStatus() != HTTP_RESPONSE_OK) {
            PERIOD_LOG.error("Get SSL certs failed. status:=" + result.getStatus());
            throw new SslException("Get SSL certs failed. status:=" + result.getStatus());
        }

        try {
            Response response = JsonUtil.unMarshal(result.getResponseContent(), Response.class);
            // The body is an envelope, so a non-null error field fails the fetch even under HTTP
            // 200.
            if (response == null || response.getError() != null) {
                PERIOD_LOG.error("Get SSL certs failed. GetCertsResponse is null.");
                throw new SslException("Get SSL certs failed. prase GetCertsResponse is null.");
            }

            Object data = response.getData();
            if (data == null) {
                // A response without data yields an empty CertsResponse, and updateSslCerts then
                // decides from its label alone.
                return new CertsResponse();
            }

            // The data arrives as a generic object, so it is marshalled back to JSON and
            // unmarshalled into CertsResponse to convert its type.
            return JsonUtil.unMarshal(JsonUtil.marshal(data), CertsResponse.class);

        } catch (IOException e) {
            PERIOD_LOG.error("getLastSSLCerts fail, IOException.");
            throw new SslException(e);
        }
    }

    /**
     * 拷贝IR证书目录到动态证书目录
     *
     * @return 变更指示
     * @throws SslException SslException
     */
    private boolean copyIRStore() throws SslException {
        // All three steps are called before the results are combined, so a false from one does not
        // skip the others.
        boolean isKeyStoreChanged = copyIRKeyStore();
        boolean isTrustStoreChanged = copyIRTrustStore();
        boolean isCrlStoreChanged = deleteIRCrlStore();

        return isKeyStoreChanged || isTrustStoreChanged || isCrlStoreChanged;
    }

    /**
     * Copy IR KeyStore
     *
     * @return 文件变化指示
     * @throws SslException SslException
     */
    private boolean copyIRKeyStore() throws SslException {
        PERIOD_LOG.info("copy IR KeyStore");
        CertificateConf irConf = new CertificateConf("internal");
        // Password and type for the internal store are looked up by its file name in the internal
        // certificate configuration.
        String irStorePass = irConf.getProperty(IR_KEY_STORE_NAME, "storePass");
        String irStoreType = irConf.getProperty(IR_KEY_STORE_NAME, "storeType");
        SslConfig sslConfig = SslConfig.getInstance();
        String southStoreName = sslConfig.getKeyStoreName();
        File irStoreFile = new File(IR_SSL_PATH + IR_KEY_STORE_NAME);
        File southStoreFile = new File(APP_SSL_PATH + southStoreName);

        try {
            /* 文件内容一致不更新 */
            if (FileUtils.contentEquals(irStoreFile, southStoreFile)) {
                PERIOD_LOG.error("The IR KeyStore is the same as South KeyStore, ignore...");
                return false;
            }

            // The copy replaces the south file's content, and permissions are applied afterwards
            // to the new file.
            FileUtils.copyFile(irStoreFile, southStoreFile);
            FileUtil.setFilePermissions(southStoreFile);
        } catch (IOException e) {
            PERIOD_LOG.error("Copy IR KeyStore failed.");
            throw new SslException(e);
        }
        // Type and password are saved only after a successful copy, so the factory opens the
        // copied file with matching settings.
        sslConfig.setKeyStoreType(irStoreType);
        sslConfig.setKeyStorePsw(irStorePass);
        sslConfig.save();

        return true;
    }

    /**
     * Copy IR TrustStore
     *
     * @return 文件变化指示
     * @throws SslException SslException
     */
    private boolean copyIRTrustStore() throws SslException {
        PERIOD_LOG.info("copy IR TrustStore");
        CertificateConf irConf = new CertificateConf("internal");
        // Only the password is carried over; the south trust store type in SslConfig is left as it
        // is.
        String storePass = irConf.getProperty(IR_TRUST_STORE_NAME, "storePass");
        SslConfig sslConfig = SslConfig.getInstance();
        String southStoreName = sslConfig.getTrustStoreName();
        File irStoreFile = new File(IR_SSL_PATH + IR_TRUST_STORE_NAME);
        File southStoreFile = new File(APP_SSL_PATH + southStoreName);

        try {
            /* 文件内容一致不更新 */
            if (FileUtils.contentEquals(irStoreFile, southStoreFile)) {
                PERIOD_LOG.error("The IR TrustStore is the same as South TrustStore, ignore...");
                return false;
            }

            FileUtils.copyFile(irStoreFile, southStoreFile);
            FileUtil.setFilePermissions(southStoreFile);
        } catch (IOException e) {
            PERIOD_LOG.error("Copy IR TrustStore failed.");
            throw new SslException(e);
        }
        sslConfig.setTrustStorePsw(storePass);
        sslConfig.save();

        return true;
    }

    /**
     * delete IR CrlStore
     *
     * @return 文件变化指示
     * @throws SslException SslException
     */
    private boolean deleteIRCrlStore() throws SslException {
        PERIOD_LOG.info("delete IR CrlStore");
        SslConfig sslConfig = SslConfig.getInstance();
        String crlPath = APP_SSL_PATH + sslConfig.getCrlName();
        File crlFile = new File(crlPath);
        // Returns true only when a CRL file existed and was deleted; no file or a failed delete
        // both return false.
        if (crlFile.isFile()) {
            return crlFile.delete();
        } else {
            return false;
        }
    }

    /**
     * 生成证书文件
     *
     * @param certs 证书列表
     * @return 是否更新
     * @throws SslException SslException
     */
    private boolean generateSslStore(CertInfo[] certs) throws SslException {
        boolean isKeyStoreChanged;
        // CertApplyUtil picks the key certificate out of the response; when none is found, the
        // internal key store is used instead.
        CertInfo keyCertInfo = CertApplyUtil.getKeyCertInfo(certs);
        if (keyCertInfo == null) {
            PERIOD_LOG.warn("SSL Key Cert is Null. ");
            isKeyStoreChanged = copyIRKeyStore();
        } else {
            // A generated store always counts as a change, even when its bytes equal the previous
            // file.
            generateKeyStore(keyCertInfo);
            isKeyStoreChanged = true;
        }

        boolean isTrustStoreChanged;
        List<CertInfo> trustCertInfo = CertApplyUtil.getTrustCertInfo(certs);
        // An empty trust list falls back to the internal trust store, just like a missing key
        // certificate.
        if (trustCertInfo.isEmpty()) {
            PERIOD_LOG.warn("SSL Trust Cert is Null. ");
            isTrustStoreChanged = copyIRTrustStore();
        } else {
            generateTrustStore(trustCertInfo);
            isTrustStoreChanged = true;
        }

        boolean isCrlStoreChanged;
        List<CertInfo> crlCertInfo = CertApplyUtil.getCrlCertInfo(certs);
        // No CRL entries means any existing CRL file is removed, not kept.
        if (crlCertInfo.isEmpty()) {
            PERIOD_LOG.warn("SSL CRL Cert is Null. ");
            isCrlStoreChanged = deleteIRCrlStore();
        } else {
            generateCrlStore(crlCertInfo);
            isCrlStoreChanged = true;
        }

        return isKeyStoreChanged || isTrustStoreChanged || isCrlStoreChanged;
    }

    /**
     * 生成KeyStore
     *
     * @param keyCertInfo key证书信息
     * @throws SslException SslException
     */
    private void generateKeyStore(CertInfo keyCertInfo) throws SslException {

        PERIOD_LOG.info("generate SSL KeyStore.");
        SslConfig sslConfig = SslConfig.getInstance();
        String keyPath = APP_SSL_PATH + sslConfig.getKeyStoreName();

        char[] storePass = CertApplyUtil.decode(keyCertInfo.getStorePass());
        // The decoded content is written as the complete key store file, and the encoded store
        // password string is what SslConfig keeps.
        byte[] content = Base64.decodeBase64(keyCertInfo.getContent());
        try {
            // CREATE with TRUNCATE_EXISTING either makes a new file or overwrites an old one from
            // the start, so no stale bytes remain.
            OpenOption[] options = {StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING};
            Files.write(Paths.get(keyPath), content, options);
            FileUtil.setFilePermissions(new File(keyPath));
            sslConfig.setKeyStorePsw(keyCertInfo.getStorePass());
            sslConfig.save();
        } catch (IOException e) {
            PERIOD_LOG.error("generateKeyStore Exception: " + e.getClass().getSimpleName());
            throw new SslException(e);
        } finally {
            // The decoded password chars are wiped whether or not the write succeeded.
            CertApplyUtil.clearChars(storePass);
        }
    }

    /**
     * 生成TrustStore
     *
     * @param certs Trust证书信息
     * @throws SslException SslException
     */
    private void generateTrustStore(List<CertInfo> certs) throws SslException {
        PERIOD_LOG.info("generate SSL TrustStore.");
        SslConfig sslConfig = SslConfig.getInstance();
        String trustPath = APP_SSL_PATH + sslConfig.getTrustStoreName();
        // The trust store is protected with the key store password saved in SslConfig, decoded
        // here to chars.
        char[] trustPass = CertApplyUtil.decode(sslConfig.getKeyStorePsw());
        FileOutputStream trustOut = null;
        ByteArrayInputStream bis = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(sslConfig.getTrustStoreType());
            // load(null) starts an empty store of the configured type, so only certificates from
            // this response end up in it.
            trustStore.load(null);

            String content;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> trustCertList;
            for (CertInfo certInfo : certs) {
                content = certInfo.getContent();
                bis = new ByteArrayInputStream(Base64.decodeBase64(content));
                // One entry's content may hold several certificates, and each is added separately.
                trustCertList = cf.generateCertificates(bis);

                int count = 1;
                for (Certificate trustCert : trustCertList) {
                    // Aliases are certId plus a 1-based index; for example, entry "ca" holding two
                    // certificates gives "ca_1" and "ca_2", and a later entry with the same id
                    // overwrites those aliases.
                    trustStore.setCertificateEntry(certInfo.getCertId() + "_" + (count++), trustCert);
                }
            }
            // The file is opened only after every certificate has parsed, so a parse failure
            // leaves the previous trust store file untouched.
            trustOut = new FileOutputStream(trustPath);
            trustStore.store(trustOut, trustPass);
            FileUtil.setFilePermissions(new File(trustPath));
            // The saved trust password is set to match the key store password used to write the
            // file.
            sslConfig.setTrustStorePsw(sslConfig.getKeyStorePsw());
            sslConfig.save();

        } catch (CertificateException e) {
            PERIOD_LOG.error("generateTrustStore CertificateException");
            throw new SslException(e);
        } catch (KeyStoreException e) {
            PERIOD_LOG.error("generateTrustStore KeyStoreException");
            throw new SslException(e);
        } catch (NoSuchAlgorithmException e) {
            PERIOD_LOG.error("generateTrustStore NoSuchAlgorithmException");
            throw new SslException(e);
        } catch (IOException e) {
            PERIOD_LOG.error("generateTrustStore IOException");
            throw new SslException(e);
        } finally {
            // Streams are closed and the password chars are cleared on both the success and the
            // failure path.
            closeStream(trustOut, bis);
            CertApplyUtil.clearChars(trustPass);
        }
    }

    /**
     * Close Stream
     *
     * @param trustOut trustOut
     * @param bis      bis
     */
    private void closeStream(FileOutputStream trustOut, ByteArrayInputStream bis) {
        // Close failures are only logged, so they cannot replace an exception already being thrown
        // from the caller's try block.
        if (trustOut != null) {
            try {
                trustOut.close();
            } catch (IOException e) {
                PERIOD_LOG.error("close FileOutputStream failed, IOException");
            }
        }
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
                PERIOD_LOG.error("close ByteArrayInputStream failed.");
            }
        }
    }

    /**
     * 生成CRL（证书撤销列表）
     *
     * @param certs 证书列表
     * @throws SslException SslException
     */
    private void generateCrlStore(List<CertInfo> certs) throws SslException {
        PERIOD_LOG.info("generate SSL CrlStore.");
        SslConfig sslConfig = SslConfig.getInstance();
        String crlPath = APP_SSL_PATH + sslConfig.getCrlName();
        File crlFile = new File(crlPath);

        // The old file is removed first because the writes below append; a failed delete is only
        // logged, and the new entries are then added after the old content.
        if (crlFile.isFile()) {
            boolean delFlag =  crlFile.delete();
            if (!delFlag) {
                PERIOD_LOG.error("crlFile.delete error");
            }
        }
        try {
            String content;
            byte[] data;
            for (CertInfo certInfo : certs) {
                content = certInfo.getContent();
                data = Base64.decodeBase64(content);
                // Append mode joins the decoded bytes of all entries into one CRL file, in list
                // order.
                FileUtils.writeByteArrayToFile(crlFile, data, true);
            }
            // Permissions are set once, after the last entry has been written.
            FileUtil.setFilePermissions(crlFile);
        } catch (IOException e) {
            PERIOD_LOG.error("generateCrlStore IOException");
            throw new SslException(e);
        }
    }
}
