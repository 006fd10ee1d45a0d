/*
 * Defines this service's error and result codes as public static final String constants. There are
 * no methods and no mutable state, so callers only read the constants by name and compare returned
 * codes by string value. Most values are eight-digit numeric strings: "00000000" for success,
 * "00000001" and "00000002" for certificate setup, a "00101xxx" block for access and system
 * operations, and "01000004" and "01000005" for parameter and keystone errors. Later constants use
 * dotted text keys such as "Access.System.GetNativeIdFailed", plus "1", "32001" and one English
 * message. Several numeric values belong to more than one constant, for example "00101066" and
 * "00101070" to three each, so a received code alone does not identify which constant produced it.
 */
package com.huawei.ies.south.common.constants;

/**
 * @desc: rc8000基本错误码定义。<br/>
 */
public final class ErrorCodeConstants 
{
    /**
     * 操作成功 
     */
    public static final String SUCCESS_CODE           = "00000000";

    /**
     * 证书未配置
     */
    public static final String CERTS_NOT_SET = "00000001";
    /**
     * 证书未更新
     */
    public final static String CERTS_NOT_UPDATE = "00000002";
    /**
     * 当前操作未授权 
     */
    public static final String NO_AUTH                = "00101001";
    /**
     *  无效的请求参数,供参数校验使用
     */
    public static final String ILLEGAL_PARAM          = "00101002";
    
    /**
     * 资源数据不存在
     */
    public static final String DATA_NOT_EXISTED       = "00101003";
    /**
     * 读取配置管理数据库失败
     */
    public static final String CMDB_EXCEPTION         = "00101004";

    /**
     * 创建资源id为空, 添加资源实例失败
     */
    public static final String CREATE_RESOURCE_ID_FAILED       = "00101005";
    /**
     * Has the same value, "00101005", as CREATE_RESOURCE_ID_FAILED above. A string compare against
     * either constant therefore also matches the other, and a caller that sees "00101005" cannot
     * tell a missing resource id from a failed instance add. It is also separate from
     * CREATE_RESOURCEID_FAILED further down, whose value is the text key
     * "Access.System.CreateResourceIdFailed". The two names differ only by one underscore, so
     * choose by the code format the receiver expects.
     */
    public static final String ADD_RESOURCE_INSTANCE_FAILED = "00101005";
    /**
     * 删除资源id为空, 删除资源实例失败
     */
    public static final String DEL_RESOURCE_ID_FAILED          = "00101006";
    /**
     * Shares "00101006" with DEL_RESOURCE_ID_FAILED, the same pairing as the add codes just above,
     * so both names compare equal as strings. The text-key codes DELETE_SYSTEM_INSTANCE_FAILED and
     * DELETE_RESOURCEID_FAILED further down are different values in the dotted format. Moving a
     * caller between the numeric and text forms changes what its receiver sees.
     */
    public final static String DEL_RESOURCE_INSTANCE_FAILED = "00101006";
    /**
     * 实例已存在
     */
    public final static String INSTANCE_EXISTED        = "00101007";
    /**
     * 协议模板操作失败
     */
    public static final String PROTOCOL_TEMPLATE_FAILED = "00101008";
    
    /**
     * 发送消息失败,获取资源实例失败,获取代理IP失败
     */
    public static final String MESSAGE_FAILED_CONNECTIVE               = "00101009";
    
    /**
     * 协议/驱动模板查询结果为空
     */
    public static final String PROTOCOL_TEMPLATE_NOT_FOUND             = "00101010";
        
    /**
     * 对象不存在
     */
    public static final String OBJECT_NOT_EXISTED = "00101011";
    
    /**
     * 云池查询失败
     */
    public static final String REGIONS_QUERY_FAILED = "00101012";
    
    /**
     * 单个云池查询失败
     */
    public static final String REGION_DETAIL_QUERY_FAILED="00101013";
    
    /**
     *连通性，数据同步, 脏数据查询异常
     */
    public static final String CONNECTIVITY_ERROR = "00101014";
    
    /**
     * 此协议连通性未实现IProtocolFacade接口.
     */
    public static final String CONNECTIVITY_UNIMPLEMENTED="00101015";
    
