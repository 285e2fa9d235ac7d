/*
 * Converts Simplified Chinese to Traditional through opencc4j's ZhConverterUtil; instance is a
 * shared static slot that starts out null.
 */
package chinese.convert;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Simplified to Traditional Chinese.
 */
public class ChineseConverter {
    public static ChineseConverter instance;

    public String convert(String text) throws IOException {
        return ZhConverterUtil.toTraditional(text);
    }
}
