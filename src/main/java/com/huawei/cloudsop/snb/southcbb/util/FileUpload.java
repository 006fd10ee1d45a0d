/*
 * Parses a multipart HTTP request, within a cap on the whole request size, into plain form values
 * and a retained certificate-style file. parseRequestParam must run first. It picks a charset: the
 * request header, then a form field named charset, then UTF-8. It re-decodes form values with that
 * charset into requestParamMap and hands each file part to verifyFileName. That method cleans and
 * checks the name and, on success, stores the bytes, their decoded text and a postfix entry. The
 * getters then read this shared state, and a later accepted file replaces an earlier one.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.StringUtils;

/**
 * 上传附件处理类
 * 
 */
public class FileUpload
{
    /**
     * 默认最大10k
     */
    public static final long FILE_MAX_SIZE = 10 * 1024L;

    /**
     * 允许的证书文件名格式
     */
    public static final String FILE_EXT_NAME_REG =
        ".{1,64}\\.(cer)|.{1,64}\\.(crt)|.{1,64}\\.(p12)|.{1,64}\\.(jks)|.{1,64}\\.(crl)";

    /**
     * LOGGER
     */
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(FileUpload.class);

    /**
     * VerifyUtil.verifyFileName checks each character here one by one and rejects a file name that
     * contains any of them, for example a name with ':' or '*'.
     */
    private static final String SPECIAL_CHAR_SET = "\\/:*?\"<>|";

    /**
     * Temporary directory for parts too large to keep in memory, built from the environment root
     * and application name with the platform separator.
     */
    private static final String UPLOAD_PATH =
        DefaultEnvUtil.getOssRoot() + File.separator + "apps" + File.separator + DefaultEnvUtil.getAppName() + File.separator
            + "etc";

    /**
     * 缓存片大小,4K缓存
     */
    private static final int CACHE_SIZE = 4096;

    /**
     * Form field values keyed by field name, plus the postfix of the accepted file; when a field
     * name repeats, the last value is kept.
     */
    private Map<String, String> requestParamMap = new HashMap<String, String>();

    private long fileMaxSize = FILE_MAX_SIZE;

    private String fileNameReg = FILE_EXT_NAME_REG;

    /**
     * Raw bytes of the last accepted file; null until a file is accepted.
     */
    private byte[] content;

    /**
     * Text of content, decoded with the charset chosen for the request.
     */
    private String contentString;

    public FileUpload()
    {
    }

    /**
     * Lets callers change the byte cap on the whole request and the file name pattern. The pattern
     * is matched against the lowercased base name, so it should use lowercase extensions.
     */
    public FileUpload(final long fileMaxSize, final String fileNameReg)
    {
        this.fileMaxSize = fileMaxSize;
        this.fileNameReg = fileNameReg;
    }

    /**
     * 上传附件处理
     * 
     * @param request request
     * @return boolean
     * @throws FileUploadBase.SizeLimitExceededException 上传附件过大异常
     */
    @SuppressWarnings("unchecked")
    public boolean parseRequestParam(final HttpServletRequest request)
        throws FileUploadBase.SizeLimitExceededException
    {
        LOGGER.info("enter parseRequestParam()...");
        boolean result = true;
        try
        {
            DiskFileItemFactory factory = new DiskFileItemFactory();
            // Parts up to 4096 bytes stay in memory and larger ones go to temp files under
            // UPLOAD_PATH. setSizeMax caps the whole request, at 10240 bytes by default; a larger
            // request makes parseRequest throw SizeLimitExceededException.
            factory.setSizeThreshold(CACHE_SIZE);
            factory.setRepository(new File(UPLOAD_PATH));
            ServletFileUpload upload = new ServletFileUpload(factory);
            upload.setSizeMax(fileMaxSize);

            List<FileItem> items = upload.parseRequest(request);
            Iterator<FileItem> iterator = items.iterator();
            String charset = request.getHeader("charset");
            if (null == charset)
            {
                charset = getCharset(items);
            }
            LOGGER.info("charset==" + charset);
            while (iterator.hasNext())
            {
                FileItem fileItem = iterator.next();
                if (fileItem.isFormField())
                { // 普通表单类型
                    String value = fileItem.getString();
                    // getString decodes with ISO-8859-1 when the part names no charset, so
                    // re-encoding with ISO-8859-1 restores the raw bytes for the real charset. For
                    // example, UTF-8 bytes C3 A9 arrive as two characters, turn back into C3 A9,
                    // and decode to a single é.
                    value = value == null ? null : new String(value.getBytes("ISO-8859-1"), charset);
                    requestParamMap.put(fileItem.getFieldName(), value);
                }
                else
                { // 文件类型
                    // Each file part overwrites result, so the returned value reflects the last
                    // file part only; a rejected part leaves any earlier accepted content in
                    // place.
                    result = verifyFileName(fileItem, charset);
                }
                // Removes the temporary file of an item larger than the cache size.
                fileItem.delete();
            }
        }
        catch (FileUploadBase.SizeLimitExceededException e)
        {
            LOGGER.error("parseRequestParam SizeLimitExceededException:", e);
            // This subclass of FileUploadException is caught first, so an oversized request
            // reaches the caller as an exception instead of a false return.
            throw e;
        }
        catch (FileUploadException e)
        {
            // 不在此向上抛异常
            LOGGER.error("parseRequestParam FileUploadException:", e);
            result = false;
        }
        catch (UnsupportedEncodingException e)
        {
            // 不在此向上抛异常
            LOGGER.error("parseRequestParam UnsupportedEncodingException:", e);
            result = false;
        }
        LOGGER.info("exit parseRequestParam()...");
        return result;
    }