    /**
     * 系统名称连通性失败
     */
    public static final String CONNECTIVITY_FAILED="00101016";
    
    /**
     * 系统名称连通性成功
     */
    public static final String CONNECTIVITY_SUCCESSED="00101017";
    
    /**
     * 连通性性，云池实例查询异常
     */
    public static final String CONNECTIVITY_INSTANCE_QUERY_ERROR="00101018";
    
    /**
     * 云池资源数据不一致
     */
    public static final String CONNECTIVITY_INSTANCE_DATA_ERROR="00101019";
    
    /**
     * 协议或驱动模板格式解析异常
     */
    public static final String PROTOCOL_TEMPLATE_FORMAT_ERROR="00101020";
    
    /**
     * 对象已存在
     */
    public static final String OBJECT_EXISTED = "00101021";
   
    /**
     * 查询产品版本失败
     */
    public static final String PRODUCT_VERSION_FAILED = "00101022";

    /**
     * 查询driver状态时，
     */
    public static final String DRIVER_STATUS_FAILED = "00101023";
    
    /**
     * 查询路由转发列表错误
     */
    public static final String QUERY_ROUTER_FAILED = "00101023";
    
    /**
     * 查询本地节点错误
     */
    public static final String QEURY_NATIVE_FAILED = "00101024";
    
    /**
     * 查询system_default版本时，此协议id对应的驱动模板存储表是空的
     */
    public static final String DRIVER_TEMPLATE_NOT_FOUND = "00101025";

    /**
     * 系统添加成功，连通性错误
     */
    public static final String SUCCESS_CONNECTIVITY_FAILED = "00101026";
    /**
     * 系统更新成功，连通性错误
     */
    public static final String UPDATE_SUCCESS_CONNECTIVITY_FAILED = "00101027";
    
    /**
     * 系统更新成功，连通性正确
     */
    public static final String UPDATE_SUCCESS_CONNECTIVITY_SUCCESS = "00101028";
    
    /**
     * 系统更新成功，此协议连通性未实现IProtocolFacade接口
     */
    public static final String UPDATE_SUCCESS_CONNECTIVITY_UNIMPLEMENTED = "00101029";
    
    /**
     * 系统倒换接口不支持当前系统类型
     */
    public static final String SYSTEM_NOT_SUPPORT_SWITCH = "00101030";
    
    /**
     * 系统倒换失败
     */
    public static final String SYSTEM_SWITCH_FAIL = "00101031";
    
    /**
     * 系统倒换成功
     */
    public static final String SYSTEM_SWITCH_SUCCESS = "00101032";
    
    /**
     * 证书已经存在
     */
    public static final String CERTS_ALREADY_EXISTS = "00101033";
    
    /**
     * 证书list文件不存在
     */
    public static final String CERTS_ISNOT_EXISTS = "00101034";
    
    /**
     * 证书类型错误
     */
    public static final String CERTS_CERTYPE_ERROR = "00101035";
    
    /**
     * 证书存储路径错误
     */
    public static final String CERTS_STORETYPE_ERROR = "00101036";
    
    /**
     * 证书已过期或无效
     */
    public static final String CERTS_OUTOF_TIME = "00101037";
    
    /**
     * 证书生成告警失败
     */
    public static final String CERTS_ALARM_FAILED = "00101038";
    
    /**
     * 证书生成告警成功
     */
    public static final String CERTS_ALARM_SUCC = "00101039";
    
    /**
     * 系统已经处于倒换中
     */
    public static final String SYSTEM_HAS_SWITCH = "00101040";
    
    /**
     * 脏系统连通性未检测
     */
    public static final String CONNECTIVITY_IS_NOT_DETECTED = "00101041";
    
    /**
     * 连通性成功告警
     */
    public static final String CONNECTIVITY_ALARM_SUCC = "00101042";
    
    /**
     * 连通性失败告警
     */
    public static final String CONNECTIVITY_ALARM_FAILED = "00101043";
    
    /**
     * 证书类型或存储方式出错
     */
    public static final String CERTS_CERTTYPE_OR_STORETYPE_ERROR = "00101044";
    
    /**
     * 勾选严格连通性，连通性校验失败
     */
    public static final String CONNECTIVITY_FAILED_AND_DELETE_SYSTEM = "00101045";
    
