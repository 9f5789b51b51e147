/*
 * Checks ConfigTool's asset readers, its hash and hex helpers, and init. The readers take either
 * an asset name or an APK path ending in !/assets/ plus the name. Each reader has its own answer
 * for a missing asset: an empty string, null or "[]".
 */
package com.unity3d.player;

import static com.unity3d.player.DaldeRenBaseActivityTest.CONFIG;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigToolTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConfigTool tool = ConfigTool.getInstance();

    @Test
    public void readsAssetsByNameAndByApkPath() {
        String apkPath = "/data/app/base.apk!/assets/dataconfig.txt";
        assertEquals(CONFIG, tool.ReadText(context, "dataconfig.txt"));
        // GetText wraps the trimmed text in a one-element JSON array, so the trailing newline is
        // dropped.
        assertEquals(new JSONArray().put(CONFIG.trim()).toString(), tool.GetText(context, apkPath));
        assertArrayEquals(CONFIG.getBytes(), tool.GetBytes(context, apkPath));
        assertEquals(CONFIG.length(), tool.GetFileDescriptor(context, "dataconfig.txt").getLength());
        assertEquals("", tool.ReadText(context, "missing.txt"));
        assertNull(tool.GetInputStream(context, "missing.txt"));
        assertEquals("[]", tool.GetText(context, "missing.txt"));
        assertNull(tool.GetBytes(context, "missing.txt"));
    }

    @Test
    public void md5AndHexHelpers() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", tool.encryptToMD5("abc"));
        byte[] bytes = {0x0A, (byte) 0xFF, 0, 0x1B, 1, 2, 3, 4};
        assertEquals("0AFF001B01020304", tool.byte2hex(bytes));
        assertArrayEquals(bytes, tool.hex2byte("0AFF001B01020304"));
        // Two hex digit characters make one byte, high digit first: '1' and 'B' give 0x1B.
        assertEquals(0x1B, ConfigTool.uniteBytes((byte) '1', (byte) 'B'));
    }

    @Test
    public void initWithoutTheHiddenConfigLeavesTheConfigAlone() {
        // Set first, so an unchanged value after init shows that init wrote nothing, rather than
        // reloading the same text.
        tool.DataConfig = CONFIG;
        tool.init(context, "key");
        assertEquals(CONFIG, tool.DataConfig);
    }
}
