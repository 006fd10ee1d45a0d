/*
 * Declares connection error codes for the driver, connector, peer-system and service layers, with
 * their message keys and repair-suggestion keys, and maps a code to its suggestion key.
 * getRepairSuggestion asks checkWhetherIsUnkownError whether the code equals any constant value
 * declared here, found by reflection over this class's fields. On a match it appends
 * ".repairSuggestion"; otherwise it returns the unknown-error suggestion key. A new code keeps
 * this mapping only if its suggestion key is the code plus that suffix.
 */
package com.huawei.cloudsop.snb.southcbb.constants;

import java.lang.reflect.Field;

public class ConnectionErrorConstants {

	// errorCode
	// driver errorcode
	public static final String DRIVER_COMM_FAILED_ERRCODE = "connection.driver.comm.failed";
	public static final String DRIVER_RESPONSE_TIMEOUT_ERRCODE = "connection.driver.comm.timeout";
	public static final String DRIVER_PROCESS_EXCEPTION_ERRCODE = "connection.driver.process.exception";
	// connector errorcode
	public static final String CONNECTOR_COMM_FAIL_ERRCODE = "connection.connector.comm.failed";
	public static final String CONNECTOR_RESPONSE_TIMEOUT_ERRCODE = "connection.connector.response.timeout";
	public static final String CONNECTOR_PROCESS_EXCEPTION_ERRCODE = "connection.connector.process.exception";
	// peersystem errorcode
	public static final String PEERSYSTEM_COMM_FAILED_ERRCODE = "connection.peersystem.comm.failed";
	public static final String PEERSYSTEM_PROCESS_ERROR_ERRCODE = "connection.peersystem.process.error";
	public static final String PEERSYSTEM_USERPWD_ERROR_ERRCODE = "connection.peersystem.userpwd.error";
	public static final String PEERSYSTEM_PERMISSION_DENIED_ERRCODE = "connection.peersystem.permission.denied";
	public static final String PEERSYSTEM_CERT_EXPIRED_ERRCODE = "connection.peersystem.cert.expired";
	/**
	 * No POSSIBLEREASON constant holds this value plus the suffix, yet getRepairSuggestion still
	 * returns "connection.peersystem.jks.cert.expired.repairSuggestion", because it concatenates
	 * rather than looking a constant up. PEERSYSTEM_IP_LOCKING below behaves the same way.
	 */
	public static final String PEERSYSTEM_JKS_CERT_EXPIRED_ERRCODE = "connection.peersystem.jks.cert.expired";
	public static final String PEERSYSTEM_CERT_MISMATCH_ERRCODE = "connection.peersystem.cert.mismatch";
	public static final String PEERSYSTEM_RESPONSE_TIMEOUT_ERRCODE = "connection.peersystem.response.timeout";
	public static final String PEERSYSTEM_IP_LOCKING = "connection.peersystem.ip.locking";

	// serivce errorcode
	public static final String SERVICE_CONNECTIVITY_ALARM_FAILED = "connection.service.alarm.error";
	public static final String SERVICE_PARAM_ERROR_ERRCODE = "connection.service.param.error";
	public static final String SERVICE_DATABASE_EXCEPTION_ERRCODE = "connection.service.database.exception";
	public static final String SERVICE_DRVROUTER_EXCEPTION_ERRCODE = "connection.service.drvrouter.exception";
	public static final String SERVICE_BUS_EXCEPTION_ERRCODE = "connection.service.bus.exception";
	public static final String SERVICE_REGION_EXCEPTION_ERRCODE = "connection.service.region.exception";
	public static final String SERVICE_SAP_EXCEPTION_ERRCODE = "connection.service.sap.exception";
	public static final String SERVICE_SYSDONTEXIST_EXCEPTION_ERRCODE = "connection.service.sysdontexist.exception";
	/**
	 * This is itself a declared value, so getRepairSuggestion on it takes the suffix path and
	 * returns UNKONWN_ERROR_POSSIBLEREASON, the same string the fallback gives.
	 */
	public static final String UNKONWN_ERROR_ERRCODE = "connection.unknowError";
	