    /**
     * 获取请求参数Map
     * 
     * @return Map<String,String>
     */
    public Map<String, String> getRequestParamMap()
    {
        return requestParamMap;
    }

    /**
     * 获取附件内容对应的类
     * 
     * @param beanClass beanClass
     * @param <T> T
     * @return <T>
     */
    public <T> T getContentClass(final Class<T> beanClass)
    {
        if (StringUtils.isEmpty(contentString))
        {
            return null;
        }
        return JsonUtil.parse2Bean(contentString, beanClass);
    }

    /**
     * 获取附件的二进制内容
     * 
     * @return 附件内容
     */
    public byte[] getContent()
    {
        if (content == null)
        {
            return new byte[0];
        }
        return content.clone();
    }

    /**
     * 获取附件内容字符串
     * 
     * @return 附件内容字符串
     */
    public String getContentString()
    {
        return contentString;
    }

    /**
     * Returns the raw value of the first form field named charset, in any letter case, or UTF-8 if
     * there is none. It is only used when the request has no charset header.
     */
    private String getCharset(final List<FileItem> items)
    {
        // 默认的字符编码utf-8
        String charset = "UTF-8";
        // 取得请求参数的编码
        for (Iterator<FileItem> iterator = items.iterator(); iterator.hasNext();)
        {
            FileItem fileItem = iterator.next();
            if (fileItem.isFormField() && "charset".equalsIgnoreCase(fileItem.getFieldName()))
            {
                charset = fileItem.getString();
                break;
            }
        }
        return charset;
    }

    /**
     * Returns true when the part has no file name or its cleaned name passes both checks, and
     * false otherwise.
     */
    private boolean verifyFileName(final FileItem fileItem, final String charset)
    {
        boolean result = true;
        String fileName = fileItem.getName();
        LOGGER.info("fileName==" + fileName);
        String contentType = fileItem.getContentType();
        LOGGER.info("contentType==" + contentType);
        long size = fileItem.getSize();
        LOGGER.info("size==" + size);
        if (null != fileName)
        {
            // 文件名做校验
            fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
            // Windows-style separators become '/' so that one lastIndexOf strips any directory.
            // C:\certs\Server.CRT becomes Server.CRT, then server.crt after lowercasing with a
            // fixed locale.
            fileName = fileName.replaceAll("\\\\", "/");
            int idx = fileName.lastIndexOf('/');
            fileName = (idx == -1) ? fileName : fileName.substring(idx + 1);
            fileName = fileName.toLowerCase(Locale.US);
            LOGGER.info("fileName=" + fileName);
            // matches needs the whole name to fit. With the default pattern, a name is 1 to 64
            // characters plus one of the extensions cer, crt, p12, jks or crl: server.crt passes,
            // while .crt and server.pem do not.
            if (VerifyUtil.verifyFileName(fileName, SPECIAL_CHAR_SET) && fileName.matches(fileNameReg))
            {
                int ext = fileName.lastIndexOf('.');
                // The text after the last dot, for example crt, is saved under the postfix key for
                // later parsing.
                String postfix = fileName.substring(ext + 1);
                // 将后缀保存,解析时需要用到
                requestParamMap.put("postfix", postfix);
                // 获取文件内容
                this.content = fileItem.get();
                this.contentString = byteArrayToString(this.content, charset);
            }
            else
            {
                result = false;
                LOGGER.error("file name error, fileName=" + fileName);
            }
        }
        return result;
    }

    /**
     * A null charset falls back to ISO-8859-1, and a charset name the platform does not support
     * falls back to the platform default instead of failing.
     */
    private String byteArrayToString(final byte[] rawData, final String charset)
    {
        String charsetTemp = (charset == null) ? "ISO-8859-1" : charset;
        try
        {
            return new String(rawData, charsetTemp);
        }
        catch (UnsupportedEncodingException e)
        {
            LOGGER.error("byteArrayToString -> UnsupportedEncodingException");
            return new String(rawData, Charset.defaultCharset());
        }
    }

}