    /**
     * 校验连通性失败
     */
    public static final String NATIVEID_GET_FAILED_AND_DELETE_SYSTEM = "00101046";
    
    /**
     * 无操作权限
     */
    public static final String NO_OPERATION_AUTH = "00101047";
    /**
     * 系统倒换成功，连通性校验失败
     */
    public static final String SYSTEM_SWITCH_SUCCESS_CONNECTIVITY_FAILED = "00101050";
    
    /**
     * 注册HEC驱动失败
     */
    public static final String REGISTER_HEC_DRIVER_FAILED = "00101051";
    
    /**
     * 获取寻址服务地址失败
     */
    public static final String DRIVER_GETSERVICEURL_FAILED = "00101052"; 
    
    /**
     * 系统添加成功，更新数据操作失败
     */
    public static final String SYSTEM_SUCCESS_UPDATA_FAILED="00101059"; 
    

    /**
     * 查询system_default版本时，此协议id对应的驱动模板中，表内的数据却是空的，驱动id和驱动名称都是空的
     */
    public static final String QEURY_DRIVER_FAILED_DRIVERID_NULL="00101060"; 
    /**
     * 查询协议模板发生异常，结果为空
     */
    public static final String QUERY_PROTOCOL_TEMPLATE_FAILED="00101061"; 

    /**
     * 编辑系统的浮动ip和主节点ip地址相同
     */
    public static final String IP_EQUALS_SLAVEIP = "00101062";

    /**
     * 删除浮动
     */
    public static final String NOT_DELETE_SLAVEIP = "00101063";

    /**
     * 系统名称重复
     */
    public static final String SYSTEM_NAME_EXIST = "00101064";
    
    /**
     * 查询生命周期管理License对象状态失败
     */
    public static final String LICENSE_STATUS_FAILED="00101064";    

    /*
     * 纳管系统或主机 数超过限制
     */
    public static final String LICENSE_OVER_LIMIT = "00101065";

    /**
     * 国际化信息拉取失败
     */
    public static final String EMPTY_I18N_RESOURCE = "00101066";
    
    /**
     * 导出异常
     */
    public static final String EXPORT_EXCEPTION = "00101066";
    
    /**
     * 生命周期管理纳管License对象更新个数失败
     */
    public static final String LIFE_CYC_LICENSE_UPDATE_FAILED = "00101066";
    
    /**
     * 服务内部错误   
     */
    public static final String SERVICE_INNER_ERROR = "00101067";
    
    /**
     *DomainIpMapping.domainName.duplication.
     */
    public static final String DOMAINIPMAPPING_DUPLICATION = "00101068";
    
    /**
     * 浮动IP格式不正确
     */
    public static final String FLOAT_IP_INDECENT = "00101068";
    
    /**
     *DomainIpMapping.domainName.notexist.
     */
    public static final String DOMAINIPMAPPING_NOT_EXIST = "00101069";
    
    /**
     * 浮动IP搜索失败
     */
    public static final String FLOAT_IP_FAILED = "00101069";
    
    
    /**
     * 查询数据为空
     */
    public static final String NO_DATA = "00101070";
    
    /**
     * 同步LVS配置失败
     */
    public static final String LVS_CONFIG_SYNC_FAILED = "00101070";
    
    /**
     * 系统绑定了规则文件不允许删除
     */
    public final static String SYSTEM_DELETE_RULE_ERROR ="00101070";
    
    /**
     * 负载均衡域已存在，无需重复添加 || 只能关联负载均衡成功后才能创建域名映射关系
     */
    public static final String CONTROL_DOMAIN_RELATION_NOT_EXIST = "00101071";
    
    /**
     * 端口已存在
     */
    public final static String LVS_PORT_EXISTED ="00101071";
    
    /**
     * 查询驱动模板，存储在C表里的数据是空的
     */

    public final static String SYSTERM_RES_ERROR="00101072"; 
    /**
     * driver未注册或状态不正常
     */
    public static final String DRIVER_NOT_REGISTERED = "00101072";
    
    /**
     * IP 重复
     */
    public static final String IP_UNIQUENESS_CHECK_ERROR = "00101073";
    
    /**
     * 获取redis锁失败
     */
    public final static String GET_REDIS_LOCK_FAILED ="00101073";
    