	// errormsg
	// driver errormsg
	public static final String DRIVER_COMM_FAILED_ERRMSG = "connection.driver.comm.failed";
	public static final String DRIVER_RESPONSE_TIMEOUT_ERRMSG = "connection.driver.comm.timeout";
	public static final String DRIVER_PROCESS_EXCEPTION_ERRMSG = "connection.driver.process.exception";
	// connector errormsg
	public static final String CONNECTOR_COMM_FAIL_ERRMSG = "connection.connector.comm.failed";
	public static final String CONNECTOR_RESPONSE_TIMEOUT_ERRMSG = "connection.connector.response.timeout";
	public static final String CONNECTOR_PROCESS_EXCEPTION_ERRMSG = "connection.connector.process.exception";
	// peersystem errormsg
	public static final String PEERSYSTEM_COMM_FAILED_ERRMSG = "connection.peersystem.comm.failed";
	public static final String PEERSYSTEM_PROCESS_ERROR_ERRMSG = "connection.peersystem.process.error";
	public static final String PEERSYSTEM_USERPWD_ERROR_ERRMSG = "connection.peersystem.userpwd.error";
	public static final String PEERSYSTEM_PERMISSION_DENIED_ERRMSG = "connection.peersystem.permission.denied";
	public static final String PEERSYSTEM_CERT_EXPIRED_ERRMSG = "connection.peersystem.cert.expired";
	public static final String PEERSYSTEM_CERT_MISMATCH_ERRMSG = "connection.peersystem.cert.mismatch";
	public static final String PEERSYSTEM_RESPONSE_TIMEOUT_ERRMSG = "connection.peersystem.response.timeout";
	// serivce errormsg
	public static final String SERVICE_PARAM_ERROR_ERRMSG = "connection.service.param.error";
	public static final String SERVICE_DATABASE_EXCEPTION_ERRMSG = "connection.service.database.exception";
	public static final String SERVICE_DRVROUTER_EXCEPTION_ERRMSG = "connection.service.drvrouter.exception";
	public static final String SERVICE_BUS_EXCEPTION_ERRMSG = "connection.service.bus.exception";
	public static final String SERVICE_REGION_EXCEPTION_ERRMSG = "connection.service.region.exception";
	public static final String SERVICE_SAP_EXCEPTION_ERRMSG = "connection.service.sap.exception";
	public static final String UNKONWN_ERROR_ERRMSG = "connection.unknowError";

