package com.huawei.ies.south.localcache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.ies.south.region.RegionAndOptions;
import com.huawei.testutil.PlatformServer;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegionCacheHelperTest {
    private static final String REGIONS = "{\"retCode\":\"00000000\",\"data\":["
        + "{\"id\":\"1\",\"name\":\"Global\",\"resId\":\"1\"},"
        + "{\"id\":\"2\",\"name\":\"East\",\"resId\":\"r2\",\"paramInfo\":{\"ip\":\"east-host\",\"port\":\"8443\"}},"
        + "{\"id\":\"3\",\"name\":\"Bad\",\"resId\":\"r3\",\"paramInfo\":{\"ip\":\"bad-host\",\"port\":\"x\"}}]}";

    private static final String PROXY = "{\"retCode\":\"00000000\",\"data\":[{\"resId\":\"r2\",\"name\":\"East\","
        + "\"gRegionIp\":\"ap-host\",\"gRegionPort\":\"9443\"}]}";

    private static PlatformServer rca;

    private final RegionCacheHelper helper = RegionCacheHelper.getInstance();

    @BeforeAll
    static void start() throws Exception {
        rca = PlatformServer.startAsIR();
    }

    @AfterAll
    static void stop() {
        rca.close();
        System.clearProperty("SINGLE_REGION");
    }

    @BeforeEach
    void reset() {
        System.clearProperty("SINGLE_REGION");
        helper.clearAllCache();
        rca.requests.clear();
        rca.status = 200;
        rca.answer = r -> r.path().endsWith("/proxy/regions") ? PROXY : REGIONS;
    }

    private List<String> paths() {
        return rca.requests.stream().map(PlatformServer.Req::path).toList();
    }

    @Test
    void singleRegionAnswersGlobalWithoutAnyCall() throws ServiceException {
        System.setProperty("SINGLE_REGION", "TRUE");
        assertEquals("Global", helper.getAllCachedRegionInfo().getData().get(0).getName());
        assertEquals(Map.of("1", "Global"), helper.getAllCacheRegionIDName());
        assertEquals(Map.of("1", Map.of("name", "Global")), helper.getAllCachedRegionParam());
        RegionAndOptions ap = helper.getRegionAndOptionsForAp();
        assertEquals("1", ap.getRegionId());
        assertNull(ap.getRestfulOptions());
        assertNull(helper.getRegionRestfulOption("r2"));
        assertTrue(rca.requests.isEmpty());
    }

    @Test
    void multiRegionGivesMgmtAndApOptionsFromCachedAnswers() throws ServiceException {
        RestfulOptions mgmt = helper.getRegionRestfulOption("r2");
        assertEquals("east-host:8443", mgmt.getHost() + ":" + mgmt.getPort());
        assertNull(helper.getRegionRestfulOption("1"));
        assertEquals(Map.of("1", "Global", "r2", "East", "r3", "Bad"), helper.getAllCacheRegionIDName());
        RegionAndOptions ap = helper.getRegionAndOptionsForAp();
        assertEquals("r2 East", ap.getRegionId() + " " + ap.getRegionName());
        assertEquals("ap-host:9443", ap.getRestfulOptions().getHost() + ":" + ap.getRestfulOptions().getPort());
        helper.getRegionAndOptionsForAp();
        assertEquals(List.of("/rest/resource/v1/regions", "/rest/resource/v1/proxy/regions"), paths());
    }

    @Test
    void unknownRegionAndBadPortThrow() {
        assertThrows(ServiceException.class, () -> helper.getRegionRestfulOption("r9"));
        assertThrows(ServiceException.class, () -> helper.getRegionRestfulOption("r3"));
        rca.answer = r -> PROXY.replace("9443", "-1");
        assertThrows(ServiceException.class, helper::getRegionAndOptionsForAp);
    }

    @Test
    void nonSuccessAnswersAreNotCached() {
        rca.answer = r -> "{\"retCode\":\"1\",\"data\":[]}";
        assertEquals("1", helper.getAllCachedRegionInfo().getRetCode());
        assertThrows(ServiceException.class, () -> helper.getRegionRestfulOption("r2"));
        assertThrows(ServiceException.class, helper::getRegionAndOptionsForAp);
        rca.status = 500;
        assertNull(helper.getAllCachedRegionInfo());
        assertThrows(ServiceException.class, helper::getRegionAndOptionsForAp);
        assertEquals(5, rca.requests.size());
    }
}