    /**
     * REST调用失败
     */
    public static final String REST_INVOKE_ERROR = "00101074";

    /**
     * 二次加密失败
     */
    public static final String ERSERVICE_ERROR = "00101075";

    /**
     * 南向服务响应异常
     */
    public static final String SERVICE_MODULE_RESPONSE_EXCEPTION = "00101076";
    
    /**
     * 系统已关联LVS规则，不允许删除。
     */
    public final static String SYSTEM_DELETE_NOT_ALLOWED = "00101077";
    
    /**
     * 消息通道缓存删除失败
     */
    public final static String MESSAGE_FAILED_DELETE = "00101079";
    
    /**
     * 消息通道缓存更新失败
     */
    public final static String MESSAGE_FAILED_UPDATE = "00101080";
    
    /**
     * 证书已被删除
     */
    public static final String CERTS_WAS_DELETED = "00101081";
    
    /**
     * 系统已被删除
     */
    public static final String SYSTEM_WAS_DELETED = "00101082";
    

    /**
     * 域名映射关系已被删除
     */
    public static final String DOMAINIPMAPPING_WAS_DELETED = "00101083";
    
    /**
     * Holds "00101084", which no other constant in this class uses, so this value maps back to a
     * single name. Many neighbours in the "00101068" to "00101073" range do not. The localPosition
     * consistency checks for creating and editing a system have their own codes, "00101096" and
     * "00101097", so this value cannot stand in for them. Because these fields are compile-time
     * String constants, Java copies their values into the classes that read them. A changed value
     * here takes effect in those classes only after they are recompiled.
     */
    public final static String LOCAL_POSITION_ERROR ="00101084";

    /**
     * 系统添加成功，参数指定协议连通性未实现IProtocolFacade接口
     */
    public static final String SYSTEM_ADD_SUCCESS_CONN_UNIMPLEMENT = "00101085";
    
    /**
     * 参数协议与驱动不兼容
     */
    public static final String PARAM_PROTOCOL_NOT_COMPATIBLE = "00101086";
    
    /**
     * 系统更新成功，连通性未知
     */
    public static final String UPDATE_SUCCESS_CONNECTIVITY_UNKNOWN = "00101087";
    
    /**
     * 系统添加成功，连通性未知
     */
    public static final String SUCCESS_CONNECTIVITY_UNKNOWN = "00101088";
    
    /**
     * 系统倒换成功，系统连通性未知
     */
    public final static String SYSTEM_SWITCH_SUCCESS_CONNECTIVITY_UNKNOWN ="00101089";
    
    /**
     * 规则文件已存在
     */
    public static final String RULE_FILE_EXISTED = "00101090";
    
    /**
     * 系统绑定了规则文件不允许删除
     */
    public static final String RULE_FILE_BINDING = "00101091";
    
    /**
     * 规则文件不存在
     */
    public static final String RULE_FILE_ISNOT_EXISTS = "00101092";
    
    /**
     * 删除规则中的vimops或pimops的systeminstance失败
     */
    public static final String DELETE_VIMOPSORPIMOPS_FAILED = "00101093";
    /**
     * 删除规则中的keystone的systeminstance失败
     */
    public static final String DELETE_KEYSTONE_FAILED = "00101094";
    /**
     * 系统版本不存在，rpm包查询错误
     */
    public static final String SYSTEM_VERSION_ISNOT_EXISTS = "00101095";
    
    /**
     * 校验localPosition的一致性:新增系统时
     */
    public static final String LOCAL_POSITION_USED_WHEN_CREARE_SYSTEM = "00101096";
    /**
     * Shares "00101096" with LOCAL_POSITION_USED_WHEN_CREARE_SYSTEM just above, so a response
     * carrying "00101096" matches both names. Its value differs from SERVICE_INNER_ERROR, which is
     * "00101067". Swapping one for the other changes the code that receivers get and what they
     * match it against.
     */
    public static final String PUB_INNER_ERROR = "00101096";
    
    /**
     * 校验localPosition的一致性:编辑系统时
     */
    public static final String LOCAL_POSITION_USED_WHEN_MODIFY_SYSTEM = "00101097";
    