	// possibleReason
	// driver possibleReason
	public static final String DRIVER_COMM_FAILED_POSSIBLEREASON = "connection.driver.comm.failed.repairSuggestion";
	public static final String DRIVER_RESPONSE_TIMEOUT_POSSIBLEREASON = "connection.driver.comm.timeout.repairSuggestion";
	public static final String DRIVER_PROCESS_EXCEPTION_POSSIBLEREASON = "connection.driver.process.exception.repairSuggestion";
	// connector possibleReason
	public static final String CONNECTOR_COMM_FAIL_POSSIBLEREASON = "connection.connector.comm.failed.repairSuggestion";
	public static final String CONNECTOR_RESPONSE_TIMEOUT_POSSIBLEREASON = "connection.connector.response.timeout.repairSuggestion";
	public static final String CONNECTOR_PROCESS_EXCEPTION_POSSIBLEREASON = "connection.connector.process.exception.repairSuggestion";
	// peersystem possibleReason
	public static final String PEERSYSTEM_COMM_FAILED_POSSIBLEREASON = "connection.peersystem.comm.failed.repairSuggestion";
	public static final String PEERSYSTEM_PROCESS_ERROR_POSSIBLEREASON = "connection.peersystem.process.error.repairSuggestion";
	public static final String PEERSYSTEM_USERPWD_ERROR_POSSIBLEREASON = "connection.peersystem.userpwd.error.repairSuggestion";
	public static final String PEERSYSTEM_PERMISSION_DENIED_POSSIBLEREASON = "connection.peersystem.permission.denied.repairSuggestion";
	public static final String PEERSYSTEM_CERT_EXPIRED_POSSIBLEREASON = "connection.peersystem.cert.expired.repairSuggestion";
	public static final String PEERSYSTEM_CERT_MISMATCH_POSSIBLEREASON = "connection.peersystem.cert.mismatch.repairSuggestion";
	public static final String PEERSYSTEM_RESPONSE_TIMEOUT_POSSIBLEREASON = "connection.peersystem.response.timeout.repairSuggestion";
	// serivce possibleReason
	public static final String SERVICE_PARAM_ERROR_POSSIBLEREASON = "connection.service.param.error.repairSuggestion";
	public static final String SERVICE_DATABASE_EXCEPTION_POSSIBLEREASON = "connection.service.database.exception.repairSuggestion";
	public static final String SERVICE_DRVROUTER_EXCEPTION_POSSIBLEREASON = "connection.service.drvrouter.exception.repairSuggestion";
	public static final String SERVICE_BUS_EXCEPTION_POSSIBLEREASON = "connection.service.bus.exception.repairSuggestion";
	public static final String SERVICE_REGION_EXCEPTION_POSSIBLEREASON = "connection.service.region.exception.repairSuggestion";
	public static final String SERVICE_SAP_EXCEPTION_POSSIBLEREASON = "connection.service.sap.exception.repairSuggestion";
	public static final String UNKONWN_ERROR_POSSIBLEREASON = "connection.unknowError.repairSuggestion";

	/**
	 * Declared apart from the service group above but follows the same suffix rule, so
	 * getRepairSuggestion(SERVICE_SYSDONTEXIST_EXCEPTION_ERRCODE) returns this value.
	 */
	public static final String SERVICE_SYSDONTEXIST_EXCEPTION_POSSIBLEREASON = "connection.service.sysdontexist.exception.repairSuggestion";

	/**
	 * Pairs with SERVICE_CONNECTIVITY_ALARM_FAILED: that code's value plus ".repairSuggestion"
	 * equals this string, even though the constant names differ.
	 */
	public static final String SERVICE_CONECTION_ALARMT_EXCEPTION_POSSIBLEREASON = "connection.service.alarm.error.repairSuggestion";
	
	
	// Returns true when errCode is the value of one of the constants declared in this class
	public static boolean checkWhetherIsUnkownError(String errCode) {
		// Starts false, so a code that matches no field falls through to the unknown branch of
		// getRepairSuggestion. That includes null, since the field value's equals(null) is false.
		boolean flag = false;
		// Reads every field declared here, whether code, message or suggestion constant, so any of
		// them counts as a match. Inherited fields are not included.
		Field[] fields = ConnectionErrorConstants.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				// All fields are static, so Field.get ignores its argument and returns the
				// constant's value; the name passed in plays no part. For example,
				// "connection.driver.comm.timeout" equals DRIVER_RESPONSE_TIMEOUT_ERRCODE, so the
				// loop stops with true.
				if (field.get(field.getName()).equals(errCode)) {
					flag = true;
					break;
				}
			} catch (IllegalArgumentException e) {
				// A reflection failure ends the scan and returns flag as it stands. That is false,
				// because a match would already have broken out of the loop.
				break;
			} catch (IllegalAccessException e) {
				// Handled the same way as the case above: the scan stops and the method returns
				// false.
				break;
			}
		}
		return flag;
	}

	public static String getRepairSuggestion(String retCode) {
		if (checkWhetherIsUnkownError(retCode)) {
			// A matched code gets the suffix appended: "connection.peersystem.userpwd.error"
			// becomes "connection.peersystem.userpwd.error.repairSuggestion". A null code never
			// reaches concat, so no NullPointerException arises here.
			return retCode.concat(".repairSuggestion");
		} else {
			// Any string not declared in this class, such as a free-text message, maps to the
			// generic unknown-error suggestion key.
			return UNKONWN_ERROR_POSSIBLEREASON;
		}
	}
}
