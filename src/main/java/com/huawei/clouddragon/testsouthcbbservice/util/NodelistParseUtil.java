/*
 * Looks up this host's identity and network addresses in two JSON node files. The local
 * nodelist.json maps the NODE_ID environment value to a hostname. The global nodelists.json, under
 * the IPMC_ROOT directory, is then scanned for the node with that hostname, and that node's
 * IPAddresses entries are matched by usage text or interface name. Address lookups return a map
 * keyed by NODELIST_IP and NODELIST_INTERFACE, which is empty when nothing matches or reading
 * fails. Hostname and LVS group lookups return null in those cases. Every call re-reads and
 * re-parses the file, and all methods are static even though the class is a Spring component.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NodelistParseUtil {
    private static final Logger LOG = LoggerFactory.getLogger(NodelistParseUtil.class);

    /**
     * Built once at class load from the application root; getHostname is the only method that
     * reads this file.
     */
    private static final String NODELIST_FILE = DefaultEnvUtil.getAppRoot() + File.separator + "etc" +
            File.separator + "sysconf" + File.separator + "nodelist.json";
    private static final String MANAGER_ROOT_PATH = System.getenv("IPMC_ROOT") + File.separator;
    private static String GLOBAL_NODELISTS_FILE = MANAGER_ROOT_PATH + "etc" +
            File.separator + "sysconf" + File.separator + "nodelists.json";

    private static final String LVS_GROUP_INFO = "lvs_group_info";
    private static final String NODELIST_MAINTENANCE = "maintenance";

    /**
     * These are the keys of the maps returned by the address lookups, and they match the JSON
     * field names read from each IPAddresses entry.
     */
    public static final String NODELIST_IP = "IP";
    public static final String NODELIST_INTERFACE = "iface";

    public static final String KEY_GROUP = "lvs_group";
    public static final String KEY_GROUP_USAGES = "group_usage";
    public static final String KEY_IP_USAGE = "usage";
    public static final String KEY_LVSNODES = "lvs_nodes";
    public static final String KEY_RSNIC = "rs_nic";
    public static final String GRLOBAL_REGIONID = "1";
    public static final String KEY_NODE = "node";
    public static final String KEY_LVS_VIP_NIC = "lvs_vip_nic";
    public static final String KEY_LVS_DIP_NIC = "lvs_dip_nic";

    /**
     * 获取主机NodeId，nodelist.json文件的节点名
     * 依赖环境变量NODE_ID
     *
     * @return nodeId 主机id
     */
    public static String getNodeId() {
        // Returns null when NODE_ID is not set, and getHostname then logs an error and returns
        // null.
        return System.getenv("NODE_ID");
    }

    /**
     * 获取主机Hostname
     * 依赖nodelist.json文件
     *
     * @return hostname 主机运维名
     */
    public static String getHostname() {
        try {
            String nodeId = getNodeId();
            if (nodeId == null) {
                LOG.error("getHostname() nodeId is null.");
                return null;
            }

            String originString = FileUtils.readFileToString(new File(NODELIST_FILE), "UTF-8");

            // A node id that is missing from nodeList leaves node null, and the following call
            // throws a NullPointerException, which the generic catch turns into a null result.
            JSONObject node = JSON.parseObject(originString).getJSONObject("nodeList").getJSONObject(nodeId);
            return node.getString("hostname");
        } catch (IOException e) {
            LOG.error("getHostname() IOException when reading file:{}, {}", NODELIST_FILE, e.getMessage());
        } catch (Exception e) {
            LOG.error("getHostname() Exception when parse hostname, {}", e.getMessage());
        }
        return null;
    }

    /**
     * 根据hostname和usage获取IP。
     * 依赖nodelists.json文件。
     *
     * @param hostname 主机运维名
     * @param usage ip的用途，例如："maintenance"代表维护面地址。
     * @return 一个hashMap。key值为NODELIST_IP,对应的值为usage对应的IP地址；
     *          key值为NODELIST_INTERFACE,对应的值为usage对应的网络接口名称
     */
    public static Map<String, String> getIpAddress(String hostname, String usage) {
        // Callers get this map back unchanged, and empty, when the file can't be read, no node has
        // the hostname, or no entry has the usage; check get(NODELIST_IP) for null.
        Map<String, String> ipAddress = new HashMap<String, String>();
        try {
            String originString = FileUtils.readFileToString(new File(GLOBAL_NODELISTS_FILE), "UTF-8");
            JSONObject nodeLists = JSON.parseObject(originString).getJSONObject("nodeList");

            Set<String> nodeIds = nodeLists.keySet();
            for (String nodeId : nodeIds) {
                JSONObject nodeList = nodeLists.getJSONObject(nodeId);
                String nodeHostname = nodeList.getString("hostname");

                // 找到指定hostname对应的主机。
                if (StringUtils.equals(nodeHostname, hostname)) {
                    JSONArray ipAddresses = nodeList.getJSONArray("IPAddresses");
                    for (Object object : ipAddresses) {
                        JSONObject ipAddressJsonObject = (JSONObject) object;
                        String usageReadFromFile = ipAddressJsonObject.getString("usage");
                        // 找到usage对应的IP
                        if (StringUtils.isEmpty(usageReadFromFile) || !usageReadFromFile.contains("\"" + usage + "\"")) {
                            continue;
                        } else {
                            String ip = ipAddressJsonObject.getString("IP");
                            String iface = ipAddressJsonObject.getString("iface");
                            ipAddress.put(NODELIST_IP, ip);
                            ipAddress.put(NODELIST_INTERFACE, iface);
                            // The first matching entry wins, even if later entries carry the same
                            // usage.
                            return ipAddress;
                        }
                    }
                    // Only the first node with a matching hostname is searched; if it has no
                    // match, the scan stops and the map stays empty.
                    break;
                }
            }
        } catch (IOException e) {
            LOG.error("getIpAddress() IOException when reading file:{}, {}", GLOBAL_NODELISTS_FILE, e.getMessage());
        } catch (Exception e) {
            LOG.error("getIpAddress() Exception when parse ip address. ", e);
        }
        return ipAddress;
    }

    public static Map<String, String> getVipAddress(String groupId, String hostname, String ipUsage) {
        // For example groupId "1" and ipUsage "nbi" search for the usage name lvs-vip-1-nbi.
        String usage = "lvs-vip-" + groupId + "-" + ipUsage;
        return getIpAddress(hostname, usage);
    }

    public static Map<String, String> getDipAddress(String groupId, String hostname, String ipUsage) {
        // Same pattern with the dip prefix; for example groupId "1" and ipUsage "nbi" give
        // lvs-dip-1-nbi.
        String usage = "lvs-dip-" + groupId + "-" + ipUsage;
        return getIpAddress(hostname, usage);
    }

    /**
     * 根据hostname获取IR(节点自身管理面地址).
     * 依赖nodelists.json文件.
     * @param hostname 主机运维名
     * @return MAP对象。MAP对象key为"IP"时，Value对应IR地址；
     *                MAP对象key为"iface"时，Value对应网络接口；
     */
    public static Map<String, String> getIRAddress(String hostname) {
        return getIpAddress(hostname, NODELIST_MAINTENANCE);
    }

    /**
     * 获取IR(节点自身管理面地址)，主机运维名通过getHostname()获取.
     * 依赖nodelists.json文件.
     * @return MAP对象。MAP对象key为"IP"时，Value对应IR地址；
     *                MAP对象key为"iface"时，Value对应网络接口；
     */
    public static Map<String, String> getIRAddress() {
        // If getHostname returns null, the search still runs with a null hostname; see the
        // null-safe match in getIpAddress.
        return getIpAddress(getHostname(), NODELIST_MAINTENANCE);
    }

    /**
     * 根据nic获取ip地址。
     * 依赖nodelists.json文件。
     *
     * @param hostname 主机运维名
     * @param iface 网口名称
     * @return 一个hashMap。key值为NODELIST_IP,对应的值为iface的IP地址；
     *          key值为NODELIST_INTERFACE,对应iface
     */
    public static Map<String, String> getIpAddressByNic(String hostname, String iface) {
        Map<String, String> ipAddress = new HashMap<String, String>();
        try {
            String originString = FileUtils.readFileToString(new File(GLOBAL_NODELISTS_FILE), "UTF-8");
            JSONObject nodeLists = JSON.parseObject(originString).getJSONObject("nodeList");

            Set<String> nodeIds = nodeLists.keySet();
            for (String nodeId : nodeIds) {
                JSONObject nodeList = nodeLists.getJSONObject(nodeId);
                String nodeHostname = nodeList.getString("hostname");

                // 找到指定hostname对应的主机。
                if (StringUtils.equals(nodeHostname, hostname)) {
                    JSONArray ipAddresses = nodeList.getJSONArray("IPAddresses");
                    for (Object object : ipAddresses) {
                        JSONObject ipAddressJsonObject = (JSONObject) object;
                        String ifaceReadFromFile = ipAddressJsonObject.getString("iface");
                        // 找到iface对应的IP
                        if (StringUtils.isEmpty(ifaceReadFromFile)
                                || !StringUtils.equals(iface, ifaceReadFromFile)) {
                            continue;
                        } else {
                            String ip = ipAddressJsonObject.getString("IP");
                            ipAddress.put(NODELIST_IP, ip);
                            // The interface stored is the requested one, which equals the one read
                            // from the file because of the exact match above.
                            ipAddress.put(NODELIST_INTERFACE, iface);
                            return ipAddress;
                        }
                    }
                    break;
                }
            }
        } catch (IOException e) {
            LOG.error("getIpAddressByNic() IOException when reading file:{}, {}", GLOBAL_NODELISTS_FILE, e.getMessage());
        } catch (Exception e) {
            LOG.error("getIpAddressByNic() Exception when parse ip address. ", e);
        }
        return ipAddress;
    }

    public static String getLvsGroupInfo() {
        // The stored value is Base64 text, so it is decoded here and read as UTF-8. A null or
        // empty stored value returns null without any decoding.
        String lvsGroupInfo = getLvsGroupInfo(getHostname());
        if (StringUtils.isEmpty(lvsGroupInfo)) {
            LOG.error("getLvsGroupInfo() there is no lvs group info in nodelists.json!!!");
            return null;
        } else {
            try {
                lvsGroupInfo = new String(Base64.decodeBase64(lvsGroupInfo), "UTF-8");
                return lvsGroupInfo;
            } catch (UnsupportedEncodingException e) {
                LOG.error("getLvsGroupInfo() UnsupportedEncodingException.", e);
                return null;
            }
        }
    }

    /**
     * Returns the raw, still-encoded lvs_group_info string from the first node with a matching
     * hostname. It returns null when that node has no extAttr, when no node matches, or when
     * reading fails.
     */
    public static String getLvsGroupInfo(String hostname) {
        try {
            String originString = FileUtils.readFileToString(new File(GLOBAL_NODELISTS_FILE), "UTF-8");
            JSONObject nodeLists = JSON.parseObject(originString).getJSONObject("nodeList");

            Set<String> nodeIds = nodeLists.keySet();
            for (String nodeId : nodeIds) {
                JSONObject nodeList = nodeLists.getJSONObject(nodeId);
                String nodeHostname = nodeList.getString("hostname");

                // 找到指定hostname对应的主机。
                if (StringUtils.equals(nodeHostname, hostname)) {
                    JSONObject extAttr = nodeList.getJSONObject("extAttr");
                    if (extAttr == null) {
                        LOG.error("getLvsGroupInfo() hostname:{}, extAttr is empty!", hostname);
                        return null;
                    }
                    return extAttr.getString(LVS_GROUP_INFO);
                }
            }
        } catch (IOException e) {
            LOG.error("getLvsGroupInfo() IOException when reading file:{}, {}", GLOBAL_NODELISTS_FILE, e.getMessage());
        } catch (Exception e) {
            LOG.error("getLvsGroupInfo() Exception when parse lvs group info.", e);
        }
        return null;
    }
}