    /**
     * 查询License个数失败
     */
    public static final String QUERY_LICENSE_COUNT_FAILED = "00101098";
    
    /**
     * 生命周期管理纳管License对象更新失败
     */
    public static final String LICENSE_UPDATE_FAILED = "00101099";
	
    /**
     * 负载均衡VS调用MessageOption失败
     */
    public static final String FSP_CHILDRS_DOMAIN_FAILED = "00101100";
    /**
     * 更新资源实例失败
     */
    public final static String UPDATE_RESOURCE_INSTANCE_FAILED ="00101101";
    /**
     * 查询EAM的instance失败
     */
    public final static String GET_RESOURCE_INSTANCE_FAILED ="00101102";
    /**
     * 域名映射关系插入波动表中失败
     */
    public final static String INSERT_DOMAIN_ERROR ="00101103";
    /**
     * 查询域名映射关系表无数据，表中查询为空
     */
    public final static String GET_DOMAIN_ERROR ="00101104";  
    /**
     * 域名映射关系删除波动表中失败
     */
    public final static String DELETE_DOMAIN_ERROR ="00101105";  
    
    /**
     * 指定系统的倒换操作不做倒换策略状态的校验 
     */
    public final static String QUERY_SYSTEM_SWITCH_STRATEGY_STATUS ="00101106";

    /**
     * 不允许修改系统
     */
    public final static String SYSTEM_MODIFY_NOT_ALLOWED = "00101107";
    
