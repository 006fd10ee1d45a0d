package com.huawei.ies.south.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimplePropertiesTest {
    private static String store(SimpleProperties props) throws Exception {
        StringWriter out = new StringWriter();
        props.store(out);
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void editKeepsLineOrder(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("a.properties"), "# head\nport=80\nurl = a=b\nplain\nold=1\n");
        SimpleProperties props = new SimpleProperties();
        props.load(file.toString());
        assertEquals("a=b", props.getProperty("url"));
        assertEquals("80", props.setProperty("port", "8080"));
        assertNull(props.setProperty("new", "2"));
        props.removeProperty("old");
        props.removeProperty("none");
        props.store(file.toString());
        assertEquals("# head\nport = 8080\nurl = a=b\nplain\nnew = 2\n",
            Files.readString(file).replace(System.lineSeparator(), "\n"));
        assertEquals("d", props.getProperty("old", "d"));
        assertThrows(UnsupportedOperationException.class, () -> props.getProperties().put("x", "y"));
    }

    @Test
    void repeatedKeysFoldedFormsAndReload() throws Exception {
        SimpleProperties props = new SimpleProperties();
        props.load(new StringReader("k=1\nｋ＝2\n"));
        assertEquals("k = 2\nk = 2\n", store(props));
        props.removeProperty("k");
        assertEquals("", store(props));
        props.load(new StringReader("a=1\n"));
        props.load(new StringReader("b=2\n"));
        assertEquals("a = 1\nb = 2\n", store(props));
        props.clear();
        assertEquals("", store(props));
    }
}
