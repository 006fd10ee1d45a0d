/*
 * Tests lookups of this node's identity and addresses from two files. The node list under the app
 * root maps NODE_ID to a hostname. nodelists.json under IPMC_ROOT holds each node's addresses, NIC
 * names, usage tags and a Base64-encoded LVS group attribute. The before-each hook rewrites both
 * files, so a test that deletes one does not affect the others. Addresses come back as a two-entry
 * map of IP and interface, and a missing file or host gives an empty map or null.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NodelistParseUtilTest {
    private static final Path NODELISTS = Path.of(System.getenv("IPMC_ROOT"), "etc", "sysconf", "nodelists.json");

    /**
     * Builds the expected address map in the same two-key shape the utility returns.
     */
    private static Map<String, String> ip(String ip, String iface) {
        return Map.of(NodelistParseUtil.NODELIST_IP, ip, NodelistParseUtil.NODELIST_INTERFACE, iface);
    }

    @BeforeEach
    void writeFiles() throws IOException {
        Path nodelist = Path.of(DefaultEnvUtil.getAppRoot(), "etc", "sysconf", "nodelist.json");
        Files.createDirectories(nodelist.getParent());
        Files.writeString(nodelist, "{\"nodeList\":{\"" + System.getenv("NODE_ID") + "\":{\"hostname\":\"h1\"}}}");
        // The group info is stored Base64-encoded, and getLvsGroupInfo must return it decoded.
        String group = Base64.getEncoder().encodeToString("{\"lvs_group\":\"1\"}".getBytes("UTF-8"));
        Files.createDirectories(NODELISTS.getParent());
        Files.writeString(NODELISTS, "{\"nodeList\":{"
            + "\"1\":{\"hostname\":\"h1\",\"extAttr\":{\"lvs_group_info\":\"" + group + "\"},\"IPAddresses\":["
            + "{\"IP\":\"192.0.2.1\",\"iface\":\"eth0\",\"usage\":[\"maintenance\"]},"
            + "{\"IP\":\"192.0.2.2\",\"iface\":\"eth1\",\"usage\":[\"lvs-vip-1-sb\",\"lvs-dip-1-sb\"]},"
            + "{\"IP\":\"192.0.2.3\",\"iface\":\"eth2\",\"usage\":[\"lvs-dip-1-sb\"]}]},"
            + "\"2\":{\"hostname\":\"h2\",\"IPAddresses\":[{\"IP\":\"192.0.2.4\",\"iface\":\"eth0\"}]}}}");
    }

    @Test
    void looksUpThisNode() {
        assertEquals(System.getenv("NODE_ID"), NodelistParseUtil.getNodeId());
        assertEquals("h1", NodelistParseUtil.getHostname());
        // The address tagged maintenance is returned as the IR address; h2's untagged address
        // gives none below.
        assertEquals(ip("192.0.2.1", "eth0"), NodelistParseUtil.getIRAddress());
        assertEquals("{\"lvs_group\":\"1\"}", NodelistParseUtil.getLvsGroupInfo());
    }

    @Test
    void firstAddressWithWholeUsageWins() {
        assertEquals(ip("192.0.2.2", "eth1"), NodelistParseUtil.getVipAddress("1", "h1", "sb"));
        assertEquals(ip("192.0.2.2", "eth1"), NodelistParseUtil.getDipAddress("1", "h1", "sb"));
        assertEquals(ip("192.0.2.1", "eth0"), NodelistParseUtil.getIRAddress("h1"));
        assertEquals(ip("192.0.2.3", "eth2"), NodelistParseUtil.getIpAddressByNic("h1", "eth2"));
        // Suffix s forms lvs-vip-1-s, which equals no tag in full, so the sb tags do not match.
        assertTrue(NodelistParseUtil.getVipAddress("1", "h1", "s").isEmpty());
        assertTrue(NodelistParseUtil.getIRAddress("h2").isEmpty());
        assertTrue(NodelistParseUtil.getIpAddressByNic("h2", "eth1").isEmpty());
        // An unknown host gives an empty map, and a host without extAttr gives null group info.
        assertTrue(NodelistParseUtil.getIRAddress("h3").isEmpty());
        assertNull(NodelistParseUtil.getLvsGroupInfo("h2"));
    }

    @Test
    void missingFileGivesEmptyResults() throws IOException {
        // Only nodelists.json is removed, so every address and group lookup finds nothing.
        Files.delete(NODELISTS);
        assertTrue(NodelistParseUtil.getIRAddress().isEmpty());
        assertTrue(NodelistParseUtil.getIpAddressByNic("h1", "eth0").isEmpty());
        assertNull(NodelistParseUtil.getLvsGroupInfo());
    }
}