    /**
     * 错误的参数信息
     */
    public static final String ERROR_PARAMETER = "01000004";
    /**
     * keystone错误信息码
     */
     public static final String KEYSTONE_ERRORCODE ="01000005";
     /**
      * keystone错误信息
      */
     public static final String KEYSTONE_ERRORMESSAGE  ="Get KeyStone Endpoints error";
     /**
      * 调用chanin失败
      */
     public final static String CALL_CHANIN_FAILED ="1";
     /**
      * 调用chanin异常
      */
     public final static String CALL_CHANIN_EXCEPTION ="32001";
     /**
      * 资源创建失败
      */
     public static final String CREATE_RESOURCEID_FAILED = "Access.System.CreateResourceIdFailed";
     /**
      * 向EAM中插入系统实例失败
      */
     public static final String INSERT_SYSTEM_INSTANCE_ERROR = "Access.System.InsertSystemInstanceToEAMError";
     /**
      * 调用接口，服务发生异常
      */
     public static final String REQUEST_IR_EXCEPTION = "Access.System.IRRequestHasException";
     /**
      * 向EAM中添加实例失败
      */
     public static final String ADD_INSATCANE_TO_EAM_FAILED = "Access.System.AddInstanceToEAMFailed";
     /**
      * 删除EAM系统实例失败
      */
     public static final String DELETE_SYSTEM_INSTANCE_FAILED = "Access.System.DeleteSystemInstanceToEAMFailed";
     /**
      * 删除成功，资源ID删除失败
      */
     public static final String DELETE_RESOURCEID_FAILED = "Access.System.DeleteResourceIDFailed";
     /**
      * 获取协议模板中地域参数异常
      */
     public static final String GET_REGION_PARAM_EXCEPTION = "Access.ProtocolTemp.GetRegionParamException";
     /**
      * 操作配置文件失败，会记录具体定义的错误信息
      */
     public static final String MANIPULTATE_DATASOURCE_FAILED = "Access.ProtocolTemp.ManipulateDatasourceFailed";
     /**
      * 调用驱动获取信息失败
      */
     public static final String CALL_DRIVER_TO_GET_INFO_FAILED = "Access.ProtocolTemp.CallDriverToGetinfoFailed";
     /**
      * 系统纳管成功，广播上线未成功
      */
     public static final String BROADCAST_SYSTM_UPLLNE_FAILED = "Access.System.BroadcastSystemUpLineFailed";
     /**
      * 调用SAP服务，发生异常
      */
     public static final String FAILED_SAPSERVICE_RESPONSE = "Access.System.SAPServiceResponseFailed";
     /**
      * 删除操作成功，广播系统上下线未成功
      */
     public static final String BROADCAST_SYSUPLINE_FOR_DELSYS_FAILED = "Access.System.BroadcastSystemUpLineForDelSysFailed";
     /**
      * 系统修改成功，但是广播系统上下线失败
      */
     public static final String BROADCAST_SYSUPLINE_FOR_UPSYS_FAILED = "Access.System.BroadcastSystemUpLineForUpSysFailed";
     /**
      * 添加负载均衡域，调用LVS响应失败
      */
     public static final String ADD_CONTROLDOMAIN_FAILD_DUETO_RESPEXCEPTION = "Access.ControlDomain.AddFailedDueToRespException";
     /**
      * 添加负载均衡域，调用LVS服务发生异常
      */
     public static final String ADD_CONTROLDOMAIN_FAILD_DUETO_SERVICEEXCEPION = "Access.ControlDomain.AddFailedDueToServiceException";
     /**
      * 删除控制域失败，失败原因：调用REST接口响应客户端异常
      */
     public static final String DELETE_CONTROLDOMAIN_FAILED_DUETO_RESPEXCEPTION = "Access.ControlDomain.DelFailedDueToResponseException";
     /**
      * 删除控制域失败，失败原因：调用REST接口发生异常
      */
     public static final String DELETE_CONTROLDOMAIN_FAILED_DUETO_SERVICEEXCEPION = "Access.ControlDomain.DelFailedDueToServiceException";
     /**
      * 查询控制域列表失败，调用REST接口发生异常
      */
     public static final String GET_CONTROLDOMAIN_FAILED_DUETO_RESPEXCEPTION = "Access.ControlDomain.GetFailedDueToServiceException";
     /**
      * 获取EAM系统实例信息失败，调用REST接口响应异常
      */
     public static final String GET_INSTANCE_FAILED_DUETO_RESPEXCEPTION = "Access.EAMInstance.GetFailedDueToResponseException";
     /**
      * 获取EAM系统实例信息失败，调用REST接口发生异常
      */
     public static final String GET_INSTANCE_FAILED_DUETO_SERVICEEXCEPION = "Access.EAMInstance.GetFailedDueToServiceException";
     /**
      * 更新EAM系统实例信息失败，调用REST接口响应异常
      */
     public static final String UPDATA_INSTANCE_FAILED_DUETO_RESPEXCEPTION = "Access.EAMInstance.UpdataFailedDueToResponseException";
     /**
      * 更新EAM系统实例信息失败，调用REST接口发生异常
      */
     public static final String UPDATA_INSTANCE_FAILED_DUETO_SERVICEEXCEPION = "Access.EAMInstance.UpdataFailedDueToServiceException";
     /**
     * 获取nativeId失败 ，调用REST接口系统卷服务失败
     */
     public static final String GET_NATIVEID_FAILED = "Access.System.GetNativeIdFailed";
     /**
      * 系统正在删除或者修改中，不能删除
      */
     public static final String FAILED_DELETE_FOR_DELETING_MODIFYING_SYSTEM = "Access.System.DeleteFailed.DeletingModifying";
     /**
      * 系统正在删除或者修改中，不能修改
      */
     public static final String FAILED_MODIFY_FOR_DELETING_MODIFYING_SYSTEM = "Access.System.UpdataFailed.DeletingModifying";
     /**
      * 获取Endpoints失败，调用keystone发生异常
      */
     public static final String QUARY_ENDPINITS_OCCURED_EXCEPTION = "Access.Endpoints.QueryEndpointsToException";
     /**
      * 获取Endpoints失败，调用keystone返回的Endpoints数据为空
      */
     public static final String QUARY_ENDPINITSDATA_DATAISNULL = "Access.Endpoints.ParseEndpointsDataIsNull";
     /**
      *查询Endpoints失败，调用keystone返回状态码非200，其他状态码
      */
     public static final String QUARY_ENDPINITSDATA_FAILED_DUETO_UNKNOWNCAUSE = "Access.Endpoints.QuaryFailedDueToUnknownCause";
     
     //负载均衡
     /**
      * 负载均衡系统已经超过最大数限制
      */
     public static final String CONTROLDOMIAN_MORETHANMAXIMUM = "Access.System.AddFailed.ControlDomianMoreThanMaximum";
     /**
      * 无效的请求参数
      */
     public static final String PARAM_ERROR = "Param.Error";
}
