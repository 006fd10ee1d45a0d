/*
 * Extends ServiceException and fills its ExceptionArgs (description, reason, detail, advice) from
 * i18n resource strings whose keys are the id plus a suffix. For example, id "E1" looks up
 * "E1_desc", "E1_reason", "E1_detail" and "E1_advice". The constructors that take an id with a
 * message or an HTTP code build fresh args from these resources. The constructor given an
 * ExceptionArgs overwrites slot 0 of its arrays instead. The message-only constructor and the
 * id-plus-cause constructor load nothing.
 */
package com.huawei.ies.south.common.exception;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;

public class ExServiceException extends ServiceException {
	private final static SouthLog LOGGER = SouthLogFactory.getLogger(ExServiceException.class);
	private static final long serialVersionUID = 2617586811231778L;
	/** 错误描述下标后缀 **/
	private final static String DESC = "_desc";
	/** 错误原由下标后缀 **/
	private final static String REASON = "_reason";
	/** 可能原由下标后缀 **/
	private final static String DETAIL = "_detail";
	/** 修改建议后缀 **/
	private final static String ADVICE = "_advice";
	
	public ExServiceException (String message){
		super(message);
	}

	public ExServiceException(String id, String message) {
		super(id, message);
		loadExceptionArgs(id);
		
	}

	public ExServiceException(String id, Throwable cause) {
		// Unlike the httpCode variant, this constructor leaves the exception args as the
		// superclass set them.
		super(id, cause);
		
	}

	public ExServiceException(String id, int httpCode, Throwable cause) {
		super(id, cause);
		// The (id, cause) superclass constructor takes no HTTP code, so the code is set
		// afterwards, before the args are loaded.
		setHttpCode(httpCode);
		loadExceptionArgs(id);	
	}

	public ExServiceException(String id, int httpCode, ExceptionArgs exceptionArgs) {
		super(id, httpCode, exceptionArgs);
		setHttpCode(httpCode);
		loadExceptionArgs(id, exceptionArgs);
	}

	public ExServiceException(String id, int httpCode) {
		super(id, httpCode);
		loadExceptionArgs(id);
	}
	
	
	
	/**
	 * 避免用户自定义错误描述，错误原因等信息，覆盖事先定义好的信息
	 */
	protected void loadExceptionArgs(String id, ExceptionArgs exceptionArgs) {
		// The caller's arrays are changed in place; a resource string, when its key exists,
		// replaces element 0 and overrides whatever the caller put there.
		String[] descArgs = exceptionArgs.getDescArgs();
		String[] adviceArgs = exceptionArgs.getAdviceArgs();
		String[] reasonArgs = exceptionArgs.getReasonArgs();
		String[] detailArgs = exceptionArgs.getDetailArgs();
		try {
			if(MessageUtil.isHaveString(id + DESC)) {
				descArgs[0] = MessageUtil.getMessage(id + DESC);
			}
			
			if(MessageUtil.isHaveString(id + REASON)) {
				reasonArgs[0] = MessageUtil.getMessage(id + REASON);	
			}
			
			if(MessageUtil.isHaveString(id + DETAIL)) {
				detailArgs[0] = MessageUtil.getMessage(id + DETAIL);
			}
			
			if(MessageUtil.isHaveString(id + ADVICE)) {
				adviceArgs[0] = MessageUtil.getMessage(id + ADVICE);
			}
		}
		catch(IndexOutOfBoundsException e) {
			LOGGER.error("loadExceptionArgs error !");
		}
		setExceptionArgs(exceptionArgs);
	}
	
	/**
	 * For each key whose lookup fails isValidMessage, the field is left unset on the new args. For
	 * example, a result of "!E1_desc!" for key "E1_desc" means the description is not set.
	 */
	protected void loadExceptionArgs(String id) {
		String desc = MessageUtil.getMessage(id + DESC);
		String reason = MessageUtil.getMessage(id + REASON);
		String detail = MessageUtil.getMessage(id + DETAIL);
		String advice = MessageUtil.getMessage(id + ADVICE);
		ExceptionArgs args = new ExceptionArgs();
		
		if(isValidMessage(id + DESC, desc)) {
			args.setDescArgs(new String[]{desc});
		}
		
		if(isValidMessage(id + REASON, reason)) {
			args.setReasonArgs(new String[]{reason});
		}
		
		if(isValidMessage(id + DETAIL, detail)) {
			args.setDetailArgs(new String[]{detail});
		}
		if(isValidMessage(id + ADVICE, advice)) {
			args.setAdviceArgs(new String[]{advice});
		}
		// Replaces any args the superclass constructor may have set with this freshly built set.
		setExceptionArgs(args);
	}
	
	private boolean isValidMessage(String key, String message) {
		if (message == null) {
			return false;
		}
		// A lookup counts as found unless it is null or exactly the key wrapped in exclamation
		// marks.
		return !message.equals("!" + key + "!");
	}
}
